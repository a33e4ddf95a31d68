/*
 * Shows a bar chart of the totals for ten months ending at a chosen month, optionally filtered to
 * one category. mCalendar holds the last month shown, and mCurrentType indexes the parallel arrays
 * mTypeItemName and mTypeItemId. The month buttons move mCalendar, and the type buttons or dialog
 * change mCurrentType. Each change calls fillData, which sums each month's rows and passes the ten
 * totals to ListReportView.
 */
package com.telnenia.AccountKeeper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

public class ListReport extends Activity implements View.OnClickListener
{
    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    private AccountDbAdapter mDbHelper;
    private Calendar mCalendar;
    private TextView mTitleText;
    private ListReportView mView;
    private Button mTypeButton;
    /**
     * Index 0 means all categories; 1..mTypeCount pick one category.
     */
    private int mCurrentType = 0;
    long[] mTypeItemId;
    CharSequence[] mTypeItemName;
    private ImageButton mPrevTypeButton;
    private ImageButton mNextTypeButton;
    private int mTypeCount = 0;
    /**
     * One bar per month, ten in all; fillData's offset of -9 depends on this value.
     */
    public static final int LIST_REPORT_MONTH_NUM = 10;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listreport);
        mView = (ListReportView)findViewById(R.id.report_arcView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mView.getLayoutParams();
        Display d = getWindowManager().getDefaultDisplay();
        // Sets the chart's height to the screen width, so the drawing area is square.
        lp.height = d.getWidth(); 
        mView.setLayoutParams(lp);
        
        mDbHelper = new AccountDbAdapter(this);
        mDbHelper.open();
        
        Date d0 = new Date();
        mCalendar = Calendar.getInstance();
        // getYear counts from 1900, so the calendar holds that offset year and each read of YEAR
        // adds 1900 back. Day 1 makes the title start on the first of the month.
        mCalendar.set(d0.getYear(), d0.getMonth(), 1);
        
        mPrevButton = (ImageButton)findViewById(R.id.show_month_list_prev_button);
        mPrevButton.setOnClickListener(this);
        mNextButton = (ImageButton)findViewById(R.id.show_month_list_next_button);
        mNextButton.setOnClickListener(this);
        mTitleText = (TextView)findViewById(R.id.list_report_title);
        
        // Runs before the type arrays below exist. This works only while mCurrentType is 0,
        // because the filter in fillData reads mTypeItemId whenever mCurrentType is nonzero.
        fillData();
        
        Cursor notesCursor = mDbHelper.fetchAllCategoryItems();
        //one for all
        mTypeItemName = new CharSequence[notesCursor.getCount() + 1];
        // Slot 0 is kept for the all entry. For example, 4 categories give 5 entries, valid
        // indexes 0..4, and mTypeCount = 4.
        mTypeItemId = new long[notesCursor.getCount() + 1];
        mTypeCount = notesCursor.getCount();
        
        mTypeItemName[0] = getResources().getString(R.string.button_type_all);
        mTypeItemId[0] = 0;
        int index = 1;
        // The first row is read here, then moveToNext walks the rest; column 0 is the id and
        // column 1 is the name.
        if (notesCursor.moveToFirst())
        {
            mTypeItemName[index] = notesCursor.getString(1);
            mTypeItemId[index] = notesCursor.getInt(0);     
            index++;
            while (notesCursor.moveToNext())
            {
                mTypeItemName[index] = notesCursor.getString(1);
                mTypeItemId[index] = notesCursor.getInt(0);   
                index++;
            }
        }
        notesCursor.close();
        
        mTypeButton = (Button)findViewById(R.id.list_report_type_button);
        mTypeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                OnTypeDialog();
                
            }
        }); 
    
        mPrevTypeButton = (ImageButton)findViewById(R.id.list_report_prev_type_button);
        mPrevTypeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                if (mCurrentType > 0)//0 is for all, so can't reset mCurrentType to the last one
                {
                    mCurrentType--;
                    mTypeButton.setText(mTypeItemName[mCurrentType]);
                    fillData();
                }
            }
        }); 
        
        mNextTypeButton = (ImageButton)findViewById(R.id.list_report_next_type_button);
        mNextTypeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // mTypeCount is the last valid index, so the next button stops at the final
                // category.
                if (mCurrentType < mTypeCount)
                {
                    mCurrentType++;
                    mTypeButton.setText(mTypeItemName[mCurrentType]);
                    fillData();
                }
            }
        });    
        
        mView.setWindowWidth(d.getWidth());
    }
    
    private void changeTypeButtonText(int which)
    {    
        mTypeButton.setText(mTypeItemName[which]);
        fillData();
    }
    
    private void OnTypeDialog()
    {
    	AlertDialog.Builder b = new AlertDialog.Builder(ListReport.this);
    	b.setTitle(
                getResources().getString(R.string.dialog_title_select_category));
    	// The dialog lists mTypeItemName in array order, so which is also the index into
    	// mTypeItemId.
    	b.setItems(mTypeItemName, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
                mCurrentType = which;
                changeTypeButtonText(which);   				
			}
		})
    	.show();
    
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.show_month_list_prev_button:
                // Calendar.add carries into the year, so stepping back from the first month goes
                // to the last month of the year before.
                mCalendar.add(Calendar.MONTH, -1);
                fillData();
                break;
            case R.id.show_month_list_next_button:
                mCalendar.add(Calendar.MONTH, 1);
                fillData();
                break;
        }
    }
    
    private void fillData()
    {
        Calendar c0 = (Calendar)mCalendar.clone();
        // Starts nine months before mCalendar so that ten months end at it. For example, if
        // mCalendar is March, c0 starts at June of the year before.
        c0.add(Calendar.MONTH, -9);
        
        double[] monthTotal = new double[LIST_REPORT_MONTH_NUM];
        
        // Start of the title text; the day is 1 because mCalendar was set to the first of the
        // month.
        String monthStr = (c0.get(Calendar.YEAR) + 1900) + "-" + (c0.get(Calendar.MONTH) + 1) + "-" + c0.get(Calendar.DAY_OF_MONTH) + " - ";
        for (int i = 0; i < LIST_REPORT_MONTH_NUM; ++i)
        {
            // Adding 1900 undoes the year offset, and adding 1 turns the 0-based Calendar month
            // into 1..12.
            Cursor notesCursor = mDbHelper.fectchMonthItems(
                    c0.get(Calendar.YEAR) + 1900, c0.get(Calendar.MONTH) + 1, null, 0);
            startManagingCursor(notesCursor);
            
            double monthSum = 0;
            if (notesCursor.moveToFirst())
            {
                // Column 2 is summed as the amount. Column 3 is compared with the chosen category
                // id unless all categories are selected.
                if (mCurrentType == 0 || mTypeItemId[mCurrentType] == notesCursor.getInt(3))
                {
                    monthSum += notesCursor.getDouble(2);
                }

                while (notesCursor.moveToNext())
                {
                    if (mCurrentType == 0 || mTypeItemId[mCurrentType] == notesCursor.getInt(3))
                    {
                        monthSum += notesCursor.getDouble(2);
                    }
                }
            }
            monthTotal[i] = monthSum;
            c0.add(Calendar.MONTH, 1);
        }
        // After ten steps c0 is one month past mCalendar, so this steps back to the last month
        // shown.
        c0.add(Calendar.MONTH, -1);
        // getActualMaximum gives the month's real last day, for example 30 or 31, to end the title
        // range.
        monthStr += (c0.get(Calendar.YEAR) + 1900) + "-" + (c0.get(Calendar.MONTH) + 1) + "-" + c0.getActualMaximum(Calendar.DATE);
        mTitleText.setText(monthStr);
        // The 1-based month of mCalendar lets the view label each bar counting back from it.
        mView.setData(monthTotal,
                LIST_REPORT_MONTH_NUM,
                mCurrentType,
                mCalendar.get(Calendar.MONTH) + 1);
        
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the onPause call below so the analytics agent sees each session start and
        // end.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mDbHelper.close();
    }
    
    
}
