/*
 * Holds the fields for one passenger request: names, age, gender and id as Strings, plus the
 * recent, route and saved-date markers.
 */
package com.zensavel.mobile.datamodel;

public class ABPassengerRequest {

    private String first_name;
    private String last_name;
    private String age;
    private String gender;
    /**
     * id has no setter and can only be given through the five-argument constructor, so a request
     * built with the empty constructor keeps a null id.
     */
    private String id;

    private String isRecent;

    private String route;

    private String savedDate;



    public ABPassengerRequest() {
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

    public String getLast_name() {
        return last_name;
    }

    /**
     * getRecent and setRecent read and write the isRecent field even though their names are
     * shorter.
     */
    public String getRecent() {
        return isRecent;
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

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setRecent(String isRecent) {
        this.isRecent = isRecent;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }


    /**
     * Leaves isRecent, route and savedDate null until their setters run.
     */
    public ABPassengerRequest(String first_name, String last_name, String age, String gender, String id) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.age = age;
        this.gender = gender;
        this.id = id;
    }
}
