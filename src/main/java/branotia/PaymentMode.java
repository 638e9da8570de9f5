package branotia;

import java.io.Serializable;

/**
 * The payment mode the payment page names by its numeric code (WebBridge); requests carry the
 * code.
 */
public final class PaymentMode implements Serializable {
    public final int code;

    public PaymentMode(int code) {
        this.code = code;
    }

    public static PaymentMode fromCode(int code) {
        return new PaymentMode(code);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
