/*
 * Lists device contacts that have a phone number: a CursorLoader runs the query and
 * CustomCursorAdapter shows the rows in a ListView. setUp attaches an empty adapter, then starts
 * loader 122. onCreateLoader shows the loading indicator and builds the query, and onLoadFinished
 * hides it and swaps in the result. onLoaderReset swaps in null, so the adapter stops using a
 * cursor the loader is about to close.
 */
package com.dralezo.digisalon.ui.phonebook.loader;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseActivity;

public class PhonebookLoaderActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.rv_phonebook)
    ListView listViewPhone;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PhonebookLoaderActivity.class);
    }

    private CustomCursorAdapter cursorAdapter;
    /**
     * Order matters: CustomCursorAdapter reads column 0 as the id and column 1 as the name.
     */
    final String[] PROJECTION = new String[]{
            ContactsContract.Contacts._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER,
    };

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        cursorAdapter = new CustomCursorAdapter(this, null, 0);
        listViewPhone.setAdapter(cursorAdapter);
        // If a loader with this id already exists, for example after a configuration change,
        // initLoader reuses it and its data instead of starting a new query.
        LoaderManager.getInstance(this).initLoader(122, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {

        showLoading();
        // The bound argument "1" keeps only contacts that have at least one phone number.
        String selection = "has_phone_number = ?";
        String[] selectionArgs = new String[]{"1"};

        return new CursorLoader(this,
                ContactsContract.Contacts.CONTENT_URI,
                PROJECTION, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        hideLoading();
        cursorAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        cursorAdapter.swapCursor(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_phonebook;
    }
}
