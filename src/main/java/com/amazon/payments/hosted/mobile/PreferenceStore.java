/*
 * Wraps a SharedPreferences instance behind synchronized methods, so calls on one store from the
 * publish task and from the recording callers run one at a time. Every write commits synchronously
 * before returning. Missing keys read as null for strings and 0 for longs.
 */
package com.amazon.payments.hosted.mobile;

import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Shared preferences wrapper
 */

public class PreferenceStore {
    private SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs){
        this.prefs = prefs;
    }

    synchronized String getString(String key){
        return prefs.getString(key, null);
    }

    synchronized void clearAll(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    synchronized void putLong(String key,long value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    synchronized void putString(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns the UTF-8 byte length of all stored values, converted with toString and joined,
     * without the keys. For example, a stored long 12 and the string "ab" count 4 bytes.
     */
    synchronized long getSizeInBytes() throws UnsupportedEncodingException {
        StringBuilder records = new StringBuilder();
        Map<String,?> keys = prefs.getAll();
        if(keys != null) {
            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                records.append(entry.getValue().toString());
            }
            long records_size = records.toString().getBytes("UTF-8").length;

            return records_size;
        }
        return 0;
    }

    synchronized long getLong(String key){
        return prefs.getLong(key, 0L);
    }

    synchronized boolean hasKey(String key){
         return prefs.contains(key);
    }
}
