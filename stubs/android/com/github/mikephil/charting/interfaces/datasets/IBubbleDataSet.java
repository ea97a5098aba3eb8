// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// what a bubble chart reads of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BubbleEntry;

public interface IBubbleDataSet {

    int getEntryCount();

    BubbleEntry getEntryForIndex(int index);
}
