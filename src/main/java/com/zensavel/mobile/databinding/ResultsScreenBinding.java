package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the results screen layout binding. Each public field is one view from the layout,
 * resolved once when the binding is built and never reassigned, so holders of the binding may keep
 * these references instead of looking views up again.
 */
public abstract class ResultsScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView headerLogo;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView failureMessage;
    @NonNull
    public final android.widget.RelativeLayout rlImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView resultsRecycler;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView textMarquee;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView priceValue;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView headerTitle;
    @NonNull
    public final android.widget.RelativeLayout sortLayout;
    @NonNull
    public final android.widget.ImageView sortImage;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView tvSort;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView noBusTextView;
    @NonNull
    public final android.widget.TextView tvRefine;
    @NonNull
    public final android.widget.LinearLayout refineLayout;
    @NonNull
    public final android.widget.LinearLayout filterLayout;
    @NonNull
    public final android.widget.RelativeLayout filterContainer;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.LinearLayout reviewLayout;
    @NonNull
    public final android.widget.RelativeLayout relReview;
    @NonNull
    public final android.widget.LinearLayout linSummaryLayout;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView tvReview;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView amenitiesSummaryRecycler;
    @NonNull
    public final androidx.cardview.widget.CardView chipCardView;
    @NonNull
    public final android.widget.ImageView info;
    @NonNull
    public final android.widget.LinearLayout amenitiesSummary;
    @NonNull
    public final androidx.cardview.widget.CardView amenitiesCardView;
    /**
     * Field named view holds a plain android.view.View; it sits next to ViewDataBinding members
     * such as getRoot, so keep the two apart when editing callers.
     */
    @NonNull
    public final android.view.View view;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView promotionTitle;
    @NonNull
    public final android.widget.RelativeLayout promotionTag;
    @NonNull
    public final android.widget.ImageView promotionTagImage;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView promotionText;
    @NonNull
    public final android.widget.FrameLayout promotionLoader;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView verifiedMobileNotice;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView verifiedMobileWarning;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView verifiedMobileMessage;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView tvSave;
    @NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView shareMyCoupon;
    /**
     * Name keeps its mixed capitals as it stands; renaming it means renaming every caller, because
     * the field is public and final.
     */
    @NonNull
    public final android.widget.ImageView backCouponPopUP;
    @NonNull
    public final android.widget.RelativeLayout myCouponView;
    
    /**
     * Parameter order must match the order the concrete subclass passes views in; several
     * neighbours share a type (ABCustomTextView, RelativeLayout, LinearLayout), so a swapped pair
     * still compiles but wires the wrong view to a field.
     */
    protected ResultsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView headerLogo,
        com.zensavel.mobile.utils.ABCustomTextView failureMessage,
        android.widget.RelativeLayout rlImage,
        androidx.recyclerview.widget.RecyclerView resultsRecycler,
        com.zensavel.mobile.utils.ABCustomTextView textMarquee,
        com.zensavel.mobile.utils.ABCustomTextView priceValue,
        com.zensavel.mobile.utils.ABCustomTextView headerTitle,
        android.widget.RelativeLayout sortLayout,
        android.widget.ImageView sortImage,
        com.zensavel.mobile.utils.ABCustomTextView tvSort,
        com.zensavel.mobile.utils.ABCustomTextView noBusTextView,
        android.widget.TextView tvRefine,
        android.widget.LinearLayout refineLayout,
        android.widget.LinearLayout filterLayout,
        android.widget.RelativeLayout filterContainer,
        android.widget.LinearLayout bottomLayout,
        android.widget.LinearLayout reviewLayout,
        android.widget.RelativeLayout relReview,
        android.widget.LinearLayout linSummaryLayout,
        com.zensavel.mobile.utils.ABCustomTextView tvReview,
        androidx.recyclerview.widget.RecyclerView amenitiesSummaryRecycler,
        androidx.cardview.widget.CardView chipCardView,
        android.widget.ImageView info,
        android.widget.LinearLayout amenitiesSummary,
        androidx.cardview.widget.CardView amenitiesCardView,
        android.view.View view,
        com.zensavel.mobile.utils.ABCustomTextView promotionTitle,
        android.widget.RelativeLayout promotionTag,
        android.widget.ImageView promotionTagImage,
        com.zensavel.mobile.utils.ABCustomTextView promotionText,
        android.widget.FrameLayout promotionLoader,
        com.zensavel.mobile.utils.ABCustomTextView verifiedMobileNotice,
        com.zensavel.mobile.utils.ABCustomTextView verifiedMobileWarning,
        com.zensavel.mobile.utils.ABCustomTextView verifiedMobileMessage,
        com.zensavel.mobile.utils.ABCustomTextView tvSave,
        com.zensavel.mobile.utils.ABCustomTextView shareMyCoupon,
        android.widget.ImageView backCouponPopUP,
        android.widget.RelativeLayout myCouponView) {
        // ViewDataBinding must be set up with the component, root and local field count before any
        // field is assigned; localFieldCount sizes the tracking of observable fields the layout
        // binds, so it has to match what the subclass declares.
        super(_bindingComponent, _root, _localFieldCount);
        // Views are stored exactly as given, with no null check here despite @NonNull; a null
        // argument surfaces later at first use of that field.
        this.headerLogo = headerLogo;
        this.failureMessage = failureMessage;
        this.rlImage = rlImage;
        this.resultsRecycler = resultsRecycler;
        this.textMarquee = textMarquee;
        this.priceValue = priceValue;
        this.headerTitle = headerTitle;
        this.sortLayout = sortLayout;
        this.sortImage = sortImage;
        this.tvSort = tvSort;
        this.noBusTextView = noBusTextView;
        this.tvRefine = tvRefine;
        this.refineLayout = refineLayout;
        this.filterLayout = filterLayout;
        this.filterContainer = filterContainer;
        this.bottomLayout = bottomLayout;
        this.reviewLayout = reviewLayout;
        this.relReview = relReview;
        this.linSummaryLayout = linSummaryLayout;
        this.tvReview = tvReview;
        this.amenitiesSummaryRecycler = amenitiesSummaryRecycler;
        this.chipCardView = chipCardView;
        this.info = info;
        this.amenitiesSummary = amenitiesSummary;
        this.amenitiesCardView = amenitiesCardView;
        this.view = view;
        this.promotionTitle = promotionTitle;
        this.promotionTag = promotionTag;
        this.promotionTagImage = promotionTagImage;
        this.promotionText = promotionText;
        this.promotionLoader = promotionLoader;
        this.verifiedMobileNotice = verifiedMobileNotice;
        this.verifiedMobileWarning = verifiedMobileWarning;
        this.verifiedMobileMessage = verifiedMobileMessage;
        this.tvSave = tvSave;
        this.shareMyCoupon = shareMyCoupon;
        this.backCouponPopUP = backCouponPopUP;
        this.myCouponView = myCouponView;
    }
}
