/*
 * Lets the user pick a backup file and restore the database from it. showDialog asks
 * BackUpAndRecover for the backup files, turns each file name into a readable timestamp label
 * through getItemsFromFilelist, and lists the labels. Tapping one opens a confirmation dialog
 * whose positive button runs the restore and reports the result by toast and analytics event. The
 * list and the click handler share fileList, so label i and file i must stay at the same position.
 */
package com.telnenia.AccountKeeper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class RecoveryDialog extends AlertDialog {

	private Context mCtx;
	private String[] recoverFileNames;
	private List<File> fileList;
	
	/**
	 * Runs when a list entry is tapped; which is the entry's position and is used directly as an
	 * index into fileList.
	 */
	private  OnClickListener onItemClickListener = new OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		    final String filePathString = fileList.get(which).getAbsolutePath();

		    Log.d("kelan", "get the filepath" + filePathString);
		    
		    new AlertDialog.Builder(mCtx)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(R.string.recover_alertdialog_message)
			.setPositiveButton(R.string.dialog_list_fillter_ok,
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,
						int whichButton) {
					    BackUpAndRecover be = BackUpAndRecover
						    .getInstance();
					    // The returned flag picks which toast and which analytics event follow.
					    boolean recoverSuccess = be
						    .inputDatabaseFromFile(filePathString);

					    if (recoverSuccess) {
						Toast
							.makeText(
								mCtx,
								R.string.toast_backup_success,
								Toast.LENGTH_SHORT)
							.show();
						MobclickAgent.onEvent(mCtx, "recoversuccessed");
					    } else {
						Toast.makeText(mCtx,
							"恢复失败", Toast.LENGTH_SHORT)
							.show();
						MobclickAgent.onEvent(mCtx,"recoverfailed");
					    }
				    }
				})
			.setNegativeButton(R.string.dialog_list_fillter_cancel,
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,
						int whichButton) {

				    }
				}).show();

		  }
		};
		
		
		
	protected RecoveryDialog(Context context) {
		super(context);
		mCtx = context;
		
	}
	
	/**
	 * Builds and shows a new dialog from a Builder rather than showing this instance. fileList is
	 * assigned before setItems so the click handler reads the same list the labels came from.
	 */
	public void showDialog(){
	    AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
	    builder.setTitle(R.string.dialog_recovery_titile);

	    fileList = BackUpAndRecover.getInstance().scanSDCard();
	    getItemsFromFilelist(fileList);

	    builder.setItems(recoverFileNames,onItemClickListener);
	    // Create the alert dialog
	    builder.show();
	}

	/**
	 * Each file name, after its last slash, must start with 14 characters: year (4), then month,
	 * day, hour, minute and second (2 each). A shorter name throws
	 * StringIndexOutOfBoundsException. The parts are joined with their Chinese units, and the
	 * array is also kept in recoverFileNames.
	 */
	public String[] getItemsFromFilelist(List<File> files) {

		recoverFileNames = new String[files.size()];

		for (int i = 0; i < files.size(); i++) {
			String filePathString = files.get(i).toString();
			int index = filePathString.lastIndexOf("/");
			filePathString = filePathString.substring(index + 1, filePathString
				.length());
			String year = filePathString.substring(0, 4);
			String month = filePathString.substring(4, 6);
			String day = filePathString.substring(6, 8);
			String hour = filePathString.substring(8, 10);
			String min = filePathString.substring(10, 12);
			String secode = filePathString.substring(12, 14);

			recoverFileNames[i] = year + "年" + month + "月" + day + "日" + hour
				+ "时" + min + "分" + secode + "秒";

		}

		return recoverFileNames;
	}

}
