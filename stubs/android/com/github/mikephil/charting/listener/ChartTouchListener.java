// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// only the gesture type is used.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture { NONE }
}
