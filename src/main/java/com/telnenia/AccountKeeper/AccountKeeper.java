/*
 * The launcher: a button for each screen, and a menu for the categories, backup, restore and
 * about.
 */
package com.telnenia.AccountKeeper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class AccountKeeper extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The backup helper keeps this context's application context and needs it before the
		// backup or restore menu items run, since it finds the database file and the backup folder
		// through it.
		BackUpAndRecover.getInstance().setContext(this);

		// All seven buttons share this activity as their listener, so onClick tells them apart by
		// view id.
		findViewById(R.id.quick_input_button).setOnClickListener(this);
		findViewById(R.id.show_month_list_button).setOnClickListener(this);
		findViewById(R.id.show_week_list_button).setOnClickListener(this);
		findViewById(R.id.show_day_list_button).setOnClickListener(this);
		findViewById(R.id.show_list_button).setOnClickListener(this);
		findViewById(R.id.report_button).setOnClickListener(this);
		findViewById(R.id.list_report_button).setOnClickListener(this);
	}

	/*
	 * Command as ShowMonthList reads it: 0 all entries, 2 month, 3 day, 4 week
	 */
	private void showList(int command) {
		// Date's deprecated getters count the year from 1900 and the month from 0, and these raw
		// values are what the list screen receives as Year, Month and Day.
		Date now = new Date();
		Intent i = new Intent(this, ShowMonthList.class);
		i.putExtra("Year", now.getYear());
		i.putExtra("Month", now.getMonth());
		i.putExtra("Day", now.getDate());
		i.putExtra("Command", command);
		startActivity(i);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quick_input_button:
			startActivity(new Intent(this, QuickInput.class));
			break;
		case R.id.show_month_list_button:
			showList(2);
			break;
		case R.id.show_week_list_button:
			showList(4);
			break;
		case R.id.show_day_list_button:
			showList(3);
			break;
		case R.id.show_list_button:
			showList(0);
			break;
		case R.id.report_button:
			startActivity(new Intent(this, Report.class));
			break;
		case R.id.list_report_button:
			startActivity(new Intent(this, ListReport.class));
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Each item uses its title's string id as its item id too, which is what
		// onOptionsItemSelected switches on; the fourth argument sets the menu order.
		menu.add(0, R.string.menu_edit_category_label, 0, R.string.menu_edit_category_label);
		menu.add(0, R.string.menu_backup, 1, R.string.menu_backup);
		menu.add(0, R.string.dialog_recovery_titile, 2, R.string.dialog_recovery_titile);
		menu.add(0, R.string.menu_about_label, 3, R.string.menu_about_label);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.string.menu_edit_category_label:
			startActivity(new Intent(this, CategoryEdit.class));
			break;
		case R.string.menu_backup:
			// A failed copy shows no toast here.
			if (BackUpAndRecover.getInstance().outputDatabaseToFile()) {
				Toast.makeText(this, R.string.toast_backup_success, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.string.dialog_recovery_titile:
			new RecoveryDialog(this).showDialog();
			break;
		case R.string.menu_about_label:
			new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_about_title)
				.setMessage(R.string.dialog_about_message)
				.setPositiveButton(R.string.dialog_about_close, null)
				.show();
			break;
		}
		// Handled items still fall through to the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics agent is told of each resume and each pause, so the two calls stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
