/*
 * Turns the app-wide chat client into a joined private support channel through a chain of
 * callbacks. openPrivateChannel reuses a connected client; otherwise it fetches a token from the
 * backend and logs in. getPrivateChannel then looks the channel up by its unique name and builds
 * it when the lookup fails, and joinChannel joins it unless it is already joined. A failure at any
 * step ends in the caller's onError, and success ends in onSuccess with the channel.
 */
package com.dralezo.digisalon.ui.chat;

import android.content.Context;
import android.util.Log;

import com.dralezo.digisalon.DigiApp;
import com.dralezo.digisalon.data.api.ApiEndPoint;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.StatusListener;

import org.json.JSONObject;

import okhttp3.ResponseBody;

/**
 * Logs the app's chat client in and sets up the user's private support channel. The access token
 * comes from the backend: GET /getToken?identity={userId}, answered with {"token": "..."}. The
 * channel's unique name is "support_" + identity; it is created on first use and joined, and the
 * private-channel created/joined flags are saved.
 */
public class TwilioLogin {

    private static final String TAG = TwilioLogin.class.getSimpleName();
    private static final String CHANNEL_PREFIX = "support_";

    /**
     * Used only by DigiCallback for the token request; the rest of the chain does not need it.
     */
    private final Context context;

    public TwilioLogin(Context context) {
        this.context = context;
    }

    /**
     * Runs the whole chain with no screen waiting on it; either outcome is only written to the
     * log.
     */
    public void performLoginCreatePrivateChannel() {
        openPrivateChannel(new CallbackListener<Channel>() {
            @Override
            public void onSuccess(Channel channel) {
                Log.d(TAG, "performLoginCreatePrivateChannel: " + channel.getUniqueName());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.d(TAG, "performLoginCreatePrivateChannel: " + errorInfo.getMessage());
            }
        });
    }

    /**
     * Hands the joined private channel to the listener, logging in first if the client is not
     * logged in.
     */
    void openPrivateChannel(final CallbackListener<Channel> listener) {
        final ChatClient chatClient = DigiApp.getInstance().getBasicChatClient();
        // A connected client already has an identity, so the token request and login are skipped.
        if (chatClient.isConnected()) {
            getPrivateChannel(chatClient, listener);
            return;
        }
        // The token is asked for with the stored user id as text; getPrivateChannel later reads
        // the identity back from the logged-in client to name the channel.
        String identity = String.valueOf(AppPreferenceHelper.getInstance().getUserId());
        AppApiHelper.getApiHelper().getTwilioToken(ApiEndPoint.ENDPOINT_GET_TOKEN + "?identity=" + identity)
                .enqueue(new DigiCallback<ResponseBody>(context) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        String token;
                        try {
                            // A body that cannot be read, is not JSON, or has no token string all
                            // end here as one error, so login is never tried without a token.
                            token = new JSONObject(responseBody.string()).getString("token");
                        } catch (Exception e) {
                            listener.onError(new ErrorInfo("Chat token could not be read"));
                            return;
                        }
                        chatClient.login(token, new StatusListener() {
                            @Override
                            public void onSuccess() {
                                getPrivateChannel(chatClient, listener);
                            }

                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                listener.onError(errorInfo);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        // A failed token request also reaches the caller as an error, so a waiting
                        // screen can end its loading state.
                        listener.onError(new ErrorInfo("Chat token request failed"));
                    }
                });
    }

    private void getPrivateChannel(final ChatClient chatClient, final CallbackListener<Channel> listener) {
        // For identity 42 the name is support_42, so the same user always looks up the same
        // channel.
        final String uniqueName = CHANNEL_PREFIX + chatClient.getMyIdentity();
        chatClient.getChannels().getChannel(uniqueName, new CallbackListener<Channel>() {
            @Override
            public void onSuccess(Channel channel) {
                // The created flag is set when the channel is found, just as when it is built.
                AppPreferenceHelper.getInstance().setPrivateChannelCreated(true);
                joinChannel(channel, listener);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Not found: this is the channel's first use, so it is created.
                chatClient.getChannels().channelBuilder()
                        .withUniqueName(uniqueName)
                        .withType(Channel.ChannelType.PRIVATE)
                        .build(new CallbackListener<Channel>() {
                            @Override
                            public void onSuccess(Channel channel) {
                                AppPreferenceHelper.getInstance().setPrivateChannelCreated(true);
                                joinChannel(channel, listener);
                            }

                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                // A failed build is passed on as is; the lookup's earlier error is
                                // dropped.
                                listener.onError(errorInfo);
                            }
                        });
            }
        });
    }

    private void joinChannel(final Channel channel, final CallbackListener<Channel> listener) {
        // An already joined channel is handed over at once. join runs only otherwise, and the
        // joined flag is set only after a successful join.
        if (channel.getStatus() == Channel.ChannelStatus.JOINED) {
            listener.onSuccess(channel);
            return;
        }
        channel.join(new StatusListener() {
            @Override
            public void onSuccess() {
                AppPreferenceHelper.getInstance().setPrivateChannelJoined(true);
                listener.onSuccess(channel);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onError(errorInfo);
            }
        });
    }
}
