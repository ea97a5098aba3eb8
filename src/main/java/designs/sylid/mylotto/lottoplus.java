/*
 * Holds one lottery draw record as plain get/set pairs with no checks or derived values:
 * identifiers, drawn numbers, draw date, jackpot, winners, matches, five colour groups, and a
 * probability and frequency. The class extends Application but adds no lifecycle code. Every field
 * is a private per-instance field, so values set on one instance are not seen through another.
 */
package designs.sylid.mylotto;

import android.app.Application;

public class lottoplus extends Application {
    /**
     * Int fields stay 0 and String fields stay null until their setter is called, so a getter on
     * an unset field returns those defaults.
     */
    private int id, seqNumber, drawNo1, drawNo2, drawNo3, drawNo4, drawNo5, drawNo6pb, winners, matches;
    /**
     * drawno6 is a String while drawNo6pb is an int; they are separate fields with their own
     * accessors, getDrawNo6 and getDrawNo6pb.
     */
    private String drawDate, actualplayed, jackPot, drawno6, verified, colourgroup1, colourgroup2, colourgroup3, colourgroup4, colourgroup5;
    /**
     * Both doubles start at 0.0, and nothing here computes them from the drawn numbers.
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

    /**
     * getColours1 to getColours5 and their setters map one to one onto colourgroup1 to
     * colourgroup5.
     */
    public String getColours1() {
        return colourgroup1;
    }

    public void setColours1(String colour) {
        this.colourgroup1 = colour;
    }

    public String getColours2() {
        return colourgroup2;
    }

    public void setColours2(String colour) {
        this.colourgroup2 = colour;
    }

    public String getColours3() {
        return colourgroup3;
    }

    public void setColours3(String colour) {
        this.colourgroup3 = colour;
    }

    public String getColours4() {
        return colourgroup4;
    }

    public void setColours4(String colour) {
        this.colourgroup4 = colour;
    }

    public String getColours5() {
        return colourgroup5;
    }

    public void setColours5(String colour) {
        this.colourgroup5 = colour;
    }

    public String getDrawDate() {
        return drawDate;
    }

    public String getActualplayed() {
        return actualplayed;
    }

    /**
     * The id field is reached through getIdNumber and setIdNumber rather than accessors named
     * after the field.
     */
    public int getIdNumber() {
        return id;
    }

    public int getSeqNumber() {
        return seqNumber;
    }

    public int getDrawNo1() {
        return drawNo1;
    }

    public int getDrawNo2() {
        return drawNo2;
    }

    public int getDrawNo3() {
        return drawNo3;
    }

    public int getDrawNo4() {
        return drawNo4;
    }

    public int getDrawNo5() {
        return drawNo5;
    }

    public int getDrawNo6pb() {
        return drawNo6pb;
    }

    public String getJackPot() {
        return jackPot;
    }

    public String getDrawNo6() {
        return drawno6;
    }

    public int getWinners() {
        return winners;
    }

    public int getMatches() {
        return matches;
    }

    public String getVerified() {
        return verified;
    }

    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }

    public void setActualplayed(String actualplayed) {
        this.actualplayed = actualplayed;
    }

    public void setIdNumber(int id) {
        this.id = id;
    }

    public void setSeqNumber(int seqNumber) {
        this.seqNumber = seqNumber;
    }

    public void setDrawNo1(int drawNo1) {
        this.drawNo1 = drawNo1;
    }

    public void setDrawNo2(int drawNo2) {
        this.drawNo2 = drawNo2;
    }

    public void setDrawNo3(int drawNo3) {
        this.drawNo3 = drawNo3;
    }

    public void setDrawNo4(int drawNo4) {
        this.drawNo4 = drawNo4;
    }

    public void setDrawNo5(int drawNo5) {
        this.drawNo5 = drawNo5;
    }

    public void setDrawNo6pb(int drawno6pb) {
        this.drawNo6pb = drawno6pb;
    }

    public void setJackPot(String jackpot) {
        this.jackPot = jackpot;
    }

    public void setDrawNo6(String drawno6) {
        this.drawno6 = drawno6;
    }

    public void setWinners(int winners) {
        this.winners = winners;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
