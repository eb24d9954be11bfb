/*
 * Loads the FAQ list for the country saved in preferences and shows it as a vertical list, with an
 * empty-state view when the server returns none. setUp runs the toolbar, adapter and swipe setup
 * before the first fetch, because the fetch's callbacks use the adapter and the swipe layout.
 * Pull-to-refresh calls the same fetch, and each response replaces the adapter's whole list. The
 * toolbar's home arrow behaves as back.
 */
package com.dralezo.digisalon.ui.faqs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.faq.FaqModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the questions and answers for the saved country (GET /faqs); pull-to-refresh reloads them.
 */
public class FaqActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = FaqActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_faq)
    RecyclerView recyclerViewFaq;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.cl_empty)
    ConstraintLayout constraintLayoutEmpty;

    /**
     * Created in setUpAdapter, which must run before getFaqApi so the success callback has an
     * adapter to fill.
     */
    private FaqAdapter faqAdapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FaqActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_faq;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        setUpAdapter();
        setUpSwipe();

        showLoading();
        getFaqApi();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is hidden, so only the custom back arrow shows in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setUpAdapter() {
        faqAdapter = new FaqAdapter(this);
        recyclerViewFaq.setAdapter(faqAdapter);
        recyclerViewFaq.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    private void getFaqApi() {
        // Industry type 1, as for the help videos and countries.
        AppApiHelper.getApiHelper().getFaq(1, AppPreferenceHelper.getCountryPreference().getCountryId()).enqueue(new DigiCallback<List<FaqModel>>(this) {
            // The same callback serves the first load and every refresh, so both paths end the
            // loader and the spinner alike.
            @Override
            public void onSuccess(List<FaqModel> faqList) {
                // hideLoading runs before the isDestroyed check so the loader is released even
                // when the activity is gone; after destruction no view is updated.
                hideLoading();
                if (isDestroyed())
                    return;
                swipeRefreshLayout.setRefreshing(false);
                // The empty view follows the latest response only: 0 items makes it visible, 3
                // items hides it, and a later non-empty refresh hides it again.
                constraintLayoutEmpty.setVisibility(faqList.isEmpty() ? View.VISIBLE : View.GONE);
                faqAdapter.setFaqList(faqList);
            }

            @Override
            public void onFailure() {
                // A failed call leaves the previous list and empty-state view as they were.
                hideLoading();
                if (isDestroyed())
                    return;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        getFaqApi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Back goes through the activity's normal back handling, then the keyboard is
                // hidden; returning true marks the home press as handled.
                super.onBackPressed();
                hideKeyboard();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * One row per FAQ: the question above its answer.
     */
    static class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {

        private final Context context;
        /**
         * Starts empty so getItemCount returns 0 before the first response arrives.
         */
        private List<FaqModel> faqList = new ArrayList<>();

        FaqAdapter(Context context) {
            this.context = context;
        }

        /**
         * The given list is kept as it is, and notifyDataSetChanged redraws every row since no
         * per-item change is known.
         */
        void setFaqList(List<FaqModel> faqList) {
            this.faqList = faqList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.itemview_faq, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FaqModel faqModel = faqList.get(position);
            holder.textViewQuestion.setText(faqModel.getQuestion());
            holder.textViewAnswer.setText(faqModel.getAnswer());
        }

        @Override
        public int getItemCount() {
            return faqList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewQuestion;
            TextView textViewAnswer;

            ViewHolder(View itemView) {
                super(itemView);
                // The two text views are looked up once per holder and reused each time the row is
                // rebound.
                textViewQuestion = itemView.findViewById(R.id.tv_question);
                textViewAnswer = itemView.findViewById(R.id.tv_answer);
            }
        }
    }
}
