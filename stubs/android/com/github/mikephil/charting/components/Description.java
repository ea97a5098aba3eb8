// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// the chart's description text, switched on or off.
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
