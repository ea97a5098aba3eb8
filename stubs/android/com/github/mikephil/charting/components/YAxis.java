// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
