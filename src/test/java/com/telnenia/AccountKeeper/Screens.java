/*
 * Helpers that let Robolectric tests drive the app's screens as a user would. They start at the
 * launcher, follow each started intent into the next activity, and seed or read the entry database
 * through AccountDbAdapter. They also read back what list rows, canvases and dialogs show. Dialog
 * helpers idle the main looper first, so queued dialog and list work has run before a test looks
 * at the result.
 */
package com.telnenia.AccountKeeper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app's screens as a user would, from the launcher on. */
class Screens {

	static AccountKeeper launcher() {
		// setup() runs the activity through create, start and resume, so its views exist and can
		// be clicked.
		return Robolectric.buildActivity(AccountKeeper.class).setup().get();
	}

	/** Presses the view and opens the screen that it starts. */
	static <T extends Activity> T press(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		return next(from);
	}

	/**
	 * Takes, rather than peeks at, the intent that the last action started, and builds that
	 * activity with the same intent so it sees the same extras. A missing class becomes an
	 * AssertionError so the test fails instead of needing a checked exception.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static AccountDbAdapter db() {
		return new AccountDbAdapter(RuntimeEnvironment.getApplication()).open();
	}

	/**
	 * Opens its own adapter and closes it again, so tests can seed rows before any screen is
	 * built.
	 */
	static long addEntry(String title, double amount, String day, int incomspend, int type) {
		AccountDbAdapter db = db();
		long id = db.createItem(title, amount, day, incomspend, type);
		db.close();
		return id;
	}

	/** Each entry as "title amount day incomspend type", in list order. */
	static List<String> entries() {
		AccountDbAdapter db = db();
		Cursor c = db.fetchAllItems(null, 0);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			// Cursor columns are read as 1 title, 2 amount, 4 day, 5 incomspend and 3 type, to
			// match the order given above.
			rows.add(c.getString(1) + " " + Util.doubleToString(c.getDouble(2)) + " "
					+ c.getString(4) + " " + c.getInt(5) + " " + c.getInt(3));
		}
		db.close();
		return rows;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The rows that a list screen shows, each its texts joined by "|". */
	static List<String> rows(ListActivity screen) {
		ListAdapter adapter = screen.getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing a null convertView makes the adapter inflate a fresh view for each row.
			rows.add(texts(adapter.getView(i, null, screen.getListView())));
		}
		return rows;
	}

	/**
	 * Flattens nested groups depth first, so a row of TextViews "Lunch", "12.5" and "Food" becomes
	 * "Lunch|12.5|Food".
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		String joined = "";
		ViewGroup group = (ViewGroup) view;
		for (int i = 0; i < group.getChildCount(); i++) {
			joined += (i == 0 ? "" : "|") + texts(group.getChildAt(i));
		}
		return joined;
	}

	/** The texts that the view draws. */
	static List<String> drawnTexts(View view) {
		// The shadow canvas records each drawText call, and the 480 by 480 bitmap only gives the
		// view something to draw on.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		return texts;
	}

	/** The latest dialog, laid out as it shows. */
	static AlertDialog dialog() {
		// Runs pending main-looper work so that a dialog whose show was posted is the latest one.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks an item of the latest dialog's list. */
	static void pick(int index) {
		shadowOf(dialog()).clickOnItem(index);
	}

	static void button(int which) {
		dialog().getButton(which).performClick();
		// Lets the click's posted work, such as dismissing or refreshing the list, finish before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
