/*
 * Declares the views of the prime error screen layout and offers two static ways to get a binding
 * for an existing view. Both bind methods end in ViewDataBinding.bind with this layout's id, which
 * builds the binding through the data binding library; the result is cast to this abstract type.
 * The one-argument form only supplies DataBindingUtil's default component.
 * ActivityPrimeLandingBinding calls that form on the view it finds under R.id.prime_error_screen
 * and keeps the result as its primeErrorScreen field. The constructor only stores its arguments,
 * so every field holds whatever the subclass passed in.
 */
package com.zensavel.mobile.databinding;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public abstract class PrimeErrorScreenBinding extends ViewDataBinding {
    /**
     * Most text fields use ABCustomTextView, but dateText is a plain TextView, so code that needs
     * the custom type cannot rely on it for dateText.
     */
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView amountText;
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView card;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout container;
    /**
     * Another binding, not a view: the views inside this region are reached through contentLayout,
     * and its root through contentLayout.getRoot().
     */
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
    /**
     * errorButton, secondaryButton, actionButton, notifyButton and retryButton are five separate
     * Button fields. Parameter order differs from field order, so match each one to its view by
     * constructor parameter name.
     */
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
    /**
     * mainLayout, menuIcon, primeButtonLayout and toolbarTitle share names with fields of
     * ActivityPrimeLandingBinding. These are fields of this nested binding, and the landing screen
     * reaches them through primeErrorScreen.
     */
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
     * Parameters do not follow field order; each is named after the field it feeds. When changing
     * the signature, match each argument to its field by this assignment list, not by its position
     * among the fields.
     */
  @NonNull
  public final android.widget.Button actionButton;
  /**
   * Despite its name, this is typed ImageView, so Button-specific calls on it will not compile.
   */
  @NonNull
  public final android.widget.ImageView closeButton;
  /**
   * emptyStateView and loadingView are typed only as View, so without a cast only View methods are
   * available on them.
   */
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

    protected PrimeErrorScreenBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount, com.zensavel.mobile.utils.ABCustomTextView amountText, com.zensavel.mobile.utils.ABCustomTextView subtitleText, com.zensavel.mobile.utils.ABCustomTextView titleText, android.widget.TextView dateText, android.widget.ImageView logoImage, com.zensavel.mobile.utils.ABCustomTextView infoTextA, com.zensavel.mobile.utils.ABCustomTextView infoTextB, androidx.cardview.widget.CardView card, IncludedLayoutBinding contentLayout, android.widget.LinearLayout innerLayout, android.widget.LinearLayout termsLayout, android.widget.RelativeLayout container, android.widget.LinearLayout mainLayout, com.zensavel.mobile.utils.ABCustomTextView headingText, android.widget.RelativeLayout primeButtonLayout, android.widget.ImageView secondaryImage, com.zensavel.mobile.utils.ABCustomTextView primaryText, android.widget.Button secondaryButton, android.widget.ImageView menuIcon, android.widget.LinearLayout impInfoLayout, com.zensavel.mobile.utils.ABCustomTextView detailTextA, com.zensavel.mobile.utils.ABCustomTextView detailTextB, com.zensavel.mobile.utils.ABCustomTextView detailTextC, com.zensavel.mobile.utils.ABCustomTextView detailTextD, com.zensavel.mobile.utils.ABCustomTextView toolbarTitle, android.widget.ImageView imageView, android.widget.RelativeLayout innerContainer, com.zensavel.mobile.utils.ABCustomTextView label, android.widget.Button errorButton, android.widget.ImageView errorIcon, com.zensavel.mobile.utils.ABCustomTextView errorText, android.widget.LinearLayout errorLayout, com.zensavel.mobile.utils.ABCustomTextView errorSubtitle, androidx.cardview.widget.CardView errorCard, android.widget.Button actionButton, android.widget.ImageView closeButton, android.view.View emptyStateView, android.widget.LinearLayout errorContainer, android.widget.ImageView errorImage, android.widget.ImageView errorImageView, com.zensavel.mobile.utils.ABCustomTextView errorMessageTextView, com.zensavel.mobile.utils.ABCustomTextView extraInfo, android.widget.ImageView icon, android.widget.LinearLayout layout, android.view.View loadingView, com.zensavel.mobile.utils.ABCustomTextView message, com.zensavel.mobile.utils.ABCustomTextView messageText, android.widget.Button notifyButton, android.widget.ProgressBar progressBar, android.widget.Button retryButton, com.zensavel.mobile.utils.ABCustomTextView retryTextView, android.widget.LinearLayout toolbarLayout, com.zensavel.mobile.utils.ABCustomTextView errorTitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.card = card;
        this.container = container;
        this.contentLayout = contentLayout;
        this.detailTextA = detailTextA;
        this.detailTextB = detailTextB;
        this.detailTextC = detailTextC;
        this.detailTextD = detailTextD;
        this.dateText = dateText;
        this.errorButton = errorButton;
        this.errorCard = errorCard;
        this.errorIcon = errorIcon;
        this.errorLayout = errorLayout;
        this.errorSubtitle = errorSubtitle;
        this.errorText = errorText;
        this.headingText = headingText;
        this.imageView = imageView;
        this.impInfoLayout = impInfoLayout;
        this.infoTextA = infoTextA;
        this.infoTextB = infoTextB;
        this.innerContainer = innerContainer;
        this.innerLayout = innerLayout;
        this.label = label;
        this.logoImage = logoImage;
        this.mainLayout = mainLayout;
        this.menuIcon = menuIcon;
        this.primeButtonLayout = primeButtonLayout;
        this.primaryText = primaryText;
        this.secondaryButton = secondaryButton;
        this.secondaryImage = secondaryImage;
        this.subtitleText = subtitleText;
        this.termsLayout = termsLayout;
        this.titleText = titleText;
        this.toolbarTitle = toolbarTitle;
      // Assignments from actionButton on follow the second field group, after toolbarTitle ends
      // the first. Adding a view needs a field, a parameter and a line here.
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
     * Shorthand for the two-argument bind with DataBindingUtil.getDefaultComponent(); this is the
     * form ActivityPrimeLandingBinding uses.
     */
    public static PrimeErrorScreenBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrimeErrorScreenBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable java.lang.Object component) {
        // Passing the layout id lets data binding choose the concrete binding class for this
        // layout.
        return (PrimeErrorScreenBinding) ViewDataBinding.bind(component, view, R.layout.prime_error_screen);
    }
}
