package branotia;

/**
 * Kind of authentication a request asks for; the web bridge sets AUTH_PAY for payments.
 */
public enum AuthType {
    AUTH_PAY
}
