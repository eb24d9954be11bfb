// Stand-in for Twilio's chat SDK (com.twilio.chat.CallbackListener), which is not served for this
// build; see ChatClient.
package com.twilio.chat;

/**
 * Receives the result of a chat call on the main thread. onError does nothing unless overridden.
 */
public abstract class CallbackListener<T> {

    public abstract void onSuccess(T result);

    public void onError(ErrorInfo errorInfo) {
    }
}
