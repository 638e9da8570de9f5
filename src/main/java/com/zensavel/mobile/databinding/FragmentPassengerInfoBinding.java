/*
 * Exposes the views of one fragment layout as typed public fields, plus a bindable
 * ABPassengerInfoFragmentViewModel, so fragment code reaches them without id lookups. A subclass
 * builds it through the protected constructor, which runs the ViewDataBinding setup through super
 * and then copies each view argument into the final field of the same name. A second, mutable
 * group of fields is neither set nor read by this class, so those fields hold null until other
 * code assigns them. The view model is only read here, through getViewModel, and is never assigned
 * in this class.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomEditText;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ShimmerView;
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentPassengerInfoBinding extends ViewDataBinding {
  /**
   * Each final view field is assigned once by the constructor and keeps that reference for the
   * life of the binding. Its numeric suffix is the position of its parameter among the
   * constructor's view parameters, so customTextView1 is the first view argument and imageView180
   * the last.
   */
  @NonNull
  public final ABCustomTextView customTextView1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Declared as the plain platform TextView, not ABCustomTextView, so only TextView methods are
   * available on it without a cast; textView24 and textView29 are declared the same way.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ABCustomTextView customTextView5;

  @NonNull
  public final ABCustomTextView customTextView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ABCustomTextView customTextView9;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  /**
   * One of several CardView fields. Only the numeric suffix tells same-typed fields apart, so a
   * maintainer must follow the constructor order to know which view a field holds.
   */
  @NonNull
  public final CardView cardView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final LinearLayout linearLayout17;

  @NonNull
  public final CardView cardView18;

  @NonNull
  public final ABCustomTextView customTextView19;

  @NonNull
  public final LinearLayout linearLayout20;

  @NonNull
  public final CardView cardView21;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final LinearLayout linearLayout23;

  @NonNull
  public final TextView textView24;

  /**
   * A platform EditText, as is editText32; the editable custom fields in this group are
   * customEditText46 and customEditText92, which are declared as ABCustomEditText.
   */
  @NonNull
  public final EditText editText25;

  @NonNull
  public final LinearLayout linearLayout26;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final LinearLayout linearLayout28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final ABCustomTextView customTextView30;

  @NonNull
  public final LinearLayout linearLayout31;

  @NonNull
  public final EditText editText32;

  @NonNull
  public final ABCustomTextView customTextView33;

  @NonNull
  public final ABCustomTextView customTextView34;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final ABCustomTextView customTextView36;

  @NonNull
  public final ABCustomTextView customTextView37;

  @NonNull
  public final ABCustomTextView customTextView38;

  @NonNull
  public final ImageView imageView39;

  @NonNull
  public final ImageView imageView40;

  /**
   * The final DrawerLayout of this binding. The mutable fields drawerLayout and hasAmenities are
   * also declared as DrawerLayout, but they are separate references that the constructor never
   * sets, so assigning one of them does not change this one.
   */
  @NonNull
  public final DrawerLayout drawerLayout41;

  @NonNull
  public final ABCustomTextView customTextView42;

  /**
   * A RelativeLayout, like relativeLayout91 and relativeLayout167; each refers to its own view.
   */
  @NonNull
  public final RelativeLayout relativeLayout43;

  @NonNull
  public final ABCustomTextView customTextView44;

  @NonNull
  public final ImageView imageView45;

  @NonNull
  public final ABCustomEditText customEditText46;

  @NonNull
  public final ABCustomTextView customTextView47;

  @NonNull
  public final ABCustomTextView customTextView48;

  @NonNull
  public final LinearLayout linearLayout49;

  @NonNull
  public final ABCustomTextView customTextView50;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final CardView cardView53;

  @NonNull
  public final CardView cardView54;

  @NonNull
  public final ImageView imageView55;

  @NonNull
  public final LinearLayout linearLayout56;

  @NonNull
  public final ImageView imageView57;

  @NonNull
  public final ABCustomTextView customTextView58;

  /**
   * Declared as plain View, so only View methods such as setVisibility apply without a cast;
   * view116, view145 and view177 are declared the same way.
   */
  @NonNull
  public final View view59;

  @NonNull
  public final ABCustomTextView customTextView60;

  @NonNull
  public final ABCustomTextView customTextView61;

  @NonNull
  public final LinearLayout linearLayout62;

  @NonNull
  public final ABCustomTextView customTextView63;

  @NonNull
  public final ABCustomTextView customTextView64;

  @NonNull
  public final LinearLayout linearLayout65;

  @NonNull
  public final ImageView imageView66;

  @NonNull
  public final LinearLayout linearLayout67;

  @NonNull
  public final CardView cardView68;

  @NonNull
  public final LinearLayout linearLayout69;

  @NonNull
  public final ABCustomTextView customTextView70;

  @NonNull
  public final ImageView imageView71;

  @NonNull
  public final ABCustomTextView customTextView72;

  @NonNull
  public final ABCustomTextView customTextView73;

  @NonNull
  public final ABCustomTextView customTextView74;

  @NonNull
  public final ABCustomTextView customTextView75;

  @NonNull
  public final ABCustomTextView customTextView76;

  @NonNull
  public final CardView cardView77;

  @NonNull
  public final LinearLayout linearLayout78;

  /**
   * Holds the binding object of an included layout, not a View. The views of that layout are
   * reached through that object's own fields, and this class stores it as passed without touching
   * its state.
   */
  @NonNull
  public final RescheduleInfoAcrossBinding included79;

  @NonNull
  public final ImageView imageView80;

  @NonNull
  public final ABCustomTextView customTextView81;

  @NonNull
  public final ABCustomTextView customTextView82;

  @NonNull
  public final LinearLayout linearLayout83;

  @NonNull
  public final LinearLayout linearLayout84;

  @NonNull
  public final CardView cardView85;

  @NonNull
  public final ABCustomTextView customTextView86;

  @NonNull
  public final ABCustomTextView customTextView87;

  @NonNull
  public final ABCustomTextView customTextView88;

  @NonNull
  public final ABCustomTextView customTextView89;

  @NonNull
  public final ImageView imageView90;

  @NonNull
  public final RelativeLayout relativeLayout91;

  @NonNull
  public final ABCustomEditText customEditText92;

  @NonNull
  public final ABCustomTextView customTextView93;

  @NonNull
  public final LinearLayout linearLayout94;

  @NonNull
  public final LinearLayout linearLayout95;

  @NonNull
  public final LinearLayout linearLayout96;

  @NonNull
  public final CardView cardView97;

  @NonNull
  public final CardView cardView98;

  /**
   * A Material TextInputLayout. The text field it wraps is a separate view, which can be reached
   * with getEditText(); textInputLayout164 and textInputLayout165 are further fields of this type.
   */
  @NonNull
  public final TextInputLayout textInputLayout99;

  /**
   * One of two RecyclerView fields, along with recyclerView119, each holding a reference to its
   * own list view.
   */
  @NonNull
  public final RecyclerView recyclerView100;

  @NonNull
  public final LinearLayout linearLayout101;

  @NonNull
  public final ABCustomTextView customTextView102;

  @NonNull
  public final CardView cardView103;

  @NonNull
  public final LinearLayout linearLayout104;

  @NonNull
  public final ImageView imageView105;

  @NonNull
  public final ABCustomTextView customTextView106;

  @NonNull
  public final ABCustomTextView customTextView107;

  @NonNull
  public final LinearLayout linearLayout108;

  @NonNull
  public final ABCustomTextView customTextView109;

  @NonNull
  public final ABCustomTextView customTextView110;

  @NonNull
  public final ABCustomTextView customTextView111;

  @NonNull
  public final ABCustomTextView customTextView112;

  @NonNull
  public final ImageView imageView113;

  @NonNull
  public final CardView cardView114;

  /**
   * The only ConstraintLayout field in the final group.
   */
  @NonNull
  public final ConstraintLayout constraintLayout115;

  @NonNull
  public final View view116;

  @NonNull
  public final ABCustomTextView customTextView117;

  @NonNull
  public final LinearLayout linearLayout118;

  @NonNull
  public final RecyclerView recyclerView119;

  @NonNull
  public final ABCustomTextView customTextView120;

  @NonNull
  public final ImageView imageView121;

  @NonNull
  public final LinearLayout linearLayout122;

  @NonNull
  public final ImageView imageView123;

  @NonNull
  public final CardView cardView124;

  @NonNull
  public final LinearLayout linearLayout125;

  @NonNull
  public final ABCustomTextView customTextView126;

  @NonNull
  public final ImageView imageView127;

  @NonNull
  public final ABCustomTextView customTextView128;

  @NonNull
  public final LinearLayout linearLayout129;

  @NonNull
  public final CardView cardView130;

  @NonNull
  public final ABCustomTextView customTextView131;

  @NonNull
  public final ABCustomTextView customTextView132;

  @NonNull
  public final ABCustomTextView customTextView133;

  @NonNull
  public final ABCustomTextView customTextView134;

  @NonNull
  public final ABCustomTextView customTextView135;

  @NonNull
  public final ABCustomTextView customTextView136;

  @NonNull
  public final ABCustomTextView customTextView137;

  @NonNull
  public final ABCustomTextView customTextView138;

  @NonNull
  public final ABCustomTextView customTextView139;

  @NonNull
  public final LinearLayout linearLayout140;

  @NonNull
  public final ABCustomTextView customTextView141;

  @NonNull
  public final ABCustomTextView customTextView142;

  @NonNull
  public final LinearLayout linearLayout143;

  @NonNull
  public final ABCustomTextView customTextView144;

  @NonNull
  public final View view145;

  @NonNull
  public final CardView cardView146;

  @NonNull
  public final ABCustomTextView customTextView147;

  @NonNull
  public final ImageView imageView148;

  @NonNull
  public final LinearLayout linearLayout149;

  @NonNull
  public final ABCustomTextView customTextView150;

  @NonNull
  public final CardView cardView151;

  @NonNull
  public final ABCustomTextView customTextView152;

  @NonNull
  public final ABCustomTextView customTextView153;

  /**
   * The only field declared as ShimmerView.
   */
  @NonNull
  public final ShimmerView shimmerView154;

  @NonNull
  public final ABCustomTextView customTextView155;

  @NonNull
  public final ABCustomTextView customTextView156;

  @NonNull
  public final ABCustomTextView customTextView157;

  @NonNull
  public final LinearLayout linearLayout158;

  @NonNull
  public final ABCustomTextView customTextView159;

  @NonNull
  public final ImageView imageView160;

  @NonNull
  public final LinearLayout linearLayout161;

  @NonNull
  public final ABCustomTextView customTextView162;

  @NonNull
  public final ABCustomTextView customTextView163;

  @NonNull
  public final TextInputLayout textInputLayout164;

  @NonNull
  public final TextInputLayout textInputLayout165;

  @NonNull
  public final LinearLayout linearLayout166;

  @NonNull
  public final RelativeLayout relativeLayout167;

  @NonNull
  public final LinearLayout linearLayout168;

  @NonNull
  public final ABCustomTextView customTextView169;

  /**
   * Imported from androidx.appcompat, which keeps this type separate from the platform
   * android.widget.Toolbar, a different class with the same simple name.
   */
  @NonNull
  public final Toolbar toolbar170;

  @NonNull
  public final LinearLayout linearLayout171;

  @NonNull
  public final ABCustomTextView customTextView172;

  @NonNull
  public final ABCustomTextView customTextView173;

  @NonNull
  public final ImageView imageView174;

  @NonNull
  public final ABCustomTextView customTextView175;

  @NonNull
  public final ABCustomTextView customTextView176;

  @NonNull
  public final View view177;

  @NonNull
  public final ABCustomTextView customTextView178;

  @NonNull
  public final ImageView imageView179;

  /**
   * The last final field. Its parameter is also the last in the constructor list, so a new final
   * view field added here needs a parameter after imageView180 and a matching argument in the
   * subclass.
   */
  @NonNull
  public final ImageView imageView180;

  @Bindable
  protected ABPassengerInfoFragmentViewModel viewModel;

  @Nullable
  public ABPassengerInfoFragmentViewModel getViewModel() {
      return viewModel;
  }

  /**
   * Only subclasses can call this. Each view argument is stored unchanged in the field of the same
   * name, so argument order must match the field list. _localFieldCount is passed on as given for
   * tracking observable fields.
   */
  // The views below are set by the generated subclass after super(): the constructor would pass
  // the JVM limit of 255 parameters if they were arguments too.
  @NonNull
  public android.widget.Button assuredAddButton;
  /**
   * Like the other fields in this mutable group, it is not final and the constructor never assigns
   * it, so it holds null until assigned. Code that reads it must run after that assignment.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView assuredFareText;
  @NonNull
  public android.widget.ImageView assuredInfoButton;
  @NonNull
  public android.widget.LinearLayout assuredLayout;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView assuredSubTitleFirst;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView assuredSubTitleSecond;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView assuredTitle;
  /**
   * The only CheckBox field. Its checked state lives in the view itself, and nothing in this class
   * reads it.
   */
  @NonNull
  public android.widget.CheckBox billingAddressCheckBox;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView billingAddressText;
  /**
   * A separate field from emailInput, although both are declared as ABCustomEditText; storing a
   * view in one leaves the other unchanged.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText contactEmailEditText;
  /**
   * Independent of mobileInput and mobileNumberEditText, which share its type; each field may
   * refer to a different view or to none.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText contactMobileEditText;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText contactNameEditText;
  @NonNull
  public android.view.View insuranceDivider;
  @NonNull
  public android.widget.LinearLayout insuranceLayout;
  @NonNull
  public android.view.View insuranceSelectedDivider;
  @NonNull
  public android.widget.LinearLayout insuranceSelectedLayout;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceSubTitle;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceTitle;
  @NonNull
  public android.widget.ImageView ttdIdProofIcon;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView ttdIdProofText;
  @NonNull
  public android.widget.LinearLayout validationErrorLayout;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView validationErrorText;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView A0;
  @NonNull
  public android.view.View B;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView C;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView D;
  @NonNull
  public android.view.View E0;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText F;
  @NonNull
  public android.view.View I1;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView I2;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView J;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView J0;
  @NonNull
  public android.view.View J1;
  @NonNull
  public android.view.View J2;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView K;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView K0;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView L;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView L0;
  @NonNull
  public android.widget.ImageView L1;
  @NonNull
  public android.view.View N0;
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout O;
  @NonNull
  public android.view.View O0;
  @NonNull
  public android.view.View O1;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView P1;
  @NonNull
  public android.widget.LinearLayout PBottomLayout;
  @NonNull
  public android.widget.ImageView Q0;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView R0;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView S1;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView T;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView U1;
  @NonNull
  public android.view.View V0;
  @NonNull
  public android.view.View W;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView W0;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView W1;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView X;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView X0;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView X1;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView Y0;
  @NonNull
  public android.view.View Y1;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView Z0;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView Z1;
  @NonNull
  public android.view.View a2;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView actualFareText;
  @NonNull
  public android.widget.LinearLayout ageErrorLayout;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView ageErrorText;
  @NonNull
  public android.widget.LinearLayout agentLayout;
  /**
   * Declared as ABCustomEditText, so only an ABCustomEditText or a subclass of it can be stored
   * here.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText analyticsParams;
  @NonNull
  public android.widget.Button applyCouponButton;
  @NonNull
  public android.widget.Button assuredBenefitsButton;
  @NonNull
  public android.widget.ImageView assuredCheckbox;
  @NonNull
  public android.widget.Button backButton;
  @NonNull
  public android.widget.Button backToSeatButton;
  @NonNull
  public android.widget.Button billingAddressButton;
  /**
   * Declared as ImageView, so text methods such as setText are not available on it without a cast.
   */
  @NonNull
  public android.widget.ImageView boardingNameText;
  @NonNull
  public androidx.cardview.widget.CardView bottomCard;
  @NonNull
  public android.widget.LinearLayout bottomLayout;
  /**
   * Declared as plain View, not Button. setOnClickListener works on it because View defines it,
   * but Button-specific API needs a cast.
   */
  @NonNull
  public android.view.View btnApplyCoupon;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView c1;
  @NonNull
  public android.widget.LinearLayout collapsedLayout;
  @NonNull
  public android.widget.LinearLayout contentLayout;
  @NonNull
  public android.widget.Button continueButton;
  @NonNull
  public android.widget.Button continueValidatedButton;
  @NonNull
  public android.widget.LinearLayout couponAppliedLayout;
  @NonNull
  public android.view.View couponDescIcon;
  /**
   * couponEditText and couponInput are two distinct ABCustomEditText fields; text set on one view
   * does not show up in the other.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText couponEditText;
  @NonNull
  public android.view.View couponErrorView;
  @NonNull
  public android.view.View couponInfoView;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText couponInput;
  /**
   * A TextInputLayout that is kept apart from textInputLayout99, textInputLayout164 and
   * textInputLayout165 in the final group.
   */
  @NonNull
  public com.google.android.material.textfield.TextInputLayout couponInputLayout;
  @NonNull
  public android.widget.LinearLayout couponLayout;
  @NonNull
  public android.widget.LinearLayout couponStatusLayout;
  @NonNull
  public android.widget.Button couponToggleButton;
  /**
   * A mutable DrawerLayout, separate from the final drawerLayout41. It stays null until assigned,
   * whereas drawerLayout41 is set by the constructor.
   */
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout drawerLayout;
  @NonNull
  public android.widget.Button drawerToggleButton;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText droppingMarker;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView e;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText emailInput;
  @NonNull
  public android.widget.LinearLayout emailSection;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView emailText;
  @NonNull
  public android.widget.LinearLayout expandedLayout;
  @NonNull
  public android.view.View extraLayout1;
  @NonNull
  public android.view.View extraLayout2;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView fareText;
  @NonNull
  public android.widget.ImageView fastFilmzCheckImageView;
  @NonNull
  public androidx.cardview.widget.CardView feedbackCard;
  @NonNull
  public android.widget.Button freeCancellationButton;
  @NonNull
  public android.view.View g;
  /**
   * Declared as DrawerLayout, so reading it yields a view reference or null, never a boolean.
   */
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout hasAmenities;
  @NonNull
  public android.widget.LinearLayout hiddenLayout;
  @NonNull
  public android.view.View hiddenLayout2;
  @NonNull
  public androidx.cardview.widget.CardView highlightCard;
  @NonNull
  public android.view.View insuranceToggle;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView journeyHeader;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView landmarkText;
  @NonNull
  public android.view.View m;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText mobileInput;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText mobileNumberEditText;
  @NonNull
  public android.widget.LinearLayout mobileSection;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView mobileText;
  @NonNull
  public android.view.View mode;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView n2;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView o2;
  @NonNull
  public android.widget.ImageView offersImage;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView p2;
  @NonNull
  public android.widget.LinearLayout pBreakupLayout;
  @NonNull
  public android.widget.Button partnerOfferButton;
  @NonNull
  public android.widget.ImageView passengerArrow;
  @NonNull
  public android.widget.LinearLayout passengerContinueLayout;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView passengerLabel;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText passengerNameInput;
  /**
   * Declared as ImageView; only image and View methods apply to it.
   */
  @NonNull
  public android.widget.ImageView paymentCard;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView priceText;
  @NonNull
  public android.view.View primaryActionView;
  @NonNull
  public android.widget.Button primeButton;
  /**
   * Declared as ABCustomTextView rather than Button. It still accepts a click listener, as any
   * View does.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView proceedButton;
  @NonNull
  public android.view.View q1;
  @NonNull
  public android.view.View r1;
  @NonNull
  public android.widget.LinearLayout rBreakupLayout;
  @NonNull
  public android.widget.Button refreshButton;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText refundCard;
  @NonNull
  public android.widget.Button reloadButton;
  @NonNull
  public android.widget.Button retryButton;
  @NonNull
  public android.widget.LinearLayout savedPassengersLayout;
  @NonNull
  public android.widget.Button showCouponButton;
  @NonNull
  public android.view.View statusChanged;
  @NonNull
  public android.widget.LinearLayout summaryLayout;
  @NonNull
  public android.widget.Button termsButton;
  /**
   * Declared as plain View, so setting text on it requires a cast to a TextView type.
   */
  @NonNull
  public android.view.View ticketNumberText;
  @NonNull
  public android.widget.Button toggleButton;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView totalFareText;
  @NonNull
  public android.widget.LinearLayout travelListLayout;
  @NonNull
  public android.view.View u1;
  @NonNull
  public android.view.View v1;
  @NonNull
  public android.view.View w1;
  @NonNull
  public android.widget.ImageView whatsAppIcon;
  @NonNull
  public android.widget.LinearLayout whatsAppLayout;
  @NonNull
  public android.widget.ImageView whatsappOptInImageView;
  @NonNull
  public android.view.View whatsappToggle;
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView z0;

  /**
   * Declared apart from the list above, but handled like it: not final and not set by the
   * constructor.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView discountMessageText;

  /**
   * Java requires every final field to be assigned exactly once in this constructor, the only one.
   * Adding a final view field therefore means adding a parameter, an assignment and an argument in
   * each subclass's super call. Many neighbouring parameters share a type; for example,
   * customTextView72 through customTextView76 are all ABCustomTextView, so swapping two of those
   * arguments still compiles but puts the views in the wrong fields. The mutable fields are left
   * at null.
   */
  protected FragmentPassengerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView customTextView1, LinearLayout linearLayout2, TextView textView3,
      LinearLayout linearLayout4, ABCustomTextView customTextView5,
      ABCustomTextView customTextView6, ImageView imageView7, ImageView imageView8,
      ABCustomTextView customTextView9, ImageView imageView10, ImageView imageView11,
      CardView cardView12, ImageView imageView13, LinearLayout linearLayout14, ImageView imageView15,
      ImageView imageView16, LinearLayout linearLayout17, CardView cardView18,
      ABCustomTextView customTextView19, LinearLayout linearLayout20, CardView cardView21,
      ImageView imageView22, LinearLayout linearLayout23, TextView textView24, EditText editText25,
      LinearLayout linearLayout26, ImageView imageView27, LinearLayout linearLayout28,
      TextView textView29, ABCustomTextView customTextView30, LinearLayout linearLayout31,
      EditText editText32, ABCustomTextView customTextView33, ABCustomTextView customTextView34,
      ImageView imageView35, ABCustomTextView customTextView36, ABCustomTextView customTextView37,
      ABCustomTextView customTextView38, ImageView imageView39, ImageView imageView40,
      DrawerLayout drawerLayout41, ABCustomTextView customTextView42,
      RelativeLayout relativeLayout43, ABCustomTextView customTextView44, ImageView imageView45,
      ABCustomEditText customEditText46, ABCustomTextView customTextView47,
      ABCustomTextView customTextView48, LinearLayout linearLayout49,
      ABCustomTextView customTextView50, ImageView imageView51, ImageView imageView52,
      CardView cardView53, CardView cardView54, ImageView imageView55, LinearLayout linearLayout56,
      ImageView imageView57, ABCustomTextView customTextView58, View view59,
      ABCustomTextView customTextView60, ABCustomTextView customTextView61,
      LinearLayout linearLayout62, ABCustomTextView customTextView63,
      ABCustomTextView customTextView64, LinearLayout linearLayout65, ImageView imageView66,
      LinearLayout linearLayout67, CardView cardView68, LinearLayout linearLayout69,
      ABCustomTextView customTextView70, ImageView imageView71, ABCustomTextView customTextView72,
      ABCustomTextView customTextView73, ABCustomTextView customTextView74,
      ABCustomTextView customTextView75, ABCustomTextView customTextView76, CardView cardView77,
      LinearLayout linearLayout78, RescheduleInfoAcrossBinding included79, ImageView imageView80,
      ABCustomTextView customTextView81, ABCustomTextView customTextView82,
      LinearLayout linearLayout83, LinearLayout linearLayout84, CardView cardView85,
      ABCustomTextView customTextView86, ABCustomTextView customTextView87,
      ABCustomTextView customTextView88, ABCustomTextView customTextView89, ImageView imageView90,
      RelativeLayout relativeLayout91, ABCustomEditText customEditText92,
      ABCustomTextView customTextView93, LinearLayout linearLayout94, LinearLayout linearLayout95,
      LinearLayout linearLayout96, CardView cardView97, CardView cardView98,
      TextInputLayout textInputLayout99, RecyclerView recyclerView100,
      LinearLayout linearLayout101, ABCustomTextView customTextView102, CardView cardView103,
      LinearLayout linearLayout104, ImageView imageView105, ABCustomTextView customTextView106,
      ABCustomTextView customTextView107, LinearLayout linearLayout108,
      ABCustomTextView customTextView109, ABCustomTextView customTextView110,
      ABCustomTextView customTextView111, ABCustomTextView customTextView112,
      ImageView imageView113, CardView cardView114, ConstraintLayout constraintLayout115,
      View view116, ABCustomTextView customTextView117, LinearLayout linearLayout118,
      RecyclerView recyclerView119, ABCustomTextView customTextView120, ImageView imageView121,
      LinearLayout linearLayout122, ImageView imageView123, CardView cardView124,
      LinearLayout linearLayout125, ABCustomTextView customTextView126, ImageView imageView127,
      ABCustomTextView customTextView128, LinearLayout linearLayout129, CardView cardView130,
      ABCustomTextView customTextView131, ABCustomTextView customTextView132,
      ABCustomTextView customTextView133, ABCustomTextView customTextView134,
      ABCustomTextView customTextView135, ABCustomTextView customTextView136,
      ABCustomTextView customTextView137, ABCustomTextView customTextView138,
      ABCustomTextView customTextView139, LinearLayout linearLayout140,
      ABCustomTextView customTextView141, ABCustomTextView customTextView142,
      LinearLayout linearLayout143, ABCustomTextView customTextView144, View view145,
      CardView cardView146, ABCustomTextView customTextView147, ImageView imageView148,
      LinearLayout linearLayout149, ABCustomTextView customTextView150, CardView cardView151,
      ABCustomTextView customTextView152, ABCustomTextView customTextView153,
      ShimmerView shimmerView154, ABCustomTextView customTextView155,
      ABCustomTextView customTextView156, ABCustomTextView customTextView157,
      LinearLayout linearLayout158, ABCustomTextView customTextView159, ImageView imageView160,
      LinearLayout linearLayout161, ABCustomTextView customTextView162,
      ABCustomTextView customTextView163, TextInputLayout textInputLayout164,
      TextInputLayout textInputLayout165, LinearLayout linearLayout166,
      RelativeLayout relativeLayout167, LinearLayout linearLayout168,
      ABCustomTextView customTextView169, Toolbar toolbar170, LinearLayout linearLayout171,
      ABCustomTextView customTextView172, ABCustomTextView customTextView173,
      ImageView imageView174, ABCustomTextView customTextView175,
      ABCustomTextView customTextView176, View view177, ABCustomTextView customTextView178,
      ImageView imageView179, ImageView imageView180) {
    // This must come before any field store. It sets up the ViewDataBinding state with the binding
    // component, the root view and the count of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    // From here on, each argument is copied unchanged and in parameter order, with no null check
    // on the argument.
    this.customTextView1 = customTextView1;
    this.linearLayout2 = linearLayout2;
    this.textView3 = textView3;
    this.linearLayout4 = linearLayout4;
    this.customTextView5 = customTextView5;
    this.customTextView6 = customTextView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.customTextView9 = customTextView9;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.cardView12 = cardView12;
    this.imageView13 = imageView13;
    this.linearLayout14 = linearLayout14;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.linearLayout17 = linearLayout17;
    this.cardView18 = cardView18;
    this.customTextView19 = customTextView19;
    this.linearLayout20 = linearLayout20;
    this.cardView21 = cardView21;
    this.imageView22 = imageView22;
    this.linearLayout23 = linearLayout23;
    this.textView24 = textView24;
    this.editText25 = editText25;
    this.linearLayout26 = linearLayout26;
    this.imageView27 = imageView27;
    this.linearLayout28 = linearLayout28;
    this.textView29 = textView29;
    this.customTextView30 = customTextView30;
    this.linearLayout31 = linearLayout31;
    this.editText32 = editText32;
    this.customTextView33 = customTextView33;
    this.customTextView34 = customTextView34;
    this.imageView35 = imageView35;
    this.customTextView36 = customTextView36;
    this.customTextView37 = customTextView37;
    this.customTextView38 = customTextView38;
    this.imageView39 = imageView39;
    this.imageView40 = imageView40;
    this.drawerLayout41 = drawerLayout41;
    this.customTextView42 = customTextView42;
    this.relativeLayout43 = relativeLayout43;
    this.customTextView44 = customTextView44;
    this.imageView45 = imageView45;
    this.customEditText46 = customEditText46;
    this.customTextView47 = customTextView47;
    this.customTextView48 = customTextView48;
    this.linearLayout49 = linearLayout49;
    this.customTextView50 = customTextView50;
    this.imageView51 = imageView51;
    this.imageView52 = imageView52;
    this.cardView53 = cardView53;
    this.cardView54 = cardView54;
    this.imageView55 = imageView55;
    this.linearLayout56 = linearLayout56;
    this.imageView57 = imageView57;
    this.customTextView58 = customTextView58;
    this.view59 = view59;
    this.customTextView60 = customTextView60;
    this.customTextView61 = customTextView61;
    this.linearLayout62 = linearLayout62;
    this.customTextView63 = customTextView63;
    this.customTextView64 = customTextView64;
    this.linearLayout65 = linearLayout65;
    this.imageView66 = imageView66;
    this.linearLayout67 = linearLayout67;
    this.cardView68 = cardView68;
    this.linearLayout69 = linearLayout69;
    this.customTextView70 = customTextView70;
    this.imageView71 = imageView71;
    this.customTextView72 = customTextView72;
    this.customTextView73 = customTextView73;
    this.customTextView74 = customTextView74;
    this.customTextView75 = customTextView75;
    this.customTextView76 = customTextView76;
    this.cardView77 = cardView77;
    this.linearLayout78 = linearLayout78;
    // Stores the nested binding as given; its views and their updates stay with that object.
    this.included79 = included79;
    this.imageView80 = imageView80;
    this.customTextView81 = customTextView81;
    this.customTextView82 = customTextView82;
    this.linearLayout83 = linearLayout83;
    this.linearLayout84 = linearLayout84;
    this.cardView85 = cardView85;
    this.customTextView86 = customTextView86;
    this.customTextView87 = customTextView87;
    this.customTextView88 = customTextView88;
    this.customTextView89 = customTextView89;
    this.imageView90 = imageView90;
    this.relativeLayout91 = relativeLayout91;
    this.customEditText92 = customEditText92;
    this.customTextView93 = customTextView93;
    this.linearLayout94 = linearLayout94;
    this.linearLayout95 = linearLayout95;
    this.linearLayout96 = linearLayout96;
    this.cardView97 = cardView97;
    this.cardView98 = cardView98;
    this.textInputLayout99 = textInputLayout99;
    this.recyclerView100 = recyclerView100;
    this.linearLayout101 = linearLayout101;
    this.customTextView102 = customTextView102;
    this.cardView103 = cardView103;
    this.linearLayout104 = linearLayout104;
    this.imageView105 = imageView105;
    this.customTextView106 = customTextView106;
    this.customTextView107 = customTextView107;
    this.linearLayout108 = linearLayout108;
    this.customTextView109 = customTextView109;
    this.customTextView110 = customTextView110;
    this.customTextView111 = customTextView111;
    this.customTextView112 = customTextView112;
    this.imageView113 = imageView113;
    this.cardView114 = cardView114;
    this.constraintLayout115 = constraintLayout115;
    this.view116 = view116;
    this.customTextView117 = customTextView117;
    this.linearLayout118 = linearLayout118;
    this.recyclerView119 = recyclerView119;
    this.customTextView120 = customTextView120;
    this.imageView121 = imageView121;
    this.linearLayout122 = linearLayout122;
    this.imageView123 = imageView123;
    this.cardView124 = cardView124;
    this.linearLayout125 = linearLayout125;
    this.customTextView126 = customTextView126;
    this.imageView127 = imageView127;
    this.customTextView128 = customTextView128;
    this.linearLayout129 = linearLayout129;
    this.cardView130 = cardView130;
    this.customTextView131 = customTextView131;
    this.customTextView132 = customTextView132;
    this.customTextView133 = customTextView133;
    this.customTextView134 = customTextView134;
    this.customTextView135 = customTextView135;
    this.customTextView136 = customTextView136;
    this.customTextView137 = customTextView137;
    this.customTextView138 = customTextView138;
    this.customTextView139 = customTextView139;
    this.linearLayout140 = linearLayout140;
    this.customTextView141 = customTextView141;
    this.customTextView142 = customTextView142;
    this.linearLayout143 = linearLayout143;
    this.customTextView144 = customTextView144;
    this.view145 = view145;
    this.cardView146 = cardView146;
    this.customTextView147 = customTextView147;
    this.imageView148 = imageView148;
    this.linearLayout149 = linearLayout149;
    this.customTextView150 = customTextView150;
    this.cardView151 = cardView151;
    this.customTextView152 = customTextView152;
    this.customTextView153 = customTextView153;
    this.shimmerView154 = shimmerView154;
    this.customTextView155 = customTextView155;
    this.customTextView156 = customTextView156;
    this.customTextView157 = customTextView157;
    this.linearLayout158 = linearLayout158;
    this.customTextView159 = customTextView159;
    this.imageView160 = imageView160;
    this.linearLayout161 = linearLayout161;
    this.customTextView162 = customTextView162;
    this.customTextView163 = customTextView163;
    this.textInputLayout164 = textInputLayout164;
    this.textInputLayout165 = textInputLayout165;
    this.linearLayout166 = linearLayout166;
    this.relativeLayout167 = relativeLayout167;
    this.linearLayout168 = linearLayout168;
    this.customTextView169 = customTextView169;
    this.toolbar170 = toolbar170;
    this.linearLayout171 = linearLayout171;
    this.customTextView172 = customTextView172;
    this.customTextView173 = customTextView173;
    this.imageView174 = imageView174;
    this.customTextView175 = customTextView175;
    this.customTextView176 = customTextView176;
    this.view177 = view177;
    this.customTextView178 = customTextView178;
    this.imageView179 = imageView179;
    // After this assignment every final field is set, while every mutable field still holds null.
    this.imageView180 = imageView180;
  }
}
