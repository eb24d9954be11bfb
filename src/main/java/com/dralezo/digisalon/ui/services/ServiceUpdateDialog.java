/*
 * Edits one ServicesModel in a dialog and serves both for changing an existing service and for
 * adding a new one. The service and an isAddDialog flag come from the arguments Bundle. setUp
 * copies the service into the text fields and icon, then loads the icon grid from the server
 * through AppApiHelper. Tapping the change-icon row switches to the icon panel, and a picked icon
 * comes back through onIconSelection, which stores it and switches back. Saving validates the
 * fields, writes them into the same ServicesModel and passes it to onAddService or onUpdateService
 * according to the flag.
 */
package com.dralezo.digisalon.ui.services;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.IconsData;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.List;

public class ServiceUpdateDialog extends BaseDialogFragment implements IconsAdapter.IconListener {

    public static final String TAG = ServiceUpdateDialog.class.getSimpleName();
    private ServiceListener listener;
    private ServicesModel service;

    /**
     * The icon choice is kept here apart from service until save, so closing without saving leaves
     * the model's icon fields unchanged.
     */
    private int imageId;
    private String tempImageUrl;
    private boolean isAddDialog;

    @BindView(R.id.edt_title_service)
    EditText editTextTitle;

    @BindView(R.id.edt_service_price)
    EditText editTextPrice;

    @BindView(R.id.edt_service_days)
    EditText editTextDays;

    @BindView(R.id.tv_currency)
    TextView textViewCurrency;

    @BindView(R.id.iv_itemview_services)
    ImageView imageViewIcon;

    @BindView(R.id.const_service)
    ConstraintLayout constraintLayoutService;

    @BindView(R.id.const_icons)
    ConstraintLayout constraintLayoutIcons;

    @BindView(R.id.rv_service_icons)
    RecyclerView recyclerViewIcons;

    private IconsAdapter iconsAdapter;

    public static ServiceUpdateDialog getInstance(Bundle bundle) {
        ServiceUpdateDialog serviceDialog = new ServiceUpdateDialog();
        serviceDialog.setArguments(bundle);
        return serviceDialog;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_service_update;
    }

    @Override
    protected Unbinder setUnBinder(View v) {
        return ButterKnife.bind(this, v);
    }

    @Override
    protected void setUp() {
        // getExtra has to run first because setUpData and the icon callback read service; the
        // adapter is built before getIcons so the response has an adapter to fill.
        getExtra();
        setUpData();
        setUpListeners();
        setUpAdapter();
        getIcons();
        // The currency symbol comes from the saved country preference, not from the service.
        textViewCurrency.setText(CommonUtils.getCurrencySymbol(AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
    }

    private void setUpListeners() {
        // Done on the price or days keyboard hides the keyboard and clears focus, and returning
        // true consumes the action; any other action returns false and falls through to default
        // handling.
        editTextPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(getView());
                    editTextPrice.clearFocus();
                    return true;
                }
                return false;
            }
        });
        editTextDays.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(getView());
                    editTextDays.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    private void setUpData() {
        editTextTitle.setText(service.getTitle());
        editTextPrice.setText(String.valueOf(service.getPrice()));
        editTextDays.setText(String.valueOf(service.getRepeatAfterDays()));
        imageId = service.getImageId();
        tempImageUrl = service.getImage();
        setUpIcon();
    }

    private void getIcons() {
        DigiCallback<List<IconsData>> callback = new DigiCallback<List<IconsData>>(getContext()) {
            @Override
            public void onSuccess(List<IconsData> response) {
                // Marks the icon id stored on service as selected, not an icon picked since the
                // dialog opened.
                iconsAdapter.setSelectedIcon(service.getImageId());
                iconsAdapter.setIcons(response);
            }

            @Override
            public void onFailure() {

            }
        };
        AppApiHelper.getNoHeaderApiHelper().getAppIcons().enqueue(callback);
    }

    private void setUpIcon() {
        // TextUtils.isEmpty also covers null, so a missing URL leaves whatever the ImageView
        // already shows.
        if (!TextUtils.isEmpty(tempImageUrl)) {
            Glide.with(this)
                    .load(tempImageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageViewIcon);
        }
    }

    private void setUpAdapter() {
        iconsAdapter = new IconsAdapter(getContext());
        iconsAdapter.setListener(this);
        recyclerViewIcons.setAdapter(iconsAdapter);
        // Icons are laid out five per row.
        recyclerViewIcons.setLayoutManager(new GridLayoutManager(getContext(), 5));
    }

    private void getExtra() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            service = bundle.getParcelable("service");
            // A missing key reads as false, so the dialog then acts in update mode.
            isAddDialog = bundle.getBoolean("isAddDialog");
        }
    }

    @OnClick(R.id.btn_save_service)
    void onSaveService() {
        String price = editTextPrice.getText().toString().trim();
        String days = editTextDays.getText().toString().trim();
        String title = editTextTitle.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            showMessage("Enter service name");
            return;
        }
        int priceValue;
        // A non-numeric or out-of-int-range price falls back to 0, so the check below rejects it:
        // "12a", "0" and "-5" all end in Invalid price.
        try {
            priceValue = Integer.parseInt(price);
        } catch (NumberFormatException e) {
            priceValue = 0;
        }
        if (TextUtils.isEmpty(price) || priceValue <= 0) {
            showMessage("Invalid price");
            return;
        }
        if (TextUtils.isEmpty(days)) {
            showMessage("Invalid days");
            return;
        }
        // The values are written into the instance read from the arguments, and that same object
        // is passed to the listener.
        service.setTitle(title);
        service.setRepeatAfterDays(Integer.parseInt(days));
        service.setPrice(Integer.parseInt(price));
        service.setImageId(imageId);
        service.setImage(tempImageUrl);

        if (listener != null) {
            if (isAddDialog)
                listener.onAddService(service);
            else
                listener.onUpdateService(service);
        }
        // Closes after a valid save whether or not a listener is set.
        onClickClose();
    }

    @OnClick(R.id.iv_back_icon)
    void onBackIcon() {
        layoutSwitch(false);
    }

    @OnClick(R.id.ll_change_icon)
    void onChangeIcon() {
        layoutSwitch(true);
    }

    private void layoutSwitch(boolean isIcon) {
        // Icon mode makes the service panel INVISIBLE, so it keeps its space in the layout, while
        // service mode removes the icons panel with GONE.
        constraintLayoutService.setVisibility(isIcon ? View.INVISIBLE : View.VISIBLE);
        constraintLayoutIcons.setVisibility(isIcon ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        // Hides the keyboard before dismissing, since one of the edit fields may still hold focus.
        hideKeyboard(getView());
        dismiss();
    }

    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIconSelection(int imageId, String imageUrl) {
        this.imageId = imageId;
        this.tempImageUrl = imageUrl;
        layoutSwitch(false);
        setUpIcon();
    }


    public interface ServiceListener {
        void onUpdateService(ServicesModel service);
        void onAddService(ServicesModel service);
    }
}
