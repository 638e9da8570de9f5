/*
 * Describes one selectable chip by an int id, a title and a selection state, with plain getters
 * and setters.
 */
package com.zensavel.mobile.datamodel;

public class ABChipStateModel {
    private int id;
    private String title;
    /**
     * A boxed Boolean, so the no-argument constructor leaves it null. Unboxing a null state into a
     * boolean throws NullPointerException.
     */
    private Boolean state;
    public ABChipStateModel() {

    }
    public ABChipStateModel(int id, String title, Boolean state) {
        this.id = id;
        this.title = title;
        this.state = state;
    }
    public int getId(){
        return id;
    }
    public void setId(int id){
        this.id = id;
    }
    public String getTitle(){
        return title;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public Boolean getState(){
        return state;
    }
    public void setState(Boolean isSeleted){
        state = isSeleted;
    }
}
