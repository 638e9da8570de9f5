/*
 * Wraps a status, a message and a list of feedback questions, with plain getters and setters.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * The class is not Serializable itself, even though its elements are, so it cannot be passed where
 * a Serializable is required.
 */
public class ABFeedbackList {

    private String status;
    private String message;
    private ArrayList<ABFeedbackQuestions> feedbackQuestions;

    public ArrayList<ABFeedbackQuestions> getFeedbackQuestions() {
        return feedbackQuestions;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setFeedbackQuestions(ArrayList<ABFeedbackQuestions> feedbackQuestions) {
        this.feedbackQuestions = feedbackQuestions;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
