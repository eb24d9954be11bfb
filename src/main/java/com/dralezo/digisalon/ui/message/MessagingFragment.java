/*
 * Shows the store's SMS credit counts and routes the user to promotional templates, SMS history or
 * a contact dialog. On every resume it requests the SMS detail for the store id kept in
 * AppPreferenceHelper and writes the sent and available counts into the two credit views. The
 * template button is gated by package type: a "basic" package opens an upgrade dialog, any other
 * opens PromotionalMessageActivity. The upgrade dialog's button dismisses it and opens
 * SubscriptionActivity.
 */
package com.dralezo.digisalon.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.ui.dashboard.profile.ProfileContactDialog;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;

public class MessagingFragment extends BaseFragment {

    public static final String TAG = MessagingFragment.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_credit_available)
    TextView tvCreditAvailable;

    @BindView(R.id.tv_credit_used)
    TextView tvCreditUsed;


    @Override
    protected Unbinder setUnBinder(View view) {
        // Wires the annotated fields and click methods to the inflated view; the returned Unbinder
        // is what later clears them.
        return ButterKnife.bind(this, view);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_messaging;
    }

    @Override
    protected void setUp() {

    }

    public static Intent getStartIntent(Context context) {
        // The Intent targets MessagingActivity, not this fragment, so callers use it to open the
        // messaging screen as an activity.
        return new Intent(context, MessagingActivity.class);
    }

    public static MessagingFragment getInstance(Bundle bundle) {

        MessagingFragment fragment = new MessagingFragment();
        // The bundle is attached as-is; a null bundle simply leaves the fragment without
        // arguments.
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.btn_select_template)
    public void onClickButton() {

        // The comparison ignores case, so "Basic" or "BASIC" also open the upgrade dialog; the
        // stored package type must be non-null here.
        if (AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic")) {
            openSubscribeDialog();
        } else {
            startActivity(PromotionalMessageActivity.getStartIntent(getActivity()));
        }
    }

    @OnClick(R.id.ll_contact_us)
    public void onClickContactUs() {
        openContactUsDialog();
    }

    @OnClick(R.id.const_credit_used)
    public void onClickCreditUsed() {
        startActivity(SmsHistoryActivity.getStartIntent(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the counts after the user comes back from another
        // screen, such as SmsHistoryActivity.
        getStoreSmsDetailAPI();
    }

    private void openContactUsDialog() {

        Bundle bundle = new Bundle();
        // The keys name, number, email and city are the ones ProfileContactDialog is handed.
        bundle.putString("name", AppPreferenceHelper.getInstance().getName());
        bundle.putString("number", AppPreferenceHelper.getInstance().getUserMobile());
        bundle.putString("email", AppPreferenceHelper.getInstance().getUserEmail());
        bundle.putString("city", AppPreferenceHelper.getInstance().getCity());
        // Using the child fragment manager ties the dialog to this fragment rather than to the
        // activity.
        ProfileContactDialog.getInstance(bundle).show(getChildFragmentManager(), ProfileContactDialog.TAG);
    }


    private void getStoreSmsDetailAPI() {

        AppApiHelper.getApiHelper().getStoreSmsDetail(String.valueOf(AppPreferenceHelper.getInstance().getStoreId())).enqueue(new DigiCallback<StoreSmsDetail>(getActivity()) {

            @Override
            public void onSuccess(StoreSmsDetail storeSmsDetail) {
                // The response can arrive after the fragment is detached; returning early avoids
                // writing to views that are no longer bound.
                if ((!isAdded())) {
                    return;
                }

                // Counts are shown as plain numbers, e.g. 25 sent and 475 available become "25"
                // and "475".
                String credit_used = String.valueOf(storeSmsDetail.getSmsSent());
                String credit_available = String.valueOf(storeSmsDetail.getSmsAvailable());
                tvCreditAvailable.setText(credit_available);
                tvCreditUsed.setText(credit_used);
            }

            @Override
            public void onFailure() {

            }
        });

    }

    private void openSubscribeDialog() {

        // A dialog already registered under SubscribeDialog.TAG means one is open, so a quick
        // second tap does not stack another copy.
        if (getChildFragmentManager().findFragmentByTag(SubscribeDialog.TAG) != null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("message", "");
        // The embedded line break splits the upgrade text over two lines.
        bundle.putString("upgradeMessage", "Kindly upgrade your pack to\n" +
                "access Promotional SMS");
        bundle.putString("title", "Upgrade Pack");
        bundle.putString("btnTitle", "Buy Now");


        SubscribeDialog subscribeDialog = SubscribeDialog.getInstance(bundle);
        subscribeDialog.setListener(new SubscribeDialog.DialogListener() {
            @Override
            public void onSubscribe() {
                // The dialog is closed before the subscription screen opens so it is not left
                // behind on return.
                subscribeDialog.dismiss();
                startActivity(SubscriptionActivity.getStartIntent(getContext()));
            }
        });
        subscribeDialog.show(getChildFragmentManager(), SubscribeDialog.TAG);
    }
}
