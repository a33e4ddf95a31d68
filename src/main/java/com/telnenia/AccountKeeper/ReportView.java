/*
 * Draws the given values as a pie chart with a raised, three-dimensional edge, or a centred
 * no-data message when there are no values. setData turns the values into fractions of their sum
 * and asks for a redraw. onDraw then turns each fraction into a whole-degree sweep, stacks dark
 * sectors to form the side, and lays bright sectors on top. Colours are loaded once in the
 * constructor, and slice j always uses paint j.
 */
package com.telnenia.AccountKeeper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// ReportView是一个按比例绘制饼图的视图
public class ReportView extends View {  
	private double[] data=null;
	private int dataSize=0;
	private double mTotal=0;
	private double mTextWidth;
	private String mNoDataString;
	/**
	 * Bright paints for the top face; darkLine at the same index gives the shaded side of that
	 * slice.
	 */
	Paint line[] = new Paint[8];
	Paint darkLine[] = new Paint[8];
	
	public ReportView(Context context) {
		super(context);
		InitData();   
	}

	public ReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitData(); 
	}

	private void InitData(){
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
        
        mNoDataString=getResources().getString(R.string.list_nodata);
	}
    @Override  
    protected void onDraw(Canvas canvas) {  
    	canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG)); 
		// The oval spans 20 to 2r-20 across and a shorter range down, so the pie is a flattened
		// ellipse sized only by the width.
		int r = getWidth() / 2;

    	if(dataSize != 0){
	    	// 逐层向上叠加暗色扇形，形成饼图的立体厚度
	    	for(int i=0;i<18;i++){
	    		int pie_start = 0;
	    		for(int j=0;j<dataSize;j++){
	                // The sweep is cut down to whole degrees: a fraction of 0.2994 gives 107.78,
	                // drawn as 107, so the sweeps can add up to less than 360.
	                canvas.drawArc(new RectF(20, 30-i, 2*r-20, 2*r-120-i), pie_start, (int)(360*data[j]), true, darkLine[j]);
	                pie_start+=(int)(360*data[j]);   	
	    		}
	    	}
	        // A full blue disc two pixels above the last dark layer fills any degrees lost to that
	        // cut-down, so no gap shows.
	        canvas.drawArc(new RectF(20, 11, 2*r-20, 2*r-120-19), 0, 360, true, line[0]);
    		int pie_start = 0;
    		for(int j=0;j<dataSize;j++){
                canvas.drawArc(new RectF(20, 11, 2*r-20, 2*r-120-19), pie_start, (int)(360*data[j]), true, line[j]);
                pie_start+=(int)(360*data[j]);   	
    		}
			
    	}else{
    		Paint textPaint = new Paint();
    		textPaint.setColor(getResources().getColor(R.color.white));
    		textPaint.setTextSize(25);
    		mTextWidth = textPaint.measureText(mNoDataString);  
        	// The text is centred across the view at x = r - width/2, with its baseline at a
        	// quarter of the width.
        	canvas.drawText(mNoDataString, r-(int)(mTextWidth/2), r/2, textPaint);	        	
    	}
        super.onDraw(canvas); 
    }

    /**
     * Copies the first dataSize values as fractions of their sum, so a dataSize of 0 makes onDraw
     * show the no-data message.
     */
    public void setData(double[] data, int dataSize) {   
    	this.data = new double[dataSize];
    	this.dataSize = dataSize;
    	mTotal = 0;
    	for(int i=0;i<dataSize;i++){
    		mTotal+=data[i];
    	}
    	for(int i=0;i<this.dataSize;i++){
    		this.data[i]=data[i]/mTotal;
    	}    	
        // Schedules onDraw with the new fractions.
        invalidate();
    }   


    /**
     * Uses the offered sizes whatever the spec mode is, so the view takes the full space its
     * parent allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //设置高度,参数表示最大高度,根据widthMeasureSpec MODE值，可能会有所不同
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //设置ReportView尺寸
        setMeasuredDimension(width, height); 
    }    
    
}
