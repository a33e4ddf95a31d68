/*
 * Robolectric tests of the category editor, reached from the launcher's menu: adding, renaming and
 * deleting a category, and refusing to delete one that entries still use. They expect the nine
 * categories a new database starts with, and add entries straight into the database before opening
 * the screen.
 */
package com.telnenia.AccountKeeper;

import static com.telnenia.AccountKeeper.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryEditTest {

	private CategoryEdit open() {
		AccountKeeper launcher = launcher();
		shadowOf(launcher).clickMenuItem(R.string.menu_edit_category_label);
		return next(launcher);
	}

	@Test
	public void categoriesAreAddedRenamedAndDeleted() {
		CategoryEdit screen = open();
		assertEquals(9, rows(screen).size());
		// With the name field still empty, adding must leave the list at nine rows.
		screen.findViewById(R.id.add_category_button).performClick();
		assertEquals(9, rows(screen).size());
		type(screen, R.id.add_category, "Pets");
		screen.findViewById(R.id.add_category_button).performClick();
		assertEquals("Pets", rows(screen).get(9));
		assertEquals("", text(screen, R.id.add_category));

		// Row 9 is the category just added; the choice at 1 renames it and the choice at 0 deletes
		// it.
		shadowOf(screen.getListView()).performItemClick(9);
		pick(1);
		EditText name = (EditText) shadowOf(dialog()).getView();
		assertEquals("Pets", name.getText().toString());
		name.setText("Animals");
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Animals", rows(screen).get(9));

		shadowOf(screen.getListView()).performItemClick(9);
		pick(0);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(9, rows(screen).size());
		assertEquals(screen.getString(R.string.category_edit_delete_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCategoryInUseIsNotDeleted() {
		addEntry("Lunch", 12.5, "2026-03-01", 0, 1);
		addEntry("Bus", 2, "2026-03-01", 0, 2);
		CategoryEdit screen = open();
		// Row 1 is the second category, whose id 2 the bus entry uses, so the delete must fail.
		shadowOf(screen.getListView()).performItemClick(1);
		pick(0);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(9, rows(screen).size());
		assertEquals(screen.getString(R.string.category_edit_delete_fail), ShadowToast.getTextOfLatestToast());
	}
}
