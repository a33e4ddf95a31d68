/*
 * Plain holder for one list row, marked as either a data entry or a date row by TYPE_DATA or
 * TYPE_DATE, with public fields and setters for its title, date, amount, database id and a running
 * date total.
 */
package com.telnenia.AccountKeeper;

import android.view.View;

public class ListContent
{
    public ListContent()
    {
        mType = TYPE_DATA;
        mContentType = TYPE_DATA;
        mDateTotal = 0;
        mIncomeExpense = 0;
        view = null;
    }
    /**
     * mType and mContentType both hold one of these two codes, and both start as TYPE_DATA.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_DATE = 1;
    public int mType;
    public int mContentType;
    public double mDateTotal;
    public int getIncomeExpense()
    {
        return mIncomeExpense;
    }
    public void setIncomeExpense(int mIncomeExpense)
    {
        this.mIncomeExpense = mIncomeExpense;
    }

    public int mIncomeExpense;
    
    public void setDateTotal(double total)
    {
        mDateTotal = total;
    }
    /**
     * Adds to the current total rather than replacing it, so a date row can sum the amounts of the
     * entries under it.
     */
    public void addToDateTotal(double amount)
    {
        mDateTotal += amount;
    }
    
    public int getRealId()
    {
        return mRealId;
    }
    public void setRealId(int mRealId)
    {
        this.mRealId = mRealId;
    }

    public int mRealId;
    
    public void setContentType(int contentType)
    {
        mContentType = contentType;
    }
    public void setTitle(String title)
    {
        mTitle = title;
    }
    public void setNumber(double number)
    {
        mNumber = number;
    }
    public void setDate(String date)
    {
        mDate = date;
    }
    public void setType(int type)
    {
        mType = type;
    }
    
    public View view;
    public String mTitle;
    public String mDate;
    public double mNumber;
}
