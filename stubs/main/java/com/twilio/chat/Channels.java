// Stand-in for Twilio's chat SDK (com.twilio.chat.Channels), which is not served for this build;
// see ChatClient. Only the members the app calls.
package com.twilio.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's channels, found by unique name.
 */
public class Channels {

    private final ChatClient client;
    private final Map<String, Channel> channels = new HashMap<>();

    Channels(ChatClient client) {
        this.client = client;
    }

    /**
     * Errors when not logged in or when no channel has that unique name.
     */
    public void getChannel(String uniqueName, final CallbackListener<Channel> listener) {
        final Channel channel = channels.get(uniqueName);
        final String error = !client.isConnected() ? "Client is not logged in"
                : channel == null ? "Channel not found" : null;
        client.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(new ErrorInfo(error));
                } else {
                    listener.onSuccess(channel);
                }
            }
        });
    }

    public ChannelBuilder channelBuilder() {
        return new ChannelBuilder();
    }

    void removeAllListeners() {
        for (Channel channel : channels.values()) {
            channel.removeAllListeners();
        }
    }

    public class ChannelBuilder {

        private String uniqueName;
        private Channel.ChannelType type = Channel.ChannelType.PUBLIC;

        ChannelBuilder() {
        }

        public ChannelBuilder withUniqueName(String uniqueName) {
            this.uniqueName = uniqueName;
            return this;
        }

        public ChannelBuilder withType(Channel.ChannelType type) {
            this.type = type;
            return this;
        }

        /**
         * Creates the channel. Errors when not logged in or when the unique name is taken.
         */
        public void build(final CallbackListener<Channel> listener) {
            String error = null;
            Channel channel = null;
            if (!client.isConnected()) {
                error = "Client is not logged in";
            } else if (uniqueName != null && channels.containsKey(uniqueName)) {
                error = "Channel with provided unique name already exists";
            } else {
                channel = new Channel(client, uniqueName, type);
                if (uniqueName != null) {
                    channels.put(uniqueName, channel);
                }
            }
            final String result = error;
            final Channel created = channel;
            client.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        listener.onError(new ErrorInfo(result));
                    } else {
                        listener.onSuccess(created);
                    }
                }
            });
        }
    }
}
