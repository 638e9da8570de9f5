/*
 * Gives typed access to the views of the cancellation and refund bottom sheet layout, and carries
 * two bindable variables, a TripDetailsViewModel and a ClickHandler, for the layout's expressions
 * to read. Callers create it through inflate, which inflates
 * R.layout.cancellation_refund_bottomsheet via ViewDataBinding.inflateInternal. That call returns
 * the concrete subclass the data binding mapper registers for the layout. The view fields are
 * filled once by that subclass's constructor, while the two variables start null and are read back
 * through their getters.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

public abstract class CancellationRefundBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final CardView detailsCard;

  @NonNull
  public final TextView cancellationTitleText;

  @NonNull
  public final LinearLayout refundLayout;

  @NonNull
  public final LinearLayout chargesLayout;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final CardView policyCard;

  @NonNull
  public final TextView policyTitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final LinearLayout remarksLayout;

  @NonNull
  public final CardView remarksCard;

  @NonNull
  public final LinearLayout reasonLayout;

  @NonNull
  public final CardView reasonCard;

  @NonNull
  public final TextView reasonTitleText;

  @NonNull
  public final LinearLayout refundDetailsLayout;

  @NonNull
  public final TextView refundAmountText;

  @NonNull
  public final ImageView refundIconImageView;

  @NonNull
  public final TextView refundLabelText;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final EditText reasonEditText;

  @NonNull
  public final LinearLayout cancelFeeLayout;

  @NonNull
  public final CardView cancelFeeCard;

  @NonNull
  public final TextView cancelFeeText;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final LinearLayout bottomContainerLayout;

  @Bindable
  protected TripDetailsViewModel mViewModel;

  /**
   * Returns the stored view model, or null while none has been set.
   */
  @Nullable
  public TripDetailsViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * Same pattern as mViewModel, holding the click handler that the layout's expressions call into.
   */
  @Bindable
  protected ClickHandler mHandler;

  @Nullable
  public ClickHandler getHandler() {
      return mHandler;
  }

  /**
   * ViewDataBinding takes the component, root and local field count, then each view is stored in
   * its final field. Many parameters share a type, such as LinearLayout, CardView and TextView. A
   * subclass that passes two of them in swapped order would still compile but would wire the wrong
   * views.
   */
  protected CancellationRefundBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout topLayout, LinearLayout detailsLayout,
      CardView detailsCard, TextView cancellationTitleText, LinearLayout refundLayout,
      LinearLayout chargesLayout, LinearLayout policyLayout, CardView policyCard,
      TextView policyTitleText, ConstraintLayout contentLayout,
      LottieAnimationView loadingAnimationView, LinearLayout buttonLayout,
      LinearLayout amountLayout, LinearLayout remarksLayout, CardView remarksCard,
      LinearLayout reasonLayout, CardView reasonCard, TextView reasonTitleText,
      LinearLayout refundDetailsLayout, TextView refundAmountText, ImageView refundIconImageView,
      TextView refundLabelText, LinearLayout statusLayout, LinearLayout noteLayout,
      TextView noteText, EditText reasonEditText, LinearLayout cancelFeeLayout,
      CardView cancelFeeCard, TextView cancelFeeText, LinearLayout termsLayout,
      LinearLayout bottomLayout, CardView bottomCard, TextView bottomText,
      LinearLayout bottomContainerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.detailsLayout = detailsLayout;
    this.detailsCard = detailsCard;
    this.cancellationTitleText = cancellationTitleText;
    this.refundLayout = refundLayout;
    this.chargesLayout = chargesLayout;
    this.policyLayout = policyLayout;
    this.policyCard = policyCard;
    this.policyTitleText = policyTitleText;
    this.contentLayout = contentLayout;
    this.loadingAnimationView = loadingAnimationView;
    this.buttonLayout = buttonLayout;
    this.amountLayout = amountLayout;
    this.remarksLayout = remarksLayout;
    this.remarksCard = remarksCard;
    this.reasonLayout = reasonLayout;
    this.reasonCard = reasonCard;
    this.reasonTitleText = reasonTitleText;
    this.refundDetailsLayout = refundDetailsLayout;
    this.refundAmountText = refundAmountText;
    this.refundIconImageView = refundIconImageView;
    this.refundLabelText = refundLabelText;
    this.statusLayout = statusLayout;
    this.noteLayout = noteLayout;
    this.noteText = noteText;
    this.reasonEditText = reasonEditText;
    this.cancelFeeLayout = cancelFeeLayout;
    this.cancelFeeCard = cancelFeeCard;
    this.cancelFeeText = cancelFeeText;
    this.termsLayout = termsLayout;
    this.bottomLayout = bottomLayout;
    this.bottomCard = bottomCard;
    this.bottomText = bottomText;
    this.bottomContainerLayout = bottomContainerLayout;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil, so binding adapters come from
   * whatever component was set globally, or from none.
   */
  @NonNull
  public static CancellationRefundBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit component. The cast relies on inflateInternal building the
   * binding class registered for this layout, which must extend this class.
   */
  @Deprecated
  @NonNull
  public static CancellationRefundBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (CancellationRefundBottomsheetBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.cancellation_refund_bottomsheet, root, attachToRoot, component);
  }
}
