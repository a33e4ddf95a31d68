/*
 * Shows account entries for one month, one week, one day or all dates, grouped under per-date
 * header rows, with expense and income totals. fillData reads from the database according to
 * mCommand, mCalendar and the category filter. It builds mListContentList, whose positions match
 * the list view's rows, and swaps in a new adapter. Prev/next buttons move mCalendar and reload.
 * Clicking a row opens delete/edit actions, and the filter dialog rebuilds the checked category
 * ids before reloading.
 */
package com.telnenia.AccountKeeper;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShowMonthList extends ListActivity  implements View.OnClickListener  {

	/*
	 * Entries of the item operation dialog
	 */
	private final int ItemOperationDelete = 0;

	/**
	 * These values are the indexes of the entries in the item dialog's array built in
	 * onListItemClick (delete 0, edit 1, cancel 2), so that array's order must match them.
	 */
	private final int ItemOperationUpdate = 1;

	private final int ItemOperationCancel = 2;

	/*
	 * Position of the last clicked list item
	 */
	protected Long mCurrentClickId = null;
	
	/**
	 * mExpenseTotalTextObj shows the sum of entries whose income/expense flag is 0,
	 * mIncomeTotalTextObj the sum of all others, and mTitleTextObj the date range being shown.
	 */
	private TextView mExpenseTotalTextObj,
		mIncomeTotalTextObj,mTitleTextObj;
	
	/**
	 * Kept so anonymous dialog listeners can pass this activity as a Context, for example to
	 * Toast.
	 */
	private ShowMonthList mSelf;
	
	private ImageButton mPrevButton,mNextButton;

    /**
     * Anchor date for the shown range: the 1st of the month in month mode, the chosen day
     * otherwise. Week mode derives its Sunday from it.
     */
    private Calendar mCalendar;
    /**
     * View mode from the launching intent: 0 all items, 2 month, 3 day, 4 week.
     */
    private int mCommand;
    private Cursor mNotesCursor;
	/**
	 * One element per list row, in display order, so a row position indexes straight into it.
	 * Header rows have content type TYPE_DATE and real id -1; entry rows have TYPE_DATA and the
	 * database row id.
	 */
	private List<ListContent> mListContentList; 

	/**
	 * Builds each row view once and caches it on its ListContent. Because fillData creates fresh
	 * ListContent objects, a reload also rebuilds every view.
	 */
	private  class ListContentAdapter extends ArrayAdapter<ListContent>
	{

		private List<ListContent> items;
		private LayoutInflater mInflater;
		
		public ListContentAdapter(Context context, int textViewResourceId, List<ListContent> items)
		{
			super(context, textViewResourceId, items);
			this.items = items;
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * A cached view is returned as is and convertView is never reused, so each row keeps its
		 * own view for the life of the list.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			ListContent item = items.get(position);
			if (item != null)
			{
				/**
				 * reuse the view cached for this item
				 */
				if(item.view != null)
				{
					view = item.view;
					return view;
				}
				// TYPE_DATA is an entry row with title, amount and category name; any other
				// type gets the date header layout.
				if(item.mContentType == ListContent.TYPE_DATA)
				{
					view = mInflater.inflate(R.layout.showlistrow, null);
					TextView t1 = (TextView) view
					.findViewById(R.id.list_row_text1);
					TextView t2 = (TextView) view
					.findViewById(R.id.list_row_text2);
					TextView t4 = (TextView) view
							.findViewById(R.id.list_row_text4);
					
					t1.setText(item.mTitle);
					t2.setText(Util.doubleToString(item.mNumber));
					

					// typeString is indexed by category id, so mType must not exceed the largest
					// category id read by the last fillData.
					t4.setText(typeString[item.mType]);
					
					// Flag 0 colours the amount green and 1 colours it red; any other value keeps
					// the layout's colour.
					if(item.mIncomeExpense == 0)
					{
						t2.setTextColor(getResources().getColor(R.color.green));
					}else if(item.mIncomeExpense == 1){
						t2.setTextColor(getResources().getColor(R.color.red));
					}
				}else{
					/*
					* day title
					*/
					view = mInflater.inflate(R.layout.listdayitem, null);
					TextView t1 = (TextView) view
					.findViewById(R.id.list_day_item_text1);
					
					t1.setText(item.mDate);
					TextView t2 = (TextView) view
					.findViewById(R.id.list_day_item_text2);
					t2.setText(Util.doubleToString(item.mDateTotal));
				}
			}
			// Cache the built view so later getView calls for this position skip inflation.
			item.view = view;
			return view;
		}
		
	}
	/**
	 * Passes the database row id, not the list position, as "ROW". ACTIVITY_EDIT makes
	 * onActivityResult reload the list when the editor returns.
	 */
	private void OnUpdate(int id)
	{
        Intent i = new Intent(this, QuickInput.class);
        i.putExtra("ROW", id);
        startActivityForResult(i, ACTIVITY_EDIT);
	}

	
	/**
	 * Asks for confirmation and deletes the clicked item
	 */
	private void onDelete()
	{
	/*
	 * show delete confirm dialog
	 */
	new AlertDialog.Builder(ShowMonthList.this)
		.setTitle(R.string.dialog_list_operation_item_delete_tips)
		.setPositiveButton(R.string.dialog_list_operation_item_delete_yes, new DialogInterface.OnClickListener() {

			// mCurrentClickId holds the list position of the clicked entry, which maps through
			// mListContentList to the database id to delete. The list is then rebuilt so positions
			// stay in sync.
			public void onClick(DialogInterface dialog, int whichButton) {

				/**
				 * Delete operation
				 */
				/* Open DB */
				mDbHelper.open();

				mDbHelper.deleteItem(mListContentList.get(mCurrentClickId.intValue()).getRealId());

				Toast.makeText(mSelf, getResources().getString(R.string.dialog_list_operation_item_delete_success),
				Toast.LENGTH_SHORT).show();

				/* Close DB */
				mDbHelper.close();

				
				fillData();
			
			}
		})
		.setNegativeButton(R.string.dialog_list_operation_item_delete_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				/**
				 * Cancel operation
				 */

			}
		})
		.show();}
	
	/**
	 * ArrayAdapter ids equal positions, so id is stored as the row index. Header rows (TYPE_DATE)
	 * get no dialog and skip the superclass call.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		/**
		 * Popup MenuDialog for entries, not for day titles
		 */

		if(mListContentList.get(position).mContentType != ListContent.TYPE_DATE)
		{
		/*
		 * Get item ID
		 */
		mCurrentClickId = id;

		// The order here must match ItemOperationDelete, ItemOperationUpdate and
		// ItemOperationCancel, because the dialog reports the chosen index.
		CharSequence[] item =
		{ getResources().getString(R.string.dialog_list_operation_item_delete),// ItemOperationDelete!
						getResources().getString(R.string.dialog_list_operation_item_edit),// ItemOperationUpdate!
						getResources().getString(R.string.dialog_list_operation_item_cancel)};

		new AlertDialog.Builder(ShowMonthList.this)
		.setTitle(R.string.dialog_list_operation_title)
				.setItems(item, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case ItemOperationDelete:
							onDelete();
							break;

						case ItemOperationUpdate:
							OnUpdate(mListContentList.get(mCurrentClickId.intValue()).getRealId());

							break;

						case ItemOperationCancel:
							break;
					}
				}
			}).show();

		super.onListItemClick(l, v, position, id);
		}
	}
    /**
     * Opened and closed around each use rather than held open.
     */
    private AccountDbAdapter mDbHelper;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthlist);
        
		// With no extras, none of the views, the calendar or the database adapter is set up and no
		// data is loaded.
		Bundle bundle = this.getIntent().getExtras();
		
		mSelf = this;
		
		if(bundle != null){
			 int month = bundle.getInt("Month");
			
			int year = bundle.getInt("Year");
			
			int day = bundle.getInt("Day");
			
			mCommand = bundle.getInt("Command");
			
			// Mode 0 sets no title here; fillData sets the title for every mode anyway.
			if(mCommand == 2){
				setTitle(R.string.list_title_month);
			}else if(mCommand == 4){
				setTitle(R.string.list_title_week);
			}else if(mCommand == 3){
				setTitle(R.string.list_title_day);
			}
			
	   		//Get Calendar
	   		mCalendar = Calendar.getInstance();
	   		
	   		// Month mode pins the day to the 1st, so stepping by whole months always starts at the
	   		// month's first day.
	   		if(mCommand == 2){
		   		// The year extra is an offset from 1900, and the month is already zero-based as
		   		// Calendar expects. For example, year 112 and month 0 give January of 2012.
		   		mCalendar.set(year+1900, month, 1);
	   		}else{
	   			mCalendar.set(year+1900, month, day);
				
	   		}
	   		
	   		mDbHelper = new AccountDbAdapter(this);

	   		mExpenseTotalTextObj = (TextView)findViewById(R.id.show_month_list_total_e);
	   		mIncomeTotalTextObj = (TextView)findViewById(R.id.show_month_list_total_i);
	   		mTitleTextObj = (TextView)findViewById(R.id.show_month_list_title);

	   		mPrevButton = (ImageButton)findViewById(R.id.show_month_list_prev_button);
	   		mPrevButton.setOnClickListener(this);
	   		mNextButton = (ImageButton)findViewById(R.id.show_month_list_next_button);
	   		mNextButton.setOnClickListener(this);
	   		
	   		// The all-items mode has no range to step through, and onClick
	   		// has no branch for it.
	   		if(mCommand == 0){
	   			mPrevButton.setVisibility(View.INVISIBLE);
	   			mNextButton.setVisibility(View.INVISIBLE);
	   		}
	   		
	   		// Views and mDbHelper must be assigned before this call, since fillData uses all of
	   		// them.
	   		fillData();
	   		
	   		// ad container
		  	mAdContainer = (RelativeLayout) findViewById(R.id.monthlist_adcontainer);
		  	mAdview320x50 = new DomobAdView(this, "YOUR_DOMOB_PUBLISHER_ID", "320x50"); 
		  	
		 	mAdContainer.addView(mAdview320x50);
		}
    }
    
    RelativeLayout mAdContainer ;
 	DomobAdView mAdview320x50;

    /**
     * Moves a copy of mCalendar to the Sunday of its week. A Wednesday goes back three days; a
     * Sunday stays put. mCalendar itself is unchanged.
     */
    public Calendar getFirstDayOfWeek()
    {
    	Calendar c = Calendar.getInstance();
    	c.setFirstDayOfWeek(Calendar.SUNDAY);
    	Date d = mCalendar.getTime();
    	c.setTime(d);
        c.set(Calendar.DAY_OF_WEEK,
                 c.getFirstDayOfWeek());
        return c;
    }
    
    /**
     * Builds a copy of mCalendar set to Sunday plus 6, the Saturday of the same week.
     */
    public Calendar  getLastDayOfWeek(Date d){
    	Calendar c = Calendar.getInstance();
    	c.setFirstDayOfWeek(Calendar.SUNDAY);
    	c.setTime(mCalendar.getTime());
        c.set(Calendar.DAY_OF_WEEK,
                 c.getFirstDayOfWeek()+6);
        return(c);
    }
    
    /**
     * Category names indexed by category id, rebuilt on every fillData.
     */
    private String typeString[];
    
    
	/**
	 * Loads rows for the current mode and filter, then rebuilds mListContentList and the totals. A
	 * header row is inserted whenever the date column changes, and each header sums every amount
	 * beneath it whatever its income/expense flag. The database is opened at entry and closed on
	 * both return paths.
	 */
	private void fillData() {
		
		/* Open DB */
		mDbHelper.open();
		int totalItems = 0;

		/*
		 * Map category ids to category names
		 */
		Cursor categoryCursor = mDbHelper.fetchAllCategoryItems();
		// The first pass finds the largest id so the array can be indexed directly by id. The
		// floor of 1 keeps the array at least two long when there are no categories.
		int maxId = 1;
		if (categoryCursor.moveToFirst()) {
			int id = categoryCursor.getInt(0);
			if (maxId < id)
				maxId = id;
			while (categoryCursor.moveToNext()) {
				id = categoryCursor.getInt(0);
				if (maxId < id)
					maxId = id;
			}
		}

		// Ids need not be contiguous: ids 1, 3 and 7 give length 8, with slots 0, 2 and 4–6 left
		// null.
		typeString = new String[maxId + 1];
		if (categoryCursor.moveToFirst()) {
			typeString[categoryCursor.getInt(0)] = categoryCursor.getString(1);
			while (categoryCursor.moveToNext()) {
				typeString[categoryCursor.getInt(0)] = categoryCursor.getString(1);
			}
		}
		categoryCursor.close();
		
		// Week mode queries each of the seven days separately, from Sunday onward, and builds its
		// rows inline before returning early.
		if(mCommand == 4){
			Calendar c = this.getFirstDayOfWeek();
			mListContentList = new ArrayList<ListContent>();
			/**
			 * expense and income totals
			 */
			Double expenseTotal = 0.0;
			Double incomeTotal = 0.0;
    		// Start of the range title, for example "2012-3-4 - ", with the month shifted from
    		// zero-based to one-based. The end date is appended after the loop.
    		String title = ""+c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH) + " - ";
			for(int i = 0; i < 7; i++){
				// Cursor columns as read below: 0 row id, 1 title, 2 amount, 3 category id, 4 date
				// string, 5 income/expense flag. The filter array is null with count 0 until the
				// filter dialog is confirmed.
				mNotesCursor = mDbHelper.fectchDayItems(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH),
						mCheckedFilterItemId,mNumberOfCheckedFilterItemId);
				totalItems += mNotesCursor.getCount();
				/* Add a title item to list view */
			
				if (mNotesCursor.moveToFirst()) 
				{
					Double amount = mNotesCursor.getDouble(2);
					String dated = mNotesCursor.getString(4);
					
					ListContent header = new ListContent();
					// Each day with rows starts with its own header. The cursor's first row
					// supplies the date string shown.
					header.setContentType(ListContent.TYPE_DATE);
					header.setDate(dated);
					
					/*
					* Add for querying
					*/
					header.setRealId(-1);
					
					ListContent currentContent = header;
					mListContentList.add(header);
					
					/* Add item of first line */
					ListContent entry = new ListContent();
					entry.setTitle(mNotesCursor.getString(1));
					entry.setNumber(mNotesCursor.getDouble(2));
					entry.setContentType(ListContent.TYPE_DATA);
					
					/*
					* Add for querying
					*/
					entry.setRealId(mNotesCursor.getInt(0));
					entry.setType(mNotesCursor.getInt(3));
					entry.setIncomeExpense(mNotesCursor.getInt(5));
					
					// currentContent is always the latest header, so each header's amount is the
					// sum of the entries under it.
					currentContent.addToDateTotal(mNotesCursor.getDouble(2));
					
					// Flag 0 adds to expenseTotal and anything else to incomeTotal; the same split is
					// used for the colours in getView.
					if(mNotesCursor.getInt(5) == 0)
					{
						expenseTotal += amount;
					}else{
						incomeTotal += amount;
					}
		
					/*
					* Add to list view
					*/
					mListContentList.add(entry);

					while (mNotesCursor.moveToNext()) 
					{
						String nextDate = mNotesCursor.getString(4);
		
						// A new header is added only when the date string changes between
						// consecutive rows, so rows sharing a date must come out adjacent.
						if(!nextDate.equals(dated))
						{
							/* Add a title item to list view */
							ListContent nextHeader = new ListContent();
							nextHeader.setContentType(ListContent.TYPE_DATE);
							nextHeader.setDate(nextDate);
							
							
							/*
							* Add for querying
							*/
							nextHeader.setRealId(-1);
							
							currentContent = nextHeader;
							
							mListContentList.add(nextHeader);
							
							dated = nextDate;
						}
						
						/* Add item of 2nd - Nth line */
						ListContent nextEntry = new ListContent();
						nextEntry.setTitle(mNotesCursor.getString(1));
						nextEntry.setNumber(mNotesCursor.getDouble(2));
						
						nextEntry.setContentType(ListContent.TYPE_DATA);
						
						/*
						* Add for querying
						*/
						nextEntry.setRealId(mNotesCursor.getInt(0));
						nextEntry.setType(mNotesCursor.getInt(3));
						nextEntry.setIncomeExpense(mNotesCursor.getInt(5));
						
						currentContent.addToDateTotal(mNotesCursor.getDouble(2));
		
						amount = mNotesCursor.getDouble(2);
		
						/*
						* Add to list view
						*/
						mListContentList.add(nextEntry);
		
						if(mNotesCursor.getInt(5) == 0)
						{
							expenseTotal += amount;
						}else{
							incomeTotal += amount;
						}
					}
					
				}
				
				mNotesCursor.close();
				// Advance to the next day of the week; Calendar rolls over month and year ends.
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			// After seven increments c is the following Sunday, so stepping back one day lands on
			// the week's Saturday for the title.
			c.add(Calendar.DAY_OF_MONTH, -1);
			setListAdapter(new ListContentAdapter(this, 0,
					mListContentList));
			
			title += (""+c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH));
			
			mTitleTextObj.setText(title);
			
			// Only mExpenseTotalTextObj is null-checked; mIncomeTotalTextObj is used directly.
			if(mExpenseTotalTextObj != null)
			mExpenseTotalTextObj.setText(Util.doubleToString(expenseTotal));
			mIncomeTotalTextObj.setText(Util.doubleToString(incomeTotal));		
			setTitle(getResources().getString(R.string.list_title_week) + "("+totalItems+" " + getResources().getString(R.string.list_title_items)+")");
			mDbHelper.close();
			// The return skips the shared single-cursor code below, which week mode does not use.
			return;
		}else if(mCommand == 2){
    		// For March the title reads like "2012-3-1 - 2012-3-31"; getActualMaximum gives the
    		// real month length, including 29 in a leap February.
    		String title =  "" +mCalendar.get(Calendar.YEAR) +'-' + (mCalendar.get(Calendar.MONTH)+1) + "-1 - "+ mCalendar.get(Calendar.YEAR) +'-' + 
    				(mCalendar.get(Calendar.MONTH)+1) + "-" +mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) ;
    		mTitleTextObj.setText(title);
			// The query takes a one-based month, while Calendar's is zero-based.
			mNotesCursor =  mDbHelper.fectchMonthItems(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH)+1,
					mCheckedFilterItemId,mNumberOfCheckedFilterItemId);
			totalItems += mNotesCursor.getCount();
			setTitle(getResources().getString(R.string.list_title_month) + "("+totalItems+" " + getResources().getString(R.string.list_title_items)+")");
		}else if(mCommand == 3){

    		String title =  "" +mCalendar.get(Calendar.YEAR) +'-' + (mCalendar.get(Calendar.MONTH)+1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
    		mTitleTextObj.setText(title);

			mNotesCursor =  mDbHelper.fectchDayItems(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH)+1, mCalendar.get(Calendar.DAY_OF_MONTH),
					mCheckedFilterItemId,mNumberOfCheckedFilterItemId);
			totalItems += mNotesCursor.getCount();
			setTitle(getResources().getString(R.string.list_title_day) + "("+totalItems+" " + getResources().getString(R.string.list_title_items)+")");
		}else if(mCommand == 0){
    		String title = "";
    		mTitleTextObj.setText(title);
			mNotesCursor =  mDbHelper.fetchAllItems(mCheckedFilterItemId,mNumberOfCheckedFilterItemId);
			totalItems += mNotesCursor.getCount();
			setTitle(getResources().getString(R.string.list_title_day_book) + "("+totalItems+" " + getResources().getString(R.string.list_title_items)+")");
		}
        // Ties the cursor to the activity lifecycle; week mode's per-day cursors take another path
        // and are not registered here.
        startManagingCursor(mNotesCursor);

		/**
		 * expense and income totals
		 */
		Double expenseTotal = 0.0;
		Double incomeTotal = 0.0;

		mListContentList = new ArrayList<ListContent>();
		
		
		/* Add a title item to list view */
		
		if (mNotesCursor.moveToFirst()) 
		{
			// Same grouping as the week branch, but over one cursor. Here the first row's amount
			// is totalled before its entry object is built; the result is the same.
			Double amount = mNotesCursor.getDouble(2);
			String dated = mNotesCursor.getString(4);
			
			ListContent header = new ListContent();
			header.setContentType(ListContent.TYPE_DATE);
			header.setDate(dated);
			
			/*
			* Add for querying
			*/
			header.setRealId(-1);
			
			ListContent currentContent = header;
			mListContentList.add(header);
			
			// Flag 0 goes to expenseTotal, every other value to incomeTotal.
			if(mNotesCursor.getInt(5) == 0)
			{
				expenseTotal += amount;
			}else{
				incomeTotal += amount;
			}

			/* Add item of first line */
			ListContent entry = new ListContent();
			entry.setTitle(mNotesCursor.getString(1));
			entry.setNumber(mNotesCursor.getDouble(2));
			
			entry.setContentType(ListContent.TYPE_DATA);

			/*
			* Add for querying
			*/
			entry.setRealId(mNotesCursor.getInt(0));
			entry.setType(mNotesCursor.getInt(3));
			entry.setIncomeExpense(mNotesCursor.getInt(5));
			
			// The first entry starts the first header's running sum.
			currentContent.addToDateTotal(mNotesCursor.getDouble(2));
			
			/*
			* Add to list view
			*/
			mListContentList.add(entry);
			
			while (mNotesCursor.moveToNext()) 
			{
				String nextDate = mNotesCursor.getString(4);

				// Headers depend on consecutive rows sharing a date string; an interleaved order
				// would repeat headers for the same date.
				if(!nextDate.equals(dated))
				{
					/* Add a title item to list view */
					ListContent nextHeader = new ListContent();
					nextHeader.setContentType(ListContent.TYPE_DATE);
					nextHeader.setDate(nextDate);
						
					
					/*
					* Add for querying
					*/
					nextHeader.setRealId(-1);
					
					currentContent = nextHeader;
					
					mListContentList.add(nextHeader);
					
					dated = nextDate;
				}
				
				/* Add item of 2nd - Nth line */
				ListContent nextEntry = new ListContent();
				nextEntry.setTitle(mNotesCursor.getString(1));
				nextEntry.setNumber(mNotesCursor.getDouble(2));
				
				nextEntry.setContentType(ListContent.TYPE_DATA);
				
				/*
				* Add for querying
				*/
				nextEntry.setRealId(mNotesCursor.getInt(0));
				nextEntry.setType(mNotesCursor.getInt(3));
				nextEntry.setIncomeExpense(mNotesCursor.getInt(5));
				
				currentContent.addToDateTotal(mNotesCursor.getDouble(2));

				/*
				* Add to list view
				*/
				mListContentList.add(nextEntry);

				amount = mNotesCursor.getDouble(2);

				if(mNotesCursor.getInt(5) == 0)
				{
					expenseTotal += amount;
				}else{
					incomeTotal += amount;
				}

			}
		}
		
		// A new adapter replaces the old one, so every row view is rebuilt from the fresh list.
		setListAdapter(new ListContentAdapter(this, 0,
				mListContentList));
		
		if(mExpenseTotalTextObj != null)
		mExpenseTotalTextObj.setText(Util.doubleToString(expenseTotal));
		mIncomeTotalTextObj.setText(Util.doubleToString(incomeTotal));
		
		mDbHelper.close();
    }

    
	/**
	 * Prev/next move mCalendar by the mode's step (one month, one day or seven days) and reload.
	 * Mode 0 has no branch because its buttons are hidden.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.show_month_list_prev_button:
			if(mCommand == 2){
				// Month mode keeps the day at 1, so adding months never spills into a following
				// month.
				mCalendar.add(Calendar.MONTH,-1);
				fillData();
			}else if(mCommand == 3){
				mCalendar.add(Calendar.DAY_OF_MONTH,-1);
				fillData();
			}else if(mCommand == 4){
				mCalendar.add(Calendar.DAY_OF_MONTH,-7);
				fillData();
			}
			break;
		case R.id.show_month_list_next_button:
			if(mCommand == 2){
				mCalendar.add(Calendar.MONTH,1);
				fillData();
			}else if(mCommand == 3){
				mCalendar.add(Calendar.DAY_OF_MONTH,1);
				fillData();
			}else if(mCommand == 4){
				mCalendar.add(Calendar.DAY_OF_MONTH,7);
				fillData();
			}
			break;
		}
	}
	/**
	 * Request code for the edit activity; onActivityResult reloads for any code and any result.
	 */
	private final int ACTIVITY_EDIT=1;

	/**
	 * Reloads after any returning activity, so edits made in QuickInput show up at once.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		fillData();
	}
	
    /**
     * Parallel arrays, one slot per category in cursor order: labels, ids and checked flags.
     */
    private CharSequence[] mFilterChoiceItem; // 对话框所显示的多项选择框选项
    
    private int mNumberOfFilterChoiceItem; 
    
    private boolean[] mFilterItemChecked;
    
    private int []mFilterItemId;
    
    /**
     * Holds the checked category ids packed at the front; only the first
     * mNumberOfCheckedFilterItemId entries are meaningful and are passed to the queries.
     */
    private int []mCheckedFilterItemId; // 要找的对象
    
    private int mNumberOfCheckedFilterItemId;
    
	/**
	 * Item id 0 opens quick input and 1 opens the category filter, matching the cases in
	 * onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, 
				R.string.list_menu_quick_input_label);
		menu.add(0, 1, 1, 
				R.string.list_menu_fillter_label);
		return result;
	}

	/**
	 * Rebuilds the filter arrays from the current categories, each time with every category
	 * checked, so the previous choice is not restored. The selection is applied only when OK is
	 * pressed.
	 */
	private void onFiltterDialog(){
    
		// A local adapter that shadows the field; it is opened and closed here on its own.
		AccountDbAdapter mDbHelper = new AccountDbAdapter(this);

		/* Open DB */
		mDbHelper.open();

		/*
		 * Get category list
		 */
		Cursor categoryCursor = mDbHelper.fetchAllCategoryItems();
		
		int typeItemLength = categoryCursor.getCount();
		mFilterChoiceItem = new CharSequence[typeItemLength];
		
	    mFilterItemId = new int[typeItemLength]; // 类别 id
	    
	    mFilterItemChecked = new boolean[typeItemLength];
		mCheckedFilterItemId = new int[typeItemLength];
	    
	    mNumberOfFilterChoiceItem = typeItemLength;
	    
	    // The count is reset here and rebuilt only by the OK handler below.
	    mNumberOfCheckedFilterItemId = 0;
		
		int i = 0;
		if(categoryCursor.moveToFirst()){
			mFilterChoiceItem[i] = categoryCursor.getString(1);
			mFilterItemId[i] = categoryCursor.getInt(0);
			mFilterItemChecked[i] = true; // 选中
			i++;
			while(categoryCursor.moveToNext()){
				mFilterChoiceItem[i] = categoryCursor.getString(1);
				mFilterItemId[i] = categoryCursor.getInt(0);
				mFilterItemChecked[i] = true; // 选中
				i++;
			}
			
		}
		categoryCursor.close();
		mDbHelper.close();
				
		new AlertDialog.Builder(ShowMonthList.this)
		.setTitle(R.string.dialog_list_operation_title)
		.setMultiChoiceItems(mFilterChoiceItem ,mFilterItemChecked , new DialogInterface.OnMultiChoiceClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which,
						boolean isChecked) {
						// Keeps the checked state in step with the dialog; the OK handler reads it
						// from this array.
						mFilterItemChecked[which] = isChecked;
				}
		}) 
		.setPositiveButton("ok", new DialogInterface.OnClickListener() {
		
				@Override
				public void onClick(DialogInterface dialog, int which) {
						// Packs the checked ids into the front of mCheckedFilterItemId. For
						// example, with four categories and the second unchecked, three ids are
						// stored and the count is 3.
						for(int i =0;i<mNumberOfFilterChoiceItem;i++){
							if(mFilterItemChecked[i]){
								mCheckedFilterItemId[mNumberOfCheckedFilterItemId] = mFilterItemId[i];
								mNumberOfCheckedFilterItemId++;
							}
						}
						fillData();
				}
		}).show(); // 将对话框显示出来
		
	}
	
	/**
	 * Quick input is started without a request code, so returning from it does not trigger
	 * onActivityResult.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			/*
			 * open quick input
			 */
			Intent i2 = new Intent(this, QuickInput.class);
			startActivity(i2);
			break;
		case 1:
			onFiltterDialog();

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Paired with the onPause call below so the analytics agent sees when this screen is in
		// the foreground.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
