/*
 * Carries an error's message, code and retry count plus a sub-error text and code, all public and
 * defaulting to null or 0.
 */
package branotia;

public class ErrorResponse {

    public String  message;
    public int retryCount;
    public int errorCode;

    public void logMessage(String message) { }

    public int getRetryCount() {
        return retryCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String subError;
    public int subErrorCode;

    public void setSubError(String subError) { this.subError = subError; }
    public void setSubErrorCode(int subErrorCode) { this.subErrorCode = subErrorCode; }
    /**
     * Returns subErrorCode; subError has a setter but no getter, so it is read through the public
     * field.
     */
    public int getSubCode() { return subErrorCode; }
}
