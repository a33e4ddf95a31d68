/*
 * Shows one month's spending, split by category, as a chart and up to eight labelled rows.
 * onCreate binds the views, sizes the chart, opens the database and starts at the current month.
 * fillData then queries per-category totals, sorts them, folds any beyond the eighth into an
 * "other" row, and writes names, percentages, the total and the chart data. The previous and next
 * buttons step mCalendar by a month and call fillData again. Tapping the report area switches rows
 * between percentage and amount, using arrays that fillData leaves behind.
 */
package com.telnenia.AccountKeeper;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

public class Report extends Activity implements View.OnClickListener{

    private ReportView mView;
    /**
     * Highest row index; the view arrays hold mTypeNum+1 = 8 rows.
     */
    private int mTypeNum=7;

    /**
     * Per-row flag: true while a row shows its percentage, false while it shows its amount.
     * fillData resets it to all true.
     */
    private boolean []mTextTypePercent;
    private double []mTypePercent;
    private double []mTypeTotal;

    private TextView []mTextType;
    private TextView []mTextPercent;
    private TextView mTextTotal; 
    private Calendar mCalendar;
    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    /**
     * Number of filled rows (0 to 8) from the last fillData; onClick toggles only these.
     */
    private int mDataCount=0;


    private TextView mTitleTextObj; /**显示标题*/

