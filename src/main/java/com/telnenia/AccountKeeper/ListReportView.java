/*
 * Draws up to dataSize vertical bars scaled to the largest value, each with a darker stepped
 * shadow, a value label above it and a month number below it. setData copies the values, finds the
 * maximum and redraws. setWindowWidth sizes the bars and gaps from the screen width. The bar
 * colour pair is picked from eight by the current type index, so types eight apart share colours.
 */
package com.telnenia.AccountKeeper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ListReportView extends View
{
    private double[] data = null;
    private double mMaxData = 0;
    private int dataSize = 0;
    private int height;
    /**
     * 20 px top margin; onDraw also leaves 20 px at the bottom for the month labels.
     */
    private int viewTop = 20;
    private int viewBottom;
    /**
     * interval is the bar width and thickness the gap between bars. These defaults match
     * setWindowWidth(480).
     */
    private int interval = 30;
    private int thickness = 15;
    private int viewLeft = 15;
    /**
     * line and darkLine are index-paired: each bar colour has a darker shadow colour at the same
     * index.
     */
    Paint line[] = new Paint[8];
    Paint darkLine[] = new Paint[8];
    private int mCurrentType;
    private int mMonth;
    
    public ListReportView(Context context)
    {
        super(context);
        InitData();
    }

    public ListReportView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        InitData();
    }
    
    private void InitData()
    {
        line[0] = new Paint();
        line[1] = new Paint();
        line[2] = new Paint();
        line[3] = new Paint();
        line[4] = new Paint();
        line[5] = new Paint();
        line[6] = new Paint();
        line[7] = new Paint();
        
        line[0].setColor(getResources().getColor(R.color.report_blue));
        line[1].setColor(getResources().getColor(R.color.report_green));
        line[2].setColor(getResources().getColor(R.color.report_purple));
        line[3].setColor(getResources().getColor(R.color.report_cyan));
        line[4].setColor(getResources().getColor(R.color.report_red));
        line[5].setColor(getResources().getColor(R.color.report_orange));
        line[6].setColor(getResources().getColor(R.color.report_pink));
        line[7].setColor(getResources().getColor(R.color.report_yellow));
        
        darkLine[0] = new Paint();
        darkLine[1] = new Paint();
        darkLine[2] = new Paint();
        darkLine[3] = new Paint();
        darkLine[4] = new Paint();
        darkLine[5] = new Paint();
        darkLine[6] = new Paint();
        darkLine[7] = new Paint();
        
        darkLine[0].setColor(getResources().getColor(R.color.report_blue_dark));
        darkLine[1].setColor(getResources().getColor(R.color.report_green_dark));
        darkLine[2].setColor(getResources().getColor(R.color.report_purple_dark));
        darkLine[3].setColor(getResources().getColor(R.color.report_cyan_dark));
        darkLine[4].setColor(getResources().getColor(R.color.report_red_dark));
        darkLine[5].setColor(getResources().getColor(R.color.report_orange_dark));
        darkLine[6].setColor(getResources().getColor(R.color.report_pink_dark));
        darkLine[7].setColor(getResources().getColor(R.color.report_yellow_dark));
        
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Adds anti-aliasing and bitmap filtering to every paint used on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(
                                0
                                , Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Recomputed on each draw, so the bars follow the current view height.
        viewBottom = getHeight() - 20;
        height = viewBottom - viewTop;
        
        Paint textPen = new Paint();
        textPen.setColor(getResources().getColor(R.color.white));

        textPen.setTextSize(15f);
        
        int i;
        // Five passes, each shifted 1 px left and down, stack into a dark shadow behind the bar.
        for (i = 0; i < 5; ++i)//shadow offset
        {
            for (int j = 0; j < dataSize; ++j)//column
            {
                // Scales the value to the plot height. With getHeight 300, viewBottom is 280 and
                // height 260, so a value of 50 with a maximum of 100 gives h = 280 - 130 = 150.
                int h = (int) (viewBottom - data[j] * height / mMaxData);
                if (h == viewBottom)
                {
                    h = viewBottom - 1;//ensure visible
                }
                canvas.drawRect(new RectF(viewLeft + j * (interval + thickness) - i, h + i,
                        viewLeft + j * (interval + thickness) + interval - i, viewBottom + i), 
                        darkLine[mCurrentType % 8]);

            }
        }
        
        // bars are drawn on top of the shadow, offset by the final shadow step
        for (int j = 0; j < dataSize; ++j)//column
        {
            // i is 5 after the shadow loop, so this is the same offset the final shadow pass used.
            canvas.drawRect(new RectF(viewLeft + j * (interval + thickness) - i, 
            ((int) (viewBottom - data[j] * height / mMaxData)) + i,
                    viewLeft + j * (interval + thickness) + interval - i, viewBottom + i),
                    line[mCurrentType % 8]);
            // Places the value text 8 px above the top of the bar.
            canvas.drawText(Util.doubleToString(data[j]), viewLeft + j * (interval + thickness) - i, 
                    ((int) (viewBottom - data[j] * height / mMaxData)) + i - 8, textPen);
            
            // Labels bar j with the month counted back from mMonth, the last bar. For example,
            // mMonth 3 and dataSize 10 give -6 for j = 0.
            int month = mMonth + j - dataSize + 1;
            if (month <= 0)
            {
                // Wraps a non-positive value into the previous year: -6 becomes 6, and 0 becomes
                // 12. The % 13 leaves values up to 12 unchanged.
                month = (month + 12) % 13;
            }
            canvas.drawText(month + "", viewLeft + j * (interval + thickness) - i + 7, 
                                viewBottom + 20 + i - 5, textPen);
        }
        
        super.onDraw(canvas);
    }
    
    public void setData(double[] data, int dataSize, int currentType, int month)
    {
        // The values are copied, so later changes to the caller's array do not affect the drawing.
        this.data = new double[dataSize];
        this.dataSize = dataSize;
        mCurrentType = currentType;
        mMonth = month;
        mMaxData = 0;
        for (int i = 0; i < dataSize; ++i)
        {
            // The maximum starts at 0, so negative values never raise it.
            if (mMaxData < data[i])
            {
                mMaxData = data[i];
            }
            this.data[i] = data[i];
        }
        if (mMaxData == 0)//can't divide by 0
        {
            mMaxData = 1;
        }
        // Schedules onDraw with the new values.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Takes the sizes given by the parent as they are, whatever the measure mode.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width  = MeasureSpec.getSize(widthMeasureSpec);
        
        setMeasuredDimension(width, height);
    }
    
    public void setWindowWidth(int width)
    {
        // For a width of 480 this gives bars 30 px wide with 15 px gaps, so ten bars end at 15 + 9
        // × 45 + 30 = 450 px.
        interval = width / 16;
        thickness = width / 32;
        invalidate();
    }
    
}
