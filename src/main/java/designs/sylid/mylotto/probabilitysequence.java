/*
 * Plain record pairing six drawn numbers, kept as Strings, with a draw date, a total, and a
 * probability and frequency; every setter stores its argument unchanged and every getter returns
 * the field. It has the fields of probability plus a draw date, but it is an ordinary class rather
 * than an Application subclass, and its fields are package-private. Nothing is derived here:
 * probability and frequency are whatever the caller sets, 0.0 by default.
 */
package designs.sylid.mylotto;

public class probabilitysequence {
    double probability, frequency;
    String drawdate;
    int total;
    String drawno1, drawno2, drawno3, drawno4, drawno5, drawno6;

    public String getDrawno1() {
        return drawno1;
    }

    public void setDrawno1(String drawno1) {
        this.drawno1 = drawno1;
    }

    public String getDrawno2() {
        return drawno2;
    }

    public void setDrawno2(String drawno2) {
        this.drawno2 = drawno2;
    }

    public String getDrawno3() {
        return drawno3;
    }

    public void setDrawno3(String drawno3) {
        this.drawno3 = drawno3;
    }

    public String getDrawno4() {
        return drawno4;
    }

    public void setDrawno4(String drawno4) {
        this.drawno4 = drawno4;
    }

    public String getDrawno5() {
        return drawno5;
    }

    public void setDrawno5(String drawno5) {
        this.drawno5 = drawno5;
    }

    public String getDrawno6() {
        return drawno6;
    }

    public void setDrawno6(String drawno6) {
        this.drawno6 = drawno6;
    }

    public String getDrawDate() {
        return drawdate;
    }

    public void setDrawDate(String drawdate) {
        this.drawdate = drawdate;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public double getProbability(){
        return probability;
    }

    public double getFrequency(){
        return frequency;
    }
    public void setFrequency(double frequency){
        this.frequency = frequency;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
