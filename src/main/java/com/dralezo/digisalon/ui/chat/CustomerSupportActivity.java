/*
 * Runs the support chat screen on top of TwilioLogin. setUp builds the toolbar and a
 * bottom-stacked list, shows the loading indicator, and asks for the user's private channel. When
 * the channel arrives it goes into the channel field, its newest messages fill ChatAdapter, and
 * only then is the activity registered as the channel's listener, so later messages come through
 * onMessageAdded. Sending needs that field set, and onDestroy removes the listener again. Every
 * asynchronous callback checks isDestroyed before it touches any view.
 */
package com.dralezo.digisalon.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.DigiApp;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Support chat: opens the user's private support channel (TwilioLogin), shows its last messages
 * and every new one, and sends what is typed. The user's own messages sit on the right.
 */
public class CustomerSupportActivity extends BaseActivity implements ChannelListener {

    private static final String TAG = CustomerSupportActivity.class.getSimpleName();
    /**
     * How many of the newest messages are fetched as history; older ones are never loaded.
     */
    private static final int MESSAGE_COUNT = 50;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_chat)
    RecyclerView recyclerViewChat;
    @BindView(R.id.edt_message)
    EditText editTextMessage;

    private ChatAdapter chatAdapter;
    /**
     * Null until openChannel succeeds, which is why onClickSend and onDestroy both check it.
     */
    private Channel channel;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CustomerSupportActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_customer_support;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    /**
     * Order matters: the adapter must exist before any channel callback reaches setMessages or
     * addMessage, and the indicator is shown before the request whose callbacks hide it.
     */
    @Override
    protected void setUp() {
        setUpToolbar();
        setUpAdapter();
        showLoading();
        openChannel();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setUpAdapter() {
        chatAdapter = new ChatAdapter(this);
        recyclerViewChat.setAdapter(chatAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // setStackFromEnd keeps a short list pinned to the bottom, so the newest message sits just
        // above the input box.
        layoutManager.setStackFromEnd(true);
        recyclerViewChat.setLayoutManager(layoutManager);
    }

    private void openChannel() {
        new TwilioLogin(this).openPrivateChannel(new CallbackListener<Channel>() {
            @Override
            public void onSuccess(Channel result) {
                // If the activity closed while the channel was opening, nothing is stored, so no
                // listener is added and onDestroy has no channel to detach. Otherwise the
                // indicator stays up until loadMessages finishes.
                if (isDestroyed()) {
                    hideLoading();
                    return;
                }
                channel = result;
                loadMessages();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The indicator is hidden before the isDestroyed check so it is cleared on both
                // paths; only the error message needs a live activity.
                hideLoading();
                if (isDestroyed()) {
                    return;
                }
                showMessage(errorInfo.getMessage());
            }
        });
    }

    private void loadMessages() {
        channel.getMessages().getLastMessages(MESSAGE_COUNT, new CallbackListener<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                hideLoading();
                if (isDestroyed()) {
                    return;
                }
                // The identity comes from the app's chat client, which is logged in by now, and
                // lets the adapter tell the user's own messages from support's.
                chatAdapter.setMessages(messages, DigiApp.getInstance().getBasicChatClient().getMyIdentity());
                scrollToLast();
                // Listening starts after the history is shown, so no message appears twice.
                channel.addListener(CustomerSupportActivity.this);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                hideLoading();
                if (isDestroyed()) {
                    return;
                }
                showMessage(errorInfo.getMessage());
            }
        });
    }

    @OnClick(R.id.iv_send)
    void onClickSend() {
        // Because of trim, a message of only spaces counts as empty, and the sent body is the
        // trimmed text.
        String text = editTextMessage.getText().toString().trim();
        // Nothing is sent before the channel is open or when the box is empty.
        if (channel == null || TextUtils.isEmpty(text)) {
            return;
        }
        channel.getMessages().sendMessage(Message.options().withBody(text), new CallbackListener<Message>() {
            @Override
            public void onSuccess(Message message) {
                // The message itself is shown through onMessageAdded.
                if (isDestroyed()) {
                    return;
                }
                // The box is cleared only after the send succeeds, so on failure the text stays
                // for another try.
                editTextMessage.setText("");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (isDestroyed()) {
                    return;
                }
                showMessage(errorInfo.getMessage());
            }
        });
    }

    @Override
    public void onMessageAdded(Message message) {
        if (isDestroyed()) {
            return;
        }
        chatAdapter.addMessage(message);
        scrollToLast();
    }

    private void scrollToLast() {
        // The guard avoids scrolling to position -1 when there is no history.
        if (chatAdapter.getItemCount() > 0) {
            recyclerViewChat.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow acts as Back, and the keyboard is hidden so it does not stay open
                // over the previous screen.
                super.onBackPressed();
                hideKeyboard();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // channel is still null if the activity closed before the channel opened or if opening
        // failed. Otherwise the listener is removed so the channel no longer calls onMessageAdded
        // on this activity.
        if (channel != null) {
            channel.removeListener(this);
        }
    }

    /**
     * One row per message: its text and time, on the right for the user's own messages and on the
     * left for support's.
     */
    static class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

        private final Context context;
        private final List<Message> messages = new ArrayList<>();
        /**
         * Shows a 12-hour time with a marker, for example 03:07 PM, using the device's locale.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        /**
         * Null until setMessages runs; a null identity matches no author.
         */
        private String myIdentity;

        ChatAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the given messages into the adapter's own list, so later changes to the caller's
         * list do not reach the rows.
         */
        void setMessages(List<Message> messages, String myIdentity) {
            this.myIdentity = myIdentity;
            this.messages.clear();
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }

        void addMessage(Message message) {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.itemview_chat_message, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Message message = messages.get(position);
            holder.textViewMessage.setText(message.getMessageBody());
            holder.textViewTime.setText(timeFormat.format(message.getDateCreatedAsDate()));
            // A message with no author, or one read before myIdentity is set, counts as support's
            // and goes on the left.
            boolean mine = message.getAuthor() != null && message.getAuthor().equals(myIdentity);
            holder.linearLayout.setGravity(mine ? Gravity.END : Gravity.START);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout linearLayout;
            TextView textViewMessage;
            TextView textViewTime;

            ViewHolder(View itemView) {
                super(itemView);
                linearLayout = itemView.findViewById(R.id.ll_chat_message);
                textViewMessage = itemView.findViewById(R.id.tv_chat_message);
                textViewTime = itemView.findViewById(R.id.tv_chat_time);
            }
        }
    }
}
