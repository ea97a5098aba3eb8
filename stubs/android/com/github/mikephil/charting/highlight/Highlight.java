// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// a selected value; only its type is used.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
