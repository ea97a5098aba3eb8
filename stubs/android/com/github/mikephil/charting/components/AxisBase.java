// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// an axis keeps the settings it is given.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private float mTextSize, mAxisMinimum, mGranularity;
    private boolean mDrawAxisLine = true, mDrawLabels = true, mDrawGridLines = true;
    private int mLabelCount;

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }
}
