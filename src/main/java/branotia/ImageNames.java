package branotia;

/**
 * The image files the SDK's screens show by name (the server's image package holds them).
 */
public final class ImageNames {
    public static final String[] imageFiles = {
            "mk_check.png", "mk_wrong.png", "mk_lock.png", "mk_img_fingerprint.png",
            "mk_ic_fingerprint_error.png", "mk_ic_fingerprint_success.png", "mk_poweredbyminkasu_short.png"
    };
}
