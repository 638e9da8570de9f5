/*
 * Shows the user's AbhiCash wallet: a total, promotional and non-promotional balance header above
 * a tabbed pager of history, add money, redeem and transfer pages, with the last three added
 * according to flags from the server. fetchTransactions sends a transactions request through
 * ABApiClient when online, choosing from transactionMode among a full fetch, a refresh anchored on
 * the first cached transaction, and a load-more anchored on the last one; without network it reads
 * stored data through ABTransactionsInsertAsync. onAbhiCashSuccess and onAbhiCashError record a
 * sync marker, merge history, redraw with updateWalletViews and start ABTransactionsInsertAsync.
 * That task's onSaveResult and onSaveComplete callbacks set offlineMode and the shared history and
 * details lists. Views found in onCreateView are shared by the drawing methods, and the callbacks
 * check getActivity and isAdded before touching them.
 */
package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.Async.ABTransactionsInsertAsync;
import com.zensavel.mobile.adapter.AbhiCashPagerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABAbhiCashTransaction;
import com.zensavel.mobile.datamodel.ABAbhiCashTransactionResponse;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTransactionDetails;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;
import com.orm.SugarRecord;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Serves as the listener for the API reply, the local save task, pull-to-refresh and banner
 * clicks; the pager adapter also receives this fragment in its constructor.
 */
