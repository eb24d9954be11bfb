/*
 * Lists SMS templates fetched for the service type stored in preferences, with pull-to-refresh, a
 * title search in the toolbar and a menu action to write a new message. setUp wires the toolbar,
 * adapter and swipe layout, then shows loading and starts the fetch. messageList holds the last
 * non-empty fetched list; shownList is whichever list the adapter displays, and the search, close
 * and fetch paths update both together so a tapped position maps to the right model. Tapping a
 * template or choosing the new-message action opens MessageDetailActivity with title, message and
 * id extras.
 */
package com.dralezo.digisalon.ui.message;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.messageTemplateModel.MessageModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.message.adapter.PromotionalMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromotionalMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PromotionalMessageAdapter.MessageListener {


    /**
     * Replaced on each non-empty response; an empty response keeps the previous list.
     */
    private List<MessageModel> messageList = new ArrayList<>();

    /**
     * The list the adapter currently shows, either the full list or the search result.
     */
    private List<MessageModel> shownList = messageList;

    private PromotionalMessageAdapter promotionalMessageAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_message)
    RecyclerView recyclerViewMessage;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.cl_empty)
    ConstraintLayout constraintLayoutEmpty;

    @BindView(R.id.tv_message_title)
    TextView textViewTitle;


    public PromotionalMessageActivity() {
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PromotionalMessageActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {

        setUpToolbar();
        // The adapter must exist before getMessagesApi runs, since its success callback hands the
        // list to the adapter.
        getMessageAdapter();
        setUpSwipe();
        showLoading();
        getMessagesApi();

        // Logs the screen event once per setUp.
        Analytics.log("promotional_message");

    }


    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Colors the refresh spinner with the two primary theme colors.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
    }

    private void getMessageAdapter() {
        promotionalMessageAdapter = new PromotionalMessageAdapter(this);
        recyclerViewMessage.setAdapter(promotionalMessageAdapter);
        recyclerViewMessage.setLayoutManager(new LinearLayoutManager(this));
        // Taps on rows arrive in onMessageClick.
        promotionalMessageAdapter.setMessageListener(this);

    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_message, menu);


        final MenuItem item = menu.findItem(R.id.action_search_message);

        // The menu must declare an appcompat SearchView as this item's action view, otherwise the
        // cast fails.
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Filtering already happens on each change, so submit adds nothing and returns
                // false for default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Surrounding spaces are dropped, e.g. " sale " filters as "sale".
                filterMessages(s.trim());
                return false;
            }
        });

        // Restore the full list when the search is closed
        searchView.setOnCloseListener(() ->
        {
            shownList = messageList;
            promotionalMessageAdapter.setMessageArrayList(messageList);
            return false;
        });


        return true;
    }

    private void filterMessages(String query) {
        List<MessageModel> filterList = new ArrayList<>();
        if (messageList == null) {
            return;
        }
        for (MessageModel messageModel : messageList) {

            // Case-insensitive substring match on the title, e.g. "OFF" matches "Flat 20% off"; an
            // empty query matches every title, so clearing the box shows all templates in a new
            // list.
            if (messageModel.getTitle().toLowerCase().contains(query.toLowerCase())) {
                filterList.add(messageModel);
            }
        }

        // shownList must change with the adapter so click positions index the same list.
        shownList = filterList;
        promotionalMessageAdapter.setMessageArrayList(filterList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        switch (itemId) {
            case R.id.action_sms:
                Intent intent = MessageDetailActivity.getStartIntent(this);
                // The new-message screen gets an empty body and the fixed id 1.
                intent.putExtra("title", "New Message");
                intent.putExtra("message", "");
                intent.putExtra("id", 1L);
                startActivity(intent);
                break;

            case android.R.id.home:
                // The home arrow behaves like back and then hides the keyboard.
                super.onBackPressed();
                hideKeyboard();
                break;

            case R.id.action_search_message:
                // The search item is handled by its action view, so nothing happens here.
                break;

            default:
                // Any menu id other than the three handled ones throws.
                throw new IllegalStateException("Unexpected value: " + item.getItemId());
        }

        return true;
    }


    private void getMessagesApi() {
        AppApiHelper.getApiHelper().getSmsTemplates(AppPreferenceHelper.getInstance().getServiceTypeId()).enqueue(new DigiCallback<List<MessageModel>>(this) {
            @Override
            public void onSuccess(List<MessageModel> data) {

                // Loading is hidden before the destroyed check so the indicator is dismissed even
                // when the response arrives late.
                hideLoading();
                if (isDestroyed()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);

                // An empty response only shows the empty view; the previous list stays in the
                // adapter.
                if (data.size() != 0) {
                    constraintLayoutEmpty.setVisibility(View.GONE);
                    messageList = data;
                    // Resetting shownList means a refresh during a search shows the full list
                    // again rather than the filtered one.
                    shownList = messageList;
                    promotionalMessageAdapter.setMessageArrayList(messageList);

                } else {
                    constraintLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure() {
                // On failure only the spinner stops; the shown list is kept.
                hideLoading();
                if (!isDestroyed()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_promotional_message;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the same request; the swipe spinner replaces showLoading here.
        getMessagesApi();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }

    @Override
    public void onMessageClick(int position) {

        // Position indexes shownList because that is what the adapter shows; e.g. if a search
        // leaves two matches, position 0 is the first match, not the first template overall.
        MessageModel messageModel = shownList.get(position);

        Intent intent = MessageDetailActivity.getStartIntent(this);
        intent.putExtra("title", messageModel.getTitle());
        intent.putExtra("message", messageModel.getMessage());
        intent.putExtra("id", messageModel.getId());
        startActivity(intent);

    }
}
