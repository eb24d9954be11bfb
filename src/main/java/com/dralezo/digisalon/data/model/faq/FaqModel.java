/*
 * Read-only question and answer pair that Gson fills. Either string may be null if the server
 * leaves its key out.
 */
package com.dralezo.digisalon.data.model.faq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question and its answer from GET /faqs.
 */
public class FaqModel {

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
