/*
 * Tests the list screen that ShowMonthList shows for a month, week, day or all entries. Each test
 * seeds the database with addEntry, opens the screen from a launcher button or a direct intent,
 * and compares rows(). In those rows each date header reads "day|sum" and is followed by
 * "title|amount|category" rows. The expected values show type 1 as Food, type 2 as Transport and
 * type 8 as Salary. Entries with incomspend 0 add to the total_e field and those with 1 add to the
 * total_i field. Item positions count the header rows too, so position 1 is the first entry under
 * the first date.
 */
package com.telnenia.AccountKeeper;

import static com.telnenia.AccountKeeper.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner gives each test a fresh application, so rows seeded in one test do not
 * show up in another.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMonthListTest {

	/**
	 * Calendar months run from zero, hence the +1, and the fields are zero-padded, so 3 January
	 * 2026 gives "2026-01-03".
	 */
	private static String day(Calendar c) {
		return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	private static String dayOfThisMonth(int day) {
		Calendar c = Calendar.getInstance();
		// Keeps the current year and month and changes only the day of the month.
		c.set(Calendar.DAY_OF_MONTH, day);
		return day(c);
	}

	private static String daysFromToday(int days) {
		Calendar c = Calendar.getInstance();
		// add rolls over month and year ends, so -1 on the first of a month gives the last day of
		// the previous month.
		c.add(Calendar.DAY_OF_MONTH, days);
		return day(c);
	}

	@Test
	public void theMonthListGroupsEntriesUnderTheirDatesWithSums() {
		addEntry("Lunch", 12.5, dayOfThisMonth(1), 0, 1);
		addEntry("Salary", 1000, dayOfThisMonth(2), 1, 8);
		addEntry("Bus", 2, dayOfThisMonth(1), 0, 2);
		Calendar last = Calendar.getInstance();
		last.set(Calendar.DAY_OF_MONTH, 1);
		last.add(Calendar.MONTH, -1);
		addEntry("Old", 7, day(last), 0, 1);

		ShowMonthList list = press(launcher(), R.id.show_month_list_button);
		// Day 1 sums both expenses, 12.5 + 2 = 14.5. The entry from last month is left out, which
		// leaves 3 items.
		assertEquals(Arrays.asList(dayOfThisMonth(1) + "|14.5", "Lunch|12.5|Food", "Bus|2|Transport",
				dayOfThisMonth(2) + "|1000", "Salary|1000|Salary"), rows(list));
		assertEquals("14.5", text(list, R.id.show_month_list_total_e));
		assertEquals("1000", text(list, R.id.show_month_list_total_i));
		assertEquals("Month(3 items)", list.getTitle().toString());
		Calendar now = Calendar.getInstance();
		String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1);
		// Unlike day(), the title does not zero-pad and ends on the month's real last day.
		assertEquals(month + "-1 - " + month + "-" + now.getActualMaximum(Calendar.DAY_OF_MONTH),
				text(list, R.id.show_month_list_title));

		list.findViewById(R.id.show_month_list_prev_button).performClick();
		assertEquals(Arrays.asList(day(last) + "|7", "Old|7|Food"), rows(list));
		list.findViewById(R.id.show_month_list_next_button).performClick();
		// Stepping back a month and then forward again restores the five rows: two headers and
		// three entries.
		assertEquals(5, rows(list).size());
	}

	@Test
	public void theWeekListRunsFromSundayToSaturday() {
		Calendar sunday = Calendar.getInstance();
		// With Sunday as the first day, setting DAY_OF_WEEK moves to the Sunday that starts the
		// current week. Adding 6 then gives that week's Saturday, and adding 1 more gives the next
		// Sunday.
		sunday.setFirstDayOfWeek(Calendar.SUNDAY);
		sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		addEntry("Sun", 1, day(sunday), 0, 1);
		sunday.add(Calendar.DAY_OF_MONTH, 6);
		addEntry("Sat", 6, day(sunday), 0, 1);
		sunday.add(Calendar.DAY_OF_MONTH, 1);
		addEntry("Next", 7, day(sunday), 0, 1);

		ShowMonthList list = press(launcher(), R.id.show_week_list_button);
		assertEquals("Week(2 items)", list.getTitle().toString());
		list.findViewById(R.id.show_month_list_next_button).performClick();
		assertEquals(Arrays.asList(day(sunday) + "|7", "Next|7|Food"), rows(list));
	}

	@Test
	public void theWeekListCrossesTheMonthEnd() {
		addEntry("Before", 1, "2025-12-27", 0, 1);
		addEntry("Sun", 2, "2025-12-28", 0, 1);
		addEntry("Sat", 3, "2026-01-03", 1, 2);
		addEntry("After", 4, "2026-01-04", 0, 1);
		// The entries on 27 December and 4 January lie just outside the expected week of 28
		// December to 3 January. They check both ends of a week that spans the year change.
		Intent intent = new Intent(launcher(), ShowMonthList.class)
				.putExtra("Year", 126).putExtra("Month", 0).putExtra("Day", 1).putExtra("Command", 4);
		ShowMonthList list = Robolectric.buildActivity(ShowMonthList.class, intent).setup().get();
		assertEquals(Arrays.asList("2025-12-28|2", "Sun|2|Food", "2026-01-03|3", "Sat|3|Transport"), rows(list));
		assertEquals("2025-12-28 - 2026-1-3", text(list, R.id.show_month_list_title));
		assertEquals("2", text(list, R.id.show_month_list_total_e));
		// The Saturday entry has incomspend 1, so its 3 is counted as income rather than expense.
		assertEquals("3", text(list, R.id.show_month_list_total_i));
	}

	@Test
	public void theDayListStepsADay() {
		addEntry("Today", 3, daysFromToday(0), 0, 1);
		addEntry("Yesterday", 4, daysFromToday(-1), 0, 1);
		ShowMonthList list = press(launcher(), R.id.show_day_list_button);
		assertEquals(Arrays.asList(daysFromToday(0) + "|3", "Today|3|Food"), rows(list));
		list.findViewById(R.id.show_month_list_prev_button).performClick();
		assertEquals(Arrays.asList(daysFromToday(-1) + "|4", "Yesterday|4|Food"), rows(list));
	}

	@Test
	public void theAllEntriesListHasNoSteps() {
		addEntry("Old", 1, "2001-05-05", 0, 1);
		addEntry("New", 2, daysFromToday(0), 1, 1);
		ShowMonthList list = press(launcher(), R.id.show_list_button);
		// Two date headers plus two entries make four rows.
		assertEquals(4, rows(list).size());
		assertEquals("All entries(2 items)", list.getTitle().toString());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.show_month_list_prev_button).getVisibility());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.show_month_list_next_button).getVisibility());
	}

	@Test
	public void anEntryIsEditedFromTheList() {
		addEntry("Lunch", 12.5, dayOfThisMonth(1), 0, 1);
		ShowMonthList list = press(launcher(), R.id.show_month_list_button);
		// Position 1 is the entry row under the date header, and pick(1) chooses the dialog item
		// that starts the edit screen.
		shadowOf(list.getListView()).performItemClick(1);
		pick(1);
		// Peeking leaves the intent queued, so next() can still take it. The same intent is needed
		// later to return the result.
		Intent edit = shadowOf(list).peekNextStartedActivity();
		QuickInput screen = next(list);
		assertEquals("Lunch", text(screen, R.id.title));
		assertEquals("12.5", text(screen, R.id.number));
		assertEquals("Food", text(screen, R.id.type_button));
		assertNull(screen.findViewById(R.id.commit_continue_button));
		type(screen, R.id.number, "13");
		screen.findViewById(R.id.commit_button).performClick();
		// The edit screen is built separately, so its result is handed to the list by hand, and
		// the list then reloads with the new amount.
		shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList(dayOfThisMonth(1) + "|13", "Lunch|13|Food"), rows(list));
	}

	@Test
	public void anEntryIsDeletedOnlyOnYes() {
		addEntry("Lunch", 12.5, dayOfThisMonth(1), 0, 1);
		addEntry("Bus", 2, dayOfThisMonth(1), 0, 2);
		ShowMonthList list = press(launcher(), R.id.show_month_list_button);
		// Position 2 is the Bus row, and pick(0) asks to delete it. The No button must keep all
		// three rows.
		shadowOf(list.getListView()).performItemClick(2);
		pick(0);
		button(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, rows(list).size());
		shadowOf(list.getListView()).performItemClick(2);
		pick(0);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(dayOfThisMonth(1) + "|12.5", "Lunch|12.5|Food"), rows(list));
		assertEquals(list.getString(R.string.dialog_list_operation_item_delete_success),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFilterShowsOnlyCheckedCategories() {
		addEntry("Lunch", 12.5, dayOfThisMonth(1), 0, 1);
		addEntry("Bus", 2, dayOfThisMonth(1), 0, 2);
		addEntry("Shoes", 40, dayOfThisMonth(2), 0, 3);
		ShowMonthList list = press(launcher(), R.id.show_month_list_button);
		shadowOf(list).clickMenuItem(1);
		// Toggles the second and third items of the category dialog. After OK, only the type-1
		// entry is still listed.
		pick(1);
		pick(2);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(dayOfThisMonth(1) + "|12.5", "Lunch|12.5|Food"), rows(list));
	}

	@Test
	public void theListMenuOpensQuickInput() {
		ShowMonthList list = press(launcher(), R.id.show_day_list_button);
		shadowOf(list).clickMenuItem(0);
		QuickInput screen = next(list);
		// A QuickInput opened from the menu gets no extras, unlike the edit path, which passes the
		// entry's fields.
		assertNull(screen.getIntent().getExtras());
	}
}
