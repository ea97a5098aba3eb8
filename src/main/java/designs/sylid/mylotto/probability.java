/*
 * Holds six drawn numbers as Strings, together with a total count and a probability and frequency,
 * all through plain get/set pairs that store values as given. The class extends Application but
 * adds no lifecycle code. Because the numbers are Strings here, a caller gets null rather than 0
 * for any number never set.
 */
package designs.sylid.mylotto;

import android.app.Application;

public class probability extends Application {
    private int total;

    private String drawNo1, drawNo2, drawNo3, drawNo4, drawNo5, drawNo6pb;
    /**
     * Both doubles start at 0.0; no method derives them from total or the numbers, so they hold
     * whatever the caller last set.
     */
    private double probability, frequency;

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public double getFrequency() {
        return frequency;
    }

    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDrawNo1() {
        return drawNo1;
    }

    public String getDrawNo2() {
        return drawNo2;
    }

    public String getDrawNo3() {
        return drawNo3;
    }

    public String getDrawNo4() {
        return drawNo4;
    }

    public String getDrawNo5() {
        return drawNo5;
    }

    public String getDrawNo6pb() {
        return drawNo6pb;
    }

    public void setDrawNo1(String drawNo1) {
        this.drawNo1 = drawNo1;
    }

    public void setDrawNo2(String drawNo2) {
        this.drawNo2 = drawNo2;
    }

    public void setDrawNo3(String drawNo3) {
        this.drawNo3 = drawNo3;
    }

    public void setDrawNo4(String drawNo4) {
        this.drawNo4 = drawNo4;
    }

    public void setDrawNo5(String drawNo5) {
        this.drawNo5 = drawNo5;
    }

    public void setDrawNo6pb(String drawNo6pb) {
        this.drawNo6pb = drawNo6pb;
    }
}
