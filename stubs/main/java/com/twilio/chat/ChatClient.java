// Stand-in for Twilio's Programmable Chat Android client (com.twilio.chat.ChatClient). Twilio's chat
// SDK is not served for this build, so this small replacement, with only the members the app calls,
// keeps the chat on the chat service over HTTPS (chat.twilio.com, which the tests' stand-in server
// answers: stubs/backend ChatRoutes). The app gets the access token from its own backend
// (ApiHelper.getTwilioToken) and logs in with it here; every call carries it.
package com.twilio.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One chat client for the whole app (the Application creates it; DigiApp.getBasicChatClient).
 * login connects it as the identity named in the access token; shutdown disconnects it. Channels,
 * members and messages live on the chat service. Every result is delivered later on the main
 * thread, as the real client does; messages that others add reach a channel's listeners by the
 * client's own thread asking the chat service for them.
 */
public class ChatClient {

    private static final String HOST = "chat.twilio.com";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient http = new OkHttpClient();
    private final Channels channels = new Channels(this);
    private String myIdentity;
    private String accessToken;
    private String serviceSid;
    private ScheduledExecutorService ownThread;

    public ChatClient() {
    }

    /**
     * The token is a JWT (header.payload.signature) whose base64url JSON payload holds
     * {"grants": {"identity": "...", "chat": {"service_sid": "..."}}}, as a Twilio access token
     * does. The chat service checks its signature on every call.
     */
    public void login(String accessToken, final StatusListener listener) {
        JSONObject grants = readGrants(accessToken);
        final String identity = grants == null ? "" : grants.optString("identity", "");
        if (identity.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new ErrorInfo("Invalid access token"));
                }
            });
            return;
        }
        myIdentity = identity;
        this.accessToken = accessToken;
        JSONObject chat = grants.optJSONObject("chat");
        serviceSid = chat == null ? "default" : chat.optString("service_sid", "default");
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
        accessToken = null;
        channels.removeAllListeners();
        if (ownThread != null) {
            ownThread.shutdownNow();
            ownThread = null;
        }
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Runs the task on the client's own thread after the delay. */
    void schedule(Runnable task, long millis) {
        if (ownThread == null) {
            ownThread = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "chat-client");
                thread.setDaemon(true);
                return thread;
            });
        }
        ownThread.schedule(task, millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Calls the chat service at /v2/Services/{service}/{path segments} (a GET when form is null)
     * and hands its JSON answer, or its error message, to the listener on the main thread.
     */
    void call(RequestBody form, String query, final CallbackListener<JSONObject> listener, String... path) {
        if (!isConnected()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new ErrorInfo("Client is not logged in"));
                }
            });
            return;
        }
        HttpUrl.Builder url = new HttpUrl.Builder().scheme("https").host(HOST)
                .addPathSegment("v2").addPathSegment("Services").addPathSegment(serviceSid);
        for (String segment : path) {
            url.addPathSegment(segment);
        }
        url.query(query);
        Request.Builder request = new Request.Builder().url(url.build()).header("Authorization", "Bearer " + accessToken);
        http.newCall(form == null ? request.get().build() : request.post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new ErrorInfo("Chat service not reachable: " + e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json;
                try {
                    json = new JSONObject(response.body().string());
                } catch (Exception e) {
                    json = new JSONObject();
                }
                final JSONObject answer = json;
                final boolean ok = response.isSuccessful();
                response.close();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onSuccess(answer);
                        } else {
                            listener.onError(new ErrorInfo(answer.optString("message", "Chat service error")));
                        }
                    }
                });
            }
        });
    }

    private static JSONObject readGrants(String accessToken) {
        String[] parts = accessToken == null ? new String[0] : accessToken.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8");
            return new JSONObject(payload).getJSONObject("grants");
        } catch (Exception e) {
            return null;
        }
    }
}
