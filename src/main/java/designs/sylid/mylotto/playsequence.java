/*
 * Plain record of six drawn numbers and a draw date, read and written through unchecked get/set
 * pairs. The numbers are ints and read as 0 until set, while the date is a String that stays null
 * until setDrawDate is called. Fields are package-private, so classes in this package can bypass
 * the accessors.
 */
package designs.sylid.mylotto;

public class playsequence {
    int drawno1, drawno2, drawno3, drawno4, drawno5, drawno6;
    String drawdate;

    public int getDrawno1() {
        return drawno1;
    }

    public void setDrawno1(int drawno1) {
        this.drawno1 = drawno1;
    }

    public int getDrawno2() {
        return drawno2;
    }

    public void setDrawno2(int drawno2) {
        this.drawno2 = drawno2;
    }

    public int getDrawno3() {
        return drawno3;
    }

    public void setDrawno3(int drawno3) {
        this.drawno3 = drawno3;
    }

    public int getDrawno4() {
        return drawno4;
    }

    public void setDrawno4(int drawno4) {
        this.drawno4 = drawno4;
    }

    public int getDrawno5() {
        return drawno5;
    }

    public void setDrawno5(int drawno5) {
        this.drawno5 = drawno5;
    }

    public int getDrawno6() {
        return drawno6;
    }

    public void setDrawno6(int drawno6) {
        this.drawno6 = drawno6;
    }

    public String getDrawDate() {
        return drawdate;
    }

    public void setDrawDate(String drawdate) {
        this.drawdate = drawdate;
    }

}
