// Stand-in for Twilio's chat SDK (com.twilio.chat.Messages), which is not served for this build;
// see ChatClient. Only the members the app calls.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A channel's messages, oldest first.
 */
public class Messages {

    private final ChatClient client;
    private final Channel channel;
    private final List<Message> messages = new ArrayList<>();

    Messages(ChatClient client, Channel channel) {
        this.client = client;
        this.channel = channel;
    }

    /**
     * Adds a message from the logged-in identity. Only channel members may send. The listener gets
     * the message, then the channel listeners are told of it.
     */
    public void sendMessage(Message.Options options, final CallbackListener<Message> listener) {
        if (!channel.isMember()) {
            client.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new ErrorInfo("User not member of channel"));
                }
            });
            return;
        }
        final Message message = new Message(client.getMyIdentity(), options.getBody(), new Date());
        messages.add(message);
        client.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(message);
                channel.notifyMessageAdded(message);
            }
        });
    }

    /**
     * Up to count of the newest messages, oldest first.
     */
    public void getLastMessages(int count, final CallbackListener<List<Message>> listener) {
        int from = Math.max(0, messages.size() - Math.max(0, count));
        final List<Message> result = new ArrayList<>(messages.subList(from, messages.size()));
        client.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }
}
