// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// one point of a chart.
package com.github.mikephil.charting.data;

public class Entry {

    private final float mX, mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
