// Stand-in for Twilio's chat SDK (com.twilio.chat.ErrorInfo), which is not served for this build;
// see ChatClient.
package com.twilio.chat;

/**
 * Why a chat call failed.
 */
public class ErrorInfo {

    private final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
