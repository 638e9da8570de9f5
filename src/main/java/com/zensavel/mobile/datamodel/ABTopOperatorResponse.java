package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Stores Response for Top Operator Recommendation Along with Route Details for which it is returned
 */
public class ABTopOperatorResponse extends SugarRecord implements Serializable {

    /**
     * Kept out of the Sugar table. The list is persisted only as the JSON text in
     * topOperatorListString, which save() writes.
     */
    @Ignore
    private ArrayList<ABTopOperatorList> reco_list;
    private String topOperatorListString;

    private String destination;
    private String destination_id;

    private String rec_type;
    private String source;
    private String source_id;
    private String user_id;

    private String storedTime;

    public String getDestination() {
        return destination;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public String getRec_type() {
        return rec_type;
    }

    /**
     * Whenever the stored text is non-null, each call builds a fresh list from it. This replaces
     * any list given to setReco_list, and changes to an earlier returned list are not seen.
     */
    public ArrayList<ABTopOperatorList> getReco_list() {

        //Deserialise json string into arraylist
        if (topOperatorListString != null) {
            Type listType = new TypeToken<ArrayList<ABTopOperatorList>>() {
            }.getType();
            Gson gson = new Gson();

            reco_list = gson.fromJson(topOperatorListString, listType);
        }
        return reco_list;
    }

    public String getSource() {
        return source;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getStoredTime() {
        return storedTime;
    }

    public String getTopOperatorListString() {
        return topOperatorListString;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public void setRec_type(String rec_type) {
        this.rec_type = rec_type;
    }

    public void setReco_list(ArrayList<ABTopOperatorList> reco_list) {
        this.reco_list = reco_list;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setStoredTime(String storedTime) {
        this.storedTime = storedTime;
    }

    public void setTopOperatorListString(String topOperatorListString) {
        this.topOperatorListString = topOperatorListString;
    }

    @Override

    public long save() {
        // Stamped on every save, so a value passed to setStoredTime is overwritten here.
        storedTime = AppPreferences.getInstance().getFormattedCurrentDateTime();

        //Serialise recommended list into json string
        if (reco_list != null)
            topOperatorListString = new Gson().toJson(reco_list);
        // The text must be rebuilt before the row is written, so that the column holds the current
        // list. A null list (a row loaded from the database whose list was never read) keeps the
        // stored text.
        return super.save();
    }
}
