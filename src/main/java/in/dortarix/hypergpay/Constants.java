/*
 * Values shared by the GPay bridge for log tagging and message filtering.
 */
package in.dortarix.hypergpay;

class Constants {

    static final String GPAY_UTILS = "gpay_utils";
    static final int GPAY_REQUEST_CODE = 114;
    static final int GPAY_MSG_CONSTANT = 2;
}
