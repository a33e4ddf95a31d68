/*
 * Screen for entering a new income or expense record, or editing an existing one: title, amount,
 * category, date and an income flag. onCreate picks the mode from the intent extras. A row id
 * without the CREATE command loads that row for editing, while CREATE or no extras starts a blank
 * entry, and with no extras the most used category is preselected. The category and history
 * dialogs read rows into parallel arrays and set the shared type field and the type button's
 * label. Saving checks the inputs, formats the picker date as yyyy-MM-dd, and creates or updates
 * the row depending on whether mRowId is set.
 */
package com.telnenia.AccountKeeper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdView;

import com.umeng.analytics.MobclickAgent;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QuickInput extends Activity implements View.OnClickListener {

	RelativeLayout mAdContainer;
	DomobAdView mAdview320x50;

	private final String TAG = "AccountKeeper";
	private ViewGroup quickInputLayout;
	private Button mIncomButton;
	private Button mTypeButton;
	private Button mHistoryButton;
	/**
	 * Database id of the record being edited; null means a save creates a new row.
	 */
	private Long mRowId;
	private int mIncome = 0; // 0 for spent, 1 for income
	private EditText mTitleEdit;
	private EditText mNumberEdit;
	private DatePicker mDatePicker;
	/**
	 * Category ids and names, rebuilt in parallel each time the category dialog opens; the extra
	 * last slot holds the add-category entry.
	 */
	long mTypeItemId[];
	CharSequence mTypeItemName[];
	AccountDbAdapter mDbHelper;
	int mTypeItemLength;
	private int mHistoryLength;
	private CharSequence mHistoryName[];
	private int mHistoryType[];
	/**
	 * Category id that is written with the record; it starts at 1 until a category is loaded or
	 * picked.
	 */
	private int type = 1;
	/**
	 * Activity reference used as the toast context inside the anonymous text watchers, where this
	 * would mean the watcher.
	 */
	private Context mThis;

	/**
	 * Flips mIncome between 0 and 1 and relabels the button so its text always matches the current
	 * state.
	 */
	protected void setIncome() {
		if (mIncome == 0) {
			mIncome = 1;
			mIncomButton.setText(R.string.quick_input_button_income);
		} else {
			mIncome = 0;
			mIncomButton.setText(R.string.quick_input_button_expense);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quickinput);

		quickInputLayout = (ViewGroup) findViewById(R.id.quickInput_linearLayout);
		quickInputLayout.setOnClickListener(this);

		mIncomButton = (Button) findViewById(R.id.income_button);
		mIncomButton.setOnClickListener(this);

		mTitleEdit = (EditText) findViewById(R.id.title);
		mNumberEdit = (EditText) findViewById(R.id.number);
		mDatePicker = (DatePicker) findViewById(R.id.datePicker);

		mTypeButton = (Button) findViewById(R.id.type_button);
		mTypeButton.setOnClickListener(this);

		View mCancelButton = findViewById(R.id.commit_cancel_button);
		View mCommitButton = findViewById(R.id.commit_button);
		mCancelButton.setOnClickListener(this);
		mCommitButton.setOnClickListener(this);
		mThis = this;

		// The continue button is looked up with a null check because edit mode removes it from the
		// layout.
		View mCommitContinueButton = findViewById(R.id.commit_continue_button);
		if (mCommitContinueButton != null) {
			mCommitContinueButton.setOnClickListener(this);
		}

		mHistoryButton = (Button) findViewById(R.id.history_button);
		mHistoryButton.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		mDbHelper = new AccountDbAdapter(this);
		if (extras != null) {
			// The row id arrives as an int extra and is widened to long for the adapter calls.
			mRowId = (long) (extras.getInt("ROW"));

			String command = extras.getString("COMMAND");

			if (command != null && command.equals("CREATE")) {
				/*
				 * This activity is open from adding button from floating
				 * button,display data unchanged
				 */
				mRowId = null;
			} else {
				mDbHelper.open();
				// Columns read below: 1 title, 2 amount, 3 category id, 4 date text, 5 income
				// flag.
				Cursor mNotesCursor = mDbHelper.fetchItem(mRowId);

				// Title
				String title = mNotesCursor.getString(1);
				mTitleEdit.setText(title);

				// Amount
				Double num = mNotesCursor.getDouble(2);
				mNumberEdit.setText(Util.doubleToString(num));

				// type
				type = mNotesCursor.getInt(3);
				// The category cursor supplies the label in column 1 for the stored category id.
				Cursor typeCursor = mDbHelper.fetchCategoryItem(type);
				mTypeButton.setText(typeCursor.getString(1));

				// Date
				String dateString = mNotesCursor.getString(4);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date strtodate = sdf.parse(dateString, new ParsePosition(0));
				// Date.getYear counts years from 1900, so 1900 is added back; getMonth is
				// zero-based, as DatePicker expects, so it passes through unchanged.
				mDatePicker.updateDate(strtodate.getYear() + 1900, strtodate
						.getMonth(), strtodate.getDate());

				// Income or expense
				int income = mNotesCursor.getInt(5);
				if (income == 1) {
					mIncome = 1;
					mIncomButton.setText(R.string.quick_input_button_income);
				}

				LinearLayout mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
				// Edit mode saves one record and closes, so the save-and-continue button is
				// removed.
				mButtonLayout.removeView(findViewById(R.id.commit_continue_button));

				mNotesCursor.close();
				typeCursor.close();
				mDbHelper.close();
			}
		} else {
			// New entry: preselect the most commonly used category
			mDbHelper.open();
			// Column 1 of this cursor is taken as the id of the most used category.
			Cursor c = mDbHelper.fetchMostCommonTypeItem();
			int typeId;
			if (c.moveToFirst()) {
				typeId = c.getInt(1);
				c.close();
				c = mDbHelper.fetchCategoryItem(typeId);
			} else {
				c.close();
				// With no usage history, the first category row is used instead, reading its id
				// from column 0.
				c = mDbHelper.fetchAllCategoryItems();
				c.moveToFirst();
				typeId = c.getInt(0); // Default to the first category
			}
			final String defaultType = c.getString(1);
			c.close();
			// The label and type are set together, so a null label leaves the default type of 1 in
			// place.
			if (defaultType != null) {
				mTypeButton.setText(defaultType);
				type = typeId;
			}
			mDbHelper.close();
		}

		mNumberEdit.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			// Limits the amount to 9 characters: past that limit the character before the cursor
			// is deleted, the text is reset and the cursor is restored.
			public void afterTextChanged(Editable s) {
				selectionStart = mNumberEdit.getSelectionStart();
				selectionEnd = mNumberEdit.getSelectionEnd();
				if (temp.length() > 9) {
					Toast.makeText(mThis,
							R.string.quick_input_tips_input_amount_fail,
							Toast.LENGTH_SHORT).show();
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					mNumberEdit.setText(s);
					mNumberEdit.setSelection(tempSelection);
				}
			}
		});

		mTitleEdit.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			// Same guard for the title, with a limit of 8 characters.
			public void afterTextChanged(Editable s) {
				selectionStart = mTitleEdit.getSelectionStart();
				selectionEnd = mTitleEdit.getSelectionEnd();
				if (temp.length() > 8) {
					Toast.makeText(mThis,
							R.string.quick_input_tips_input_title_fail,
							Toast.LENGTH_SHORT).show();
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					mTitleEdit.setText(s);
					mTitleEdit.setSelection(tempSelection);
				}
			}
		});
		
		// Places a fixed 320x50 banner ad view in the layout's ad container.
		mAdContainer = (RelativeLayout) findViewById(R.id.quickinput_adcontainer);
		
		 mAdview320x50 = new DomobAdView(QuickInput.this,
	                "YOUR_DOMOB_PUBLISHER_ID", "320x50");
		
		mAdContainer.addView(mAdview320x50);
		
	}

	/**
	 * which indexes the name array built by OnTypeDialog, so it must be called only after that
	 * array is filled.
	 */
	private void changeTypeButtonText(final int which) {
		Button curButton = (Button) findViewById(R.id.type_button);
		curButton.setText(mTypeItemName[which]);
	}

	private void openCategoryEditActivity() {
		Intent mCategoryEditIntent = new Intent(this, CategoryEdit.class);
		startActivity(mCategoryEditIntent);
	}

	/**
	 * Lists every category plus a final add-category entry; picking a category sets type and the
	 * button label, picking the last entry opens the category editor.
	 */
	private void OnTypeDialog() {

		AccountDbAdapter mDbHelper = new AccountDbAdapter(this);
		mDbHelper.open();
		Cursor mNotesCursor = mDbHelper.fetchAllCategoryItems();
		mTypeItemLength = mNotesCursor.getCount();
		// One slot larger than the category count, to hold the add-category entry.
		mTypeItemName = new CharSequence[mTypeItemLength + 1];
		mTypeItemId = new long[mTypeItemLength + 1];
		int mCategorySearchIndex = 0;
		if (mNotesCursor.moveToFirst()) {
			mTypeItemName[mCategorySearchIndex] = mNotesCursor.getString(1);
			mTypeItemId[mCategorySearchIndex] = mNotesCursor.getInt(0);
			mCategorySearchIndex++;
			while (mNotesCursor.moveToNext()) {
				mTypeItemName[mCategorySearchIndex] = mNotesCursor.getString(1);
				mTypeItemId[mCategorySearchIndex] = mNotesCursor.getInt(0);
				mCategorySearchIndex++;
			}
		}
		// Last entry opens the category editor
		mTypeItemName[mCategorySearchIndex] = this.getResources().getString(
				R.string.quick_input_menu_add_category);
		// An id of -1 marks the editor entry; the click handler tests the index rather than this
		// id.
		mTypeItemId[mCategorySearchIndex] = -1;
		mCategorySearchIndex++;
		mNotesCursor.close();
		mDbHelper.close();

		new AlertDialog.Builder(this).setTitle(
				R.string.dialog_title_select_category).setItems(
				mTypeItemName, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With 3 categories, indices 0 to 2 are categories and index 3, equal to
						// mTypeItemLength, is the add-category entry.
						if (which == mTypeItemLength) {
							openCategoryEditActivity();
						} else {
							type = (int) mTypeItemId[which];
							changeTypeButtonText(which);
						}
					}
				}).show();
	}

	/**
	 * Lists earlier record titles; picking one copies its title and category into the form.
	 */
	private void onHistoryDialog() {

		AccountDbAdapter mDbHelper = new AccountDbAdapter(this);
		mDbHelper.open();
		// Column 1 is read as the title and column 2 as that title's category id.
		Cursor mNotesCursor = mDbHelper.fetchAllItemNames();
		mHistoryLength = mNotesCursor.getCount();
		mHistoryName = new CharSequence[mHistoryLength];
		mHistoryType = new int[mHistoryLength];
		int mSearchIndex = 0;
		if (mNotesCursor.moveToFirst()) {
			mHistoryName[mSearchIndex] = mNotesCursor.getString(1);
			mHistoryType[mSearchIndex] = mNotesCursor.getInt(2);
			mSearchIndex++;
			while (mNotesCursor.moveToNext()) {
				mHistoryName[mSearchIndex] = mNotesCursor.getString(1);
				mHistoryType[mSearchIndex] = mNotesCursor.getInt(2);
				mSearchIndex++;
			}
		}
		mNotesCursor.close();
		mDbHelper.close();

		new AlertDialog.Builder(this).setTitle(
				R.string.dialog_title_select_category).setItems(mHistoryName,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mTitleEdit.setText(mHistoryName[which]);
						// type is set before the category label is looked up, so if no category id
						// matches, the button keeps its old text while type still changes.
						type = mHistoryType[which];

						AccountDbAdapter mDbHelper = new AccountDbAdapter(
								QuickInput.this);
						mDbHelper.open();
						Cursor mNotesCursor = mDbHelper
								.fetchAllCategoryItems();

						// Scans the categories in order and stops at the first id equal to type,
						// closing the cursor and adapter before returning.
						if (mNotesCursor.moveToFirst()) {
							int id = mNotesCursor.getInt(0);
							if (id == type) {
								Button curButton = (Button) findViewById(R.id.type_button);
								curButton.setText(mNotesCursor.getString(1));
								mNotesCursor.close();
								mDbHelper.close();
								return;
							}

							while (mNotesCursor.moveToNext()) {
								int id1 = mNotesCursor.getInt(0);
								if (id1 == type) {
									Button curButton = (Button) findViewById(R.id.type_button);
									curButton.setText(mNotesCursor.getString(1));
									mNotesCursor.close();
									mDbHelper.close();
									return;
								}
							}
						}
						mNotesCursor.close();
						mDbHelper.close();
					}
				}).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause records a canceled result with an empty bundle for the calling activity.
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		mIntent.putExtras(bundle);
		this.setResult(RESULT_CANCELED, mIntent);
		
		// The analytics agent's pause and resume calls are paired across onPause and onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Returns true only when the title and amount are both non-empty and the amount parses as a
	 * double; otherwise it shows the failure toast and returns false without writing anything.
	 */
	private boolean saveDataToDatabase() {
		if (!mTitleEdit.getText().toString().equals("")
				&& !mNumberEdit.getText().toString().equals("")) {
			try {
				// Parsed only to validate; the text is parsed again when the row is written.
				Double.parseDouble(mNumberEdit.getText().toString());
			} catch (NumberFormatException e) {
				Toast.makeText(this, R.string.quick_input_tips_save_fail,
						Toast.LENGTH_SHORT).show();
				return false;
			}
			Bundle bundle = new Bundle();
			bundle.putString("title", mTitleEdit.getText().toString());
			bundle.putString("number", mNumberEdit.getText().toString());
			bundle.putLong("type", type);
			bundle.putLong("incomspend", mIncome);
			String year = "" + mDatePicker.getYear();
			String month;
			// DatePicker months are zero-based, so 1 is added and values below 10 are zero-padded:
			// month index 2 becomes "03".
			if ((mDatePicker.getMonth() + 1) < 10) {
				month = "0" + (mDatePicker.getMonth() + 1);
			} else {
				month = (mDatePicker.getMonth() + 1) + "";
			}
			String day = mDatePicker.getDayOfMonth() + "";
			// Days below 10 get a leading zero too, so day 5 becomes "05", matching the yyyy-MM-dd
			// pattern that onCreate parses.
			if (mDatePicker.getDayOfMonth() < 10) {
				day = "0" + day;
			}

			String date = year + "-" + month + "-" + day;
			bundle.putString("day", date);
			if (mRowId != null) {
				bundle.putLong("_id", mRowId);
			}

			Log
					.d(
							TAG,
							"QuickInput pushData :  title="
									+ mTitleEdit.getText().toString()
									+ " number="
									+ mNumberEdit.getText().toString()
									+ " type=" + type + " incomspend="
									+ mIncome + " date=" + date
									+ " rowid=" + mRowId);

			mDbHelper.open();
			// A null mRowId, set for CREATE or for no extras, inserts a new row; otherwise the
			// loaded row is updated in place.
			if (mRowId == null) {
				mDbHelper.createItem(mTitleEdit.getText().toString(),
						new Double(mNumberEdit.getText().toString()), date,
						mIncome, type);
			} else {
				mDbHelper.updateItem(mRowId, mTitleEdit.getText()
						.toString(), new Double(mNumberEdit.getText()
						.toString()), date, mIncome, type);

			}
			mDbHelper.close();
			Toast.makeText(this, this.getResources().getString(R.string.quick_input_tips_save_success), Toast.LENGTH_SHORT)
					.show();
			return true;

		}
		Toast.makeText(this, R.string.quick_input_tips_save_fail,
				Toast.LENGTH_SHORT).show();
		return false;
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.quickInput_linearLayout:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard when the background layout is tapped; it uses the window
				// token of the focused view.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			break;
		case R.id.income_button:
			setIncome();
			break;
		case R.id.type_button:
			OnTypeDialog();
			break;
		case R.id.history_button:
			onHistoryDialog();
			break;
		case R.id.commit_button: {
			// The activity closes with RESULT_OK only after a successful save; a failed save keeps
			// the form open so the input can be corrected.
			if (saveDataToDatabase()) {
				this.setResult(RESULT_OK, null);
				finish();
			}
			break;
		}
		case R.id.commit_continue_button: {
			// Save current input
			if (saveDataToDatabase()) {
				// Clear and open for the next input
				mTitleEdit.setText("");
				mNumberEdit.setText("");
			}
			
			break;
		}
		case R.id.commit_cancel_button: {
			Intent mIntent = new Intent();
			Bundle bundle = new Bundle();
			mIntent.putExtras(bundle);
			// Cancel reports the same empty canceled result as onPause and closes without saving.
			this.setResult(RESULT_CANCELED, mIntent);
			finish();
			break;
		}
		}
	}
}
