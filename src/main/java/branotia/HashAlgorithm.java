/*
 * Lists the supported hash algorithm with its name and numeric code, and builds lookup maps from
 * code to name and from constant to code when the enum is loaded.
 */
package branotia;

import java.util.HashMap;
import java.util.Map;

public enum HashAlgorithm {
    SHA_256 ("SHA-256", 1);

    public static final Map<Integer, String> map = new HashMap<Integer,String>();
    public static final Map<HashAlgorithm, Integer> mapStr = new HashMap<HashAlgorithm,Integer>();

    public final String value;
    public final int code;
    static {
        for(HashAlgorithm hashAlgorithm : HashAlgorithm.values())
            HashAlgorithm.map.put(hashAlgorithm.code, hashAlgorithm.value);


        for (HashAlgorithm hashAlgorithm : HashAlgorithm.values())
            HashAlgorithm.mapStr.put(hashAlgorithm, hashAlgorithm.code);
    }
    private HashAlgorithm(String value, int code) {
        this.value= value;
        this.code = code;
    }
    /**
     * valueForCode(1) returns "SHA-256"; a code with no constant returns null.
     */
    public static String valueForCode (int code) {
        return HashAlgorithm.map.get(code) ;
    }
}
