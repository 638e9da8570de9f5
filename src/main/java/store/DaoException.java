package store;

/**
 * A failed read or write of a data object table.
 */
public class DaoException extends Exception {

    public DaoException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