public class ABAbhiCashDetailFragment extends Fragment implements ABApiClient.AbhiCashListener, ABTransactionsInsertAsync.TransactionCallback ,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Last reply from the server; null until onAbhiCashSuccess runs, and while null
     * updateWalletViews reads the first entry of transactionDetails instead.
     */
    public ABAbhiCashTransactionResponse transactionResponse;
    /**
     * null means a full fetch; otherwise it is compared with the refresh_mode and load_mode
     * strings to pick the request anchor and the history merge order.
     */
    public String transactionMode;
    public boolean responseReceived;
    public boolean transferEnabled;
    public boolean pendingSync;
    public boolean redeemEnabled;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String balanceValue;
    public String balanceStatus;
    public String canLoadMore;
    /**
     * Built in onCreateView with the tab count at that moment; its count is reset after each tab
     * rebuild in updateWalletViews.
     */
    public AbhiCashPagerAdapter pagerAdapter;
    /**
     * Holds at most one entry, the wallet summary built from a reply or handed back by
     * onSaveComplete; set to null when a reply is null.
     */
    public ArrayList<ABTransactionDetails> transactionDetails;
    public ViewPager viewPager;
    /**
     * These flags start at "0" and keep their last value when a reply or stored row leaves them
     * null; setupTabs adds a tab for each flag that matches.
     */
    public String transferFlag = "0";
    public String addMoneyFlag = "0";
    public String redeemFlag = "0";
    // "1" when the server has older transactions to load; the transactions page shows its fetch button then.
    public String olderFetchFlag;
    /**
     * History handed to the pages; replaced on each reply and on each save callback.
     */
    public ArrayList<ABAbhiCashTransaction> transactionHistory;
    private LoadDetails loadDetails;
    private boolean offlineMode;
    private AppPreferences sessionManager;
    private int loadMoreCount;
    private boolean refreshed;
    private User user;
    /**
     * Snapshot of the stored transactions, read before each online request; index 0 anchors a
     * refresh, the last entry anchors load more, and onAbhiCashSuccess merges this snapshot with
     * the reply.
     */
    private ArrayList<ABAbhiCashTransaction> cachedTransactions;
    private String pendingTabAction; // "redeem" or "transfer", passed in the arguments
    /**
     * Recreated on every tab selection so an event never carries keys from an earlier tab.
     */
    private HashMap<String, Object> analyticsParams;
    /**
     * Limits the history view event to one per visit to the history tab; cleared when an add
     * money, redeem or transfer tab is selected.
     */
    private boolean pageViewTracked;
    private LinearLayout walletLayout, nonPromotionalLayout, promotionalLayout, promotionalNonPromotionalLayout, gamificationLayout;
    private TextView promotionalTitleText, promotionalAmountText, nonPromotionalTitleText, nonPromotionalAmountText;
    private View promotionalDivider;
    private TabLayout tabLayout;
    private TextView abhicashAmountText;
    private ImageView gamificationBanner;
    /**
     * Picasso holds only a weak reference to a Target, so this field keeps the strong reference
     * that lets the callback survive until the image arrives.
     */
    private Target bannerTarget;
    /**
     * Kept so setupTabs can remove the old listener before adding a new one; without that each
     * rebuild would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    /**
     * Keeps the previous user when the session has none; while user is null, fetchTransactions
     * sends nothing when online.
     */
    private void loadUser() {
        if (sessionManager.getUser() != null) {
            this.user = sessionManager.getUser();
        }
    }

    /**
     * Loads the gamification image and sizes the view to the screen width minus both side margins,
     * with the height taken from the bitmap's aspect ratio.
     */
    private void loadBannerImage(String imageUrl, final ImageView imageView) {
        // The Target is assigned to the field inside the call, so it is stored before Picasso can
        // call back.
        Picasso.get().load(imageUrl).into(bannerTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                try {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay()
                            .getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    // The margin resource is counted twice below, once for each side.
                    float margin = getResources().getDimension(R.dimen.home_page_left_right_margin);
                    float imageWidth = (width - (margin * 2));
                    // Example: a 600 by 200 bitmap gives 0.333; on a 1080 px screen with 48 px
                    // margins the width is 984 and the height 328.
                    float scaleFactor = bitmap.getHeight() / (float) bitmap.getWidth();
                    float imageHeight = scaleFactor * imageWidth;

                    // The cast needs the ImageView's parent to give it margin layout params; any
                    // exception in this block is caught and logged, leaving the image unset.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                    params.height = (int) imageHeight;

                    params.width = (int) imageWidth;
                    imageView.setLayoutParams(params);
                    // Set it in the ImageView
                    imageView.setImageBitmap(bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A failed load leaves the banner area as it was.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }


        });
    }

    /**
     * Redraws the balance header and rebuilds the tabs from the live reply, or from the first
     * stored details row when there is no reply; nothing runs once the fragment is detached.
     */
    private void updateWalletViews() {
        if (getActivity() != null && isAdded()) {

            String nonPromotionalTitle = "", promotionalTitle = "";
            // Balances stay at zero when neither source supplies a value.
            Float nonPromotionalBalance = 0F, promotionalBalance = 0F, walletBalance = 0F;
            promotionalTitle = getString(R.string.promotional);
            nonPromotionalTitle = getString(R.string.nonpromotional);


            if (transactionResponse != null) {
                if (transactionResponse.getWallet_balance() != null)
                    walletBalance = Float.parseFloat(transactionResponse.getWallet_balance());
                if (transactionResponse.getTransfer() != null)
                    transferFlag = transactionResponse.getTransfer();
                if (transactionResponse.getEnable_AddMoney() != null)
                    addMoneyFlag = transactionResponse.getEnable_AddMoney();
                if (transactionResponse.getEnable_redeem() != null)
                    redeemFlag = transactionResponse.getEnable_redeem();
                // Unlike the other flags this is copied even when null, and it is set only on the
                // live reply path.
                olderFetchFlag = transactionResponse.getCanLoadMore();
                if (transactionResponse.getNon_promotional() != null) {
                    if (transactionResponse.getNon_promotional().getBalance() != null)
                        nonPromotionalBalance = Float.parseFloat(transactionResponse.getNon_promotional().getBalance());
                }
                if (transactionResponse.getPromotional() != null) {
                    if (transactionResponse.getPromotional().getBalance() != null)
                        promotionalBalance = Float.parseFloat(transactionResponse.getPromotional().getBalance());

                }
                if (transactionResponse.getPromotional() != null) {
                    if (transactionResponse.getPromotional().getTitle() != null)
                        promotionalTitle = transactionResponse.getPromotional().getTitle();
                }
                if (transactionResponse.getNon_promotional() != null) {
                    if (transactionResponse.getNon_promotional().getTitle() != null)
                        nonPromotionalTitle = transactionResponse.getNon_promotional().getTitle();
                }
                // A section is shown when its show value matches the promotional_show string,
                // ignoring case; a missing section or show value hides it.
                if (transactionResponse.getPromotional() != null && transactionResponse.getPromotional().getShow() != null && transactionResponse.getPromotional().getShow().equalsIgnoreCase(getString(R.string.promotional_show)))
                    promotionalLayout.setVisibility(View.VISIBLE);
                else
                    promotionalLayout.setVisibility(View.GONE);
                if (transactionResponse.getNon_promotional() != null && transactionResponse.getNon_promotional().getShow() != null && transactionResponse.getNon_promotional().getShow().equalsIgnoreCase(getString(R.string.promotional_show)))
                    nonPromotionalLayout.setVisibility(View.VISIBLE);
                else
                    nonPromotionalLayout.setVisibility(View.GONE);
            } else {
                // Offline, or before the first reply, the same values come from the stored details
                // row, which uses flat field names.
                if (transactionDetails != null && transactionDetails.size() > 0) {
                    ABTransactionDetails details = transactionDetails.get(0);
                    if (details != null) {
                        if (details.getWallet_balance() != null)
                            walletBalance = Float.parseFloat(details.getWallet_balance());
                        if (details.getTransfer() != null)
                            transferFlag = details.getTransfer();
                        if (details.getEnable_AddMoney() != null)
                            addMoneyFlag = details.getEnable_AddMoney();
                        if (details.getEnable_redeem() != null)
                            redeemFlag = details.getEnable_redeem();
                        if (details.getNonpromotional_title() != null) {
                            nonPromotionalTitle = details.getNonpromotional_title();
                        }
                        if (details.getNonPromotional_balance() != null)
                            nonPromotionalBalance = Float.parseFloat(details.getNonPromotional_balance());
                        if (details.getPromotional_title() != null)
                            promotionalTitle = details.getPromotional_title();

                        if (details.getPromotional_balance() != null) {
                            promotionalBalance = Float.parseFloat(details.getPromotional_balance());

                        }
                        if (details.getPromotional_show() != null && details.getPromotional_show().equalsIgnoreCase(getString(R.string.promotional_show)))
                            promotionalLayout.setVisibility(View.VISIBLE);
                        else
                            promotionalLayout.setVisibility(View.GONE);
                        if (details.getNonPromotional_show() != null && details.getNonPromotional_show().equalsIgnoreCase(getString(R.string.promotional_show)))
                            nonPromotionalLayout.setVisibility(View.VISIBLE);
                        else
                            nonPromotionalLayout.setVisibility(View.GONE);

                    }
                }
            }
            // The divider appears when at least one of the two sections is visible.
            if (nonPromotionalLayout.getVisibility() == View.VISIBLE || promotionalLayout.getVisibility() == View.VISIBLE) {
                promotionalDivider.setVisibility(View.VISIBLE);
            } else {
                promotionalDivider.setVisibility(View.GONE);
            }
            // Runs after the visibility changes so the wallet width matches what is shown.
            updateLayoutParams();

            // Locale.US keeps a dot as the decimal separator on every device; for example, 150.5
            // becomes the rupee string followed by 150.50.
            abhicashAmountText.setText(getString(R.string.rupee_string) + String.format(Locale.US, "%.2f", walletBalance));
            abhicashAmountText.invalidate();
            promotionalAmountText.setText(getString(R.string.rupee_string) + String.format(Locale.US, "%.2f", promotionalBalance));
            promotionalAmountText.invalidate();
            nonPromotionalAmountText.setText(getString(R.string.rupee_string) + String.format(Locale.US, "%.2f", nonPromotionalBalance));
            nonPromotionalAmountText.invalidate();
            promotionalTitleText.setText(promotionalTitle);
            nonPromotionalTitleText.setText(nonPromotionalTitle);
            promotionalTitleText.invalidate();
            nonPromotionalTitleText.invalidate();
            // Rebuild the tabs so that they reflect the add money, redeem & transfer flags
            setupTabs();
            // setupTabs may add or drop tabs, so the adapter count has to follow or the pager and
            // the tab strip would disagree on the number of pages.
            pagerAdapter.setTabCount(tabLayout.getTabCount()); // After setup tabs, need to update pager adapter also
            // Navigate to the requested redeem or transfer tab
            if (pendingTabAction != null) {
                if (pendingTabAction.equalsIgnoreCase("redeem")) {
                    pendingTabAction = null;
                    if (redeemFlag != null && redeemFlag.equalsIgnoreCase("1"))
                        tabLayout.getTabAt(addMoneyFlag.equalsIgnoreCase(getString(R.string.promotional_show)) ? 2 : 1).select();
                } else if (pendingTabAction.equalsIgnoreCase("transfer")) {
                    pendingTabAction = null;
                    if (transferFlag.equalsIgnoreCase(getString(R.string.promotional_show)))
                        tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
                }
            }
            // set Fonts
            abhicashAmountText.setTypeface(sessionManager.getTypeface());
            promotionalTitleText.setTypeface(sessionManager.getAppTypeface());
            promotionalAmountText.setTypeface(sessionManager.getAppTypeface());
            nonPromotionalTitleText.setTypeface(sessionManager.getAppTypeface());
            nonPromotionalAmountText.setTypeface(sessionManager.getAppTypeface());
        }
    }

    /**
     * Gives the wallet the whole row when the divider and both sections are hidden; otherwise
     * splits the row by weight, 0.65 for the wallet and 0.45 for the sections block.
     */
    private void updateLayoutParams() {
        if (promotionalDivider.getVisibility() == View.GONE && promotionalLayout.getVisibility() == View.GONE && nonPromotionalLayout.getVisibility() == View.GONE) {
            // Nothing is shown beside the wallet, so it takes the full width
            LinearLayout.LayoutParams walletParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            walletLayout.setLayoutParams(walletParams);

        } else {
            LinearLayout.LayoutParams walletParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.65f);
            LinearLayout.LayoutParams promotionalnonPromotionalParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.45f);
            walletLayout.setLayoutParams(walletParams);
            promotionalNonPromotionalLayout.setLayoutParams(promotionalnonPromotionalParams);
        }
    }

    /**
     * Clears and rebuilds the tab strip from the current flags, rewires the pager and tab
     * listeners, and picks fixed or scrollable mode after layout; called from onCreateView, from
     * every redraw and from several reply branches.
     */
    private void setupTabs() {
        if (getActivity() != null && isAdded()) {
            tabLayout.removeAllTabs();
            String tab1Title = getResources().getString(R.string.transactionshistory);
            String tab2Title = getResources().getString(R.string.redeemTopUp);
            String tab3Title = getResources().getString(R.string.transferMoney);
            String tab4Title = getResources().getString(R.string.addMoney);

            // History is added first on every build; add money, redeem and transfer follow in that
            // order when their flags match, and the position mapping in onTabSelected depends on
            // that order.
            tabLayout.addTab(tabLayout.newTab().setText(sessionManager.createTabTitleSpannable(tab1Title)));
            if (addMoneyFlag.equalsIgnoreCase(getString(R.string.promotional_show)))
                tabLayout.addTab(tabLayout.newTab().setText(sessionManager.createTabTitleSpannable(tab4Title)));
            if (redeemFlag != null && redeemFlag.equalsIgnoreCase("1"))
                tabLayout.addTab(tabLayout.newTab().setText(sessionManager.createTabTitleSpannable(tab2Title)));

            if (transferFlag.equalsIgnoreCase(getString(R.string.promotional_show)))
                tabLayout.addTab(tabLayout.newTab().setText(sessionManager.createTabTitleSpannable(tab3Title)));
            // The first child of TabLayout is its strip of tab views; its current params are
            // applied again unchanged.
            LinearLayout tabsLayout = (LinearLayout) tabLayout.getChildAt(0);
            if (tabsLayout != null) {
                // Get the layout params for the tab layout
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabsLayout.getLayoutParams();

                // Re-apply the layout params to the tab layout
                tabsLayout.setLayoutParams(params);
            }


            // The previous page-change listener is replaced on each call.
            if (pageChangeListener != null)
                viewPager.removeOnPageChangeListener(pageChangeListener);
            // Moves the tab indicator as the pager is swiped.
            pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // setOnTabSelectedListener replaces the previous listener, so rebuilds do not add
            // duplicates.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (getActivity() != null)
                        sessionManager.hideKeyboard(getActivity());
                    // Pull-to-refresh is enabled only while the history page is selected.
                    swipeRefreshLayout.setEnabled(tab.getPosition() == 0 ? true : false);
                    viewPager.setCurrentItem(tab.getPosition());
                    analyticsParams = new HashMap<>();
                    // The history view is tracked once until another tab resets pageViewTracked.
                    // Other positions are mapped to add money, redeem and transfer events by the tabs present.
                    if (tab.getPosition() == 0 && !pageViewTracked) {
                        // Set before the event is sent, so reselecting history does not log it
                        // again until another tab clears the flag.
                        pageViewTracked = true;
                        analyticsParams.put("abhicash_refreshed", true);
                        sessionManager.trackEvent2("abhicash_page_viewed", analyticsParams);
                    } else if (tab.getPosition() != 0) {
                        // Maps the position to a fixed kind, 1 add money, 2 redeem, 3 transfer, by
                        // skipping kinds whose tabs are missing. Example: with no add money tab
                        // and redeem present, position 2 becomes 3 and logs the transfer event.
                        int tabType = tab.getPosition();
                        if (!addMoneyFlag.equalsIgnoreCase(getString(R.string.promotional_show)) && tabType >= 1)
                            tabType++;
                        if (!(redeemFlag != null && redeemFlag.equalsIgnoreCase("1")) && tabType >= 2)
                            tabType++;
                        if (tabType == 1) {
                            pageViewTracked = false;
                            analyticsParams.put("add_money_viewed", true);
                        } else if (tabType == 2) {
                            pageViewTracked = false;
                            analyticsParams.put("coupon_redeemed", true);
                        } else if (tabType == 3) {
                            pageViewTracked = false;
                            analyticsParams.put("abhicash_transfer_viewed", true);
                        }
                        // All three kinds share one event name and differ only in the boolean key
                        // put in the params.
                        sessionManager.trackEvent2("abhicash_page_viewed", analyticsParams);
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                    if (pagerAdapter != null) {
                        // The cast expects the current page to be an ABLatestTransactionFragment;
                        // the page being left has its inputs emptied and its errors cleared, so it
                        // reopens blank.
                        ABLatestTransactionFragment fragment = (ABLatestTransactionFragment) pagerAdapter.getCurrentFragment();
                        if (fragment != null) {
                            sessionManager.logDebug("RESET CONTROLS", "ABAbhicashDetail onTabUnselected");
                            if (fragment.addMoneyField != null) {
                                fragment.addMoneyField.setText("");
                                fragment.addMoneyField.setError(null);
                            }
                            if (fragment.redeemNumberField != null) {
                                fragment.redeemNumberField.setText("");
                                fragment.redeemNumberField.setError(null);
                            }
                            if (fragment.commentField != null) {
                                fragment.commentField.setText("");
                                fragment.commentField.setError(null);
                            }
                            if (fragment.mobileField != null) {
                                fragment.mobileField.setText("");
                                fragment.mobileField.setError(null);
                            }
                            if (fragment.amountField != null) {
                                fragment.amountField.setText("");
                                fragment.amountField.setError(null);
                            }
                            if (fragment.addMoneyErrorView != null) {
                                fragment.addMoneyErrorView.setText("");
                                fragment.addMoneyErrorView.setVisibility(View.GONE);
                            }
                            if (fragment.redeemErrorView != null) {
                                fragment.redeemErrorView.setText("");
                                fragment.redeemErrorView.setVisibility(View.GONE);
                            }
                            if (fragment.transferErrorView != null) {
                                fragment.transferErrorView.setText("");
                                fragment.transferErrorView.setVisibility(View.GONE);
                            }
                            // The three preset amount views are reset together, to the default
                            // rectangle background and text color, and only when all three exist.
                            if (fragment.fiveNinetyNineView != null && fragment.eightNinetyNineView != null && fragment.fifteenNinetyNineView != null) {
                                fragment.fiveNinetyNineView.setBackgroundResource(R.drawable.rectangle_textview);
                                fragment.eightNinetyNineView.setBackgroundResource(R.drawable.rectangle_textview);
                                fragment.fifteenNinetyNineView.setBackgroundResource(R.drawable.rectangle_textview);
                                fragment.fiveNinetyNineView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor));
                                fragment.eightNinetyNineView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor));
                                fragment.fifteenNinetyNineView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor));
                            }
                        }
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Runs after the next layout pass and chooses the tab mode from the screen width in
            // dp.
            tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the check does not repeat on later
                    // layout passes.
                    tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // Example: 1080 px at density 3.0 is 360 dp, so up to four tabs fill the width
                    // in fixed mode; 1080 px at density 3.5 is 308 dp and falls back to
                    // scrollable.
                    int dpWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / Resources.getSystem().getDisplayMetrics().density); // Width in DP
                    if (dpWidth >= 360 && tabLayout.getTabCount() <= 4) {
                        // If screen width is 360dp or greater, use fill gravity and fixed mode
                        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);

                    } else {
                        // Otherwise, use scrollable mode for smaller screens
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                }
            });
            // Rebuilding the tabs can change the header, so the wallet width is set again.
            updateLayoutParams();

        }
    }

    /**
     * Shows the banner when the stored flags model has enable "1" and show "1" or "2"; a missing
     * or empty image URL leaves the layout visible with no image loaded.
     */
    private void showGamificationBanner() {
        ABInitialFlagsModel gamificationBannerModel = sessionManager.getAbhiWinModel();
        if (gamificationBannerModel != null && gamificationBannerModel.getEnable() != null && gamificationBannerModel.getEnable().equalsIgnoreCase("1") && gamificationBannerModel.getShow() != null && (gamificationBannerModel.getShow().equalsIgnoreCase("1") || gamificationBannerModel.getShow().equalsIgnoreCase("2"))) {
            gamificationLayout.setVisibility(View.VISIBLE);
            if (gamificationBannerModel.getImgUrl() != null && !gamificationBannerModel.getImgUrl().equalsIgnoreCase(""))
                loadBannerImage(gamificationBannerModel.getImgUrl(), gamificationBanner);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gamificationBanner) {
            onGamificationBannerClick();
        }
    }

    private void onGamificationBannerClick() {

    }


    /**
     * Finds the views, resets state, builds the tabs and pager, clears stored transactions on
     * first use and wires pull-to-refresh; the first fetch comes from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_ababhi_cash_detail, container, false);

        sessionManager = AppPreferences.getInstance();
        // These values are reset on every view creation; canLoadMore starts at "1".
        responseReceived = false;
        transferEnabled = false;
        redeemEnabled = false;
        pageViewTracked = false;
        pendingSync = false;
        balanceValue = "0";
        balanceStatus = "NA";
        transactionMode = null;
        loadMoreCount = 0;
        refreshed = false;
        canLoadMore = "1";

        FragmentManager childFragmentManager = getChildFragmentManager();
        // Pending child transactions are run before the pager adapter is built on this same child
        // manager.
        childFragmentManager.executePendingTransactions();

        ImageView imgMenu = (ImageView) rootView.findViewById(R.id.menuImageView);
        gamificationBanner = (ImageView) rootView.findViewById(R.id.gamificationBanner);
        gamificationLayout = (LinearLayout) rootView.findViewById(R.id.gamificationLinearLayout);
        TextView txtTitle = (TextView) rootView.findViewById(R.id.toolbarTitleTextView);

        promotionalTitleText = (TextView) rootView.findViewById(R.id.promotionalTitleTextView);
        promotionalAmountText = (TextView) rootView.findViewById(R.id.promotionalAmountTextView);
        nonPromotionalTitleText = (TextView) rootView.findViewById(R.id.nonPromotionalTitleTextView);
        nonPromotionalAmountText = (TextView) rootView.findViewById(R.id.nonPromotionalAmountTextView);
        walletLayout = rootView.findViewById(R.id.walletLayout);
        promotionalNonPromotionalLayout = rootView.findViewById(R.id.promotional_nonPromotionalLayout);
        nonPromotionalLayout = rootView.findViewById(R.id.nonPromotionalLayout);
        promotionalLayout = rootView.findViewById(R.id.promotionalLayout);
        promotionalDivider = rootView.findViewById(R.id.promotionalDivider);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        // Stays disabled until the history tab is selected in onTabSelected.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Both sections, the divider and the banner start hidden until a reply or the flags model
        // turns them on.
        nonPromotionalLayout.setVisibility(View.GONE);
        promotionalLayout.setVisibility(View.GONE);
        promotionalDivider.setVisibility(View.GONE);
        gamificationLayout.setVisibility(View.GONE);
        transactionDetails = new ArrayList<>();
        sessionManager.trackScreenView("Abhicash Transactions");
        abhicashAmountText = (TextView) rootView.findViewById(R.id.abhicashAmountTextView);

        tabLayout = (TabLayout) rootView.findViewById(R.id.abhiCash_tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.abhicash_pager);

        // Read the requested redeem/transfer action, if any
        Bundle args = getArguments();
        if (args != null) {
            // Read before setupTabs and the first redraw; updateWalletViews selects the requested
            // tab once the flags allow it.
            pendingTabAction = args.getString("redeemTransferAction");
        }

        // The tabs must exist before the adapter, which is sized from the tab count.
        setupTabs();
        showGamificationBanner();
        gamificationBanner.setOnClickListener(this);

        // Create an adapter that knows which fragment should be shown on each page
        pagerAdapter = new AbhiCashPagerAdapter(this, childFragmentManager, tabLayout.getTabCount());
        // Set the adapter onto the view pager
        viewPager.setAdapter(pagerAdapter);

        // On the first open, while the default preferences flag is unset, the flag is stored and
        // every stored transaction is deleted, so the first fetch starts from an empty store.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("transactions", false)) {
            SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            sharedPreferences.putBoolean("transactions", true);
            sharedPreferences.apply();
            SugarRecord.deleteAll(ABAbhiCashTransaction.class);
        }

        txtTitle.setText(sessionManager.createRobotoSpannable(getString(R.string.abhicash)));
        txtTitle.setTypeface(sessionManager.getTypeface());

        // Must run before any fetch, because fetchTransactions sends nothing online without a
        // user.
        loadUser();

        swipeRefreshLayout.setRefreshing(false);
        // SwipeRefreshLayout keeps a single listener, so this replaces the fragment that was set
        // above; both run the same steps.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {
                            // With no sync marker, or a marker whose status is false, the current
                            // mode is reused; otherwise the spinner is shown and the request
                            // switches to refresh mode.
                            if (sessionManager.getLoadAbhicashDetails() == null) {
                                fetchTransactions();
                            } else if (sessionManager.getLoadAbhicashDetails() != null && !sessionManager.getLoadAbhicashDetails().getSyncStatus()) {
                                fetchTransactions();
                            } else {
                                swipeRefreshLayout.setRefreshing(true);
                                transactionMode = getString(R.string.refresh_mode);
                                fetchTransactions();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
        return rootView;
    }

    /**
     * Same branches as the listener in onCreateView: a stored marker with sync status true
     * switches to refresh mode, where the request carries the newest cached transaction id.
     */
    @Override
    public void onRefresh() {
        try {
            if (sessionManager.getLoadAbhicashDetails() == null) {
                fetchTransactions();
            } else if (sessionManager.getLoadAbhicashDetails() != null && !sessionManager.getLoadAbhicashDetails().getSyncStatus()) {
                fetchTransactions();
            } else {
                swipeRefreshLayout.setRefreshing(true);
                // transactionMode keeps this value afterwards, so later fetches, including those
                // from onResume, also send refresh requests unless other code changes the field.
                transactionMode = getString(R.string.refresh_mode);
                fetchTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches again each time the fragment resumes with a logged-in user, unless the current
     * page's comment field holds text.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppPreferences.getInstance().getUser() != null) {
            if (!hasFilterText())
                fetchTransactions();
        }
    }

    /**
     * True when the current pager page has non-blank comment text; an exception, such as a failed
     * cast of the page, is logged and the result is false.
     */
    boolean hasFilterText() {
        boolean hasFilterText = false;
        try {

            if (getActivity() != null && isAdded()) {
                if (pagerAdapter != null) {
                    ABLatestTransactionFragment fragment = (ABLatestTransactionFragment) pagerAdapter.getCurrentFragment();
                    if (fragment != null && fragment.commentField != null && fragment.commentField.getText() != null && !fragment.commentField.getText().toString().trim().equals(""))
                        hasFilterText = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hasFilterText;
    }

    /**
     * Sends the abhicash click event, plus the redeem and transfer events when their enabled
     * fields are true; failures are logged.
     */
    public void trackAbhicashClick() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("Category", "Search Bus Screen-abhicash");
            params.put("Action", "Search Bus Screen-abhicash-click");
            params.put("Label", "Users clicked abhicash button");
            sessionManager.trackEvent("abhicash", params);
            if (redeemEnabled) {
                HashMap<String, String> redeemParams = new HashMap<>();
                redeemParams.put("Category", "Search Bus Screen-abhicash-Redeem");
                redeemParams.put("Action", "Search Bus Screen-abhicash-Redeem-Click");
                redeemParams.put("Label", "Users clicked redeem button to redeem the coupon code");
                sessionManager.trackEvent("Redeem", redeemParams);

            }
            if (transferEnabled) {
                HashMap<String, String> transferParams = new HashMap<>();
                transferParams.put("Category", "Search Bus Screen-abhicash-Transfer");
                transferParams.put("Action", "Search Bus Screen-abhicash-Transfer-Click");
                transferParams.put("Label", "Users clicked Transfer button to transfer the abhicash amount");
                sessionManager.trackEvent("Transfer", transferParams);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends the transactions request when online, or reads stored data through
     * syncTransactions when not; exceptions are logged, not thrown.
     */
    public void fetchTransactions() {
        try {
            if (sessionManager.isNetworkConnected()) {
                if (user != null) {
                    try {
                        // The snapshot is taken before the request is built so its first and last
                        // ids can anchor it; if the read fails, the previous snapshot is kept.
                        cachedTransactions = (ArrayList<ABAbhiCashTransaction>) SugarRecord.listAll(ABAbhiCashTransaction.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ABRequest request = new ABRequest();
                    request.setKey(user.getKey());
                    request.setMethod("transactions");
                    request.setDoFormatDate("1");

                    // Full fetch: no mode or id is sent.
                    if (transactionMode == null) {
                        request.setTransaction_id(null);
                        request.setMode(null);
                    } else if (transactionMode.equalsIgnoreCase(getString(R.string.refresh_mode))) {
                        // Refresh sends the id of the cached entry at index 0 and marks refreshed;
                        // with an empty cache, mode and id stay unset and the request matches a
                        // full fetch.
                        if (cachedTransactions != null && cachedTransactions.size() > 0) {
                            request.setMode(transactionMode);
                            request.setTransaction_id(cachedTransactions.get(0).getTransaction_id());
                            refreshed = true;
                        }
                    } else if (transactionMode.equalsIgnoreCase(getString(R.string.load_mode))) {
                        // Load more sends the last cached id and counts the request; with an empty
                        // cache nothing is counted and no anchor is sent.
                        if (cachedTransactions != null && cachedTransactions.size() > 0) {
                            loadMoreCount++;
                            request.setMode(transactionMode);
                            request.setTransaction_id(cachedTransactions.get(cachedTransactions.size() - 1).getTransaction_id());
                        }
                    }
                    // Connectivity is checked again just before sending; if it has dropped, stored
                    // data is read instead.
                    if (sessionManager.isNetworkConnected()) {
                        if (getActivity() != null) {
                            // The loader covers full fetches and load more; refresh relies on the
                            // swipe spinner instead.
                            if (transactionMode == null) {
                                ((ABMainActivity) getActivity()).showLoader();

                            } else if (transactionMode.equalsIgnoreCase(getString(R.string.load_mode)))
                                ((ABMainActivity) getActivity()).showLoader();
                        }
                        // The reply comes back through onAbhiCashSuccess or onAbhiCashError on
                        // this fragment.
                        ABApiClient.getInstance().getAbhiCashTransactions(request, this);

                    } else {
                        try {
                            new ABTransactionsInsertAsync(this, 1).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                syncTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a successful sync marker, rebuilds the one-row details list and the merged history
     * from the reply, redraws, and passes the result to ABTransactionsInsertAsync; each reply
     * branch ends in a redraw and a save task.
     */
    @Override
    public void onAbhiCashSuccess(ABAbhiCashTransactionResponse abAbhiCashTransactionResponse) {

        responseReceived = true;

        // Status true makes later swipes take the refresh path in onRefresh.
        loadDetails = new LoadDetails();
        loadDetails.setSyncDate(sessionManager.getFormattedCurrentDateTime());
        loadDetails.setSyncStatus(true);
        sessionManager.setLoadAbhicashDetails(loadDetails);
        transactionResponse = abAbhiCashTransactionResponse;
        transactionDetails = new ArrayList<>();

        if (getActivity() != null && isAdded()) {
            if (abAbhiCashTransactionResponse != null) {
                // canLoadMore changes only on load-more replies; full and refresh replies leave it
                // unchanged.
                if (abAbhiCashTransactionResponse.getCanLoadMore() != null && transactionMode != null) {
                    if (transactionMode.equalsIgnoreCase(getString(R.string.load_mode)))
                        canLoadMore = abAbhiCashTransactionResponse.getCanLoadMore();
                }

                // Only a Success status, ignoring case, builds details; any other status takes the
                // branch that redraws from the reply and saves an empty response.
                if (abAbhiCashTransactionResponse.getStatus().equalsIgnoreCase("Success")) {
                    ABTransactionDetails details = new ABTransactionDetails();

                    // Missing values get fallbacks: "0" for balances, show values and flags, and
                    // the string resources for section titles and add-money limits; section
                    // fallbacks apply only when that section is present, and the wallet balance
                    // stays unset when absent.
                    if (abAbhiCashTransactionResponse.getWallet_balance() != null)
                        details.setWallet_balance(abAbhiCashTransactionResponse.getWallet_balance());
                    if (abAbhiCashTransactionResponse.getNon_promotional() != null) {
                        if (abAbhiCashTransactionResponse.getNon_promotional().getBalance() != null)
                            details.setNonPromotional_balance(abAbhiCashTransactionResponse.getNon_promotional().getBalance());
                        else
                            details.setNonPromotional_balance("0");
                        if (abAbhiCashTransactionResponse.getNon_promotional().getShow() != null)
                            details.setNonPromotional_show(abAbhiCashTransactionResponse.getNon_promotional().getShow());
                        else
                            details.setNonPromotional_show("0");
                        if (abAbhiCashTransactionResponse.getNon_promotional().getTitle() != null)
                            details.setNonpromotional_title(abAbhiCashTransactionResponse.getNon_promotional().getTitle());
                        else
                            details.setNonpromotional_title(getString(R.string.nonpromotional));
                    }

                    if (abAbhiCashTransactionResponse.getPromotional() != null) {
                        if (abAbhiCashTransactionResponse.getPromotional().getBalance() != null)
                            details.setPromotional_balance(abAbhiCashTransactionResponse.getPromotional().getBalance());
                        else
                            details.setPromotional_balance("0");
                        if (abAbhiCashTransactionResponse.getPromotional().getShow() != null)
                            details.setPromotional_show(abAbhiCashTransactionResponse.getPromotional().getShow());
                        else
                            details.setPromotional_show("0");
                        if (abAbhiCashTransactionResponse.getPromotional().getTitle() != null)
                            details.setPromotional_title(abAbhiCashTransactionResponse.getPromotional().getTitle());
                        else
                            details.setPromotional_title(getString(R.string.promotional));
                    }

                    if (abAbhiCashTransactionResponse.getTransfer() != null)
                        details.setTransfer(abAbhiCashTransactionResponse.getTransfer());
                    else
                        details.setTransfer("0");

                    if (abAbhiCashTransactionResponse.getEnable_redeem() != null)
                        details.setEnable_redeem(abAbhiCashTransactionResponse.getEnable_redeem());
                    else
                        details.setEnable_redeem("0");

                    if (abAbhiCashTransactionResponse.getEnable_AddMoney() != null)
                        details.setEnable_AddMoney(abAbhiCashTransactionResponse.getEnable_AddMoney());
                    else
                        details.setEnable_AddMoney("0");

                    if (abAbhiCashTransactionResponse.getMin_AddValue() != null)
                        details.setMin_AddValue(abAbhiCashTransactionResponse.getMin_AddValue());
                    else
                        details.setMin_AddValue(getString(R.string.min_Addvalue));

                    if (abAbhiCashTransactionResponse.getMax_AddValue() != null)
                        details.setMax_AddValue(abAbhiCashTransactionResponse.getMax_AddValue());
                    else
                        details.setMax_AddValue(getString(R.string.max_Addvalue));

                    transactionDetails.add(details);

                    // Merges history by mode. Example: with cached t5, t4, t3, a refresh reply of
                    // t7, t6 gives t7 down to t3, and a load-more reply of t2, t1 gives t5 down to
                    // t1.
                    if (abAbhiCashTransactionResponse.getHistory() != null) {
                        if (transactionMode == null) {
                            transactionHistory = abAbhiCashTransactionResponse.getHistory();

                        } else if (transactionMode != null && transactionMode.equalsIgnoreCase(getString(R.string.refresh_mode))) {
                            transactionHistory = new ArrayList<>();
                            for (ABAbhiCashTransaction item : abAbhiCashTransactionResponse.getHistory()) {
                                transactionHistory.add(item);
                            }
                            for (ABAbhiCashTransaction item : cachedTransactions) {
                                transactionHistory.add(item);
                            }
                        } else if (transactionMode != null && transactionMode.equalsIgnoreCase(getString(R.string.load_mode))) {
                            transactionHistory = new ArrayList<>();
                            for (ABAbhiCashTransaction item : cachedTransactions) {
                                transactionHistory.add(item);
                            }
                            for (ABAbhiCashTransaction item : abAbhiCashTransactionResponse.getHistory()) {
                                transactionHistory.add(item);
                            }
                        }
                        if (getActivity() != null)
                            ((ABMainActivity) getActivity()).dismissProgressDialog();
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The redraw comes after the merge so tabs and balances match this reply;
                        // the save task then gets the raw reply together with the mode that
                        // produced it.
                        updateWalletViews();
                        try {
                            new ABTransactionsInsertAsync(this, 0, abAbhiCashTransactionResponse, transactionMode).execute();
                        } catch (Exception e) {

                        }
                    } else {
                        // A Success reply with no history still shows its details; the save task
                        // gets a new empty response with 1 as its second argument.
                        if (getActivity() != null)
                            ((ABMainActivity) getActivity()).dismissProgressDialog();

                        setupTabs();

                        if (transactionMode != null && transactionMode.equalsIgnoreCase(getString(R.string.refresh_mode))) {
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        updateWalletViews();
                        try {
                            new ABTransactionsInsertAsync(this, 1, new ABAbhiCashTransactionResponse()).execute();
                        } catch (Exception e) {

                        }
                    }

                } else {
                    // transactionResponse still holds this reply, so the redraw reads flags and
                    // balances from it rather than from the empty details list.
                    setupTabs();

                    if (transactionMode != null && transactionMode.equalsIgnoreCase(getString(R.string.refresh_mode))) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    updateWalletViews();
                    try {
                        new ABTransactionsInsertAsync(this, 1, new ABAbhiCashTransactionResponse()).execute();
                    } catch (Exception e) {

                    }

                }
            } else {
                // With a null reply, transactionResponse and both lists are null, so the redraw
                // finds no source and shows zero balances; the save task gets 2 and null.
                setupTabs();

                if (transactionMode != null && transactionMode.equalsIgnoreCase(getString(R.string.refresh_mode))) {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                transactionDetails = null;
                transactionHistory = null;
                updateWalletViews();
                try {
                    new ABTransactionsInsertAsync(this, 2, null).execute();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Stops the refresh spinner, records a sync marker with status true as on success, and starts
     * the save task with an empty response; the header is not redrawn here.
     */
    @Override
    public void onAbhiCashError(String error) {
        if (isAdded() && getActivity() != null) {
            if (transactionMode != null && transactionMode.equalsIgnoreCase(getString(R.string.refresh_mode))) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            loadDetails = new LoadDetails();
            loadDetails.setSyncDate(sessionManager.getFormattedCurrentDateTime());
            // As on success, this makes the next swipe a refresh request.
            loadDetails.setSyncStatus(true);
            sessionManager.setLoadAbhicashDetails(loadDetails);
            try {
                new ABTransactionsInsertAsync(this, 1, new ABAbhiCashTransactionResponse()).execute();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads stored transactions with the same arguments the offline path in fetchTransactions
     * uses; failures are ignored.
     */
    private void syncTransactions() {
        try {
            new ABTransactionsInsertAsync(this, 1).execute();
        } catch (Exception e) {

        }
    }

    /**
     * Records the save task's result; onSaveComplete reads it to choose between redrawing the
     * header and just closing the progress indicators.
     */
    @Override
    public void onSaveResult(boolean result) {
        offlineMode = result;
    }

    /**
     * Replaces the history and details with what the save task returns; when offlineMode is set
     * the header is redrawn, otherwise the loader or spinner shown for the current mode is closed.
     */
    @Override
    public void onSaveComplete(ArrayList<ABAbhiCashTransaction> list, ArrayList<ABTransactionDetails> transactionDetails, int from, String displayMessage) {
        responseReceived = true;
        transactionHistory = list;
        this.transactionDetails = transactionDetails;


        if (offlineMode && getActivity() != null && isAdded()) {
            // A from value of 2, the value passed after a null reply, clears both lists before the
            // redraw, so zero balances are shown.
            if (from == 2) {
                transactionHistory = null;
                this.transactionDetails = null;
            }
            updateWalletViews();

        } else if (getActivity() != null && isAdded()) {
            // Mirrors fetchTransactions: the dialog is dismissed for full and load-more fetches,
            // and the spinner for refresh.
            if (transactionMode == null) {
                ((ABMainActivity) getActivity()).dismissProgressDialog();

            } else if (transactionMode != null) {
                if (transactionMode.equalsIgnoreCase(getString(R.string.load_mode)))
                    ((ABMainActivity) getActivity()).dismissProgressDialog();
            }

            if (transactionMode != null && transactionMode.equalsIgnoreCase(getString(R.string.refresh_mode))) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Returns the hosting activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }


}
