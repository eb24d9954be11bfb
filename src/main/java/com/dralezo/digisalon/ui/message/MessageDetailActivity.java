/*
 * Edits one SMS message before it is sent and then hands it to contact selection. The title, text
 * and template id arrive as intent extras. Input is capped at 160 characters, with a live counter
 * beside it. Touch handling lets the field scroll inside the page and scrolls the page to the
 * bottom on the first tap. The select-contact button offers phonebook or customers. Phonebook
 * requires READ_CONTACTS, requested at runtime if needed. Either choice opens
 * SelectContactsActivity with the trimmed message, the contact mode and the template id.
 */
package com.dralezo.digisalon.ui.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.utils.AppConstants;

public class MessageDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroller)
    NestedScrollView scrollView;
    @BindView(R.id.tv_message_title)
    TextView textViewTitle;
    @BindView(R.id.tv_number)
    TextView textViewNumber;
    @BindView(R.id.message_detail_title_tv)
    TextView textViewMsgTitle;
    @BindView(R.id.character_length_tv)
    TextView characterLengthTv;
    @BindView(R.id.message_dec_edt)
    EditText messageDecEdt;
    /**
     * Read from the "id" extra, and 0 when the key is absent. It is only forwarded to
     * SelectContactsActivity.
     */
    private long templateId;
    /**
     * Makes the delayed scroll-to-bottom run once per editing session; onClickOutside clears it so
     * the next tap scrolls again.
     */
    private boolean scrollDone;
    private static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Drives the length filter, but the counter text spells out "/160" in three places, so
     * changing the limit means changing those too.
     */
    private int maximumCharacter=160;


    public static Intent getStartIntent(Context context){
        return  new Intent(context, MessageDetailActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected Unbinder setUnBinder() {
        return  ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {

        // getExtra sets the text before the TextWatcher is attached below, which is why it writes
        // the initial counter itself.
        getExtra();
        setUpToolbar();

        messageDecEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // A focused field gets the stroke2 border with dark text; an unfocused one gets
                // the plain border with grey text.
                messageDecEdt.setBackground(focus? MessageDetailActivity.this.getResources().getDrawable(R.drawable.border_shape_stroke2)
                        : MessageDetailActivity.this.getResources().getDrawable(R.drawable.border_shape_stroke));
                messageDecEdt.setTextColor(focus? MessageDetailActivity.this.getResources().getColor(R.color.colorTextDark)
                        : MessageDetailActivity.this.getResources().getColor(R.color.colorTextGrey));
            }
        });

        // LengthFilter stops typed or pasted input at 160 characters.
        messageDecEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maximumCharacter)});

        messageDecEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over the limit, for example 42 characters
                // as "42/160".
                characterLengthTv.setText(s.length()+"/160");
            }

            @Override
            public void afterTextChanged(Editable s) {
                characterLengthTv.setText(s.length()+"/160");
            }
        });

        messageDecEdt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.message_dec_edt) {
                    // While a finger is down, the parent is told not to intercept, so drags scroll
                    // the text inside the field rather than the page.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits, so multi-touch events still match
                    // ACTION_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (!scrollDone) {
                                // On the first release, 500 ms later the page is scrolled to its
                                // end and focus returned to the field. The null check covers the
                                // case where bindings were cleared in the meantime.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(scrollView == null) return;
                                        scrollView.fullScroll(View.FOCUS_DOWN);
                                        messageDecEdt.requestFocus();
                                    }
                                },500);
                                scrollDone = true;
                            }
                            break;
                    }
                }
                // Returning false lets the EditText still process the touch itself, for cursor
                // placement and focus.
                return false;
            }
        });


        // setRawInputType changes only what the keyboard is told, so a Done key is requested while
        // the field keeps its own layout.
        messageDecEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        messageDecEdt.setRawInputType(InputType.TYPE_CLASS_TEXT);

    }

    private void getExtra(){

        // Reads the "title", "message" and "id" extras; with no extras the views keep their layout
        // defaults and templateId stays 0.
        if(getIntent().getExtras() != null){
            String title = getIntent().getExtras().getString("title");
            String storeDetail = getIntent().getExtras().getString("message");
            templateId = getIntent().getExtras().getLong("id");
            textViewMsgTitle.setText(title);
            messageDecEdt.setText(storeDetail);
            String length = String.valueOf(messageDecEdt.length());
            characterLengthTv.setText(length+"/160");

        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // DISPLAY_HOME_AS_UP replaces all other display options, so only the up arrow shows. The
        // store type and user mobile go into custom TextViews instead of the bar title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        textViewTitle.setText(AppPreferenceHelper.getInstance().getStoreType());
        textViewNumber.setText(AppPreferenceHelper.getInstance().getUserMobile());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back and then hides the keyboard. Every item returns true, so no menu
        // selection falls through to other handlers.
        switch (item.getItemId()){
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                break;
        }
        return true;
    }

    @OnClick(R.id.btn_select_Contact)
    public void onClickFloatButton(){
        // The dialog's two callbacks lead to the two contact sources: the phonebook via a
        // permission check, and customers directly.
        new SelectContactDialog(new SelectContactDialog.ContactListener() {
            @Override
            public void onClickPhonebook() {
                checkPhonebookPermissions();
            }

            @Override
            public void onClickCustomer() {
                openContactActivity(AppConstants.ContactMode.CUSTOMER);
            }
        }).show(getSupportFragmentManager(),"SelectContactDialog");
    }

    private void checkPhonebookPermissions(){
        // With READ_CONTACTS already granted the phonebook opens at once. Otherwise a request is
        // made, and the answer comes back in onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            openContactActivity(AppConstants.ContactMode.PHONEBOOK);
        }
        else {
            requestPermission();
        }
    }

    private void openContactActivity(AppConstants.ContactMode contactMode){
        // Text that is empty after trimming, such as only spaces, is refused with a message, and
        // nothing is started.
        String message = messageDecEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(message) && !message.equals("")) {
            // The bundle carries the message, the contact mode as a Serializable and the template
            // id for SelectContactsActivity.
            Bundle bundle = new Bundle();
            bundle.putString("MESSAGE",message);
            bundle.putSerializable("CONTACT_MODE",contactMode);
            bundle.putLong("templateId",templateId);
            startActivity(SelectContactsActivity.getStartIntent(this,bundle));
        }else showMessage("Message can not be empty");
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS},
                PERMISSION_REQUEST_CODE);
    }

    @OnClick(R.id.ll_main)
    public void onClickOutside(){
        // A tap outside the field hides the keyboard and drops focus. It also resets scrollDone,
        // so the next tap in the field scrolls to the bottom again.
        hideKeyboard();
        messageDecEdt.clearFocus();
        scrollDone =false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openContactActivity(AppConstants.ContactMode.PHONEBOOK);
                } else {
                    Toast.makeText(getApplicationContext(), "Requires Access to fetch contacts.", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }

    }
}
