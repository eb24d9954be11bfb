// Stand-in for Twilio's chat SDK (com.twilio.chat.Channels), which is not served for this build;
// see ChatClient. Only the members the app calls.
package com.twilio.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * The client's channels on the chat service, found by unique name. A channel fetched again is the
 * same object, so its listeners stay.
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
        client.call(null, null, channelListener(listener), "Channels", uniqueName);
    }

    public ChannelBuilder channelBuilder() {
        return new ChannelBuilder();
    }

    void removeAllListeners() {
        for (Channel channel : channels.values()) {
            channel.removeAllListeners();
        }
    }

    private CallbackListener<JSONObject> channelListener(final CallbackListener<Channel> listener) {
        return new CallbackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                Channel channel = channels.get(json.optString("sid"));
                if (channel == null) {
                    channel = new Channel(client, json);
                    channels.put(json.optString("sid"), channel);
                }
                channel.update(json);
                listener.onSuccess(channel);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onError(errorInfo);
            }
        };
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
        public void build(CallbackListener<Channel> listener) {
            FormBody.Builder form = new FormBody.Builder().add("Type", type.name().toLowerCase());
            if (uniqueName != null) {
                form.add("UniqueName", uniqueName);
            }
            client.call(form.build(), null, channelListener(listener), "Channels");
        }
    }
}
