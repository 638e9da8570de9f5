/*
 * Stores one feedback question, a title with its feedback id, and extends SugarRecord so questions
 * can be persisted locally.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ABHireBusFeedbackQuestions extends SugarRecord implements Serializable{

    private String feedback_id;
    private String title;

    /**
     * The empty constructor lets Sugar ORM and other reflective code create instances before the
     * fields are filled.
     */
    public ABHireBusFeedbackQuestions(){}

    /**
     * The arguments come title first, then feedback_id, which is the reverse of the field
     * declaration order.
     */
    public ABHireBusFeedbackQuestions(String title, String feedback_id)
    {
        this.title = title;
        this.feedback_id = feedback_id;
    }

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
}
