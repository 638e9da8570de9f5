// Stand-in for the Verloop chat SDK's VerloopConfig (io.verloop:android-sdk is not served): the
// client id, user and custom fields a chat session is opened with (the chat screen shows the
// user's name).
package io.verloop.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VerloopConfig {
    /** Where a custom field is kept: with the user, or with the chat room. */
    public enum Scope { USER, ROOM }

    public static final class CustomField {
        public final String key;
        public final String value;
        public final Scope scope;

        CustomField(String key, String value, Scope scope) {
            this.key = key;
            this.value = value;
            this.scope = scope;
        }
    }

    private final String clientId;
    private final String userId;
    private String fcmToken;
    private String userEmail;
    private String userName;
    private String userPhone;
    private final List<CustomField> customFields = new ArrayList<>();

    public VerloopConfig(String clientId, String userId) {
        this.clientId = clientId;
        this.userId = userId;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /** Sets a custom field; a later value for the same key and scope replaces the earlier one. */
    public void putCustomField(String key, String value, Scope scope) {
        for (Iterator<CustomField> it = customFields.iterator(); it.hasNext(); ) {
            CustomField field = it.next();
            if (field.key.equals(key) && field.scope == scope) {
                it.remove();
            }
        }
        customFields.add(new CustomField(key, value, scope));
    }
}
