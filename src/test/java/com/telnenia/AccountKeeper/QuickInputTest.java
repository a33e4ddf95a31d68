/*
 * Robolectric tests of the entry screen: saving, save-and-continue, cancel, refused and over-long
 * input, the category it starts with, the category and history pickers, and that typed input
 * survives a pause. Stored entries are compared as title, amount, day, income flag and category
 * id, so each test checks what the screen wrote.
 */
package com.telnenia.AccountKeeper;

import static com.telnenia.AccountKeeper.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickInputTest {

	private QuickInput open() {
		return press(launcher(), R.id.quick_input_button);
	}

	private static void fill(QuickInput screen, String title, String amount) {
		type(screen, R.id.title, title);
		type(screen, R.id.number, amount);
	}

	@Test
	public void saveStoresTheEntryAndCloses() {
		QuickInput screen = open();
		fill(screen, "Lunch", "12.5");
		((DatePicker) screen.findViewById(R.id.datePicker)).updateDate(2026, 2, 7);
		// DatePicker months count from 0, so month 2 above is stored as 03; the income button sets
		// the flag to 1, and with no entries yet the category is the first, id 1.
		screen.findViewById(R.id.income_button).performClick();
		screen.findViewById(R.id.commit_button).performClick();
		assertEquals(Arrays.asList("Lunch 12.5 2026-03-07 1 1"), entries());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void saveAndContinueClearsTheFields() {
		QuickInput screen = open();
		fill(screen, "Bus", "2");
		screen.findViewById(R.id.commit_continue_button).performClick();
		assertEquals(1, entries().size());
		assertEquals("", text(screen, R.id.title));
		assertEquals("", text(screen, R.id.number));
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void cancelStoresNothing() {
		QuickInput screen = open();
		fill(screen, "Bus", "2");
		screen.findViewById(R.id.commit_cancel_button).performClick();
		assertEquals(Collections.emptyList(), entries());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyTitleOrAmountIsRefused() {
		QuickInput screen = open();
		type(screen, R.id.number, "2");
		screen.findViewById(R.id.commit_button).performClick();
		assertEquals(screen.getString(R.string.quick_input_tips_save_fail), ShadowToast.getTextOfLatestToast());
		fill(screen, "Bus", "");
		screen.findViewById(R.id.commit_button).performClick();
		// A lone point is no number and is refused like an empty amount.
		fill(screen, "Bus", ".");
		screen.findViewById(R.id.commit_button).performClick();
		assertEquals(screen.getString(R.string.quick_input_tips_save_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), entries());
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void tooLongTitleOrAmountLosesTheExtraCharacter() {
		QuickInput screen = open();
		EditText title = (EditText) screen.findViewById(R.id.title);
		// Eight characters fill the title; the ninth, appended at the end, is dropped with a
		// toast. The amount below allows nine.
		title.setText("12345678");
		title.setSelection(8);
		title.append("9");
		assertEquals("12345678", title.getText().toString());
		assertEquals(screen.getString(R.string.quick_input_tips_input_title_fail), ShadowToast.getTextOfLatestToast());
		EditText number = (EditText) screen.findViewById(R.id.number);
		number.setText("123456789");
		number.setSelection(9);
		number.append("0");
		assertEquals("123456789", number.getText().toString());
		assertEquals(screen.getString(R.string.quick_input_tips_input_amount_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewEntryStartsWithTheMostUsedCategory() {
		// Housing, id 4, is used twice and Transport once, so the most used category wins.
		addEntry("Rent", 500, "2026-03-01", 0, 4);
		addEntry("Rent", 500, "2026-04-01", 0, 4);
		addEntry("Bus", 2, "2026-04-02", 0, 2);
		assertEquals("Housing", text(open(), R.id.type_button));
	}

	@Test
	public void withNoEntriesANewEntryStartsWithTheFirstCategory() {
		AccountDbAdapter db = db();
		// Deleting category 1 makes Transport, id 2, the first, and the saved entry ends with that
		// id.
		db.deleteCategoryItem(1);
		db.close();
		QuickInput screen = open();
		assertEquals("Transport", text(screen, R.id.type_button));
		fill(screen, "Bus", "2");
		screen.findViewById(R.id.commit_button).performClick();
		assertTrue(entries().get(0).endsWith(" 2"));
	}

	@Test
	public void theCreateCommandAddsANewEntry() {
		addEntry("Bus", 2, "2026-03-02", 0, 2);
		// Even with a row id given, the CREATE command saves a new entry beside row 1 rather than
		// changing it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickInput.class)
				.putExtra("ROW", 1).putExtra("COMMAND", "CREATE");
		QuickInput screen = Robolectric.buildActivity(QuickInput.class, intent).setup().get();
		fill(screen, "Lunch", "7");
		screen.findViewById(R.id.commit_button).performClick();
		assertEquals(2, entries().size());
	}

	@Test
	public void theInputOutlastsAPauseForTheCategoryEditor() {
		ActivityController<QuickInput> controller = Robolectric.buildActivity(QuickInput.class).setup();
		QuickInput screen = controller.get();
		fill(screen, "Shoes", "40");
		screen.findViewById(R.id.type_button).performClick();
		// Position 9 opens the category editor, which pauses and stops this screen; it must not
		// finish, and the typed title and amount must still save on return.
		pick(9);
		controller.pause().stop();
		assertTrue(!screen.isFinishing());
		controller.restart().start().resume();
		screen.findViewById(R.id.commit_button).performClick();
		assertEquals(1, entries().size());
	}

	@Test
	public void theTypeButtonPicksACategoryOrOpensTheEditor() {
		QuickInput screen = open();
		screen.findViewById(R.id.type_button).performClick();
		// Nine categories plus the entry that opens the editor.
		assertEquals(10, dialog().getListView().getCount());
		pick(2);
		assertEquals("Shopping", text(screen, R.id.type_button));
		fill(screen, "Shoes", "40");
		screen.findViewById(R.id.commit_continue_button).performClick();
		// Position 2 is the third category, so the entry ends with id 3.
		assertTrue(entries().get(0).endsWith(" 3"));
		screen.findViewById(R.id.type_button).performClick();
		assertEquals(screen.getString(R.string.quick_input_menu_add_category),
				dialog().getListView().getItemAtPosition(9));
		pick(9);
		assertEquals(CategoryEdit.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void historySetsTheTitleAndItsCategory() {
		addEntry("Cinema", 9, "2026-03-01", 0, 5);
		addEntry("Bus", 2, "2026-03-02", 0, 2);
		QuickInput screen = open();
		screen.findViewById(R.id.history_button).performClick();
		// Titles come newest first, so the bus entry added last is at 0 and the cinema entry at 1.
		assertEquals("Cinema", dialog().getListView().getItemAtPosition(1));
		pick(1);
		assertEquals("Cinema", text(screen, R.id.title));
		// Picking a past title also sets that entry's category, id 5.
		assertEquals("Entertainment", text(screen, R.id.type_button));
	}
}
