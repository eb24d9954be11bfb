// Stand-in for Twilio's chat SDK (com.twilio.chat.Message), which is not served for this build;
// see ChatClient. Only the members the app calls.
package com.twilio.chat;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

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

    /** A message as the chat service answers it: author, body and created_at (ISO 8601, UTC). */
    static Message from(JSONObject json) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date created;
        try {
            created = iso.parse(json.optString("created_at"));
        } catch (Exception e) {
            created = new Date();
        }
        return new Message(json.optString("author", null), json.optString("body", ""), created);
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
