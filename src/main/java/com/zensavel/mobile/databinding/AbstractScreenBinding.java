/*
 * Declares an abstract ViewDataBinding for a screen layout that holds 46 final view references and
 * two binding variables, a ClickHandler and a TicketViewModel. A subclass calls the protected
 * constructor once with the views it has located, and after that those references never change.
 * The variables are supplied later through setClickHandler and setViewModel, whose bodies live in
 * the subclass, and are read back through the two getters. Both variables start as null and may be
 * set back to null, so every reader has to handle a missing value.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TicketViewModel;

/**
 * Cannot be built directly: a subclass must pass every view to the constructor and implement both
 * setters. Those setters must write into the protected fields, because the getters read nothing
 * else.
 */
public abstract class AbstractScreenBinding extends ViewDataBinding {
  @NonNull
  public final ABCustomTextView infoTextView1;

  @NonNull
  public final ABCustomTextView infoTextView10;

  @NonNull
  public final ABCustomTextView infoTextView11;

  @NonNull
  public final ABCustomTextView infoTextView12;

  @NonNull
  public final ABCustomTextView infoTextView5;

  @NonNull
  public final ABCustomTextView infoTextView6;

  @NonNull
  public final ABCustomTextView infoTextView7;

  @NonNull
  public final ABCustomTextView infoTextView8;

  @NonNull
  public final ABCustomTextView infoTextView9;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ABCustomTextView mobileNoTextView;

  @NonNull
  public final ABCustomTextView modifyMobileNoTextView;

  @NonNull
  public final LinearLayout modifyMobileNoView;

  @NonNull
  public final ABCustomTextView modifyMobileNoViewTextView;

  @NonNull
  public final LinearLayout mutlipleTicketsView;

  @NonNull
  public final ImageView phoneImageView;

  @NonNull
  public final ABCustomTextView rateRecentTripTextView;

  @NonNull
  public final CardView recentTripDetailsCardView;

  @NonNull
  public final ABCustomTextView recentTripTextView;

  @NonNull
  public final ABCustomTextView recentTripTitleTextView;

  @NonNull
  public final ABCustomTextView seeAllLabel;

  @NonNull
  public final ImageView seeAllRecentTripImage;

  @NonNull
  public final ImageView tempo;

  @NonNull
  public final ImageView ticketsImageView;

  @NonNull
  public final ABCustomTextView ticketsTitleTextView;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final LinearLayout updateMobileNoView;

  @NonNull
  public final ImageView updateMobileNoViewImage;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ABCustomTextView statusTitleTextView;

  @NonNull
  public final ABCustomTextView statusSubTitleTextView;

  @NonNull
  public final LinearLayout firstDetailLayout;

  @NonNull
  public final ABCustomTextView firstDetailLabelTextView;

  @NonNull
  public final ABCustomTextView firstDetailValueTextView;

  @NonNull
  public final LinearLayout secondDetailLayout;

  @NonNull
  public final ABCustomTextView secondDetailLabelTextView;

  @NonNull
  public final ABCustomTextView secondDetailValueTextView;

  @NonNull
  public final ImageView thirdDetailImageView;

  @NonNull
  public final ABCustomTextView thirdDetailLabelTextView;

  @NonNull
  public final ABCustomTextView thirdDetailValueTextView;

  @NonNull
  public final ImageView startImageView;

  @NonNull
  public final ImageView endImageView;

  @NonNull
  public final ABCustomTextView footerTitleTextView;

  @NonNull
  public final ABCustomTextView footerSubTitleTextView;

  @NonNull
  public final ABCustomTextView footerTextView;

  @Bindable
  protected ClickHandler stateHolder;

  /**
   * Returns stateHolder as it stands, with no extra work. It is null until a subclass setter has
   * stored a value.
   */
  @Nullable
  public ClickHandler getClickHandler() {
      return stateHolder;
  }

  /**
   * The second binding variable follows the same pattern: it is protected so subclasses can assign
   * it directly, and it is null until set.
   */
  @Bindable
  protected TicketViewModel viewModel;

  /**
   * Returns the stored view model directly, which may be null before the first setViewModel call
   * or after a call with null.
   */
  @Nullable
  public TicketViewModel getViewModel() {
      return viewModel;
  }

