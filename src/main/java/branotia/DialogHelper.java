/*
 * Builds alert dialogs for an activity and reports a button press to a DialogCallback together
 * with the caller's tag. Every public method ends in show, which shows nothing and returns null
 * when the activity is null or finishing; the other methods only choose button texts,
 * cancelability and whether the negative button appears. A null button text leaves that button off
 * the dialog. Each button dismisses the dialog before the callback runs, and a null callback is
 * allowed. Closing a cancelable dialog with back or an outside touch calls no callback, since no
 * cancel listener is set.
 */
package branotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The SDK's alert dialogs. The callback gets 1 for the positive button, 0 for the negative one,
 * together with the tag the dialog was shown with.
 */
public final class DialogHelper {

    public static final int POSITIVE = 1;
    public static final int NEGATIVE = 0;

    /** One-button alert. */
    public static AlertDialog showDialog(Activity activity, String title, String message,
                                         DialogCallback callback, boolean cancelable, Object tag) {
        // A null activity is checked here so getString is not called on it; show then returns null
        // for it.
        return show(activity, title, message, activity == null ? null : activity.getString(android.R.string.ok),
                null, callback, cancelable, tag);
    }

    /** Two-button dialog with the given button texts. */
    public static AlertDialog showDialog(Activity activity, String title, String message, String positiveText,
                                         String negativeText, DialogCallback callback, Object tag) {
        // This two-button form is never cancelable.
        return show(activity, title, message, positiveText, negativeText, callback, false, tag);
    }

    /** Two-button dialog; showNegative false leaves only the positive button. */
    public static AlertDialog showDialog(Activity activity, String title, String message, String positiveText,
                                         String negativeText, DialogCallback callback, boolean cancelable,
                                         boolean showNegative, Object tag) {
        // With showNegative false the negative text becomes null, which show treats as no negative
        // button.
        return show(activity, title, message, positiveText, showNegative ? negativeText : null, callback, cancelable, tag);
    }

    /**
     * Same button rule as the showDialog overload above, with the same result.
     */
    public static AlertDialog showChoiceDialog(Activity activity, String title, String message, String positiveText,
                                               String negativeText, DialogCallback callback, boolean cancelable,
                                               boolean showNegative, Object tag) {
        return show(activity, title, message, positiveText, showNegative ? negativeText : null, callback, cancelable, tag);
    }

    /** Yes/no confirmation. */
    public static AlertDialog showConfirmDialog(Activity activity, String title, String message,
                                                DialogCallback callback, Object tag) {
        // Defaults to a dialog that is not cancelable and has both yes and no.
        return showConfirmDialog(activity, title, message, callback, false, true, tag);
    }

    public static AlertDialog showConfirmDialog(Activity activity, String title, String message,
                                                DialogCallback callback, boolean cancelable,
                                                boolean showNegative, Object tag) {
        // Returns before the platform yes and no strings are read from a null activity.
        if (activity == null) return null;
        return show(activity, title, message, activity.getString(android.R.string.yes),
                showNegative ? activity.getString(android.R.string.no) : null, callback, cancelable, tag);
    }

    public static AlertDialog show(Activity activity, String title, String message, String positiveText,
                                   String negativeText, final DialogCallback callback, boolean cancelable,
                                   final Object tag) {
        // A finishing activity is refused as well as a null one, so no dialog is attached to a
        // window that is going away.
        if (activity == null || activity.isFinishing()) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callback != null) callback.onResult(POSITIVE, tag);
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callback != null) callback.onResult(NEGATIVE, tag);
                }
            });
        }
        // Creates and displays the dialog in one step; the returned dialog lets the caller dismiss
        // it later.
        return builder.show();
    }
}
