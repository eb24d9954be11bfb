// Stand-in for Twilio's chat SDK (com.twilio.chat.Message), which is not served for this build;
// see ChatClient. Only the members the app calls.
package com.twilio.chat;

import java.util.Date;

/**
 * One chat message: author identity, text and creation time.
 */
public class Message {

    private final String author;
    private final String messageBody;
    private final Date dateCreated;

    Message(String author, String messageBody, Date dateCreated) {
        this.author = author;
        this.messageBody = messageBody;
        this.dateCreated = dateCreated;
    }

    public static Options options() {
        return new Options();
    }

    public String getAuthor() {
        return author;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public Date getDateCreatedAsDate() {
        return dateCreated;
    }

    /**
     * What to send: the message text.
     */
    public static class Options {

        private String body;

        Options() {
        }

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        String getBody() {
            return body;
        }
    }
}
