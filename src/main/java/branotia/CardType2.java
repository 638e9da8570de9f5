package branotia;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Card kinds with the integer codes sent to the server.
 */
public enum CardType2 implements Serializable {
    CREDIT(3), DEBIT(2), NET_BANKING(1);
    public final int type;
    public static final Map<Integer, CardType2> map = new HashMap<>();
    public static final Map<CardType2, Integer> mapStr = new HashMap<>();

    CardType2(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for unknown codes.
     */
    public static CardType2 fromType(int type) {
        return map.get(type);
    }

    static {
        CardType2 cardType[] = values();

        for(CardType2 value : cardType) {
            map.put(value.getType(), value);
            mapStr.put(value, value.getType());
        }
    }
}
