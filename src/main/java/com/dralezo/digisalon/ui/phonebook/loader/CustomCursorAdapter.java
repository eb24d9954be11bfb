/*
 * Fills a ListView from a contacts cursor in which column 0 holds a contact id and column 1 a
 * display name. For each row it binds, it runs a separate query on the phone table to show the
 * first number found. Tapping a row shows that number in a Toast. PhonebookLoaderActivity creates
 * it with no cursor and swaps in the loader's result.
 */
package com.dralezo.digisalon.ui.phonebook.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dralezo.digisalon.R;

class CustomCursorAdapter extends CursorAdapter {

  private final LayoutInflater layoutInflater;
  private Context context;

  public CustomCursorAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);
    this.context = context;
    layoutInflater = LayoutInflater.from(context);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    View itemLayout = layoutInflater.inflate(R.layout.itemview_phonebook, parent, false);
    return itemLayout;
  }

  @Override
  public void bindView(View view, final Context context, final Cursor cursor) {

    TextView textViewName = view.findViewById(R.id.tv_phonebook_name);
    final TextView textViewNumber = view.findViewById(R.id.tv_phonebook_number);

    // Relies on the column order of PhonebookLoaderActivity's PROJECTION, which puts _ID first and
    // DISPLAY_NAME second.
    String id = cursor.getString(0);
    String name = cursor.getString(1);

    textViewName.setText(name);
    // This runs a blocking provider query on every bind, so each row that scrolls into view costs
    // one query.
    textViewNumber.setText(getPhoneNumber(id));

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The number is read from the row's TextView when the tap happens, so it shows whatever
        // that row currently displays.
        Toast.makeText(context, "" + textViewNumber.getText().toString(), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * @return phone number matched with contact id i.e @param id
   */
  private String getPhoneNumber(String id) {
    // Returns an empty string when the cursor is null or the contact has no phone row.
    String phoneNumber = "";
    ContentResolver cr = context.getContentResolver();
    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            new String[]{id}, null);
    if (pCur != null) {
      if (pCur.moveToFirst()) {
        phoneNumber = pCur.getString(1);
      }
      pCur.close();
    }
    return phoneNumber;
  }
}
