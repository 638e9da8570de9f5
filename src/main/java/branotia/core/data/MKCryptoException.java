/*
 * A checked exception for crypto failures that logs itself through BranotiaUtils as soon as it is
 * built, using the given tag, message and cause.
 */
package branotia.core.data;

import branotia.BranotiaUtils;

public class MKCryptoException extends Exception {

    public MKCryptoException(final String tag, final String msg, final Exception ex){
        super(msg, ex);
        BranotiaUtils.logErrorWithMessage(tag, msg, ex);
    }

    public MKCryptoException(final String tag, final Exception ex){
        super(ex);
        BranotiaUtils.logError(tag, ex);
    }

    public MKCryptoException(final String tag, final String msg){
        super(msg);
        BranotiaUtils.logErrorWithMessage(tag, msg, this);
    }
}
