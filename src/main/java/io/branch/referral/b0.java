package io.branch.referral;

import org.json.JSONObject;

/**
 * <p>
 * Holds a server response together with its status code.
 * </p>
 */
public class b0 {

    private String b;

    private int a;

    private Object c;

    /**
     * @param b the request tag
     * @param a the status code
     */
    public b0(String b, int a) {
        this.b = b;
        this.a = a;
    }


    /**
     * Gets the error message from the response.
     *
     * @return the error message followed by a period, or an empty string
     */
    public String a() {
        // Returns an empty string when there is no usable error message.
        String message = "";
        try {
            JSONObject jobj = b();
            if (jobj != null
                    && jobj.has("error")
                    && jobj.getJSONObject("error").has("message")) {

                message = jobj.getJSONObject("error").getString("message");
                // Only a message with non-blank text gets the period, so "Bad" gives "Bad." and "
                // " stays unchanged.
                if (message != null && message.trim().length() > 0) {
                    message += ".";
                }
            }
        } catch (Exception ex) {
            // Any parse failure, such as "error" not being an object, gives an empty string.
            message = "";
        }
        return message;
    }

    /**
     * Gets the response.
     *
     * @return the response if it is a JSON object, else an empty one
     */
    public JSONObject b() {
        // A null or non-JSON response yields a new empty object, never null.
        if (c instanceof JSONObject) {
            return ((JSONObject) c);
        }
        return new JSONObject();
    }


    /**
     * @return the status code
     */
    public int c() {
        return a;
    }

    public void d(Object c) {
        this.c = c;
    }
}
