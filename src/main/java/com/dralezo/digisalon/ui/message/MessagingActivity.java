/*
 * Entry screen for the store's SMS messaging. Each time it resumes, it fetches the store's SMS
 * counts and shows credits available and used. The template button opens
 * PromotionalMessageActivity, or an upgrade dialog for "basic" packages that leads to
 * SubscriptionActivity. Tapping the used-credit area opens SMS history, and contact-us opens a
 * dialog prefilled from saved profile data.
 */
package com.dralezo.digisalon.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.messageTemplateModel.StoreSmsDetail;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.ui.dashboard.profile.ProfileContactDialog;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;

public class MessagingActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_credit_available)
    TextView tvCreditAvailable;
    @BindView(R.id.tv_credit_used)
    TextView tvCreditUsed;

    public static Intent getStartIntent(Context context){
        return  new Intent(context, MessagingActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_messaging;
    }

    @Override
    protected Unbinder setUnBinder() {
        return  ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();

    }

    @OnClick(R.id.btn_select_template)
    public void onClickButton(){

        String packageType = AppPreferenceHelper.getInstance().getPackageType();
        // The package type is compared ignoring case; only "basic" is blocked, and every other
        // value goes on to the template screen.
        if (packageType.equalsIgnoreCase("basic")){
            openSubscribeDialog();
        }else {
            startActivity(PromotionalMessageActivity.getStartIntent(this));
        }

    }

    @OnClick(R.id.const_credit_used)
    public void onClickCreditUsed(){
        startActivity(SmsHistoryActivity.getStartIntent(this));
    }

    @OnClick(R.id.ll_contact_us)
    public void onClickContactUs(){
        openContactUsDialog();
    }


    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // Only the up arrow is set as display option; the toolbar keeps its title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back and hides the keyboard. Every item returns true, consuming all
        // menu selections.
        switch (item.getItemId()){
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                break;
        }
        return true;
    }

    private void openContactUsDialog(){
        // Prefills the contact dialog from stored profile values under the keys "name", "number",
        // "email" and "city".
        Bundle bundle = new Bundle();
        bundle.putString("name",AppPreferenceHelper.getInstance().getName());
        bundle.putString("number", AppPreferenceHelper.getInstance().getUserMobile());
        bundle.putString("email", AppPreferenceHelper.getInstance().getUserEmail());
        bundle.putString("city",AppPreferenceHelper.getInstance().getCity());
        ProfileContactDialog profileContactDialog = ProfileContactDialog.getInstance(bundle);
        profileContactDialog.show(getSupportFragmentManager(),ProfileContactDialog.TAG);

    }

    private void getStoreSmsDetailAPI() {
        // The store id is sent as a string. On success both counts are shown as plain numbers, for
        // example smsSent 12 as "12".
        AppApiHelper.getApiHelper().getStoreSmsDetail(String.valueOf(AppPreferenceHelper.getInstance().getStoreId()))
                .enqueue(new DigiCallback<StoreSmsDetail>(MessagingActivity.this) {
                    @Override
                    public void onSuccess(StoreSmsDetail storeSmsDetail) {
                        // The response may arrive after the activity is destroyed, and then no
                        // views are touched.
                        if (MessagingActivity.this.isDestroyed()) return;
                        String smsSent=String.valueOf(storeSmsDetail.getSmsSent());
                        String smsAvailable = String.valueOf(storeSmsDetail.getSmsAvailable());
                        tvCreditAvailable.setText(smsAvailable);
                        tvCreditUsed.setText(smsSent);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the counts when the user comes back from another
        // screen.
        getStoreSmsDetailAPI();
    }

    private void openSubscribeDialog(){
        // Looking up the tag first keeps repeated taps from stacking a second upgrade dialog.
        if (getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG) == null){
            Bundle bundle = new Bundle();
            bundle.putString("message","");
            // The newline splits the upgrade text over two lines.
            bundle.putString("upgradeMessage","Kindly upgrade your pack to\naccess Promotional SMS");
            bundle.putString("title","Upgrade Pack");
            bundle.putString("btnTitle","Buy Now");
            SubscribeDialog subscribeDialog = SubscribeDialog.getInstance(bundle);
            subscribeDialog.setListener(new SubscribeDialog.DialogListener() {
                @Override
                public void onSubscribe() {
                    // The dialog is dismissed before SubscriptionActivity starts, so it is not
                    // showing when the user returns.
                    subscribeDialog.dismiss();
                    startActivity(SubscriptionActivity.getStartIntent(MessagingActivity.this));

                }
            });
            subscribeDialog.show(getSupportFragmentManager(),SubscribeDialog.TAG);
        }

    }
}
