package branotia;

import java.util.Locale;

/**
 * Process-wide settings of the SDK: target server, analytics/debug/sandbox switches and defaults.
 */
public class BranotiaConfig {
    public static final CurrencyCode DEFAULT_PAYMENT_CURRENCY = CurrencyCode.INR;
    public static CurrencyCode defaultCurrency = CurrencyCode.INR;
    public static Locale defaultLocale = new Locale("en", "IN");
    public static boolean analyticsEnabled = true;
    public static boolean debugMode = false;
    public static boolean sandboxMode = false;
    /** Base URL of the SDK's server. */
    public static String serverUrl;
}
