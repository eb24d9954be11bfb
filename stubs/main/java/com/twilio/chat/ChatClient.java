// Stand-in for Twilio's Programmable Chat Android client (com.twilio.chat.ChatClient). Twilio's chat
// SDK is not served for this build, so this small replacement keeps the chat in this client's
// memory, with only the members the app calls. The app gets the access token from its own backend
// (ApiHelper.getTwilioToken) and logs in with it here.
package com.twilio.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

/**
 * One chat client for the whole app (the Application creates it; DigiApp.getBasicChatClient).
 * login connects it as the identity named in the access token; shutdown disconnects it. Channels
 * and messages live as long as the client object. Every result is delivered later on the main
 * thread, as the real client does.
 */
public class ChatClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Channels channels = new Channels(this);
    private String myIdentity;

    public ChatClient() {
    }

    /**
     * The token is a JWT (header.payload.signature) whose base64url JSON payload holds
     * {"grants": {"identity": "..."}}, as a Twilio access token does. The signature is not checked
     * here.
     */
    public void login(String accessToken, final StatusListener listener) {
        final String identity = readIdentity(accessToken);
        if (identity == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new ErrorInfo("Invalid access token"));
                }
            });
            return;
        }
        myIdentity = identity;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public boolean isConnected() {
        return myIdentity != null;
    }

    /**
     * The logged-in identity, or null while not logged in.
     */
    public String getMyIdentity() {
        return myIdentity;
    }

    public Channels getChannels() {
        return channels;
    }

    /**
     * Logs out: channel listeners are dropped and calls fail until the next login.
     */
    public void shutdown() {
        myIdentity = null;
        channels.removeAllListeners();
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    private static String readIdentity(String accessToken) {
        if (accessToken == null) {
            return null;
        }
        String[] parts = accessToken.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8");
            String identity = new JSONObject(payload).getJSONObject("grants").optString("identity", "");
            return identity.isEmpty() ? null : identity;
        } catch (Exception e) {
            return null;
        }
    }
}
