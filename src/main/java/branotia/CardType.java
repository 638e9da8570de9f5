/*
 * Maps each card kind to a fixed integer code (3, 2, 1) and back. The static block fills map (code
 * to constant) and mapStr (constant to code) once at class load, and fromType returns null for an
 * unknown code.
 */
package branotia;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum CardType implements Serializable {
    CREDIT(3), DEBIT(2), NET_BANKING(1);
    public final int type;
    public static final Map<Integer, CardType> map = new HashMap<>();
    public static final Map<CardType, Integer> mapStr = new HashMap<>();

    CardType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public static CardType fromType(int type) {
        return map.get(type);
    }

    static {
        CardType cardType[] = values();

        for(CardType value : cardType) {
            map.put(value.getType(), value);
            mapStr.put(value, value.getType());
        }
    }
}
