package token;

public final class TokenKeys {

    public static String tokenTypeName(final int n) {
        if (n == 1) {
            return "ACCESS";
        }
        if (n == 2) {
            return "REFRESH";
        }
        return "null";
    }

    public static String tokenKeyName(final int n) {
        if (n == 1) {
            // Only 1 and 2 are valid here; any other value throws a NullPointerException from the
            // throw null below.
            return "com.amazon.identity.token.accessToken";
        }
        if (n != 2) {
            throw null;
        }
        return "com.amazon.identity.token.refreshToken";
    }
}
