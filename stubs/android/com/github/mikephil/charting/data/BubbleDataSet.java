// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// a set of bubbles.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> implements IBubbleDataSet {

    public BubbleDataSet(List<BubbleEntry> entries, String label) {
        super(entries, label);
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
