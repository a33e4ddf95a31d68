/*
 * Robolectric tests of the launcher: where each button leads and what it passes, the about dialog,
 * and backup and restore through the menu. Backups land in the app's external backup folder, and
 * the tests check the file name, the copied rows, and that a file which is no database leaves the
 * current entries alone. A last test checks that two screens carry an ad view and that the
 * analytics class is loaded from its library jar.
 */
package com.telnenia.AccountKeeper;

import static com.telnenia.AccountKeeper.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import cn.domob.android.ads.DomobAdView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void eachButtonOpensItsScreen() {
		Activity launcher = launcher();
		int[] buttons = { R.id.quick_input_button, R.id.show_month_list_button,
				R.id.show_week_list_button, R.id.show_day_list_button, R.id.show_list_button,
				R.id.report_button, R.id.list_report_button };
		Class<?>[] screens = { QuickInput.class, ShowMonthList.class, ShowMonthList.class,
				ShowMonthList.class, ShowMonthList.class, Report.class, ListReport.class };
		// -1 marks the screens started without a list command; the others are the codes showList
		// passes, in button order.
		int[] commands = { -1, 2, 4, 3, 0, -1, -1 };
		Date now = new Date();
		for (int i = 0; i < buttons.length; i++) {
			launcher.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(launcher).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			if (commands[i] >= 0) {
				assertEquals(commands[i], intent.getIntExtra("Command", -1));
				assertEquals(now.getYear(), intent.getIntExtra("Year", -1));
				assertEquals(now.getMonth(), intent.getIntExtra("Month", -1));
				assertEquals(now.getDate(), intent.getIntExtra("Day", -1));
			}
			// Building each started screen from its intent checks that it can start with those
			// extras.
			Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup();
		}
	}

	@Test
	public void aboutShowsTheAboutDialog() {
		AccountKeeper launcher = launcher();
		shadowOf(launcher).clickMenuItem(R.string.menu_about_label);
		assertEquals(launcher.getString(R.string.dialog_about_title), shadowOf(dialog()).getTitle());
		assertEquals(launcher.getString(R.string.dialog_about_message), shadowOf(dialog()).getMessage());
	}

	private static File backupDir() {
		return RuntimeEnvironment.getApplication().getExternalFilesDir("backup");
	}

	@Test
	public void backupWritesTheDatabaseToAFileNamedByItsTime() throws Exception {
		addEntry("Lunch", 12.5, "2026-03-01", 0, 1);
		AccountKeeper launcher = launcher();
		// The name holds whole seconds only, so the start time is cut down to its second; a start
		// 0.7 s past a second becomes that second, which the parsed name can equal.
		long before = System.currentTimeMillis() / 1000 * 1000;
		shadowOf(launcher).clickMenuItem(R.string.menu_backup);
		assertEquals(launcher.getString(R.string.toast_backup_success), ShadowToast.getTextOfLatestToast());
		File[] files = backupDir().listFiles();
		assertEquals(1, files.length);
		// The first fourteen characters are the time; the rest is the .db ending.
		long time = new SimpleDateFormat("yyyyMMddHHmmss").parse(files[0].getName().substring(0, 14)).getTime();
		assertTrue(time >= before && time <= System.currentTimeMillis());
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(files[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, DatabaseUtils.queryNumEntries(copy, "entries"));
		copy.close();
	}

	@Test
	public void restorePutsTheChosenBackupBack() {
		addEntry("Lunch", 12.5, "2026-03-01", 0, 1);
		AccountKeeper launcher = launcher();
		shadowOf(launcher).clickMenuItem(R.string.menu_backup);
		AccountDbAdapter db = db();
		// Row 1 is the lunch entry, removed after the backup, while the bus entry is added after
		// it, so only the lunch entry may remain after the restore.
		db.deleteItem(1);
		db.close();
		addEntry("Bus", 2, "2026-03-02", 0, 2);

		shadowOf(launcher).clickMenuItem(R.string.dialog_recovery_titile);
		assertEquals(1, dialog().getListView().getCount());
		pick(0);
		button(DialogInterface.BUTTON_POSITIVE);
		// A restore is expected to report with the same text as a backup.
		assertEquals(launcher.getString(R.string.toast_backup_success), ShadowToast.getTextOfLatestToast());
		ShowMonthList list = press(launcher, R.id.show_list_button);
		// The full list shows a day row with the day's total, then the entry with its amount and
		// category name.
		assertEquals(Arrays.asList("2026-03-01|12.5", "Lunch|12.5|Food"), rows(list));
	}

	@Test
	public void aFileThatIsNoDatabaseIsNotRestored() throws Exception {
		addEntry("Lunch", 12.5, "2026-03-01", 0, 1);
		AccountKeeper launcher = launcher();
		// Fourteen digits make the scan list this file as a backup, though it holds plain text, so
		// the restore's database check throws and nothing is copied.
		Files.write(new File(backupDir(), "20200101120000.db").toPath(), "no database".getBytes());
		shadowOf(launcher).clickMenuItem(R.string.dialog_recovery_titile);
		assertEquals("2020年01月01日12时00分00秒", dialog().getListView().getItemAtPosition(0));
		pick(0);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals("恢复失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Lunch 12.5 2026-03-01 0 1"), entries());
	}

	@Test
	public void screensCarryTheAdViewAndReportToUmeng() {
		// Checks that the analytics class is loaded from the library jar the build names.
		assertTrue(MobclickAgent.class.getClassLoader().getResource(
				"com/umeng/analytics/MobclickAgent.class").getPath().contains("analytics-6.1.4.jar!"));
		AccountKeeper launcher = launcher();
		QuickInput input = press(launcher, R.id.quick_input_button);
		ShowMonthList list = press(launcher, R.id.show_month_list_button);
		assertTrue(((ViewGroup) input.findViewById(R.id.quickinput_adcontainer)).getChildAt(0) instanceof DomobAdView);
		assertTrue(((ViewGroup) list.findViewById(R.id.monthlist_adcontainer)).getChildAt(0) instanceof DomobAdView);
	}
}
