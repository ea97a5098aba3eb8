// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
