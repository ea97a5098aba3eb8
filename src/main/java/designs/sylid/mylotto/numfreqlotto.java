/*
 * Plain record of a lottery number with its frequency, a draw number and a last-played string,
 * exposed through unchecked get/set pairs; its fields are package-private, so code in this package
 * can also reach them directly.
 */
package designs.sylid.mylotto;

public class numfreqlotto {

    int drawno, lottonum, frequency;
    String lastplayed;

    public int getDrawno() {
        return drawno;
    }

    public void setDrawno(int drawno) {
        this.drawno = drawno;
    }

    public String getLastplayed() {
        return lastplayed;
    }

    public void setLastplayed(String lastplayed) {
        this.lastplayed = lastplayed;
    }

    public int getLottonum() {
        return lottonum;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setLottonum(int lottonum) {
        this.lottonum = lottonum;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }


}
