/*
 * Lets the user add, rename and delete categories stored through AccountDbAdapter, shown as a list
 * bound to a category cursor. fillData re-queries and rebinds the whole list, and it runs after
 * every change. Tapping a row stores its id in mCurrentClickId, and the delete and rename dialog
 * callbacks act on that id. A category is deleted only if no row from fetchAllItems carries its id
 * in column 3. The database helper is opened in onCreate before the first query and closed in
 * onDestroy.
 */
package com.telnenia.AccountKeeper;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public class CategoryEdit extends ListActivity
{
    private AccountDbAdapter mDbHelper;
    private Cursor mNotesCursor;
    private EditText mEditText;
    private Button mAddButton;
    private CategoryEdit mSelf;
    /**
     * Set in onListItemClick and read later by the delete and rename dialog callbacks.
     */
    private long mCurrentClickId;
    private EditText mRenameEditText;
    
    protected void fillData()
    {
        // Each call makes a new cursor and hands it to startManagingCursor so the activity handles
        // its lifecycle; the new adapter replaces the old one.
        mNotesCursor = mDbHelper.fetchAllCategoryItems();
        startManagingCursor(mNotesCursor);
        
        // Only the "title" column is shown. SimpleCursorAdapter also needs an _id column, and that
        // column supplies the id later passed to onListItemClick.
        String[] from = new String[]{"title"};
        int[] to = new int[]{R.id.category_row_text1};
        
        SimpleCursorAdapter notes = 
            new SimpleCursorAdapter(this, R.layout.categoryrow, mNotesCursor, from, to);
        setListAdapter(notes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categoryedit);
        // Inside the anonymous listeners, this is the listener, so they use mSelf as the Toast
        // context.
        mSelf = this;
        
        mDbHelper = new AccountDbAdapter(this);
        // Must be opened before fillData, which queries it straight away.
        mDbHelper.open();
        fillData();
        mEditText = (EditText)findViewById(R.id.add_category);
        mAddButton = (Button)findViewById(R.id.add_category_button);
        mAddButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Only an exactly empty field is skipped; a name made only of spaces is still
                // stored.
                if (!mEditText.getText().toString().equals(""))
                {
                    mDbHelper.createCategoryItem(mEditText.getText().toString());
                    fillData();
                    // Clears the field so the next add starts empty.
                    mEditText.setText("");
                    mAddButton.clearFocus();
                    Toast.makeText(mSelf, getResources().getString(R.string.category_edit_add_success), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    private void onDelete()
    {
        new AlertDialog.Builder(this)
                       .setTitle(R.string.category_edit_delete_tips)
                       .setPositiveButton(R.string.dialog_list_operation_item_delete_yes, 
                               new DialogInterface.OnClickListener(){

                                   @Override
                                   public void onClick(DialogInterface dialog, int which)
                                   {
                                       // Scans every item row so that a category still in use is
                                       // refused.
                                       Cursor notesCursor = mDbHelper.fetchAllItems(null, 0);
                                       // The first row is checked on its own because moveToFirst
                                       // already sits on it, and the loop below starts with
                                       // moveToNext at the second row.
                                       if (notesCursor.moveToFirst())
                                       {
                                           if (mCurrentClickId == notesCursor.getInt(3))
                                           {
                                               // Early exits close the cursor themselves because
                                               // they skip the close further down.
                                               notesCursor.close();
                                               Toast.makeText(mSelf, getResources().getString(R.string.category_edit_delete_fail), Toast.LENGTH_LONG).show();
                                               return;
                                           }
                                           while (notesCursor.moveToNext())
                                           {
                                               if (mCurrentClickId == notesCursor.getInt(3))
                                               {
                                                   notesCursor.close();
                                                   Toast.makeText(mSelf, getResources().getString(R.string.category_edit_delete_fail), Toast.LENGTH_LONG).show();
                                                   return;
                                               }
                                           }
                                       }
                                       notesCursor.close();
                                       // Reached when no row matched the id, including when there
                                       // are no items at all.
                                       mDbHelper.deleteCategoryItem(mCurrentClickId);
                                       Toast.makeText(mSelf, getResources().getString(R.string.category_edit_delete_success), Toast.LENGTH_SHORT).show();
                                       fillData();
                                   }
                               })
                       .setNegativeButton(R.string.dialog_list_operation_item_delete_no, 
                               new DialogInterface.OnClickListener(){

                                   @Override
                                   public void onClick(DialogInterface dialog, int which)
                                   {
                                       
                                   }
                                   
                               })
                               .show();
    }
    
    private void onRename()
    {
        mRenameEditText = new EditText(this);
        // Column 1 of the selected category row is its current name and prefills the rename field.
        Cursor notesCursor = mDbHelper.fetchCategoryItem(mCurrentClickId);
        mRenameEditText.setText(notesCursor.getString(1));
        notesCursor.close();
        
        new AlertDialog.Builder(this)
            .setTitle(R.string.category_edit_menu_rename)
            .setView(mRenameEditText)
            .setPositiveButton(R.string.dialog_list_operation_item_rename_yes, 
                new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The text is saved as typed, with no check for an empty name.
                        mDbHelper.updateCategoryItem(mCurrentClickId, mRenameEditText.getText().toString());
                        fillData();
                    }
                })
            .setNegativeButton(R.string.dialog_list_operation_item_rename_no, 
                new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        
                    }
                    
                }).show();
        
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        // The id comes from the adapter's _id column and is used by whichever dialog action
        // follows.
        mCurrentClickId = id;
        CharSequence[] item = new CharSequence[]{
                getResources().getString(R.string.category_edit_menu_delete),
                getResources().getString(R.string.category_edit_menu_rename),
                getResources().getString(R.string.category_edit_menu_cancel)};
        
        new AlertDialog.Builder(this)
            .setTitle(R.string.dialog_list_operation_title)
            .setItems(item, new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // which is the index in the item array: 0 deletes, 1 renames, and 2 (cancel)
                    // falls through to default and does nothing.
                    switch (which)
                    {
                        case 0://delete
                            onDelete();
                            break;
                        case 1:
                            onRename();
                            break;
                        default:
                            break;
                    }
                }
                
            }).show();
        
        super.onListItemClick(l, v, position, id);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the helper opened in onCreate.
        mDbHelper.close();
    }

}
