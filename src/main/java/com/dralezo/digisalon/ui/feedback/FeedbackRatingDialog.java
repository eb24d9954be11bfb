/*
 * Shows one customer's feedback, read from the "FeedbackModel" parcelable argument: the comment or
 * a no-comment placeholder, the star rating and three category ratings. The name of the staff
 * member is fetched by id and filled in when it arrives. Without the argument the views stay as
 * the layout defines them and no request is made.
 */
package com.dralezo.digisalon.ui.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.FeedBackView;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.feedbackDetailModel.CustomerFeedbackModel;
import com.dralezo.digisalon.data.model.staff.Staff;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

public class FeedbackRatingDialog extends BaseDialogFragment {

    @BindView(R.id.feedback_view_quality)
    FeedBackView feedBackViewQaulity;
    @BindView(R.id.feedback_view_price)
    FeedBackView feedBackViewPrice;
    @BindView(R.id.feedback_view_salon)
    FeedBackView feedBackViewSalon;
    @BindView(R.id.rate_Bar)
    RatingBar rateBar;
    @BindView(R.id.userName_tv)
    TextView usernameTv;
    @BindView(R.id.get_feedback_dec)
    TextView getFeedbackDec;
    @BindView(R.id.ll_no_commentimg)
    LinearLayout llNoCommentimg;
    @BindView(R.id.ll_commenttv)
    LinearLayout llCommenttv;
    
    /**
     * Tag used when showing this dialog and when checking whether it is already showing.
     */
    public static final String TAG=FeedbackRatingDialog.class.getSimpleName();

    private CustomerFeedbackModel customerFeedbackModel;

    public static FeedbackRatingDialog getInstance(Bundle bundle) {
        FeedbackRatingDialog dialog = new FeedbackRatingDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int setLayout() {
        return R.layout.feedback_details_dialog;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        if(getArguments()!=null){
            customerFeedbackModel = getArguments().getParcelable("FeedbackModel");
        }
        // Lets a long comment scroll inside its text view.
        getFeedbackDec.setMovementMethod(new ScrollingMovementMethod());
        if (customerFeedbackModel != null) {
            setData();
            getStaffById();
        }

    }

    @OnClick(R.id.close)
    void onClickClose() {
        // Hides the keyboard before dismissing so it doesn't stay open over the screen below.
        hideKeyboard(getView());
        dismiss();
    }

    private void getStaffById() {
        AppApiHelper.getApiHelper()
                .getStaffById(customerFeedbackModel.getStaffId())
                .enqueue(new DigiCallback<Staff>(getContext()) {
                    @Override
                    public void onSuccess(Staff response) {
                        // The response may arrive after the dialog is gone, when the bound views
                        // are no longer usable.
                        if (!isAdded()) return;
                        usernameTv.setText(response.getName());
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    private void setData() {
        // A null or empty description shows the placeholder instead of the comment block.
        if (!TextUtils.isEmpty(customerFeedbackModel.getDescription())) {
            llCommenttv.setVisibility(View.VISIBLE);
            llNoCommentimg.setVisibility(View.GONE);
            getFeedbackDec.setText(customerFeedbackModel.getDescription());
        } else {
            llCommenttv.setVisibility(View.GONE);
            llNoCommentimg.setVisibility(View.VISIBLE);
        }

        rateBar.setRating(customerFeedbackModel.getRating());

        // Each view gets the stored rating for its category: service quality, price and salon
        // ambience.
        feedBackViewQaulity.setupSelected(customerFeedbackModel.getServiceQuality());
        feedBackViewPrice.setupSelected(customerFeedbackModel.getPrice());
        feedBackViewSalon.setupSelected(customerFeedbackModel.getSalonAmbience());
    }
}