    AccountDbAdapter mDbHelper;
    
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);

        /**设定主页面布局属性*/
        setContentView(R.layout.report);

        /**设定图表View属性*/
        mView=(ReportView)findViewById(R.id.report_arcView);
        LinearLayout.LayoutParams linearParams = 
            (LinearLayout.LayoutParams)mView.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay(); 
        // The chart height is the screen width minus 90 pixels.
        linearParams.height = display.getWidth()-90; 
        mView.setLayoutParams(linearParams);

        /**建立数据库连接*/
        mDbHelper=new AccountDbAdapter(this);
        mDbHelper.open();

        /**设定类别数组*/
        mTextType=new TextView[mTypeNum+1];

        mTextType[0]=(TextView)findViewById(R.id.report_text_type_1);
        mTextType[1]=(TextView)findViewById(R.id.report_text_type_2);
        mTextType[2]=(TextView)findViewById(R.id.report_text_type_3);
        mTextType[3]=(TextView)findViewById(R.id.report_text_type_4);
        mTextType[4]=(TextView)findViewById(R.id.report_text_type_5);
        mTextType[5]=(TextView)findViewById(R.id.report_text_type_6);
        mTextType[6]=(TextView)findViewById(R.id.report_text_type_7);
        mTextType[7]=(TextView)findViewById(R.id.report_text_type_8);

        /**设定百分比数组*/
        mTextPercent=new TextView[mTypeNum+1];

        mTextPercent[0]=(TextView)findViewById(R.id.report_text_percent_1);
        mTextPercent[1]=(TextView)findViewById(R.id.report_text_percent_2);
        mTextPercent[2]=(TextView)findViewById(R.id.report_text_percent_3);
        mTextPercent[3]=(TextView)findViewById(R.id.report_text_percent_4);
        mTextPercent[4]=(TextView)findViewById(R.id.report_text_percent_5);
        mTextPercent[5]=(TextView)findViewById(R.id.report_text_percent_6);
        mTextPercent[6]=(TextView)findViewById(R.id.report_text_percent_7);
        mTextPercent[7]=(TextView)findViewById(R.id.report_text_percent_8);

        /**设定百分比数值数组*/
        mTypePercent=new double[8];
        mTypeTotal=new double[8];

        /**设定总和字符串*/
        mTextTotal=(TextView)findViewById(R.id.report_text_total);

        /**设定日期*/
        Date now = new Date(); //系统当前时间
        mCalendar= Calendar.getInstance();
        // Date.getYear() counts years since 1900, so the calendar's YEAR field holds that offset
        // and every read below adds 1900 back. The calendar starts at day 1 of the current month.
        mCalendar.set((now.getYear()), now.getMonth(), 1);

        /**设定月份向前向后按钮并设置监听器*/
        mPrevButton = (ImageButton)findViewById(R.id.show_month_list_prev_button);
        mPrevButton.setOnClickListener(this);
        mNextButton = (ImageButton)findViewById(R.id.show_month_list_next_button);
        mNextButton.setOnClickListener(this);

        /**设定监听器*/
        View mainView=findViewById(R.id.report_linearlayout);
        mainView.setOnClickListener(this);

        /**填充数据*/
        fillData();
        
	}


    public void onClick(View v) //实现View.OnClickListner中的OnClick(View v)方法 
    {
        switch (v.getId()){

            case R.id.show_month_list_prev_button:{
                mCalendar.add(Calendar.MONTH, -1);
                fillData();
                break;
            }

            case R.id.show_month_list_next_button:{
                mCalendar.add(Calendar.MONTH, 1);
                fillData();
                break;
            }

            // Flips every filled row between percentage (white) and amount (green), using the
            // values fillData cached in mTypePercent and mTypeTotal.
            case R.id.report_linearlayout:{
                for(int i=0;i<mDataCount;i++){
                    if(mTextTypePercent[i]==true){
                        mTextPercent[i].setText(Util.doubleToString(mTypeTotal[i]));
                        mTextPercent[i].setTextColor(getResources().getColor(R.color.green));
                        mTextTypePercent[i]=false;
                    }else{
                        mTextPercent[i].setText(Util.doubleToString(mTypePercent[i])+"%");
                        mTextPercent[i].setTextColor(getResources().getColor(R.color.white));
                        mTextTypePercent[i]=true;
                    }
                }
            }

            default:{
                break;
            }
        }
    }

    /**
     * Rebuilds the report for mCalendar's month. It needs the views bound and mDbHelper opened by
     * onCreate first.
     */
    private void fillData()
    {
        // Every refill starts with rows showing percentages, matching the white text color set
        // next.
        mTextTypePercent=new boolean[8];
        for(int i=0;i<8;i++){
            mTextTypePercent[i]=true;
        }

        for(int i=0;i<8;i++){
            mTextPercent[i].setTextColor(getResources().getColor(R.color.white));
        }

        mTitleTextObj=(TextView)findViewById(R.id.report_textView1);
        mTitleTextObj.setText((mCalendar.get(Calendar.YEAR)+1900)+"-" + (mCalendar.get(Calendar.MONTH)+1));

        // Each row gives a category total in column 0 and the category id in column 1.
        Cursor mNotesCursor= mDbHelper.fectchMonthItemsGroupbyCategory
            (mCalendar.get(Calendar.YEAR)+1900,mCalendar.get(Calendar.MONTH)+1);

        int count=mNotesCursor.getCount();

        /**填充数组*/
        double []typeTotal=new double[count];
        int []typeId=new int[count];

        int i=0;
        /**遍历游标并存入数组*/
        startManagingCursor(mNotesCursor);
        if(mNotesCursor.moveToFirst())
        {
            typeTotal[i]=mNotesCursor.getDouble(0);
            typeId[i++]=mNotesCursor.getInt(1);

            while(mNotesCursor.moveToNext()){
                typeTotal[i]=mNotesCursor.getDouble(0);
                typeId[i]=mNotesCursor.getInt(1);
                i++;
            }
        }

        /**按金额降序排序*/
        for(i=0;i<count;i++){
            // Swaps any larger later total into slot i and keeps typeId in step, so the totals end
            // in descending order; for example, 30, 50, 20 becomes 50, 30, 20.
            for(int j=i;j<count;j++){
                if(typeTotal[i]<typeTotal[j]){
                    double a=typeTotal[i];
                    typeTotal[i]=typeTotal[j];
                    typeTotal[j]=a;
                    int b=typeId[i];
                    typeId[i]=typeId[j];
                    typeId[j]=b;
                }
            }
        }

        /**设定每一项的类型*/
        if(count>8){
            // With more than eight categories, slots 8 onward are added into slot 7, and its id is
            // set to 0 to mark it as "other". For example, ten categories leave rows 0 to 6 as the
            // seven largest and row 7 as the sum of the smallest three.
            for(i=8;i<count;i++){
                typeTotal[7]+=typeTotal[i];
            }
            typeId[7]=0;
            count=8;
        }

        mDataCount=count;

        for(i=0;i<count;i++){
            // An id of 0, set by the fold above, gets the "other" label; positive ids are looked
            // up, and the name is read from column 1.
            if(typeId[i]>0){
                mNotesCursor=mDbHelper.fetchCategoryItem(typeId[i]);
                mTextType[i].setText(mNotesCursor.getString(1));
                mNotesCursor.close();
            }else{
                mTextType[i].setText(getResources().getString(R.string.report_month_type_other));
            }
        }

        // Blanks the unused rows so text from a previously viewed month does not linger.
        if(count<8){
            for(i=count;i<8;i++){
                mTextType[i].setText("");
                mTextPercent[i].setText("");
            }
        }

        /**设定每一项的百分比*/   
        double total=0;
        /**统计一个月总开销*/
        for(i=0;i<count;i++){
            total+=typeTotal[i];
        }

        /**显示每项的比例*/
        for(i=0;i<count;i++){
            // This is the row's share of the month total; for example, totals 50, 30 and 20 give
            // 50%, 30% and 20%. Both values are cached for the tap toggle.
            double percent=100*typeTotal[i]/total;
            mTextPercent[i].setText(Util.doubleToString(percent)+"%");
            mTypePercent[i]=percent;
            mTypeTotal[i]=typeTotal[i];
        }

        mTextTotal.setText(Util.doubleToString(total));

        /**设定图表数据*/
        mView.setData(typeTotal,count);

    }

    /**
     * Analytics session tracking, paired with the call in onPause.
     */
    public void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
    }

    public void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }

    /**
     * Closes the database connection opened in onCreate.
     */
    public void onDestroy() {
	super.onDestroy();
	mDbHelper.close();
    }
}
