// Stand-in for Twilio's chat SDK (com.twilio.chat.Channel), which is not served for this build;
// see ChatClient. Only the members the app calls.
package com.twilio.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;

/**
 * A chat channel on the chat service: its members (identities), its messages and the listeners told
 * of new messages. While it has listeners, the client asks the chat service for newer messages
 * every second.
 */
public class Channel {

    public enum ChannelType {
        PUBLIC, PRIVATE
    }

    public enum ChannelStatus {
        JOINED, NOT_PARTICIPATING
    }

    private final ChatClient client;
    private final String sid;
    private String uniqueName;
    private final Set<String> members = new HashSet<>();
    private final List<ChannelListener> listeners = new ArrayList<>();
    private final Messages messages;
    private static final long POLL_MILLIS = 1000;
    /** The chat service's id of the newest message loaded or told. */
    private long lastSeen;
    private boolean polling;

    Channel(ChatClient client, JSONObject json) {
        this.client = client;
        this.sid = json.optString("sid");
        this.messages = new Messages(client, this);
    }

    /** Takes the unique name and members the chat service answered with. */
    void update(JSONObject json) {
        uniqueName = json.optString("unique_name", null);
        members.clear();
        JSONArray list = json.optJSONArray("members");
        for (int i = 0; list != null && i < list.length(); i++) {
            members.add(list.optString(i));
        }
    }

    public String getUniqueName() {
        return uniqueName;
    }

    String getSid() {
        return sid;
    }

    /**
     * Whether the logged-in identity is a member.
     */
    public ChannelStatus getStatus() {
        return client.isConnected() && members.contains(client.getMyIdentity()) ? ChannelStatus.JOINED : ChannelStatus.NOT_PARTICIPATING;
    }

    /**
     * The chat service lets anyone logged in join a public channel; a private one only its creator
     * (there are no invitations here).
     */
    public void join(final StatusListener listener) {
        client.call(new FormBody.Builder().build(), null, new CallbackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                members.add(json.optString("identity"));
                listener.onSuccess();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onError(errorInfo);
            }
        }, "Channels", sid, "Members");
    }

    public Messages getMessages() {
        return messages;
    }

    public void addListener(ChannelListener listener) {
        listeners.add(listener);
        if (!polling) {
            polling = true;
            client.schedule(messages::fetchNewer, POLL_MILLIS);
        }
    }

    public void removeListener(ChannelListener listener) {
        listeners.remove(listener);
    }

    /** After each fetch: asks again while the channel is listened to and the client logged in. */
    void pollAgain() {
        polling = !listeners.isEmpty() && client.isConnected();
        if (polling) {
            client.schedule(messages::fetchNewer, POLL_MILLIS);
        }
    }

    long getLastSeen() {
        return lastSeen;
    }

    /** A message loaded for display, not told to the listeners. */
    void seen(long id) {
        lastSeen = Math.max(lastSeen, id);
    }

    /**
     * Tells the listeners of a message newer than every one loaded or told before. Fetches give
     * every newer message in order, so one told by a fetch is not told again by its sender.
     */
    void notifyMessageAdded(long id, Message message) {
        if (id <= lastSeen) {
            return;
        }
        lastSeen = id;
        // A copy, so a listener may remove itself while being told.
        for (ChannelListener listener : new ArrayList<>(listeners)) {
            listener.onMessageAdded(message);
        }
    }

    void removeAllListeners() {
        listeners.clear();
        polling = false;
    }
}
