/*
 * An activity screen for adding money that, in the code shown here, builds a full-width failure
 * dialog and fills a horizontal strip with small brand icons for each payment section.
 * showFailureDialog inflates its own layout, applies the typeface from sessionManager4 and shows
 * the message passed in. populateCardTypeIcons clears the target layout and picks a recognition
 * table from the section label it receives. It then walks the given payment types in list order
 * and adds an icon for each name it recognizes, stopping at four. The remaining fields hold
 * payment lists, selection flags, measurements and view references for the rest of the screen's
 * payment flow.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.util.ArrayList;

public class ABPaymentFragmentAddMoney extends BaseActivity implements ABApiClient.PaymentCallback3, ABApiClient.PaymentListenerE, Animation.AnimationListener {

    /**
     * Full list of payment types; populateCardTypeIcons takes its list as a parameter, so callers
     * choose which list feeds which section.
     */
    private ArrayList<ABPaymentCardType> allCardTypes;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private ABPaymentCardType pendingPaymentType;
    private boolean emiMode;
    private ABSavedCardType selectedSavedCard;
    /**
     * Boxed array, so elements start as null rather than false until something assigns them.
     */
    private Boolean[] checkedStates;
    private boolean isAmountValid;
    private boolean bankSectionVisible;
    private boolean cashCardSelected;
    private boolean cashSectionVisible;
    private boolean isPaymentPending;
    private HorizontalScrollView cardTypeScroll;
    private float measuredWidthValue;
    private float measuredHeightValue;
    private float endX;

    private LinearLayout creditDebitLayout;
    private LinearLayout creditCardLayout;
    private ImageView infoIcon;
    private ImageView closeIcon;
    private ImageView bankIcon;
    private String cardNumberText;
    private String expiryMonth;
    private ImageView checkboxSecond;
    private String paymentCode;
    private AlertDialog alertDialog;
    private AlertDialog dialog;
    private boolean cardExpired;
    private boolean cardExpiringSoon;
    /**
     * Source of the app typeface for the failure dialog's texts; it must be non-null before
     * showFailureDialog runs, or the setTypeface calls throw a NullPointerException.
     */
    private AppPreferences sessionManager4;
    /**
     * Holds only the most recently built failure dialog, because each showFailureDialog call
     * overwrites it.
     */
    private Dialog failureDialog;

    /**
     * Creates a fresh Dialog on every call and does not dismiss a previous one, so two quick
     * failures can stack two dialogs while the field keeps only the second.
     */
    private void showFailureDialog(String msg) {
        failureDialog = new Dialog(this);
        // The title feature has to be requested before setContentView; Android throws if a window
        // feature is requested after content has been added.
        failureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        failureDialog.setCancelable(true);
        failureDialog.setContentView(R.layout.addmoney_failure_info);
        // The window's current attributes are copied first, so that only width and height change
        // below and gravity, animations and flags keep the values the dialog already had.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = failureDialog.getWindow();
        params.copyFrom(window.getAttributes());
        // MATCH_PARENT width makes the dialog span the screen width, while WRAP_CONTENT height
        // lets it grow only as tall as the message needs.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Both views are looked up only after setContentView, since before that the dialog has no
        // view tree and findViewById would return null.
        TextView failureMsg = (TextView) failureDialog.findViewById(R.id.addMoneyFailure_infoTextview);
        TextView continueMsg = (TextView) failureDialog.findViewById(R.id.addMoneyFailure_infoTextview2);
        failureMsg.setTypeface(sessionManager4.getAppTypeface());
        continueMsg.setTypeface(sessionManager4.getAppTypeface());
        // Only the first text view gets the caller's message; the second keeps whatever text the
        // layout defines and only receives the typeface.
        failureMsg.setText(msg);
        failureDialog.setCancelable(true);
        failureDialog.show();
    }

    // Shows up to four icons of the known card, bank or wallet types for the given payment section
    private void populateCardTypeIcons(String type, ArrayList<ABPaymentCardType> cardTypes, LinearLayout layoutUsed) {
        // Clearing first makes the method idempotent: calling it again for the same layout
        // replaces the icons instead of appending a second set.
        layoutUsed.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        // The section label is compared without regard to case against localized string resources,
        // and credit and debit cards share one recognition table. A null or unmatched label falls
        // through every branch and leaves the layout empty, because it was already cleared.
        if (type != null && (type.equalsIgnoreCase(getString(R.string.credit_cards)) || type.equalsIgnoreCase(getString(R.string.debit_cards)))) {
            // Counts icons actually added, not entries visited. For a list of [unknown, A, B,
            // unknown, C, D, E], all seven entries can be visited, but only A, B, C and D become
            // icons. The check at the top of the next pass then breaks before E.
            int iconCount = 0;
            // cardTypes and every element's getPayTypeName must be non-null, since the loop calls
            // size and equalsIgnoreCase on them without checks.
            for (int i = 0; i < cardTypes.size(); i++) {
                if (iconCount == 4) {
                    break;
                }
                // The row is inflated with no parent, so the row's own root layout params are
                // dropped. The icon inside keeps its params from the layout file, and the cast
                // below only works if its parent in that layout is a LinearLayout.
                View view = inflater.inflate(R.layout.include_credit_debit_type_layout, null);
                ImageView typeIcon = (ImageView) view.findViewById(R.id.typeIconImageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
                // WRAP_CONTENT in both directions sizes each icon by its drawable's intrinsic size
                // rather than by any fixed dimension in the row layout.
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                typeIcon.setLayoutParams(params);
                // Each entry is tested in turn against a fixed set of card-network names. An entry
                // that matches none still inflates a row, but the row is never added and the icon
                // count is unchanged.
                if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_amex))) {
                    // ContextCompat.getDrawable is tried first; if it throws, the older
                    // Resources.getDrawable(int) is used with the same resource id, so the icon is
                    // the same either way.
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_amex));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_amex));
                    }
                    // Counting and adding happen together inside each matched branch, so iconCount
                    // always equals the number of rows this call added.
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_mastercard))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_master));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_master));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_maestro))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_maestro));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_maestro));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_rupay))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_rupay));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_rupay));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_visa))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_visa));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_visa));
                    }
                    iconCount++;
                    // Duplicate names in the list are not filtered, so the same brand appearing
                    // twice produces two identical icons and uses two of the four slots.
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_discover)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_discover_card))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_discover));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_discover));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_jcb_card)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_jcb))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_jcb));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_jcb));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_diners_club)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_diners))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_dinersclub));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_dinersclub));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                }
            }
        } else if (type != null && type.equalsIgnoreCase(getString(R.string.netBanking))) {
            int iconCount = 0;
            for (int i = 0; i < cardTypes.size(); i++) {
                if (iconCount == 4) {
                    break;
                }
                View view = inflater.inflate(R.layout.include_credit_debit_type_layout, null);
                ImageView typeIcon = (ImageView) view.findViewById(R.id.typeIconImageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                typeIcon.setLayoutParams(params);
                if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_axis));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_axis));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak_mahindra)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_kotak));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_kotak));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi_netbank))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_citi));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_citi));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_hdfc))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_hdfc));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_hdfc));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici_netbank))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_icici));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_icici));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_sbi))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_sbi));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_sbi));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                }
            }
        } else if (type != null && (type.equalsIgnoreCase(getString(R.string.cash_cards)) || type.equalsIgnoreCase(getString(R.string.wallet)))) {
            int iconCount = 0;
            for (int i = 0; i < cardTypes.size(); i++) {
                if (iconCount == 4) {
                    break;
                }
                View view = inflater.inflate(R.layout.include_credit_debit_type_layout, null);
                ImageView typeIcon = (ImageView) view.findViewById(R.id.typeIconImageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                typeIcon.setLayoutParams(params);
                // Two name variants are accepted for this wallet as well; the order of the else-if
                // chain only matters if one name string would equal two different resources.
                if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.airtel_money)) ||
                        cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.airtel_money_new))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_airtel_money));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_airtel_money));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.freecharge))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_freecharge));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_freecharge));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.jio_money))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_jio_money));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_jio_money));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.mobikwik))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_mobikwik));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_mobikwik));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.patym))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_paytm));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_paytm));
                    }
                    iconCount++;
                    layoutUsed.addView(view);
                } else if (cardTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.ola_money))) {
                    try {
                        typeIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_small_ola_money));
                    } catch (Exception e) {
                        typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_small_ola_money));
                    }
                    iconCount++;
                    // When fewer than four names are recognized, the loop ends at the end of the
                    // list and the layout shows only those, possibly none.
                    layoutUsed.addView(view);
                }
            }
        }
    }

}
