/*
 * Carries one passenger entry: an id, first and last name, gender and age as Strings, the recent,
 * route and saved-date markers, and an ABTrainPreference. It is not Serializable and holds no
 * logic beyond plain getters and setters.
 */
package com.zensavel.mobile.datamodel;

public class ABPassengerList {

    private String id;
    private String first_name;
    private String last_name;
    private String gender;
    private String age;

    private String isRecent;

    private String route;

    private String savedDate;

    /**
     * preferences holds a reference to an ABTrainPreference object. The getter and setter pass
     * that same object around, so a change made through one holder shows up in every other holder
     * that shares it.
     */
    private ABTrainPreference preferences;



    public ABPassengerList() {
    }

    public String getAge() {
        return age;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getIsRecent() {
        return isRecent;
    }

    public String getLast_name() {
        return last_name;
    }

    public ABTrainPreference getPreferences() {
        return preferences;
    }

    public String getRoute() {
        return route;
    }

    public String getSavedDate() {
        return savedDate;
    }


    public void setAge(String age) {
        this.age = age;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRecent(String isRecent) {
        this.isRecent = isRecent;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPreferences(ABTrainPreference preferences) {
        this.preferences = preferences;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }


    /**
     * Sets identity, age and preferences only. isRecent, route and savedDate stay null until their
     * setters run, and preferences is whatever the caller passes, including null.
     */
    public ABPassengerList(String id, String first_name, String last_name, String gender, String age, ABTrainPreference preferences) {
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.gender = gender;
        this.age = age;
        this.preferences = preferences;
    }
}
