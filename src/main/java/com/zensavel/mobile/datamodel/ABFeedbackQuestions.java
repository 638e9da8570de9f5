/*
 * Holds one feedback question as a title and an id string, set through setters or the two-argument
 * constructor, and storable through Sugar ORM as a SugarRecord.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABFeedbackQuestions extends SugarRecord implements Serializable{

    private String title;
    private String feedback_id;

    /**
     * Sugar ORM creates records through a no-argument constructor when it loads them, so this
     * constructor must stay.
     */
    public ABFeedbackQuestions() {}

    public String getFeedback_id() {
        return feedback_id;
    }

    public String getTitle() {
        return title;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ABFeedbackQuestions(String title, String feedback_id) {
        this.title = title;
        this.feedback_id = feedback_id;

    }
}
