// Stand-in for Twilio's chat SDK (com.twilio.chat.Messages), which is not served for this build;
// see ChatClient. Only the members the app calls.
package com.twilio.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * A channel's messages, kept by the chat service, oldest first.
 */
public class Messages {

    private final ChatClient client;
    private final Channel channel;

    Messages(ChatClient client, Channel channel) {
        this.client = client;
        this.channel = channel;
    }

    /**
     * Sends a message from the logged-in identity; the chat service takes it only from channel
     * members. The listener gets the stored message, then the channel listeners are told of it.
     */
    public void sendMessage(Message.Options options, final CallbackListener<Message> listener) {
        FormBody form = new FormBody.Builder().add("Body", options.getBody() == null ? "" : options.getBody()).build();
        client.call(form, null, new CallbackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                Message message = Message.from(json);
                listener.onSuccess(message);
                channel.notifyMessageAdded(json.optLong("id"), message);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onError(errorInfo);
            }
        }, "Channels", channel.getSid(), "Messages");
    }

    /**
     * Up to count of the newest messages, oldest first.
     */
    public void getLastMessages(int count, final CallbackListener<List<Message>> listener) {
        client.call(null, "PageSize=" + count, new CallbackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                List<Message> result = new ArrayList<>();
                JSONArray list = json.optJSONArray("messages");
                for (int i = 0; list != null && i < list.length(); i++) {
                    result.add(Message.from(list.optJSONObject(i)));
                    channel.seen(list.optJSONObject(i).optLong("id"));
                }
                listener.onSuccess(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onError(errorInfo);
            }
        }, "Channels", channel.getSid(), "Messages");
    }

    /**
     * Asks for the messages after the newest one seen and tells the channel listeners of each,
     * oldest first; then the channel asks again while it is listened to.
     */
    void fetchNewer() {
        client.call(null, "After=" + channel.getLastSeen(), new CallbackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONArray list = json.optJSONArray("messages");
                for (int i = 0; list != null && i < list.length(); i++) {
                    channel.notifyMessageAdded(list.optJSONObject(i).optLong("id"), Message.from(list.optJSONObject(i)));
                }
                channel.pollAgain();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                channel.pollAgain();
            }
        }, "Channels", channel.getSid(), "Messages");
    }
}