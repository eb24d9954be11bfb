/*
 * Lets the user enter a category's title and description and pick an icon, then hands the edited
 * CategoryModel to a CategoryDialogListener. setUp reads the "category" parcelable and the
 * "isAddDialog" flag from the arguments, fills the form, wires keyboard handling, builds the icon
 * grid and requests the icon list from the API. The form and the icon grid share the dialog and
 * are shown in turn by layoutSwitch. Tapping a grid icon updates the working imageId and
 * tempImageUrl and returns to the form. Saving checks the text, writes all four values into the
 * model and dismisses.
 */
package com.dralezo.digisalon.ui.services;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
import com.dralezo.digisalon.data.api.model.CategoryModel;
import com.dralezo.digisalon.data.api.model.IconsData;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

import java.util.List;

public class CategoryAddEditDialog extends BaseDialogFragment implements
        IconsAdapter.IconListener {

    public static final String TAG = CategoryAddEditDialog.class.getSimpleName();
    @BindView(R.id.edt_title_category)
    EditText editTextTitle;
    @BindView(R.id.tv_change_icon)
    TextView textViewIconText;
    @BindView(R.id.tv_dialog_heading)
    TextView textViewHeading;
    @BindView(R.id.btn_save_category)
    Button buttonSave;
    @BindView(R.id.edt_description)
    EditText editTextDescription;
    @BindView(R.id.iv_category)
    ImageView imageViewIcon;
    @BindView(R.id.const_service)
    ConstraintLayout constraintLayoutService;
    @BindView(R.id.const_icons)
    ConstraintLayout constraintLayoutIcons;
    @BindView(R.id.rv_service_icons)
    RecyclerView recyclerViewIcons;
    /**
     * Object read from the arguments; onSaveCategory writes the form values into it before passing
     * it to the listener.
     */
    private CategoryModel categoryModel;
    private CategoryDialogListener listener;
    /**
     * Picks the heading, the save-button label and which listener callback fires; stays false when
     * there are no arguments.
     */
    private boolean isAddDialog;
    private IconsAdapter iconsAdapter;
    /**
     * Working icon choice, copied into categoryModel only on save; 0 makes setUpIcon label the row
     * "Add icon".
     */
    private int imageId;
    private String tempImageUrl;
    /**
     * Callers put "category" and "isAddDialog" in the bundle, which getExtra reads during setUp.
     */
    public static CategoryAddEditDialog getInstance(Bundle bundle) {
        CategoryAddEditDialog categoryAddEditDialog = new CategoryAddEditDialog();
        categoryAddEditDialog.setArguments(bundle);
        return categoryAddEditDialog;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        // Order matters: setUpData reads categoryModel, so getExtra runs first, and the getIcons
        // callback uses iconsAdapter, so setUpAdapter must run before it.
        getExtra();
        setUpData();
        setUpListeners();
        setUpAdapter();
        getIcons();
    }

    private void setUpListeners() {
        editTextTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; returning false lets other actions get their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(getView());
                    editTextTitle.clearFocus();
                    return true;
                }
                return false;
            }
        });

        editTextDescription.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(getView());
                    editTextDescription.clearFocus();
                    return true;
                }
                return false;
            }
        });

    }


    private void setUpData() {
        editTextTitle.setText(categoryModel.getTitle());
        editTextDescription.setText(categoryModel.getDescription());
        textViewHeading.setText(isAddDialog ? "Add New Category" : "Edit Category");
        // In add mode the button reads "Next", but it still runs the same onSaveCategory path.
        buttonSave.setText(isAddDialog ? "Next" : "Save");
        imageId = categoryModel.getImageId();
        tempImageUrl = categoryModel.getImageThumbnail();
        setUpIcon();
    }


    private void getIcons() {
        AppApiHelper.getNoHeaderApiHelper().getAppIcons().enqueue(new DigiCallback<List<IconsData>>(getContext()) {
            @Override
            public void onSuccess(List<IconsData> result) {
                // The highlight uses the id stored in categoryModel, not the working imageId.
                iconsAdapter.setSelectedIcon(categoryModel.getImageId());
                iconsAdapter.setIcons(result);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    private void setUpIcon() {

        // A null or empty URL skips loading and leaves the image view as it is.
        if (!TextUtils.isEmpty(tempImageUrl)) {
            Glide.with(this)
                    .load(tempImageUrl)
                    .transition(
                            new DrawableTransitionOptions().crossFade())
                    .into(imageViewIcon);
        }

        // An imageId of 0 counts as no icon chosen yet.
        textViewIconText.setText(imageId == 0 ? "Add icon" : "Change icon");

    }

    private void setUpAdapter() {
        iconsAdapter = new IconsAdapter(getContext());
        iconsAdapter.setListener(this);
        recyclerViewIcons.setAdapter(iconsAdapter);
        recyclerViewIcons.setLayoutManager(new GridLayoutManager(getContext(), 5));
    }

    private void getExtra() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryModel = bundle.getParcelable("category");
            isAddDialog = bundle.getBoolean("isAddDialog");
        }
    }

    /**
     * Checking stops at the first empty field, title before description; text that is only
     * whitespace counts as empty after trim.
     */
    @OnClick(R.id.btn_save_category)
    void onSaveCategory() {
         String title = editTextTitle.getText().toString().trim();
         String description = editTextDescription.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showMessage("Type category name");
            return;
        }

        if (TextUtils.isEmpty(description)) {
            showMessage("Add descritpion");
            return;
        }


        // The values go into the object read from the arguments, and the same object is passed to
        // the callback.
        categoryModel.setTitle(title);
        categoryModel.setDescription(description);
        categoryModel.setImageId(imageId);
        categoryModel.setImageThumbnail(tempImageUrl);
        // With no listener the values are still written to the model and the dialog still closes.
        if (listener != null) {
            if (isAddDialog) {
                listener.onAddCategory(categoryModel);
            } else listener.onUpdateCategory(categoryModel);
        }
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



    /**
     * True shows the grid. The form goes INVISIBLE, so it keeps its space in the layout, while a
     * hidden grid goes GONE and takes no space.
     */
    private void layoutSwitch(boolean switchIcon){

        constraintLayoutService.setVisibility(switchIcon ? View.INVISIBLE : View.VISIBLE);
        constraintLayoutIcons.setVisibility(switchIcon ? View.VISIBLE : View.GONE);

    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        hideKeyboard(getView());
        dismiss();
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_category_add_edit;
    }


    public void setListener(CategoryDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Called by IconsAdapter on a tap; it stores the choice, returns to the form, and redraws the
     * preview and the label.
     */
    @Override
    public void onIconSelection(int imageId, String imageUrl) {
        this.imageId = imageId;
        this.tempImageUrl = imageUrl;
        layoutSwitch(false);
        setUpIcon();
    }

    /**
     * Receives the edited model; isAddDialog decides which of the two methods is called.
     */
    public interface CategoryDialogListener {
        void onAddCategory(CategoryModel categoryModel);

        void onUpdateCategory(CategoryModel categoryModel);
    }
}
