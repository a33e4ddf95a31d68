/*
 * Robolectric tests of the two report screens. The month report shows up to eight categories with
 * their share or amount, a total and a chart; the ten-month report sums each month for all
 * categories or for one. Entries are placed relative to the current month so the expected sums
 * hold on any run.
 */
package com.telnenia.AccountKeeper;

import static com.telnenia.AccountKeeper.Screens.*;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	private static final int[] TYPES = { R.id.report_text_type_1, R.id.report_text_type_2,
			R.id.report_text_type_3, R.id.report_text_type_4, R.id.report_text_type_5,
			R.id.report_text_type_6, R.id.report_text_type_7, R.id.report_text_type_8 };
	private static final int[] PERCENTS = { R.id.report_text_percent_1, R.id.report_text_percent_2,
			R.id.report_text_percent_3, R.id.report_text_percent_4, R.id.report_text_percent_5,
			R.id.report_text_percent_6, R.id.report_text_percent_7, R.id.report_text_percent_8 };

	/** A day of the month that lies months from now. */
	private static String day(int months, int day) {
		Calendar c = Calendar.getInstance();
		// The day is set to 1 and later replaced by the day argument, so only the year and month
		// of the stepped date are used.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, months);
		return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, day);
	}

	private static String rows(Report report, int[] ids) {
		String shown = "";
		for (int id : ids) {
			// Each slot adds a ';', so an empty slot still shows, as in eight slots holding two
			// categories giving 'Food;Transport;;;;;;;'.
			shown += text(report, id) + ";";
		}
		return shown;
	}

	@Test
	public void theMonthReportShowsExactSumsAndPercentages() {
		addEntry("Lunch", 12.5, day(0, 1), 0, 1);
		addEntry("Dinner", 7.25, day(0, 2), 0, 1);
		addEntry("Bus", 5.25, day(0, 2), 0, 2);
		addEntry("Old", 3, day(-1, 2), 0, 2);
		Report report = press(launcher(), R.id.report_button);
		assertEquals("Food;Transport;;;;;;;", rows(report, TYPES));
		// Food is 12.5 + 7.25 = 19.75 of 25 and Transport 5.25, so 79% and 21%; the previous
		// month's 3 is left out.
		assertEquals("79%;21%;;;;;;;", rows(report, PERCENTS));
		assertEquals("25", text(report, R.id.report_text_total));

		// A click on the layout switches the percentages to amounts, and a second click switches
		// them back.
		report.findViewById(R.id.report_linearlayout).performClick();
		assertEquals("19.75;5.25;;;;;;;", rows(report, PERCENTS));
		report.findViewById(R.id.report_linearlayout).performClick();
		assertEquals("79%;21%;;;;;;;", rows(report, PERCENTS));

		report.findViewById(R.id.show_month_list_prev_button).performClick();
		assertEquals("Transport;;;;;;;;", rows(report, TYPES));
		report.findViewById(R.id.show_month_list_prev_button).performClick();
		// Two months back holds nothing, so the total is 0 and the chart draws only the no-data
		// text.
		assertEquals("0", text(report, R.id.report_text_total));
		assertEquals(Arrays.asList(report.getString(R.string.list_nodata)),
				drawnTexts(report.findViewById(R.id.report_arcView)));
	}

	@Test
	public void categoriesPastTheEighthAreFoldedIntoOther() {
		for (int type = 1; type <= 9; type++) {
			// Types 1 to 9 get 90 down to 10, 450 in all.
			addEntry("E" + type, 100 - 10 * type, day(0, 1), 0, type);
		}
		Report report = press(launcher(), R.id.report_button);
		assertEquals("Other", text(report, R.id.report_text_type_8));
		assertEquals("450", text(report, R.id.report_text_total));
		report.findViewById(R.id.report_linearlayout).performClick();
		// The eighth slot folds types 8 and 9 together: 20 + 10 = 30.
		assertEquals("90;80;70;60;50;40;30;30;", rows(report, PERCENTS));
	}

	@Test
	public void theTenMonthReportSumsEachMonthForAllOrOneCategory() {
		addEntry("Lunch", 12.5, day(0, 1), 0, 1);
		addEntry("Bus", 2, day(0, 3), 0, 2);
		addEntry("Rent", 300, day(-9, 5), 0, 4);
		addEntry("Older", 99, day(-10, 5), 0, 4);
		ListReport report = press(launcher(), R.id.list_report_button);
		Calendar first = Calendar.getInstance();
		first.add(Calendar.MONTH, -9);
		Calendar now = Calendar.getInstance();
		assertEquals(first.get(Calendar.YEAR) + "-" + (first.get(Calendar.MONTH) + 1) + "-1 - "
				+ now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
				+ now.getActualMaximum(Calendar.DAY_OF_MONTH), text(report, R.id.list_report_title));
		// Oldest month first: 300 nine months back, 14.5 = 12.5 + 2 this month; the entry ten
		// months back falls outside.
		assertEquals("300 0 0 0 0 0 0 0 0 14.5", sums(report));

		report.findViewById(R.id.list_report_type_button).performClick();
		// Position 2 gives Transport, category id 2.
		pick(2);
		assertEquals("Transport", text(report, R.id.list_report_type_button));
		assertEquals("0 0 0 0 0 0 0 0 0 2", sums(report));
		report.findViewById(R.id.list_report_prev_type_button).performClick();
		assertEquals("0 0 0 0 0 0 0 0 0 12.5", sums(report));

		// One month back the window runs from ten months back to last month, so it holds 99 and
		// 300 and drops this month; three steps from Food reach Housing.
		report.findViewById(R.id.show_month_list_prev_button).performClick();
		report.findViewById(R.id.list_report_next_type_button).performClick();
		report.findViewById(R.id.list_report_next_type_button).performClick();
		report.findViewById(R.id.list_report_next_type_button).performClick();
		assertEquals("Housing", text(report, R.id.list_report_type_button));
		assertEquals("99 300 0 0 0 0 0 0 0 0", sums(report));
	}

	@Test
	public void theTypeStepsFollowTheCategoriesAfterOneIsDeleted() {
		AccountDbAdapter db = db();
		db.deleteCategoryItem(3);
		db.close();
		addEntry("Rent", 300, day(0, 1), 0, 4);
		addEntry("Cinema", 9, day(0, 1), 0, 5);
		ListReport report = press(launcher(), R.id.list_report_button);
		report.findViewById(R.id.list_report_type_button).performClick();
		// With category 3 deleted, position 3 is Housing, id 4, and the next step goes to
		// Entertainment, id 5.
		pick(3);
		assertEquals("Housing", text(report, R.id.list_report_type_button));
		assertEquals("0 0 0 0 0 0 0 0 0 300", sums(report));
		report.findViewById(R.id.list_report_next_type_button).performClick();
		assertEquals("Entertainment", text(report, R.id.list_report_type_button));
		assertEquals("0 0 0 0 0 0 0 0 0 9", sums(report));
	}

	/** The ten bars' amounts, oldest month first. */
	private static String sums(ListReport report) {
		String sums = "";
		List<String> texts = drawnTexts(report.findViewById(R.id.report_arcView));
		// Steps by two from the first drawn text, keeping the bar amounts.
		for (int i = 0; i < texts.size(); i += 2) {
			sums += (i == 0 ? "" : " ") + texts.get(i);
		}
		return sums;
	}
}
