// Stand-in for Twilio's chat SDK (com.twilio.chat.Channel), which is not served for this build;
// see ChatClient. Only the members the app calls.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A chat channel: its members (identities), its messages and the listeners told of new messages.
 */
public class Channel {

    public enum ChannelType {
        PUBLIC, PRIVATE
    }

    public enum ChannelStatus {
        JOINED, NOT_PARTICIPATING
    }

    private final ChatClient client;
    private final String uniqueName;
    private final ChannelType type;
    private final String createdBy;
    private final Set<String> members = new HashSet<>();
    private final List<ChannelListener> listeners = new ArrayList<>();
    private final Messages messages;

    Channel(ChatClient client, String uniqueName, ChannelType type) {
        this.client = client;
        this.uniqueName = uniqueName;
        this.type = type;
        this.createdBy = client.getMyIdentity();
        this.messages = new Messages(client, this);
    }

    public String getUniqueName() {
        return uniqueName;
    }

    /**
     * Whether the logged-in identity is a member.
     */
    public ChannelStatus getStatus() {
        return isMember() ? ChannelStatus.JOINED : ChannelStatus.NOT_PARTICIPATING;
    }

    /**
     * Anyone logged in may join a public channel; a private one only its creator (there are no
     * invitations here).
     */
    public void join(final StatusListener listener) {
        final String error = !client.isConnected() ? "Client is not logged in"
                : isMember() ? "Member already exists"
                : type == ChannelType.PRIVATE && !client.getMyIdentity().equals(createdBy) ? "User unauthorized to join channel"
                : null;
        if (error == null) {
            members.add(client.getMyIdentity());
        }
        client.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(new ErrorInfo(error));
                } else {
                    listener.onSuccess();
                }
            }
        });
    }

    public Messages getMessages() {
        return messages;
    }

    public void addListener(ChannelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChannelListener listener) {
        listeners.remove(listener);
    }

    boolean isMember() {
        return client.isConnected() && members.contains(client.getMyIdentity());
    }

    void notifyMessageAdded(Message message) {
        // A copy, so a listener may remove itself while being told.
        for (ChannelListener listener : new ArrayList<>(listeners)) {
            listener.onMessageAdded(message);
        }
    }

    void removeAllListeners() {
        listeners.clear();
    }
}
