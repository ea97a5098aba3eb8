// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// the x axis; its settings are ignored.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
