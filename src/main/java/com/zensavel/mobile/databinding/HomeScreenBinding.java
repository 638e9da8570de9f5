/*
 * Declares the abstract data-binding holder for the home screen layout. It exposes buttons, lists,
 * shimmer placeholders, animations, pagers and texts as public final fields, plus two nested
 * bindings for included sections and a bindable ABMainFragmentViewModel read through getViewModel.
 * A subclass passes the views to the protected constructor, which stores each one once; nothing
 * here inflates the layout or sets the view model. Two fields are aliases: gamesViewPager holds
 * the same object as autoScrollPager, and gamificationBanner the same as shareImageView, so work
 * done through either name affects one view.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ShimmerView;
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel;
import com.zensavel.mobile.viewpager.AutoScrollViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class HomeScreenBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final LinearLayout priceLinearLayout;

    @NonNull
    public final Button payButton;

    @NonNull
    public final LinearLayout bannerLinearLayout;

    /**
     * A ComposeView, so the part of the screen it hosts is drawn by Compose content set on it
     * rather than by child views from the layout.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RecyclerView firstRecyclerView;

    @NonNull
    public final FrameLayout contentFrameLayout;

    @NonNull
    public final ABCustomTextView amountTextView;

    /**
     * One of five RecyclerView fields, each a distinct constructor argument that needs its own
     * adapter and layout manager before it shows any items.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * One of several ShimmerFrameLayout placeholders; each is a separate view, so its shimmer is
     * started and stopped on its own.
     */
    @NonNull
    public final ShimmerFrameLayout gamificationShimmerLayout;

    @NonNull
    public final ShimmerFrameLayout firstShimmerContainer;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ShimmerFrameLayout secondShimmerContainer;

    /**
     * A binding object for an included layout rather than a view, so that layout's own views are
     * reached through this field's members.
     */
    @NonNull
    public final ResultsScreenBinding includedSectionBinding;

    @NonNull
    public final RelativeLayout headerRelativeLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ShimmerFrameLayout thirdShimmerContainer;

    @NonNull
    public final RelativeLayout menuRelativeLayout;

    @NonNull
    public final ShimmerFrameLayout fourthShimmerContainer;

    @NonNull
    public final LinearLayout headerLinearLayout;

    @NonNull
    public final RelativeLayout bottomRelativeLayout;

    @NonNull
    public final RelativeLayout overlayRelativeLayout;

    @NonNull
    public final LinearLayout tailLinearLayout;

    @NonNull
    public final LinearLayout summaryLinearLayout;

    /**
     * Nested binding for the included title and icon section; its getRoot returns that section's
     * root LinearLayout, and fields such as optionTextView and optionImageView reach the views
     * inside it.
     */
    @NonNull
    public final TitleIconOptionBinding includedTitleBinding;

    @NonNull
    public final LinearLayout totalLinearLayout;

    @NonNull
    public final RecyclerView thirdRecyclerView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout optionLinearLayout;

    @NonNull
    public final RecyclerView secondRecyclerView;

    /**
     * Each of animationView, secondAnimationView and this field is a separate LottieAnimationView
     * argument, so playing one does not affect the others.
     */
    @NonNull
    public final LottieAnimationView thirdAnimationView;

    @NonNull
    public final LinearLayout actionLinearLayout;

    @NonNull
    public final LinearLayout listLinearLayout;

    @NonNull
    public final LinearLayout chipLinearLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ABCustomTextView footnoteTextView;

    @NonNull
    public final LinearLayout bottomSectionLinearLayout;

    /**
     * Written with the fully qualified name, which is the same RecyclerView class as the imported
     * one used by the other list fields.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView fourthRecyclerView;

    @NonNull
    public final ImageView leftIconImageView;

    @NonNull
    public final LinearLayout detailsLinearLayout;

    /**
     * The constructor stores this same pager in gamesViewPager as well, so any call made through
     * either field acts on one view.
     */
    @NonNull
    public final AutoScrollViewPager autoScrollPager;

    @NonNull
    public final ABCustomTextView noteTextView;

    @NonNull
    public final ABCustomTextView subLabelTextView;

    @NonNull
    public final ShimmerView shimmerView;

    @NonNull
    public final ABCustomTextView footerTextView;

    @NonNull
    public final LinearLayout bottomLinearLayout;

    @NonNull
    public final ImageView promoImageView;

    @NonNull
    public final LinearLayout contentLinearLayout;

    @NonNull
    public final LinearLayout extraLinearLayout;

    @NonNull
    public final LinearLayout footerLinearLayout;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView backImageView;

    @NonNull
    public final ImageView infoImageView;

    @NonNull
    public final ImageView arrowImageView;

    @NonNull
    public final ImageView rightIconImageView;

    @NonNull
    public final ABCustomTextView labelTextView;

    @NonNull
    public final ABCustomTextView priceTextView;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final ABCustomTextView titleTextView;

    @NonNull
    public final View separatorView;

    @NonNull
    public final LottieAnimationView secondAnimationView;

    /**
     * Also stored as gamificationBanner, so an image or visibility set through one field shows up
     * through the other, since both refer to one ImageView.
     */
    @NonNull
    public final ImageView shareImageView;

    /** The views of ids gamesViewPager and gamificationBanner, under their ids' names. */
    @NonNull
    public final AutoScrollViewPager gamesViewPager;

    /**
     * Has no constructor parameter of its own; it is filled from the shareImageView argument.
     */
    @NonNull
    public final ImageView gamificationBanner;

    @NonNull
    public final ABCustomTextView firstValueTextView;

    @NonNull
    public final ABCustomTextView titleLabelTextView;

    @NonNull
    public final ABCustomTextView statusTextView;

    @NonNull
    public final ABCustomTextView totalTextView;

    @NonNull
    public final ABCustomTextView helperTextView;

    @NonNull
    public final ABCustomTextView subtitleTextView;

    @NonNull
    public final ABCustomTextView secondValueTextView;

    @NonNull
    public final ImageView badgeImageView;

    /**
     * Protected and without a setter in this class, so it holds null until subclass code assigns
     * it; getViewModel then returns whatever was last stored.
     */
    @Bindable
    protected ABMainFragmentViewModel viewModel;

    @Nullable
    public ABMainFragmentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Constructor parameters follow a fixed positional order that differs from the field
     * declaration order, so any subclass or caller must pass views in exactly this sequence; two
     * parameters of the same type swapped would compile and silently bind the wrong view.
     */
        // Views the home screen reads by their ids (slots 74 to 76 of the subclass).
    @NonNull
    public final com.zensavel.mobile.viewpager.AutoScrollViewPager autoScrollView;

    /**
     * Like autoScrollView above and bannerContainer below, declared with a fully qualified type
     * that names the same class as the import, and filled by one of the last three constructor
     * parameters.
     */
    @NonNull
    public final android.widget.Button searchButton;

    @NonNull
    public final android.widget.LinearLayout bannerContainer;

    protected HomeScreenBinding(
    Object bindingComponent,
    View root,
    int localFieldCount,
    ABCustomTextView titleTextView,
    ABCustomTextView subtitleTextView,
    Button actionButton,
    ImageView leftIconImageView,
    LinearLayout contentLinearLayout,
    RecyclerView recyclerView,
    ImageView rightIconImageView,
    View dividerView,
    FrameLayout contentFrameLayout,
    CoordinatorLayout coordinatorLayout,
    ImageView closeImageView,
    ImageView backImageView,
    TabLayout tabLayout,
    ABCustomTextView footerTextView,
    AutoScrollViewPager autoScrollPager,
    RelativeLayout headerRelativeLayout,
    ImageView shareImageView,
    LinearLayout bottomLinearLayout,
    ShimmerFrameLayout gamificationShimmerLayout,
    LinearLayout priceLinearLayout,
    ShimmerFrameLayout secondShimmerContainer,
    RecyclerView secondRecyclerView,
    ImageView promoImageView,
    ResultsScreenBinding includedSectionBinding,
    TitleIconOptionBinding includedTitleBinding,
    LottieAnimationView animationView,
    LottieAnimationView secondAnimationView,
    ScrollView scrollView,
    ImageView infoImageView,
    ImageView arrowImageView,
    LottieAnimationView thirdAnimationView,
    ABCustomTextView labelTextView,
    LinearLayout detailsLinearLayout,
    LinearLayout summaryLinearLayout,
    LinearLayout extraLinearLayout,
    ABCustomTextView priceTextView,
    LinearLayout footerLinearLayout,
    Button payButton,
    View separatorView,
    ABCustomTextView noteTextView,
    LinearLayout optionLinearLayout,
    ABCustomTextView amountTextView,
    ABCustomTextView totalTextView,
    LinearLayout totalLinearLayout,
    LinearLayout chipLinearLayout,
    ABCustomTextView titleLabelTextView,
    ABCustomTextView subLabelTextView,
    RelativeLayout overlayRelativeLayout,
    ABCustomTextView firstValueTextView,
    ABCustomTextView secondValueTextView,
    ComposeView composeView,
    ABCustomTextView statusTextView,
    ImageView badgeImageView,
    ShimmerFrameLayout firstShimmerContainer,
    ShimmerFrameLayout thirdShimmerContainer,
    ShimmerFrameLayout fourthShimmerContainer,
    ShimmerView shimmerView,
    LinearLayout headerLinearLayout,
    ABCustomTextView helperTextView,
    LinearLayout bannerLinearLayout,
    CardView cardView,
    LinearLayout listLinearLayout,
    RecyclerView firstRecyclerView,
    RelativeLayout menuRelativeLayout,
    LinearLayout tailLinearLayout,
    RecyclerView thirdRecyclerView,
    LinearLayout actionLinearLayout,
    RecyclerView fourthRecyclerView,
    LinearLayout bottomSectionLinearLayout,
    ABCustomTextView footnoteTextView,
    RelativeLayout bottomRelativeLayout,
        com.zensavel.mobile.viewpager.AutoScrollViewPager autoScrollView,
        android.widget.Button searchButton,
        android.widget.LinearLayout bannerContainer) {
        // Java requires the base constructor to run first; it receives the binding component, root
        // view and localFieldCount unchanged.
        super(bindingComponent, root, localFieldCount);
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.actionButton = actionButton;
        this.leftIconImageView = leftIconImageView;
        this.contentLinearLayout = contentLinearLayout;
        this.recyclerView = recyclerView;
        this.rightIconImageView = rightIconImageView;
        this.dividerView = dividerView;
        this.contentFrameLayout = contentFrameLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.closeImageView = closeImageView;
        this.backImageView = backImageView;
        this.tabLayout = tabLayout;
        this.footerTextView = footerTextView;
        this.autoScrollPager = autoScrollPager;
        this.headerRelativeLayout = headerRelativeLayout;
        this.shareImageView = shareImageView;
        // gamesViewPager is the autoScrollPager argument, not a separate view, so a pager passed
        // here is reachable under both names.
        this.gamesViewPager = autoScrollPager;
        // Likewise gamificationBanner is the shareImageView argument; whatever is passed for that
        // parameter becomes the object both fields refer to.
        this.gamificationBanner = shareImageView;
        this.bottomLinearLayout = bottomLinearLayout;
        this.gamificationShimmerLayout = gamificationShimmerLayout;
        this.priceLinearLayout = priceLinearLayout;
        this.secondShimmerContainer = secondShimmerContainer;
        this.secondRecyclerView = secondRecyclerView;
        this.promoImageView = promoImageView;
        // The included layouts' bindings are stored as given; their inner views are not copied
        // into fields of this class.
        this.includedSectionBinding = includedSectionBinding;
        this.includedTitleBinding = includedTitleBinding;
        this.animationView = animationView;
        this.secondAnimationView = secondAnimationView;
        this.scrollView = scrollView;
        this.infoImageView = infoImageView;
        this.arrowImageView = arrowImageView;
        this.thirdAnimationView = thirdAnimationView;
        this.labelTextView = labelTextView;
        this.detailsLinearLayout = detailsLinearLayout;
        this.summaryLinearLayout = summaryLinearLayout;
        this.extraLinearLayout = extraLinearLayout;
        this.priceTextView = priceTextView;
        this.footerLinearLayout = footerLinearLayout;
        this.payButton = payButton;
        this.separatorView = separatorView;
        this.noteTextView = noteTextView;
        this.optionLinearLayout = optionLinearLayout;
        this.amountTextView = amountTextView;
        this.totalTextView = totalTextView;
        this.totalLinearLayout = totalLinearLayout;
        this.chipLinearLayout = chipLinearLayout;
        this.titleLabelTextView = titleLabelTextView;
        this.subLabelTextView = subLabelTextView;
        this.overlayRelativeLayout = overlayRelativeLayout;
        this.firstValueTextView = firstValueTextView;
        this.secondValueTextView = secondValueTextView;
        this.composeView = composeView;
        this.statusTextView = statusTextView;
        this.badgeImageView = badgeImageView;
        this.firstShimmerContainer = firstShimmerContainer;
        this.thirdShimmerContainer = thirdShimmerContainer;
        this.fourthShimmerContainer = fourthShimmerContainer;
        this.shimmerView = shimmerView;
        this.headerLinearLayout = headerLinearLayout;
        this.helperTextView = helperTextView;
        this.bannerLinearLayout = bannerLinearLayout;
        this.cardView = cardView;
        this.listLinearLayout = listLinearLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.menuRelativeLayout = menuRelativeLayout;
        this.tailLinearLayout = tailLinearLayout;
        this.thirdRecyclerView = thirdRecyclerView;
        this.actionLinearLayout = actionLinearLayout;
        this.fourthRecyclerView = fourthRecyclerView;
        this.bottomSectionLinearLayout = bottomSectionLinearLayout;
        this.footnoteTextView = footnoteTextView;
        this.bottomRelativeLayout = bottomRelativeLayout;
        // These are the final three positional parameters, after bottomRelativeLayout, and each is
        // stored in its like-named field.
        this.autoScrollView = autoScrollView;
        this.searchButton = searchButton;
        this.bannerContainer = bannerContainer;
    }

}