  /**
   * Protected, so only a subclass can build the object. The first three arguments go to
   * ViewDataBinding and the rest are assigned field by field. Adding a view therefore means adding
   * a field, a parameter and an assignment together, and every subclass call must pass arguments
   * in exactly this parameter order. Several parameters share a type, so a swapped pair compiles
   * without error.
   */
  protected AbstractScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView infoTextView1, ABCustomTextView infoTextView10,
      ABCustomTextView infoTextView11, ABCustomTextView infoTextView12,
      ABCustomTextView infoTextView5, ABCustomTextView infoTextView6,
      ABCustomTextView infoTextView7, ABCustomTextView infoTextView8, ABCustomTextView infoTextView9,
      RelativeLayout mainLayout, ABCustomTextView mobileNoTextView,
      ABCustomTextView modifyMobileNoTextView, LinearLayout modifyMobileNoView,
      ABCustomTextView modifyMobileNoViewTextView, LinearLayout mutlipleTicketsView,
      ImageView phoneImageView, ABCustomTextView rateRecentTripTextView,
      CardView recentTripDetailsCardView, ABCustomTextView recentTripTextView,
      ABCustomTextView recentTripTitleTextView, ABCustomTextView seeAllLabel,
      ImageView seeAllRecentTripImage, ImageView tempo, ImageView ticketsImageView,
      ABCustomTextView ticketsTitleTextView, ABCustomTextView titleTextView,
      LinearLayout updateMobileNoView, ImageView updateMobileNoViewImage,
      ImageView statusImageView, ImageView arrowImageView,
      ABCustomTextView statusTitleTextView, ABCustomTextView statusSubTitleTextView,
      LinearLayout firstDetailLayout, ABCustomTextView firstDetailLabelTextView,
      ABCustomTextView firstDetailValueTextView, LinearLayout secondDetailLayout,
      ABCustomTextView secondDetailLabelTextView, ABCustomTextView secondDetailValueTextView,
      ImageView thirdDetailImageView, ABCustomTextView thirdDetailLabelTextView,
      ABCustomTextView thirdDetailValueTextView, ImageView startImageView, ImageView endImageView,
      ABCustomTextView footerTitleTextView, ABCustomTextView footerSubTitleTextView,
      ABCustomTextView footerTextView) {
    // Must come before the assignments, as Java requires. ViewDataBinding keeps the binding
    // component, the root view and the number of observable local fields it should track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.infoTextView1 = infoTextView1;
    this.infoTextView10 = infoTextView10;
    this.infoTextView11 = infoTextView11;
    this.infoTextView12 = infoTextView12;
    this.infoTextView5 = infoTextView5;
    this.infoTextView6 = infoTextView6;
    this.infoTextView7 = infoTextView7;
    this.infoTextView8 = infoTextView8;
    this.infoTextView9 = infoTextView9;
    this.mainLayout = mainLayout;
    this.mobileNoTextView = mobileNoTextView;
    this.modifyMobileNoTextView = modifyMobileNoTextView;
    this.modifyMobileNoView = modifyMobileNoView;
    this.modifyMobileNoViewTextView = modifyMobileNoViewTextView;
    this.mutlipleTicketsView = mutlipleTicketsView;
    this.phoneImageView = phoneImageView;
    this.rateRecentTripTextView = rateRecentTripTextView;
    this.recentTripDetailsCardView = recentTripDetailsCardView;
    this.recentTripTextView = recentTripTextView;
    this.recentTripTitleTextView = recentTripTitleTextView;
    this.seeAllLabel = seeAllLabel;
    this.seeAllRecentTripImage = seeAllRecentTripImage;
    this.tempo = tempo;
    this.ticketsImageView = ticketsImageView;
    this.ticketsTitleTextView = ticketsTitleTextView;
    this.titleTextView = titleTextView;
    this.updateMobileNoView = updateMobileNoView;
    this.updateMobileNoViewImage = updateMobileNoViewImage;
    this.statusImageView = statusImageView;
    this.arrowImageView = arrowImageView;
    this.statusTitleTextView = statusTitleTextView;
    this.statusSubTitleTextView = statusSubTitleTextView;
    this.firstDetailLayout = firstDetailLayout;
    this.firstDetailLabelTextView = firstDetailLabelTextView;
    this.firstDetailValueTextView = firstDetailValueTextView;
    this.secondDetailLayout = secondDetailLayout;
    this.secondDetailLabelTextView = secondDetailLabelTextView;
    this.secondDetailValueTextView = secondDetailValueTextView;
    this.thirdDetailImageView = thirdDetailImageView;
    this.thirdDetailLabelTextView = thirdDetailLabelTextView;
    this.thirdDetailValueTextView = thirdDetailValueTextView;
    this.startImageView = startImageView;
    this.endImageView = endImageView;
    this.footerTitleTextView = footerTitleTextView;
    this.footerSubTitleTextView = footerSubTitleTextView;
    this.footerTextView = footerTextView;
  }

  /**
   * The implementation must store the value in stateHolder. getClickHandler reads only that field,
   * so a setter that skips the store leaves the getter returning the previous value. Null is an
   * accepted argument.
   */
  public abstract void setClickHandler(@Nullable ClickHandler stateHolder);

  /**
   * Same contract as setClickHandler: the value must land in viewModel for getViewModel to return
   * it, and null is allowed.
   */
  public abstract void setViewModel(@Nullable TicketViewModel viewModel);
}
