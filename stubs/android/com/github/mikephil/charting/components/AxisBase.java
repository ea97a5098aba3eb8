// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// an axis; its settings are ignored.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    public void setTextSize(float size) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }
}
