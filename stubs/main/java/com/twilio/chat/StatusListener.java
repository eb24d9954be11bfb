// Stand-in for Twilio's chat SDK (com.twilio.chat.StatusListener), which is not served for this
// build; see ChatClient.
package com.twilio.chat;

/**
 * Told on the main thread whether a chat call succeeded. onError does nothing unless overridden.
 */
public abstract class StatusListener {

    public abstract void onSuccess();

    public void onError(ErrorInfo errorInfo) {
    }
}
