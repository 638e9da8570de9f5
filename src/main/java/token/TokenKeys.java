/*
 * Maps the integer token types 1 and 2 to a display name and to a key string.
 */
package token;

public final class TokenKeys {

    public static String tokenTypeName(final int tokenType) {
        if (tokenType == 1) {
            return "ACCESS";
        }
        if (tokenType == 2) {
            return "REFRESH";
        }
        // Any other type returns the four-letter text "null", not a null reference.
        return "null";
    }

    public static String tokenKeyName(final int tokenType) {
        if (tokenType == 1) {
            return "com.amazon.identity.token.accessToken";
        }
        if (tokenType != 2) {
            // Throwing null raises a NullPointerException, so any type other than 1 or 2 fails
            // here.
            throw null;
        }
        return "com.amazon.identity.token.refreshToken";
    }
}
