/*
 * Lists service categories, each with an on/off checkbox, a title, a thumbnail and a service
 * count. The status flag on each CategoryModel drives its row: it sets the checkbox and, when
 * true, enables the edit icon and the count area and hides the overlay. setCategoryModelList sorts
 * the given list so active categories come first and keeps that list. A checkbox tap flips the
 * flag in the same model objects, and edit or count taps report the row position to the
 * CategoryListener.
 */
package com.dralezo.digisalon.ui.services.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.CategoryModel;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServicesCategoryAdapter extends RecyclerView.Adapter<ServicesCategoryAdapter.ViewHolder> {

    private Context context;
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private CategoryListener listener;

    public ServicesCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_category_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CategoryModel categoryModel = categoryModelList.get(i);
        viewHolder.checkBoxCategory.setChecked(categoryModel.isStatus());
        viewHolder.textViewCategoryTitle.setText(categoryModel.getTitle());
        viewHolder.textViewServicesCount.setText(String.valueOf(categoryModel.getServiceCount()));
        String image = categoryModel.getImageThumbnail();

        if (!TextUtils.isEmpty(image)) {
            Glide.with(context)
                    .load(image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewHolder.imageViewCategory);
        } else {
            // Clearing the Glide request and the drawable stops a reused row from showing the
            // previous category's thumbnail, and stops a late load from landing in it.
            Glide.with(context).clear(viewHolder.imageViewCategory);
            viewHolder.imageViewCategory.setImageDrawable(null);
        }

        viewHolder.imageViewEditCategory.setOnClickListener(view -> {
            if (listener != null) {
                listener.onEdit(viewHolder.getAdapterPosition());
            }
        });
        // Android does not deliver taps to a disabled view, so edit and open-services taps reach
        // the listener only for active categories.
        viewHolder.imageViewEditCategory.setEnabled(categoryModel.isStatus());

        viewHolder.linearLayoutServices.setEnabled(categoryModel.isStatus());

        viewHolder.viewLayer.setVisibility(categoryModel.isStatus() ? View.GONE : View.VISIBLE);

        viewHolder.checkBoxCategory.setOnClickListener(view -> {
            // The flag changes on the model object inside the held list, and the list is not
            // sorted again, so a category keeps its place until setCategoryModelList runs again.
            categoryModel.setStatus(!categoryModel.isStatus());
            // A full refresh rebinds the rows so the enabled state and the overlay follow the new
            // flag.
            notifyDataSetChanged();
        });

        viewHolder.linearLayoutServices.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read when the row is tapped, so it follows any moves made since
                // binding.
                listener.onOpenServices(viewHolder.getAdapterPosition());
            }
        });

        // Extra bottom space under the last item
        ConstraintLayout.LayoutParams constLytParam = (ConstraintLayout.LayoutParams) viewHolder.constraintLayoutCategory.getLayoutParams();
        // Only the final index gets 80dp (index 5 when there are 6 categories), and the others are
        // reset to 0 so a recycled row loses the gap. The cast requires const_category's parent to
        // be a ConstraintLayout.
        int bottomMarginDp = i == (this.categoryModelList.size() - 1) ? 80 : 0;
        constLytParam.setMargins(0, 0, 0, (int) CommonUtils.pxFromDp(context, bottomMarginDp));
        viewHolder.constraintLayoutCategory.setLayoutParams(constLytParam);

    }

    public List<CategoryModel> getCategoryModelList() {
        // Returns the same list the adapter holds, so the caller sees the status flips the user
        // made.
        return categoryModelList;
    }

    public void setCategoryModelList(List<CategoryModel> categoryModelList) {
        // Active categories first
        Collections.sort(categoryModelList, new Comparator<CategoryModel>() {
            @Override
            public int compare(CategoryModel categoryModel, CategoryModel t1) {
                // Negating Boolean.compare puts true before false. Collections.sort is stable, so
                // each group keeps its input order: [A off, B on, C off, D on] becomes [B, D, A,
                // C]. The caller's list is sorted in place.
                return -Boolean.compare(categoryModel.isStatus(), t1.isStatus());
            }
        });
        this.categoryModelList = categoryModelList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categoryModelList.size();
    }

    public interface CategoryListener {
        void onEdit(int position);

        void onOpenServices(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewCategoryTitle;
        ImageView imageViewCategory;
        ImageView imageViewEditCategory;
        TextView textViewServicesCount;
        CheckBox checkBoxCategory;
        View viewLayer;
        ConstraintLayout constraintLayoutCategory;
        LinearLayout linearLayoutServices;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewCategoryTitle = itemView.findViewById(R.id.tv_category_title);
            imageViewCategory = itemView.findViewById(R.id.iv_category);
            imageViewEditCategory = itemView.findViewById(R.id.iv_edit_category);
            textViewServicesCount = itemView.findViewById(R.id.tv_services_count);
            checkBoxCategory = itemView.findViewById(R.id.cb_category);
            viewLayer = itemView.findViewById(R.id.view_opaque);
            constraintLayoutCategory = itemView.findViewById(R.id.const_category);
            linearLayoutServices = itemView.findViewById(R.id.ll_services_count);
        }
    }
}
