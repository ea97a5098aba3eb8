// Stand-in for MPAndroidChart (not served by a registry): only the members that the app calls;
// draws one circle per entry at its x and y values, sized by its size.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

public class BubbleChart extends Chart<BubbleData> {

    private final Paint mPaint = new Paint();

    public BubbleChart(Context context) {
        super(context);
    }

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, unlike MPAndroidChart, which shows its no-data
        // text.
        if (mData == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 1, maxSize = 1;
        for (IBubbleDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BubbleEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
                maxSize = Math.max(maxSize, e.getSize());
            }
        }
        float spanX = Math.max(1, maxX - minX);
        float radius = Math.min(getWidth(), getHeight()) / 20f;
        mPaint.setColor(Color.rgb(0x1B, 0x5E, 0x20));
        for (IBubbleDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BubbleEntry e = set.getEntryForIndex(i);
                float cx = radius + (getWidth() - 2 * radius) * (e.getX() - minX) / spanX;
                float cy = getHeight() - radius - (getHeight() - 2 * radius) * e.getY() / maxY;
                // Every bubble uses one fixed colour here, while the library colours bubbles by
                // their data set.
                canvas.drawCircle(cx, cy, radius * e.getSize() / maxSize, mPaint);
            }
        }
    }
}
