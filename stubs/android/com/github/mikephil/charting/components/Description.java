// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// the chart's description text; its setting is ignored.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
