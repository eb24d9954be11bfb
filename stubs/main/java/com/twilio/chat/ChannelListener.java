// Stand-in for Twilio's chat SDK (com.twilio.chat.ChannelListener), which is not served for this
// build; see ChatClient. Only the callback the app uses.
package com.twilio.chat;

/**
 * Told on the main thread of each message added to a channel, including the client's own.
 */
public interface ChannelListener {

    void onMessageAdded(Message message);
}
