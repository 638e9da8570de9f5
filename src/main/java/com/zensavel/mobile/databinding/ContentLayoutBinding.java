/*
 * Declares typed view references and two bound variables, a TripDetailsViewModel and a
 * ClickHandler, on top of the data binding library's ViewDataBinding. A concrete subclass passes
 * the already-found views to the protected constructor and supplies the two abstract setters. The
 * constructor hands the root and counts to ViewDataBinding, then stores each view. Screen code
 * calls setViewModel and setStateHelper to give the layout its data and click handling. The
 * getters return the protected fields, which stay null until a subclass setter assigns them.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

/**
 * Abstract because setViewModel and setStateHelper have no body here, so only a subclass that
 * implements them can be created.
 */
public abstract class ContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final ImageView imagePrimary;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final RelativeLayout relativeBottom;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final LinearLayout layoutEight;

  @NonNull
  public final LinearLayout layoutNine;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final LinearLayout layoutTen;

  @NonNull
  public final LinearLayout layoutEleven;

  @NonNull
  public final LinearLayout layoutTwelve;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final LinearLayout layoutThirteen;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final CardView cardSecondary;

  @NonNull
  public final LinearLayout layoutFourteen;

  /**
   * Typed as plain View, so only View methods such as setVisibility are reachable without a cast;
   * footerDivider below is the same.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layoutFifteen;

  @NonNull
  public final ImageView imageSecondary;

  @NonNull
  public final RelativeLayout relativeMiddle;

  @NonNull
  public final LinearLayout layoutSixteen;

  @NonNull
  public final ImageView imageTertiary;

  @NonNull
  public final LinearLayout layoutSeventeen;

  @NonNull
  public final LinearLayout layoutEighteen;

  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textNinth;

  @NonNull
  public final CardView cardTertiary;

  @NonNull
  public final LinearLayout layoutNineteen;

  @NonNull
  public final LinearLayout layoutTwenty;

  @NonNull
  public final TextView textTenth;

  @NonNull
  public final RelativeLayout relativeFooter;

  @NonNull
  public final ImageView imageFooterOne;

  @NonNull
  public final ImageView imageFooterTwo;

  @NonNull
  public final ImageView imageFooterThree;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final RelativeLayout relativeBase;

  @NonNull
  public final TextView textBase;

  @Bindable
  protected ClickHandler stateHelper;

  @Nullable
  public ClickHandler getStateHelper() {
      return stateHelper;
  }

  /**
   * Bindable and protected for the same reasons as stateHelper, and likewise null until a subclass
   * setter stores a model.
   */
  @Bindable
  protected TripDetailsViewModel viewModel;

  @Nullable
  public TripDetailsViewModel getViewModel() {
      return viewModel;
  }

  /**
   * Protected so that only subclasses construct it. The first three arguments go straight to
   * ViewDataBinding, where _localFieldCount is the number of observable fields the binding tracks.
   * The rest are stored in the order given, so a subclass that swaps two arguments of the same
   * type, such as two TextViews, would bind the wrong views with no error.
   */
  protected ContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconLeft, ImageView iconRight, TextView titleText, LinearLayout headerLayout,
      CardView headerCard, ImageView imageTop, TextView labelOne, TextView labelTwo,
      RelativeLayout relativeTop, TextView labelThree, LinearLayout layoutOne,
      LinearLayout layoutTwo, LinearLayout layoutThree, LinearLayout layoutFour,
      LinearLayout layoutFive, ImageView imagePrimary, TextView textPrimary,
      RelativeLayout relativeBottom, LinearLayout layoutSix, TextView textSecond,
      LinearLayout layoutSeven, LinearLayout layoutEight, LinearLayout layoutNine,
      TextView textThird, LinearLayout layoutTen, LinearLayout layoutEleven,
      LinearLayout layoutTwelve, TextView textFourth, LinearLayout layoutThirteen,
      TextView textFifth, TextView textSixth, TextView textSeventh, CardView cardSecondary,
      LinearLayout layoutFourteen, View divider, LinearLayout layoutFifteen,
      ImageView imageSecondary, RelativeLayout relativeMiddle, LinearLayout layoutSixteen,
      ImageView imageTertiary, LinearLayout layoutSeventeen, LinearLayout layoutEighteen,
      TextView textEighth, TextView textNinth, CardView cardTertiary, LinearLayout layoutNineteen,
      LinearLayout layoutTwenty, TextView textTenth, RelativeLayout relativeFooter,
      ImageView imageFooterOne, ImageView imageFooterTwo, ImageView imageFooterThree,
      View footerDivider, RelativeLayout relativeBase, TextView textBase) {
    // ViewDataBinding receives the root and binding component before any view field is assigned,
    // as Java requires the super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.headerCard = headerCard;
    this.imageTop = imageTop;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.relativeTop = relativeTop;
    this.labelThree = labelThree;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.imagePrimary = imagePrimary;
    this.textPrimary = textPrimary;
    this.relativeBottom = relativeBottom;
    this.layoutSix = layoutSix;
    this.textSecond = textSecond;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.layoutNine = layoutNine;
    this.textThird = textThird;
    this.layoutTen = layoutTen;
    this.layoutEleven = layoutEleven;
    this.layoutTwelve = layoutTwelve;
    this.textFourth = textFourth;
    this.layoutThirteen = layoutThirteen;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.cardSecondary = cardSecondary;
    this.layoutFourteen = layoutFourteen;
    this.divider = divider;
    this.layoutFifteen = layoutFifteen;
    this.imageSecondary = imageSecondary;
    this.relativeMiddle = relativeMiddle;
    this.layoutSixteen = layoutSixteen;
    this.imageTertiary = imageTertiary;
    this.layoutSeventeen = layoutSeventeen;
    this.layoutEighteen = layoutEighteen;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
    this.cardTertiary = cardTertiary;
    this.layoutNineteen = layoutNineteen;
    this.layoutTwenty = layoutTwenty;
    this.textTenth = textTenth;
    this.relativeFooter = relativeFooter;
    this.imageFooterOne = imageFooterOne;
    this.imageFooterTwo = imageFooterTwo;
    this.imageFooterThree = imageFooterThree;
    this.footerDivider = footerDivider;
    this.relativeBase = relativeBase;
    this.textBase = textBase;
  }

  /**
   * The subclass decides what assigning the model does to the views. Callers may pass null, as the
   * parameter mark allows.
   */
  public abstract void setViewModel(@Nullable TripDetailsViewModel viewModel);

  /**
   * Implemented by the subclass like setViewModel; passing null is allowed, and getStateHelper
   * then reports whatever the subclass stored.
   */
  public abstract void setStateHelper(@Nullable ClickHandler stateHelper);
}
