/*
 * Backs up the app's database as a copy in the app's folder on external storage, each copy
 * named by its time first (yyyyMMddHHmmss, which RecoveryDialog turns into a date), and puts a
 * chosen copy back as the database.
 */
package com.telnenia.AccountKeeper;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BackUpAndRecover {

	private static BackUpAndRecover mInstance;
	private Context mContext;

	public static synchronized BackUpAndRecover getInstance() {
		if (mInstance == null) {
			mInstance = new BackUpAndRecover();
		}
		return mInstance;
	}

	/*
	 * The launcher hands over the context that finds the database and the backup folder.
	 */
	public void setContext(Context context) {
		mContext = context.getApplicationContext();
	}

	private File getBackupDir() {
		return mContext.getExternalFilesDir("backup");
	}

	private File getDatabaseFile() {
		return mContext.getDatabasePath(AccountDbAdapter.DATABASE_NAME);
	}

	private static boolean copy(File from, File to) {
		try {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean outputDatabaseToFile() {
		// Opening the database creates it when nothing has been entered yet
		new AccountDbAdapter(mContext).open().close();
		String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".db";
		return copy(getDatabaseFile(), new File(getBackupDir(), name));
	}

	/*
	 * The backups, newest first.
	 */
	public List<File> scanSDCard() {
		List<File> backups = new ArrayList<File>();
		File[] files = getBackupDir().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().matches("\\d{14}.*")) {
					backups.add(file);
				}
			}
		}
		Collections.sort(backups, Collections.reverseOrder());
		return backups;
	}

	/*
	 * Only a file that holds the account entries replaces the database.
	 */
	public boolean inputDatabaseFromFile(String path) {
		try {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY, new DatabaseErrorHandler() {
						public void onCorruption(SQLiteDatabase dbObj) {
							// leave a damaged backup where it is
						}
					});
			DatabaseUtils.longForQuery(db, "SELECT count(*) FROM entries", null);
			db.close();
		} catch (SQLiteException e) {
			return false;
		}
		return copy(new File(path), getDatabaseFile());
	}
}
