/*
 * Models FAQ content as a tree built from a single type. A node may hold sections named precancel,
 * cancelled, failures, upcoming and past, and each section is itself a CancellFAQResponse with its
 * own title and question list. Nothing bounds the depth or stops a node from referencing itself,
 * so code that walks the tree recursively must guard against cycles.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * Unlike the other response classes here, it does not implement Serializable.
 */
public class CancellFAQResponse {
    private CancellFAQResponse precancel;
    private CancellFAQResponse cancelled;
    private CancellFAQResponse failures;
    private CancellFAQResponse upcoming;
    private CancellFAQResponse past;
    private ArrayList<FrequentlyAskedQuestions> questions;
    private String title;

    public CancellFAQResponse getCancelled() {
        return cancelled;
    }

    public CancellFAQResponse getFailures() {
        return failures;
    }

    public CancellFAQResponse getPast() {
        return past;
    }

    public CancellFAQResponse getPrecancel() {
        return precancel;
    }

    public ArrayList<FrequentlyAskedQuestions> getQuestions() {
        return questions;
    }

    public String getTitle() {
        return title;
    }

    public CancellFAQResponse getUpcoming() {
        return upcoming;
    }

    public void setCancelled(CancellFAQResponse cancelled) {
        this.cancelled = cancelled;
    }

    public void setFailures(CancellFAQResponse failures) {
        this.failures = failures;
    }

    public void setPast(CancellFAQResponse past) {
        this.past = past;
    }

    public void setPrecancel(CancellFAQResponse precancel) {
        this.precancel = precancel;
    }

    /**
     * Writes the same precancel field as setPrecancel, so whichever of the two runs last wins.
     */
    public void setPrecancell(CancellFAQResponse precancell) {
        this.precancel = precancell;
    }

    public void setQuestions(ArrayList<FrequentlyAskedQuestions> questions) {
        this.questions = questions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpcoming(CancellFAQResponse upcoming) {
        this.upcoming = upcoming;
    }
}
