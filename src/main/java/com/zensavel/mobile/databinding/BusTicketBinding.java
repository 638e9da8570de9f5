/*
 * Holds references to the bus ticket layout's views, from route, date and fare texts to the cancel
 * and done buttons and the refund card. It also holds two bindable variables, a ClickHandler and a
 * TicketViewModel. The views are fixed once the constructor runs. The variables change only
 * through the abstract setters that a concrete subclass implements, and that subclass also decides
 * when the views rebind. Callers read views through the public fields and the current variables
 * through the getters.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;

public abstract class BusTicketBinding extends ViewDataBinding {
  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * Returns the handler last stored, or null when none was set or null was passed.
   */
  @Nullable
  public ClickHandler getClickHandler() {
      return mClickHandler;
  }

  /**
   * Same pattern as mClickHandler: written by the subclass's setViewModel, read through
   * getViewModel, and null until set.
   */
  @Bindable
  protected TicketViewModel mViewModel;

  @Nullable
  public TicketViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public final ABCustomTextView dateText;

  @NonNull
  public final ABCustomTextView destinationText;

  @NonNull
  public final ABCustomTextView serviceNameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ABCustomTextView sourceText;

  @NonNull
  public final ABCustomTextView statusText;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * status is a CardView, distinct from statusText and imageStatus, so text calls belong on
   * statusText.
   */
  @NonNull
  public final CardView status;

  @NonNull
  public final CardView cardTicket;

  @NonNull
  public final LinearLayout lytDetails;

  @NonNull
  public final LinearLayout lytRemarks;

  @NonNull
  public final RelativeLayout rltInfo;

  @NonNull
  public final LinearLayout mainContainerLayout;

  @NonNull
  public final ABCustomTextView textCancelText;

  @NonNull
  public final RelativeLayout rltStatus;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ABCustomTextView textMessage;

  /**
   * buttonCancel and buttonDone are plain Buttons; nothing in this class attaches listeners to
   * them.
   */
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final ABCustomTextView textMoneyAccount;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ABCustomTextView textReturnAmount;

  @NonNull
  public final ABCustomTextView textRsFare;

  @NonNull
  public final ABCustomTextView textRsTax;

  @NonNull
  public final ABCustomTextView textRsTotal;

  @NonNull
  public final ABCustomTextView textSeat;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RelativeLayout rltHeader;

  @NonNull
  public final ABCustomTextView textTicketNum;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final ABCustomTextView timeText;

  @NonNull
  public final LinearLayout lytFare;

  @NonNull
  public final ABCustomTextView userNameText;

  @NonNull
  public final CardView cardRefund;

  @NonNull
  public final LinearLayout lytRefund;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then stores each view
   * argument in the field of the same name. Many parameters share a type, such as ABCustomTextView
   * or LinearLayout, so swapping two of them still compiles but wires the wrong view; arguments
   * are stored without checks.
   */
  protected BusTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView dateText, ABCustomTextView destinationText,
      ABCustomTextView serviceNameText, TextView titleText, ImageView imageArrow,
      ABCustomTextView sourceText, ABCustomTextView statusText, LinearLayout buttonLayout,
      CardView status, CardView cardTicket, LinearLayout lytDetails, LinearLayout lytRemarks,
      RelativeLayout rltInfo, LinearLayout mainContainerLayout, ABCustomTextView textCancelText,
      RelativeLayout rltStatus, ImageView imageClose, ABCustomTextView textMessage,
      Button buttonCancel, ImageView imageInfo, ABCustomTextView textMoneyAccount,
      LinearLayout mainLayout, ABCustomTextView textReturnAmount, ABCustomTextView textRsFare,
      ABCustomTextView textRsTax, ABCustomTextView textRsTotal, ABCustomTextView textSeat,
      ImageView imageLogo, RelativeLayout rltHeader, ABCustomTextView textTicketNum,
      Button buttonDone, ImageView imageStatus, ABCustomTextView timeText, LinearLayout lytFare,
      ABCustomTextView userNameText, CardView cardRefund, LinearLayout lytRefund) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.destinationText = destinationText;
    this.serviceNameText = serviceNameText;
    this.titleText = titleText;
    this.imageArrow = imageArrow;
    this.sourceText = sourceText;
    this.statusText = statusText;
    this.buttonLayout = buttonLayout;
    this.status = status;
    this.cardTicket = cardTicket;
    this.lytDetails = lytDetails;
    this.lytRemarks = lytRemarks;
    this.rltInfo = rltInfo;
    this.mainContainerLayout = mainContainerLayout;
    this.textCancelText = textCancelText;
    this.rltStatus = rltStatus;
    this.imageClose = imageClose;
    this.textMessage = textMessage;
    this.buttonCancel = buttonCancel;
    this.imageInfo = imageInfo;
    this.textMoneyAccount = textMoneyAccount;
    this.mainLayout = mainLayout;
    this.textReturnAmount = textReturnAmount;
    this.textRsFare = textRsFare;
    this.textRsTax = textRsTax;
    this.textRsTotal = textRsTotal;
    this.textSeat = textSeat;
    this.imageLogo = imageLogo;
    this.rltHeader = rltHeader;
    this.textTicketNum = textTicketNum;
    this.buttonDone = buttonDone;
    this.imageStatus = imageStatus;
    this.timeText = timeText;
    this.lytFare = lytFare;
    this.userNameText = userNameText;
    this.cardRefund = cardRefund;
    this.lytRefund = lytRefund;
  }

  /**
   * Abstract: the concrete binding decides how the handler is stored and which views refresh; null
   * is accepted.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  /**
   * Abstract counterpart for the TicketViewModel, also accepting null; how it is stored is up to
   * the implementation.
   */
  public abstract void setViewModel(@Nullable TicketViewModel viewModel);
}
