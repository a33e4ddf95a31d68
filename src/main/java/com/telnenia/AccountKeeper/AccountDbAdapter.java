/*
 * SQLite storage of the account entries and their categories. Callers open the adapter, read
 * the cursors by column position and close it again. Entry cursors hold, in this order: _id,
 * title, number (the amount), type (the category id), day ("yyyy-MM-dd") and incomspend (0 spent,
 * 1 income), and come ordered by day so that entries of one date stand together.
 */
package com.telnenia.AccountKeeper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountDbAdapter {

	static final String DATABASE_NAME = "accountkeeper.db";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_TABLE = "entries";
	private static final String CATEGORY_TABLE = "categories";
	private static final String[] ITEM_COLUMNS = { "_id", "title", "number",
			"type", "day", "incomspend" };
	private static final String[] CATEGORY_COLUMNS = { "_id", "title" };

	private final Context mCtx;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		private final Context mContext;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			mContext = context;
			// A backup copies the database file, so each commit has to be written into it
			setWriteAheadLoggingEnabled(false);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + DATABASE_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL,"
					+ " number REAL NOT NULL, type INTEGER NOT NULL, day TEXT NOT NULL,"
					+ " incomspend INTEGER NOT NULL)");
			db.execSQL("CREATE TABLE " + CATEGORY_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL)");
			// A new book starts with the usual categories
			for (String title : mContext.getResources().getStringArray(R.array.inital_type)) {
				db.insert(CATEGORY_TABLE, null, categoryValues(title));
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public AccountDbAdapter(Context ctx) {
		mCtx = ctx;
	}

	public AccountDbAdapter open() {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	private ContentValues itemValues(String title, double number, String day,
			int incomspend, int type) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("number", number);
		values.put("day", day);
		values.put("incomspend", incomspend);
		values.put("type", type);
		return values;
	}

	public long createItem(String title, double number, String day,
			int incomspend, int type) {
		return mDb.insert(DATABASE_TABLE, null,
				itemValues(title, number, day, incomspend, type));
	}

	public boolean updateItem(long rowId, String title, double number,
			String day, int incomspend, int type) {
		return mDb.update(DATABASE_TABLE, itemValues(title, number, day,
				incomspend, type), "_id=?", new String[] { "" + rowId }) > 0;
	}

	public boolean deleteItem(int rowId) {
		return mDb.delete(DATABASE_TABLE, "_id=?", new String[] { "" + rowId }) > 0;
	}

	/*
	 * The cursor stands on the entry's row.
	 */
	public Cursor fetchItem(long rowId) {
		Cursor c = mDb.query(DATABASE_TABLE, ITEM_COLUMNS, "_id=?",
				new String[] { "" + rowId }, null, null, null);
		c.moveToFirst();
		return c;
	}

	/*
	 * Entries that match the selection, kept to the first n ids of typeIds when n is not 0.
	 */
	private Cursor fetchItems(String selection, List<String> args, int[] typeIds, int n) {
		if (n != 0) {
			String marks = "?";
			args.add("" + typeIds[0]);
			for (int i = 1; i < n; i++) {
				marks += ",?";
				args.add("" + typeIds[i]);
			}
			selection = (selection == null ? "" : selection + " AND ")
					+ "type IN (" + marks + ")";
		}
		return mDb.query(DATABASE_TABLE, ITEM_COLUMNS, selection,
				args.toArray(new String[0]), null, null, "day, _id");
	}

	public Cursor fetchAllItems(int[] typeIds, int n) {
		return fetchItems(null, new ArrayList<String>(), typeIds, n);
	}

	private static String monthPattern(int year, int month) {
		return String.format(Locale.US, "%04d-%02d-%%", year, month);
	}

	/*
	 * month runs from 1 to 12
	 */
	public Cursor fectchMonthItems(int year, int month, int[] typeIds, int n) {
		List<String> args = new ArrayList<String>();
		args.add(monthPattern(year, month));
		return fetchItems("day LIKE ?", args, typeIds, n);
	}

	public Cursor fectchDayItems(int year, int month, int day, int[] typeIds, int n) {
		List<String> args = new ArrayList<String>();
		args.add(String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
		return fetchItems("day = ?", args, typeIds, n);
	}

	/*
	 * Columns: the sum of the month's amounts in a category, and the category id.
	 */
	public Cursor fectchMonthItemsGroupbyCategory(int year, int month) {
		return mDb.rawQuery("SELECT sum(number), type FROM " + DATABASE_TABLE
				+ " WHERE day LIKE ? GROUP BY type",
				new String[] { monthPattern(year, month) });
	}

	/*
	 * Columns: the number of entries and the category id of the most used category.
	 */
	public Cursor fetchMostCommonTypeItem() {
		return mDb.rawQuery("SELECT count(*), type FROM " + DATABASE_TABLE
				+ " GROUP BY type ORDER BY count(*) DESC LIMIT 1", null);
	}

	/*
	 * Columns: the newest row id, the title and its category id, once for each title, newest
	 * first.
	 */
	public Cursor fetchAllItemNames() {
		return mDb.rawQuery("SELECT max(_id), title, type FROM " + DATABASE_TABLE
				+ " GROUP BY title ORDER BY max(_id) DESC", null);
	}

	public Cursor fetchAllCategoryItems() {
		return mDb.query(CATEGORY_TABLE, CATEGORY_COLUMNS, null, null, null,
				null, "_id");
	}

	/*
	 * The cursor stands on the category's row.
	 */
	public Cursor fetchCategoryItem(long id) {
		Cursor c = mDb.query(CATEGORY_TABLE, CATEGORY_COLUMNS, "_id=?",
				new String[] { "" + id }, null, null, null);
		c.moveToFirst();
		return c;
	}

	private static ContentValues categoryValues(String title) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		return values;
	}

	public long createCategoryItem(String title) {
		return mDb.insert(CATEGORY_TABLE, null, categoryValues(title));
	}

	public boolean updateCategoryItem(long id, String title) {
		return mDb.update(CATEGORY_TABLE, categoryValues(title), "_id=?",
				new String[] { "" + id }) > 0;
	}

	public boolean deleteCategoryItem(long id) {
		return mDb.delete(CATEGORY_TABLE, "_id=?", new String[] { "" + id }) > 0;
	}
}
