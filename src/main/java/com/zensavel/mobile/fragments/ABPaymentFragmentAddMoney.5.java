/*
 * Builds the add-money payment screen from a card response and sends the add-money request.
 * populatePaymentOptions copies each payment list from cardResponse into fields and narrows net
 * banking to a popular subset. It then fills the icon rows, the offer cards, and the UPI and
 * lazy-pay sections, and finally titles and tags each mode layout from seqOrders. Offer rows share
 * the offerSelections array, so a tap clears every flag and marks one index, while each pay-now
 * button picks its offer and proceeds. preparePayment builds a request from the card fields
 * already held and hands it to submitPayment, which calls the API client with this screen as
 * callback.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

public class ABPaymentFragmentAddMoney extends BaseActivity implements ABApiClient.PaymentCallback, ABApiClient.PaymentListener, Animation.AnimationListener {

    private LinearLayout cashCardsDetailLayout;
    private LinearLayout walletLayout;
    private LinearLayout walletDetailLayout;
    private TextView payModeEightSubtitle;
    private TextView payModeEightTitle;
    private TextView payModeOneTitle;
    private boolean cardSelected;
    private TextView payModeOneDetailTitle;
    private TextView payModeTwoTitle;
    private LinearLayout offerDetailLayout;
    private TextView payModeTwoDetailTitle;
    private TextView payModeThreeDetailTitle;
    private TextView payModeThreeTitle;
    private TextView payModeFourDetailTitle;
    private TextView payModeFourTitle;
    private TextView payModeFiveDetailTitle;
    private TextView payModeFiveTitle;
    private ImageView walletMoreImage;
    private ImageView cashCardMoreImage;
    private ImageView netBankingMoreImage;
    private LinearLayout payModeThreeLayout;
    private ImageView debitCardMoreImage;
    private LinearLayout payModeOneLayout;
    private ImageView creditCardMoreImage;
    private LinearLayout payModeTwoLayout;
    private ImageView creditCardMore2Image;
    private ImageView debitCardMore2Image;
    private ImageView netBankingMore2Image;
    private ImageView cashCardMore2Image;
    private ImageView walletMore2Image;
    private String expiryMonth;
    private LinearLayout savedCardsLayout;
    private String cvv;
    private LinearLayout payModeFourLayout;
    private LinearLayout creditCardsDetailLayout;
    private String cardNumber;
    private LinearLayout payModeFiveLayout;
    private LinearLayout creditCardsLayout;
    private ArrayList<ABPaymentCardType> cashCards;
    private LinearLayout debitCardsDetailLayout;
    private TextView payModeSevenTitle;
    private String cardPg;
    private ArrayList<ABPaymentSeqOrder> seqOrders;
    private LinearLayout debitCardsLayout;
    private TextView payModeSevenDetailTitle;
    private String selectedPayTypeName;
    private ArrayList<ABPaymentCardType> wallets;
    private TextView upiTitleText;
    private String expiryYear;
    private ArrayList<ABPaymentCardType> creditCards;
    /**
     * One flag per special offer, indexed by the same i that tags the offer rows; a new array
     * holds nulls until the first offer tap fills it.
     */
    private Boolean[] offerSelections;
    private AlertDialog dialog;
    private ArrayList<ABPaymentCardType> debitCards;
    private View lazyPayDivider;
    private ArrayList<ABPaymentCardType> netBankingList;
    private TextView lazyPayTitleText;
    /**
     * Subset of netBankingList holding only the names on the popular list; it is rebuilt only when
     * netBankingList has entries.
     */
    private ArrayList<ABPaymentCardType> popularBanks;
    private LinearLayout upiLayout;
    private LinearLayout upiDescriptionLayout;
    private LinearLayout lazyPayDescriptionLayout;
    private LinearLayout payModeSevenLayout;
    /**
     * Replaced with a fresh request object on every preparePayment call, so no field carries over
     * from an earlier attempt.
     */
    private ABPaymentRequestAddMoney addMoneyRequest;
    private LinearLayout offersLayout;
    private String amount;
    private ArrayList<ABPaymentCardType> upiList;
    private boolean isNewCard;
    private ArrayList<ABPaymentCardType> lazyPayList;
    private ArrayList<ABPaymentCardType> specialOffers;
    private float startY;
    /**
     * Set to true when a request is sent; nothing in this class sets it back to false.
     */
    private boolean isSubmitting;
    private float measuredHeight;
    private LinearLayout lazyPayLayout;
    private ABPaymentCardResponse cardResponse;
    private LinearLayout netBankingLayout;
    private AppPreferences appPreferences;
    private LinearLayout netBankingDetailLayout;
    private Calendar expiryCalendar;
    private ImageView creditCardPlaceholderImage;
    private LinearLayout cashCardsLayout;
    private String paymentMode;
    private String nameOnCard = "";

    /**
     * Orders views by comparing their tags as strings, which are the seqNo values assigned in
     * populatePaymentOptions.
     */
    private class TagComparator implements Comparator<View> {
        @Override
        public int compare(View lhs, View rhs) {
            // When either view or its tag is null, the result is -1, which places lhs first
            // whichever side was null.
            if (lhs != null && lhs.getTag() != null && rhs != null && rhs.getTag() != null) {
                // The comparison is by text, not by number: tags "2" and "10" compare as "10"
                // before "2", because '1' is less than '2'.
                return lhs.getTag().toString().compareTo(rhs.getTag().toString());
            } else
                return -1;
        }
    }

    /**
     * Does nothing at all when cardResponse is null; in that case not even setupLayoutListener
     * runs.
     */
    private void populatePaymentOptions() {
        if (cardResponse != null) {
            cashCards = cardResponse.getCashCards();
            wallets = cardResponse.getWallets();
            creditCards = cardResponse.getCreditCards();
            debitCards = cardResponse.getDebitCards();
            netBankingList = cardResponse.getNetBanking();
            specialOffers = cardResponse.getSpecialOffers();
            upiList = cardResponse.getUPI();
            lazyPayList = cardResponse.getLazyPay();

            // The popular subset is built only when there is a non-empty net banking list; the
            // quick net banking rows further down show this subset, not the full list.
            if (netBankingList != null && netBankingList.size() > 0) {
                popularBanks = new ArrayList<>();
                // Keep only the popular banks for the quick net banking list
                for (int i = 0; i < netBankingList.size(); i++) {
                    // Names are matched case-insensitively against the string resources; entries
                    // with a null name and names matching none of them are dropped, and duplicates
                    // in the source list are kept.
                    if (netBankingList.get(i).getPayTypeName() != null && (netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_hdfc))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici_netbank))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak_mahindra))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase((getString(R.string.popular_sbi)))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase((getString(R.string.popular_citi)))
                            || netBankingList.get(i).getPayTypeName().equalsIgnoreCase((getString(R.string.popular_citi_netbank))))) {
                        popularBanks.add(netBankingList.get(i));
                    }
                }
            }

            if (cashCards != null && cashCards.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < cashCards.size(); i++) {
                    if (stringBuilder.indexOf(cashCards.get(i).getPayTypeName()) <= 0) {
                        stringBuilder.append(cashCards.get(i).getPayTypeName());
                        if (i != cashCards.size() - 1) {
                            stringBuilder.append(", ");
                        }
                    }
                }
            }

            if (wallets != null && wallets.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < wallets.size(); i++) {
                    if (stringBuilder.indexOf(wallets.get(i).getPayTypeName()) <= 0) {
                        stringBuilder.append(wallets.get(i).getPayTypeName());
                        if (i != wallets.size() - 1) {
                            stringBuilder.append(", ");
                        }
                    }
                }
            }

            // Each non-empty card list fills two rows from the same data, a compact one and a
            // detail one. Both "more" indicators appear only when the list has more than four
            // entries: five credit cards show them, four hide them.
            if (creditCards != null && creditCards.size() > 0) {
                populateCardTypeIcons(getString(R.string.credit_cards), creditCards, creditCardsLayout);
                populateCardTypeIcons(getString(R.string.credit_cards), creditCards, creditCardsDetailLayout);
                // Only the credit card section has a placeholder image, and it is hidden once real
                // credit card icons are populated.
                creditCardPlaceholderImage.setVisibility(View.GONE);
                if (creditCards.size() > 4) {
                    creditCardMoreImage.setVisibility(View.VISIBLE);
                    creditCardMore2Image.setVisibility(View.VISIBLE);
                } else {
                    creditCardMoreImage.setVisibility(View.GONE);
                    creditCardMore2Image.setVisibility(View.GONE);
                }
            }

            if (debitCards != null && debitCards.size() > 0) {
                populateCardTypeIcons(getString(R.string.debit_cards), debitCards, debitCardsLayout);
                populateCardTypeIcons(getString(R.string.debit_cards), debitCards, debitCardsDetailLayout);
                if (debitCards.size() > 4) {
                    debitCardMoreImage.setVisibility(View.VISIBLE);
                    debitCardMore2Image.setVisibility(View.VISIBLE);
                } else {
                    debitCardMoreImage.setVisibility(View.GONE);
                    debitCardMore2Image.setVisibility(View.GONE);
                }
            }

            // The more-than-four check here counts the filtered popularBanks, so twenty banks with
            // three popular ones still hide the indicators.
            if (popularBanks != null && popularBanks.size() > 0) {
                populateCardTypeIcons(getString(R.string.netBanking), popularBanks, netBankingLayout);
                populateCardTypeIcons(getString(R.string.netBanking), popularBanks, netBankingDetailLayout);
                if (popularBanks.size() > 4) {
                    netBankingMoreImage.setVisibility(View.VISIBLE);
                    netBankingMore2Image.setVisibility(View.VISIBLE);
                } else {
                    netBankingMoreImage.setVisibility(View.GONE);
                    netBankingMore2Image.setVisibility(View.GONE);
                }
            }

            if (cashCards != null && cashCards.size() > 0) {
                populateCardTypeIcons(getString(R.string.cash_cards), cashCards, cashCardsLayout);
                populateCardTypeIcons(getString(R.string.cash_cards), cashCards, cashCardsDetailLayout);
                if (cashCards.size() > 4) {
                    cashCardMoreImage.setVisibility(View.VISIBLE);
                    cashCardMore2Image.setVisibility(View.VISIBLE);
                } else {
                    cashCardMoreImage.setVisibility(View.GONE);
                    cashCardMore2Image.setVisibility(View.GONE);
                }
            }

            if (wallets != null && wallets.size() > 0 ) {
                populateCardTypeIcons(getString(R.string.wallet), wallets, walletLayout);
                populateCardTypeIcons(getString(R.string.wallet), wallets, walletDetailLayout);
                if (wallets.size() > 4) {
                    walletMoreImage.setVisibility(View.VISIBLE);
                    walletMore2Image.setVisibility(View.VISIBLE);
                } else {
                    walletMoreImage.setVisibility(View.GONE);
                    walletMore2Image.setVisibility(View.GONE);
                }
            }

            if (specialOffers != null && specialOffers.size() > 0) {
                // The flag array is sized to the offer count, so tag i on a row, a detail row or a
                // button indexes both it and specialOffers.
                offerSelections = new Boolean[specialOffers.size()];
                // Existing rows are cleared before new ones are inflated, so a repeated call does
                // not duplicate offers; the compact list is shown and the detail list starts
                // hidden.
                offersLayout.removeAllViews();
                offersLayout.setVisibility(View.VISIBLE);
                offerDetailLayout.removeAllViews();
                offerDetailLayout.setVisibility(View.GONE);

                LayoutInflater inflater = LayoutInflater.from(ABPaymentFragmentAddMoney.this);

                for (int i = 0; i < specialOffers.size(); i++) {

                    // Each offer yields two inflated views: a compact card for the offers list and
                    // a detail card with a pay-now button.
                    View cardView = inflater.inflate(R.layout.include_payment_offer, null);
                    final ImageView offerIcon = (ImageView) cardView.findViewById(R.id.offerIconImageView);
                    TextView offerText = (TextView) cardView.findViewById(R.id.offerTextView);
                    TextView offerSubText = (TextView) cardView.findViewById(R.id.offerSubTextView);
                    final LinearLayout linearLayout = (LinearLayout) cardView.findViewById(R.id.offerLayout);
                    // The click handler reads this tag back to decide which offerSelections slot
                    // becomes true.
                    linearLayout.setTag(i);

                    // A null offer entry adds no views at all, but its index is still used up, so
                    // its offerSelections slot stays null.
                    if (specialOffers.get(i) != null) {
                        offerText.setText(specialOffers.get(i).getTitle());
                        offerSubText.setText(specialOffers.get(i).getTagLine());
                        // The logo is fetched only when its URL is non-empty; Picasso shows the
                        // progress drawable until the image arrives.
                        if (specialOffers.get(i).getPayTypeLogo() != null && !TextUtils.isEmpty(specialOffers.get(i).getPayTypeLogo())) {
                            Picasso.get().load(specialOffers.get(i).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(offerIcon);
                        }
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Tapping an offer first turns off every other payment choice
                                // through the static setters, so only the offer counts as selected
                                // afterward.
                                ABPaymentFragmentAddMoney.setCreditCardMode(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setCashCardMode(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setNewCard(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setDebitCardMode(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setSavedCardChecked(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setNetBankingSelected(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setWalletChecked(ABPaymentFragmentAddMoney.this, false);
                                ABPaymentFragmentAddMoney.setRetryPending(ABPaymentFragmentAddMoney.this, false);
                                // All flags are cleared, then the tapped index is set. With three
                                // offers, tapping the second (tag 1) leaves the array as false,
                                // true, false.
                                if (getSelectionFlags(ABPaymentFragmentAddMoney.this) != null) {
                                    Arrays.fill(getSelectionFlags(ABPaymentFragmentAddMoney.this), Boolean.FALSE);
                                }
                                getSelectionFlags(ABPaymentFragmentAddMoney.this)[Integer.parseInt(v.getTag().toString())] = Boolean.TRUE;
                                ABPaymentFragmentAddMoney.setOfferSelected(ABPaymentFragmentAddMoney.this, true);
                                // The display is refreshed only after the flags and the
                                // offer-selected state are both set, so it draws the new choice.
                                ABPaymentFragmentAddMoney.updateCardDisplay(ABPaymentFragmentAddMoney.this);

                            }
                        });

                        View cardDetailView = inflater.inflate(R.layout.include_detail_offer, null);
                        final ImageView offerIconView = (ImageView) cardDetailView.findViewById(R.id.offerIcon2ImageView);
                        TextView offerText2 = (TextView) cardDetailView.findViewById(R.id.offer2TextView);
                        TextView offerSubText2 = (TextView) cardDetailView.findViewById(R.id.offerSub2TextView);
                        LinearLayout descriptionLayout = (LinearLayout) cardDetailView.findViewById(R.id.offerDescriptionLayout);
                        final LinearLayout linearDetailLayout = (LinearLayout) cardDetailView.findViewById(R.id.offerDetailLinearLayout);
                        final Button payNowButton = (Button) cardDetailView.findViewById(R.id.offerPayNowButton);
                        linearDetailLayout.setTag(i);

                        offerText2.setText(specialOffers.get(i).getTitle());
                        offerSubText2.setText(specialOffers.get(i).getTagLine());
                        payNowButton.setTag(i);

                        if (specialOffers.get(i).getPayTypeLogo() != null && !TextUtils.isEmpty(specialOffers.get(i).getPayTypeLogo())) {
                            Picasso.get().load(specialOffers.get(i).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(offerIconView);
                        }

                        // When a description exists, the old rows are removed and the text is
                        // split on newlines, one row per line. For example "A\nB" gives two rows;
                        // an empty line still adds a row, just without text set.
                        if (specialOffers.get(i).getDescription() != null) {
                            descriptionLayout.removeAllViews();
                            String[] array = specialOffers.get(i).getDescription().split("\n");
                            if (array != null && array.length > 0) {
                                LayoutInflater inflateDescription = LayoutInflater.from(ABPaymentFragmentAddMoney.this);
                                for (int X = 0; X < array.length; X++) {
                                    View view = inflateDescription.inflate(R.layout.row_descriptionline, null);
                                    TextView descriptionText = (TextView) view.findViewById(R.id.descriptionTextView);
                                    descriptionText.setTypeface(appPreferences.getAppTypeface());
                                    String text = array[X];
                                    if (text != null && !TextUtils.isEmpty(text)) {
                                        descriptionText.setText(array[X]);
                                    }
                                    descriptionLayout.addView(view);
                                }
                            }
                            descriptionLayout.setVisibility(View.VISIBLE);
                        } else {
                            descriptionLayout.setVisibility(View.GONE);
                        }

                        // Proceeds only when the button carries an index tag; the offer at that
                        // index becomes the selected card type before proceedToPayment runs.
                        payNowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (v.getTag() != null) {
                                    // The button's index selects the matching entry of
                                    // specialOffers, so the offer shown is the one paid.
                                    setSelectedCardType(ABPaymentFragmentAddMoney.this, ABPaymentFragmentAddMoney.this.specialOffers.get(Integer.parseInt(v.getTag().toString())));
                                    ABPaymentFragmentAddMoney.proceedToPayment(ABPaymentFragmentAddMoney.this);
                                }

                            }
                        });
                        logOfferImageSize(offerIcon);
                        // Both views are attached only for non-null offers, once all their
                        // listeners and texts are in place.
                        offersLayout.addView(cardView);
                        offerDetailLayout.addView(cardDetailView);
                    }
                }
            }

            // Only the first UPI entry is used; the title is cleared and hidden when the list is
            // empty or that title is null.
            if (upiList != null && upiList.size() > 0 && upiList.get(0).getTitle() != null) {
                upiTitleText.setText(upiList.get(0).getTitle());
                upiTitleText.setVisibility(View.VISIBLE);
            } else {
                upiTitleText.setText("");
                upiTitleText.setVisibility(View.GONE);
            }
            // Builds the UPI description the same way as offer descriptions, one row per
            // newline-separated line, after removing the old rows.
            if (upiList != null && upiList.size() > 0 && upiList.get(0).getDescription() != null) {
                upiDescriptionLayout.removeAllViews();
                String[] array = upiList.get(0).getDescription().split("\n");
                if (array != null && array.length > 0) {
                    LayoutInflater inflater = LayoutInflater.from(ABPaymentFragmentAddMoney.this);
                    for (int X = 0; X < array.length; X++) {
                        View view = inflater.inflate(R.layout.row_descriptionline, null);
                        TextView descriptionText = (TextView) view.findViewById(R.id.descriptionTextView);
                        descriptionText.setTypeface(appPreferences.getAppTypeface());
                        String text = array[X];
                        if (text != null && !TextUtils.isEmpty(text)) {
                            descriptionText.setText(array[X]);
                        }
                        upiDescriptionLayout.addView(view);
                    }
                }
                upiDescriptionLayout.setVisibility(View.VISIBLE);
            } else {
                upiDescriptionLayout.setVisibility(View.GONE);
            }

            // The whole lazy-pay section is shown or hidden based only on whether the first entry
            // has a title.
            if (lazyPayList != null && lazyPayList.size() > 0 && lazyPayList.get(0).getTitle() != null) {
                lazyPayLayout.setVisibility(View.VISIBLE);
                lazyPayTitleText.setText(lazyPayList.get(0).getTitle());
                lazyPayTitleText.setVisibility(View.VISIBLE);
            } else {
                lazyPayLayout.setVisibility(View.GONE);
                lazyPayTitleText.setText("");
                lazyPayTitleText.setVisibility(View.GONE);
            }

            // This block runs after the title block and sets the title's visibility again. With a
            // title but an empty or null description, the section stays visible while the title
            // ends up hidden.
            if (lazyPayList != null && lazyPayList.size() > 0 && lazyPayList.get(0) != null && lazyPayList.get(0).getDescription() != null && !TextUtils.isEmpty(lazyPayList.get(0).getDescription())) {
                lazyPayDescriptionLayout.removeAllViews();
                String[] array = lazyPayList.get(0).getDescription().split("\n");
                if (array != null && array.length > 0) {
                    LayoutInflater inflater = LayoutInflater.from(ABPaymentFragmentAddMoney.this);
                    for (int X = 0; X < array.length; X++) {
                        View view = inflater.inflate(R.layout.row_descriptionline, null);
                        TextView descriptionText = (TextView) view.findViewById(R.id.descriptionTextView);
                        descriptionText.setTypeface(appPreferences.getAppTypeface());
                        String text = array[X];
                        if (text != null && !TextUtils.isEmpty(text)) {
                            descriptionText.setText(array[X]);
                        }
                        lazyPayDescriptionLayout.addView(view);
                    }
                }
                lazyPayDescriptionLayout.setVisibility(View.VISIBLE);
                lazyPayTitleText.setVisibility(View.VISIBLE);
                lazyPayDivider.setVisibility(View.GONE);
            } else {
                lazyPayDescriptionLayout.setVisibility(View.GONE);
                lazyPayTitleText.setVisibility(View.GONE);
                lazyPayDivider.setVisibility(View.GONE);
            }

            // Each sequence order entry names a payment mode by string; the matching mode layout
            // gets the entry's title, plus its seqNo as tag for ordering. Each entry's
            // payment_mode must be non-null, since equalsIgnoreCase is called on it.
            if (seqOrders != null && seqOrders.size() > 0) {
                for (ABPaymentSeqOrder paymentSeqOrder : seqOrders) {
                    if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("1")) {
                        payModeOneTitle.setText(paymentSeqOrder.getTitle());
                        payModeOneDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeOneLayout.setTag(paymentSeqOrder.getSeqNo());
                    } else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("2")) {
                        payModeTwoTitle.setText(paymentSeqOrder.getTitle());
                        payModeTwoDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeTwoLayout.setTag(paymentSeqOrder.getSeqNo());
                    } else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("3")) {
                        payModeThreeTitle.setText(paymentSeqOrder.getTitle());
                        payModeThreeDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeThreeLayout.setTag(paymentSeqOrder.getSeqNo());
                    } else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("4")) {
                        payModeFourTitle.setText(paymentSeqOrder.getTitle());
                        payModeFourDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeFourLayout.setTag(paymentSeqOrder.getSeqNo());
                    }else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("5")) {
                        payModeFiveTitle.setText(paymentSeqOrder.getTitle());
                        payModeFiveDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeFiveLayout.setTag(paymentSeqOrder.getSeqNo());
                    }
                    else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("7")) {
                        payModeSevenTitle.setText(paymentSeqOrder.getTitle());
                        payModeSevenDetailTitle.setText(paymentSeqOrder.getTitle());
                        payModeSevenLayout.setTag(paymentSeqOrder.getSeqNo());
                    }
                     else if (paymentSeqOrder.getPayment_mode().equalsIgnoreCase("8")) {
                        payModeEightTitle.setText(paymentSeqOrder.getTitle());
                        payModeEightSubtitle.setText(paymentSeqOrder.getSubtitle());
                        lazyPayLayout.setTag(paymentSeqOrder.getSeqNo());
                    }


                }
                // The views are sorted only after every seqNo tag has been assigned, and only when
                // sequence orders exist.
                sortCardViews();
            }

            // Runs whenever cardResponse is present, even with no sequence orders.
            setupLayoutListener();
        }
    }

    /**
     * Static accessors like this take the screen instance and return one private field as it is,
     * for code that holds a reference to the screen.
     */
    static Calendar getExpiryCalendar(ABPaymentFragmentAddMoney money) {
        return money.expiryCalendar;
    }

    static LinearLayout getPayModeFiveLayout(ABPaymentFragmentAddMoney money) {
        return money.payModeFiveLayout;
    }

    /**
     * Expects addMoneyRequest to be built already. The submitting flag and loader are set before
     * the call, and the reply arrives through this object's callback interfaces.
     */
    private void submitPayment() {
        isSubmitting = true;
        showLoader();
        ABApiClient.getApiInstance().addAbhicash(addMoneyRequest, this);
    }

    /**
     * Returns the raw list field, which is null until populatePaymentOptions has run with a
     * response.
     */
    static ArrayList getCashCards(ABPaymentFragmentAddMoney money) {
        return money.cashCards;
    }

    static ArrayList getWallets(ABPaymentFragmentAddMoney money) {
        return money.wallets;
    }

    /**
     * Reads the card number, cvv, expiry parts, amount and cardPg already stored in fields, so
     * those must be set before this is called.
     */
    private void preparePayment(String paymentMode) {
        // The mode is kept in the field as well as in the request, so it stays readable after the
        // request is sent.
        this.paymentMode = paymentMode;
        addMoneyRequest = new ABPaymentRequestAddMoney();
        addMoneyRequest.setNumber(cardNumber);
        addMoneyRequest.setCvv(cvv);
        // Month and year are joined with no separator, so two two-character parts give a
        // four-character string; a null part adds the literal text "null".
        addMoneyRequest.setExpDate(expiryMonth + expiryYear);
        // The request key is the logged-in user's key, or an empty string when no user is stored.
        if(appPreferences.getUser() != null) addMoneyRequest.setKey(AppPreferences.getInstance().getUser().getKey());
        else addMoneyRequest.setKey("");
        addMoneyRequest.setPayment_mode(this.paymentMode);
        addMoneyRequest.setAmount(amount);
        addMoneyRequest.setName_on_card(emptyText);
        // The card type sent is cardPg, not the selected card type object.
        addMoneyRequest.setCardType(cardPg);
        // Sending happens immediately, so each call issues its own request.
        submitPayment();
    }

    /**
     * Returns the card-selected flag for code that holds the screen instance.
     */
    static boolean isCardSelected(ABPaymentFragmentAddMoney money) {
        return money.cardSelected;
    }

    /**
     * Returns the stored measured height; this class never assigns it, so it keeps its default
     * unless other code sets it.
     */
    static float getMeasuredHeightValue(ABPaymentFragmentAddMoney money) {
        return money.measuredHeight;
    }

}
