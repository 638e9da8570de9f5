/*
 * Defines four authorization callback actions, each with a fixed integer code. A static block
 * fills two lookup maps from values(), so a code can be mapped back to its constant and a constant
 * to its code.
 */
package branotia;

import java.util.HashMap;
import java.util.Map;

public enum AuthAction {
    DRABEDOR_AUTH(0),
    BANK_LOGIN_DRABEDOR_ENABLED(1),
    BANK_LOGIN_DRABEDOR_DISABLED(2),
    BANK_AUTH(3);

    public final int actionCode;
    /**
     * Lookup by code: map.get(2) gives BANK_LOGIN_DRABEDOR_DISABLED, and a code with no constant
     * gives null.
     */
    public final static Map<Integer, AuthAction> map = new HashMap<>();
    public final static Map<AuthAction, Integer> mapStr = new HashMap<>();

    private AuthAction(int actionCode) {
        this.actionCode = actionCode;
    }

    static {
        for (AuthAction actionType : AuthAction.values()) {
            map.put(actionType.actionCode, actionType);
            mapStr.put(actionType, actionType.actionCode);
        }
    }

    public int getActionCode() {
        return actionCode;
    }
}
