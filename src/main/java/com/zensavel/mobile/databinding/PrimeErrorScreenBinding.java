package com.zensavel.mobile.databinding;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Binding for the prime error screen layout. It is also reached as an included layout from
 * ActivityPrimeLandingBinding. It declares no bindable variables, so binding only resolves views.
 */
public abstract class PrimeErrorScreenBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView amountText;
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView card;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout container;
    @androidx.annotation.NonNull
    public final IncludedLayoutBinding contentLayout;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView detailTextA;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView detailTextB;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView detailTextC;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView detailTextD;
    @androidx.annotation.NonNull
    public final android.widget.TextView dateText;
    @androidx.annotation.NonNull
    public final android.widget.Button errorButton;
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView errorCard;
    @androidx.annotation.NonNull
    public final android.widget.ImageView errorIcon;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout errorLayout;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView errorSubtitle;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView errorText;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView headingText;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout impInfoLayout;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView infoTextA;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView infoTextB;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout innerContainer;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout innerLayout;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView label;
    @androidx.annotation.NonNull
    public final android.widget.ImageView logoImage;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout mainLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView menuIcon;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout primeButtonLayout;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView primaryText;
    @androidx.annotation.NonNull
    public final android.widget.Button secondaryButton;
    @androidx.annotation.NonNull
    public final android.widget.ImageView secondaryImage;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView subtitleText;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout termsLayout;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView titleText;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView toolbarTitle;

    /**
     * Parameters do not follow field order. For example, aBCustomTextView9 to 12 feed detailTextA
     * to D, and button2 feeds errorButton while button feeds secondaryButton. When changing the
     * signature, match each argument to its field by this assignment list, not by its position
     * among the fields. There is no aBCustomTextView8 parameter.
     */
  @NonNull
  public final android.widget.Button actionButton;
  @NonNull
  public final android.widget.ImageView closeButton;
  @NonNull
  public final android.view.View emptyStateView;
  @NonNull
  public final android.widget.LinearLayout errorContainer;
  @NonNull
  public final android.widget.ImageView errorImage;
  @NonNull
  public final android.widget.ImageView errorImageView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView errorMessageTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView extraInfo;
  @NonNull
  public final android.widget.ImageView icon;
  @NonNull
  public final android.widget.LinearLayout layout;
  @NonNull
  public final android.view.View loadingView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView message;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView messageText;
  @NonNull
  public final android.widget.Button notifyButton;
  @NonNull
  public final android.widget.ProgressBar progressBar;
  @NonNull
  public final android.widget.Button retryButton;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView retryTextView;
  @NonNull
  public final android.widget.LinearLayout toolbarLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView errorTitleView;

    protected PrimeErrorScreenBinding(java.lang.Object obj, View view, int i, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView2, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView3, android.widget.TextView textView, android.widget.ImageView imageView, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView4, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView5, androidx.cardview.widget.CardView cardView, IncludedLayoutBinding includedLayoutBinding, android.widget.LinearLayout linearLayout, android.widget.LinearLayout linearLayout2, android.widget.RelativeLayout relativeLayout, android.widget.LinearLayout linearLayout3, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView6, android.widget.RelativeLayout relativeLayout2, android.widget.ImageView imageView2, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView7, android.widget.Button button, android.widget.ImageView imageView3, android.widget.LinearLayout linearLayout4, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView9, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView10, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView11, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView12, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView13, android.widget.ImageView imageView4, android.widget.RelativeLayout relativeLayout3, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView14, android.widget.Button button2, android.widget.ImageView imageView5, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView15, android.widget.LinearLayout linearLayout5, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView16, androidx.cardview.widget.CardView cardView2, android.widget.Button actionButton, android.widget.ImageView closeButton, android.view.View emptyStateView, android.widget.LinearLayout errorContainer, android.widget.ImageView errorImage, android.widget.ImageView errorImageView, com.zensavel.mobile.utils.ABCustomTextView errorMessageTextView, com.zensavel.mobile.utils.ABCustomTextView extraInfo, android.widget.ImageView icon, android.widget.LinearLayout layout, android.view.View loadingView, com.zensavel.mobile.utils.ABCustomTextView message, com.zensavel.mobile.utils.ABCustomTextView messageText, android.widget.Button notifyButton, android.widget.ProgressBar progressBar, android.widget.Button retryButton, com.zensavel.mobile.utils.ABCustomTextView retryTextView, android.widget.LinearLayout toolbarLayout, com.zensavel.mobile.utils.ABCustomTextView errorTitleView) {
        // The base constructor must run before any view fields are assigned.
        super(obj, view, i);
        this.amountText = aBCustomTextView;
        this.card = cardView;
        this.container = relativeLayout;
        this.contentLayout = includedLayoutBinding;
        this.detailTextA = aBCustomTextView9;
        this.detailTextB = aBCustomTextView10;
        this.detailTextC = aBCustomTextView11;
        this.detailTextD = aBCustomTextView12;
        this.dateText = textView;
        // The error button is the second Button argument. The first Button goes to
        // secondaryButton.
        this.errorButton = button2;
        // The error card is the second CardView argument. The first CardView is card.
        this.errorCard = cardView2;
        this.errorIcon = imageView5;
        this.errorLayout = linearLayout5;
        this.errorSubtitle = aBCustomTextView16;
        this.errorText = aBCustomTextView15;
        this.headingText = aBCustomTextView6;
        this.imageView = imageView4;
        this.impInfoLayout = linearLayout4;
        this.infoTextA = aBCustomTextView4;
        this.infoTextB = aBCustomTextView5;
        this.innerContainer = relativeLayout3;
        this.innerLayout = linearLayout;
        this.label = aBCustomTextView14;
        this.logoImage = imageView;
        this.mainLayout = linearLayout3;
        this.menuIcon = imageView3;
        this.primeButtonLayout = relativeLayout2;
        this.primaryText = aBCustomTextView7;
        this.secondaryButton = button;
        this.secondaryImage = imageView2;
        this.subtitleText = aBCustomTextView2;
        this.termsLayout = linearLayout2;
        this.titleText = aBCustomTextView3;
        this.toolbarTitle = aBCustomTextView13;
      this.actionButton = actionButton;
      this.closeButton = closeButton;
      this.emptyStateView = emptyStateView;
      this.errorContainer = errorContainer;
      this.errorImage = errorImage;
      this.errorImageView = errorImageView;
      this.errorMessageTextView = errorMessageTextView;
      this.extraInfo = extraInfo;
      this.icon = icon;
      this.layout = layout;
      this.loadingView = loadingView;
      this.message = message;
      this.messageText = messageText;
      this.notifyButton = notifyButton;
      this.progressBar = progressBar;
      this.retryButton = retryButton;
      this.retryTextView = retryTextView;
      this.toolbarLayout = toolbarLayout;
      this.errorTitleView = errorTitleView;
    }

    /**
     * Binds using the process-wide default DataBindingComponent. Use this overload unless a
     * specific component must be injected.
     */
    public static PrimeErrorScreenBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated in favour of the one-argument bind. Callers should prefer bind(view).
     */
    @Deprecated
    public static PrimeErrorScreenBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable java.lang.Object obj) {
        // Casts the result to this type. That cast holds only if the view was inflated from
        // R.layout.prime_error_screen, so passing a root from another layout fails here.
        return (PrimeErrorScreenBinding) ViewDataBinding.bind(obj, view, R.layout.prime_error_screen);
    }
}
