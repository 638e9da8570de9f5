/*
 * Gives typed access to the views of one activity layout, whose ids cover passenger and contact
 * entry fields, a coupon area, expandable extra-charge, important-info and cancellation sections,
 * terms acceptance and a WhatsApp section. A caller gets an instance either from inflate, which
 * builds the view tree from the layout resource, or from bind, which works on a tree that already
 * exists; inflate always ends in bind. bind looks up each required id under the root in a fixed
 * order and hands three included sub-layouts to their own nested bindings. If any required view is
 * absent, bind throws instead of returning a partly filled object, so every public field of a
 * returned instance holds a view.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.expanelUtil.ExpansionHeader;
import com.zensavel.mobile.utils.expanelUtil.ExpansionLayout;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Immutable holder. Every field is final and set once by the private constructor, which only bind
 * calls, so instances exist only after bind has found all of the required views.
 */
public final class ActivityHireBusPassengerDetailsBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot. bind casts the incoming root
   * to CoordinatorLayout, so a layout whose root has another type fails with ClassCastException
   * before this field is set.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public fields map one-to-one to ids in the layout, each named as the camel-case form of
   * its id. Each holds the exact view object found in the tree, so anything set through a field
   * changes what is on screen.
   */
  @NonNull
  public final LinearLayout acceptErrorLayout;

  @NonNull
  public final ABCustomTextView acceptTermsErrorTextView;

  @NonNull
  public final ImageView amountUpdatedImageView;

  /**
   * Declared as plain View, so the lookup accepts a view of any class under this id; callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View belowExtrachargeView;

  @NonNull
  public final View belowImpInfoView;

  @NonNull
  public final LinearLayout cancelationComplteLayout;

  @NonNull
  public final RelativeLayout cancelationInfoDetailsLayout;

  /**
   * The binding only stores this ExpansionLayout and its matching ExpansionHeader; it links no
   * header to its layout, so any expand or collapse wiring has to be done by the caller.
   */
  @NonNull
  public final ExpansionLayout cancelationInfoInfoExpansionLayout;

  @NonNull
  public final ImageView cancelationPolicyDownArrowImageView;

  @NonNull
  public final ExpansionHeader cancelationPolicyHeader;

  @NonNull
  public final RelativeLayout cancelationPolicyMainLayout;

  @NonNull
  public final ABCustomTextView cancelationPolicyTextView;

  @NonNull
  public final RelativeLayout cancelationPolicyTitleLayout;

  @NonNull
  public final ABCustomTextView contactTextView;

  @NonNull
  public final Button couponButton;

  @NonNull
  public final EditText couponCodeEditText;

  @NonNull
  public final LinearLayout couponErrorLayout;

  @NonNull
  public final ABCustomTextView couponErrorTextView;

  @NonNull
  public final CardView couponLayout;

  @NonNull
  public final LinearLayout couponMainLayout;

  @NonNull
  public final ABCustomTextView couponTextView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final RelativeLayout extraChargeDetailsLayout;

  @NonNull
  public final ExpansionLayout extraChargeExpansionLayout;

  @NonNull
  public final ExpansionHeader extraChargeHeader;

  @NonNull
  public final RelativeLayout extraChargeMainLayout;

  @NonNull
  public final ABCustomTextView extraChargeSubTitle;

  @NonNull
  public final RelativeLayout extraChargeTitleLayout;

  @NonNull
  public final ImageView extraChargesDownArrowImageView;

  @NonNull
  public final LinearLayout extraChargesHeader;

  @NonNull
  public final ABCustomTextView extraChargesTextView;

  @NonNull
  public final EditText fullNameEditText;

  /**
   * Not a view but the binding of an included sub-layout. Its own fields reach into that part of
   * the tree, and bind below builds it by passing the include's root view to
   * HirebusCancellationPoliciesBinding.bind.
   */
  @NonNull
  public final HirebusCancellationPoliciesBinding hirebusCancellationPolicies;

  @NonNull
  public final RelativeLayout impInfoDetailsLayout;

  @NonNull
  public final ImageView impInfoDownArrowImageView;

  @NonNull
  public final ExpansionLayout impInfoExpansionLayout;

  @NonNull
  public final ExpansionHeader impInfoHeader;

  @NonNull
  public final LinearLayout impInfoHeaderDynamic;

  @NonNull
  public final RelativeLayout impInfoMainLayout;

  @NonNull
  public final ABCustomTextView impInfoTextView;

  @NonNull
  public final RelativeLayout impInfoTitleLayout;

  /**
   * Nested binding for a second included sub-layout, built the same way from the view found under
   * include_hirebus_payment_passenger_details.
   */
  @NonNull
  public final HireBusDetailsBinding includeHirebusPaymentPassengerDetails;

  /**
   * Binding of the included WhatsApp section. It is separate from whatsappLayout, a CardView that
   * bind looks up under its own id in this layout.
   */
  @NonNull
  public final WhatsappSectionBinding includeWhatsappLayout;

  @NonNull
  public final ImageView loadingImageView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final EditText mobileEditText;

  @NonNull
  public final Button passengerInfoButton;

  @NonNull
  public final ImageView termsConditionsImageView;

  @NonNull
  public final LinearLayout termsConditionsLayout;

  @NonNull
  public final ABCustomTextView termsConditionsTextView;

  @NonNull
  public final ImageView termsInfoImageView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final ABCustomTextView ticketSendTitle;

  @NonNull
  public final TextInputLayout til1;

  @NonNull
  public final TextInputLayout til2;

  @NonNull
  public final TextInputLayout til3;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final CardView whatsappLayout;

  /**
   * Private, so only bind can create an instance, and only after it has found every view. The
   * parameter order matches the new call at the end of bind; many parameters share a type, so
   * swapping two of them would compile but wire fields to the wrong views.
   */
  private ActivityHireBusPassengerDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout acceptErrorLayout, @NonNull ABCustomTextView acceptTermsErrorTextView,
      @NonNull ImageView amountUpdatedImageView, @NonNull View belowExtrachargeView,
      @NonNull View belowImpInfoView, @NonNull LinearLayout cancelationComplteLayout,
      @NonNull RelativeLayout cancelationInfoDetailsLayout,
      @NonNull ExpansionLayout cancelationInfoInfoExpansionLayout,
      @NonNull ImageView cancelationPolicyDownArrowImageView,
      @NonNull ExpansionHeader cancelationPolicyHeader,
      @NonNull RelativeLayout cancelationPolicyMainLayout,
      @NonNull ABCustomTextView cancelationPolicyTextView,
      @NonNull RelativeLayout cancelationPolicyTitleLayout, @NonNull ABCustomTextView contactTextView,
      @NonNull Button couponButton, @NonNull EditText couponCodeEditText,
      @NonNull LinearLayout couponErrorLayout, @NonNull ABCustomTextView couponErrorTextView,
      @NonNull CardView couponLayout, @NonNull LinearLayout couponMainLayout,
      @NonNull ABCustomTextView couponTextView, @NonNull EditText emailEditText,
      @NonNull RelativeLayout extraChargeDetailsLayout,
      @NonNull ExpansionLayout extraChargeExpansionLayout,
      @NonNull ExpansionHeader extraChargeHeader, @NonNull RelativeLayout extraChargeMainLayout,
      @NonNull ABCustomTextView extraChargeSubTitle,
      @NonNull RelativeLayout extraChargeTitleLayout,
      @NonNull ImageView extraChargesDownArrowImageView, @NonNull LinearLayout extraChargesHeader,
      @NonNull ABCustomTextView extraChargesTextView, @NonNull EditText fullNameEditText,
      @NonNull HirebusCancellationPoliciesBinding hirebusCancellationPolicies,
      @NonNull RelativeLayout impInfoDetailsLayout,
      @NonNull ImageView impInfoDownArrowImageView,
      @NonNull ExpansionLayout impInfoExpansionLayout, @NonNull ExpansionHeader impInfoHeader,
      @NonNull LinearLayout impInfoHeaderDynamic, @NonNull RelativeLayout impInfoMainLayout,
      @NonNull ABCustomTextView impInfoTextView, @NonNull RelativeLayout impInfoTitleLayout,
      @NonNull HireBusDetailsBinding includeHirebusPaymentPassengerDetails,
      @NonNull WhatsappSectionBinding includeWhatsappLayout, @NonNull ImageView loadingImageView,
      @NonNull RelativeLayout mainLayout, @NonNull EditText mobileEditText,
      @NonNull Button passengerInfoButton, @NonNull ImageView termsConditionsImageView,
      @NonNull LinearLayout termsConditionsLayout,
      @NonNull ABCustomTextView termsConditionsTextView, @NonNull ImageView termsInfoImageView,
      @NonNull TextInputLayout textInputLayout, @NonNull ABCustomTextView ticketSendTitle,
      @NonNull TextInputLayout til1, @NonNull TextInputLayout til2, @NonNull TextInputLayout til3,
      @NonNull Toolbar toolbar1, @NonNull CardView whatsappLayout) {
    // These are plain assignments with no checks. The non-null promise of the annotations rests
    // entirely on bind rejecting missing views first.
    this.rootView = rootView;
    this.acceptErrorLayout = acceptErrorLayout;
    this.acceptTermsErrorTextView = acceptTermsErrorTextView;
    this.amountUpdatedImageView = amountUpdatedImageView;
    this.belowExtrachargeView = belowExtrachargeView;
    this.belowImpInfoView = belowImpInfoView;
    this.cancelationComplteLayout = cancelationComplteLayout;
    this.cancelationInfoDetailsLayout = cancelationInfoDetailsLayout;
    this.cancelationInfoInfoExpansionLayout = cancelationInfoInfoExpansionLayout;
    this.cancelationPolicyDownArrowImageView = cancelationPolicyDownArrowImageView;
    this.cancelationPolicyHeader = cancelationPolicyHeader;
    this.cancelationPolicyMainLayout = cancelationPolicyMainLayout;
    this.cancelationPolicyTextView = cancelationPolicyTextView;
    this.cancelationPolicyTitleLayout = cancelationPolicyTitleLayout;
    this.contactTextView = contactTextView;
    this.couponButton = couponButton;
    this.couponCodeEditText = couponCodeEditText;
    this.couponErrorLayout = couponErrorLayout;
    this.couponErrorTextView = couponErrorTextView;
    this.couponLayout = couponLayout;
    this.couponMainLayout = couponMainLayout;
    this.couponTextView = couponTextView;
    this.emailEditText = emailEditText;
    this.extraChargeDetailsLayout = extraChargeDetailsLayout;
    this.extraChargeExpansionLayout = extraChargeExpansionLayout;
    this.extraChargeHeader = extraChargeHeader;
    this.extraChargeMainLayout = extraChargeMainLayout;
    this.extraChargeSubTitle = extraChargeSubTitle;
    this.extraChargeTitleLayout = extraChargeTitleLayout;
    this.extraChargesDownArrowImageView = extraChargesDownArrowImageView;
    this.extraChargesHeader = extraChargesHeader;
    this.extraChargesTextView = extraChargesTextView;
    this.fullNameEditText = fullNameEditText;
    this.hirebusCancellationPolicies = hirebusCancellationPolicies;
    this.impInfoDetailsLayout = impInfoDetailsLayout;
    this.impInfoDownArrowImageView = impInfoDownArrowImageView;
    this.impInfoExpansionLayout = impInfoExpansionLayout;
    this.impInfoHeader = impInfoHeader;
    this.impInfoHeaderDynamic = impInfoHeaderDynamic;
    this.impInfoMainLayout = impInfoMainLayout;
    this.impInfoTextView = impInfoTextView;
    this.impInfoTitleLayout = impInfoTitleLayout;
    this.includeHirebusPaymentPassengerDetails = includeHirebusPaymentPassengerDetails;
    this.includeWhatsappLayout = includeWhatsappLayout;
    this.loadingImageView = loadingImageView;
    this.mainLayout = mainLayout;
    this.mobileEditText = mobileEditText;
    this.passengerInfoButton = passengerInfoButton;
    this.termsConditionsImageView = termsConditionsImageView;
    this.termsConditionsLayout = termsConditionsLayout;
    this.termsConditionsTextView = termsConditionsTextView;
    this.termsInfoImageView = termsInfoImageView;
    this.textInputLayout = textInputLayout;
    this.ticketSendTitle = ticketSendTitle;
    this.til1 = til1;
    this.til2 = til2;
    this.til3 = til3;
    this.toolbar1 = toolbar1;
    this.whatsappLayout = whatsappLayout;
  }

  /**
   * Implements ViewBinding. Java's covariant return types let the result be narrowed from View to
   * CoordinatorLayout, so callers need no cast, and each call returns the same root object.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Form for callers that have no parent. It passes a null parent and false, so the root is
   * inflated detached and gets no layout params from a parent.
   */
  @NonNull
  public static ActivityHireBusPassengerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false here is required: the three-argument form calls addView on parent when
    // attachToParent is true, and parent is null in this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because the method calls parent.addView on it directly.
   */
  @NonNull
  public static ActivityHireBusPassengerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachToRoot, even when the caller wants attachment. With
    // a non-null parent, LayoutInflater still uses that parent to create the root's layout params,
    // and it returns the layout's own root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_abhire_bus_passenger_details, parent, false);
    // Attachment is done by hand after inflation, so the view added to parent is the same object
    // that bind receives and that getRoot later returns.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing and bind throws, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree, for example one inflated elsewhere. Each required id
   * is searched among rootView's descendants with ViewBindings.findChildViewById. The first id
   * that is not found stops the search and becomes the message of a NullPointerException.
   */
  @NonNull
  public static ActivityHireBusPassengerDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still names the view being sought. It is
    // declared outside the labeled block so the throw after the block can read it.
    int id;
    // A labeled block used as a forward jump. Any break missingId skips the remaining lookups and
    // the return and lands on the throw, so reaching the return means all 58 ids were found.
    missingId: {
      // Failure example: if acceptErrorLayout is found but acceptTermsErrorTextView is not, id
      // holds R.id.acceptTermsErrorTextView at the break, and the exception message carries that
      // view's resource name.
      id = R.id.acceptErrorLayout;
      // findChildViewById returns null rather than throwing when the id is absent, and it checks
      // only views below rootView, not rootView itself. Its generic result is cast to the
      // variable's type, so a view of another class under this id fails with ClassCastException
      // instead of the missing-id error.
      LinearLayout acceptErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptErrorLayout == null) {
        break missingId;
      }

      id = R.id.acceptTermsErrorTextView;
      ABCustomTextView acceptTermsErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsErrorTextView == null) {
        break missingId;
      }

      id = R.id.amountUpdatedImageView;
      ImageView amountUpdatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (amountUpdatedImageView == null) {
        break missingId;
      }

      // Because the lookups run in a fixed order, that order decides which id is reported when
      // several are missing: only the first gap is named, and later gaps show up only after it is
      // filled.
      id = R.id.belowExtrachargeView;
      View belowExtrachargeView = ViewBindings.findChildViewById(rootView, id);
      if (belowExtrachargeView == null) {
        break missingId;
      }

      id = R.id.belowImpInfoView;
      View belowImpInfoView = ViewBindings.findChildViewById(rootView, id);
      if (belowImpInfoView == null) {
        break missingId;
      }

      id = R.id.cancelationComplteLayout;
      LinearLayout cancelationComplteLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelationComplteLayout == null) {
        break missingId;
      }

      id = R.id.cancelationInfoDetailsLayout;
      RelativeLayout cancelationInfoDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelationInfoDetailsLayout == null) {
        break missingId;
      }

      // The expandable sections each need a header, an expansion layout, an arrow and details
      // views to be present. If any one of them is removed from the layout, bind fails for the
      // whole screen.
      id = R.id.cancelationInfoInfoExpansionLayout;
      ExpansionLayout cancelationInfoInfoExpansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelationInfoInfoExpansionLayout == null) {
        break missingId;
      }

      id = R.id.cancelationPolicyDownArrowImageView;
      ImageView cancelationPolicyDownArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (cancelationPolicyDownArrowImageView == null) {
        break missingId;
      }

      id = R.id.cancelationPolicyHeader;
      ExpansionHeader cancelationPolicyHeader = ViewBindings.findChildViewById(rootView, id);
      if (cancelationPolicyHeader == null) {
        break missingId;
      }

      id = R.id.cancelationPolicyMainLayout;
      RelativeLayout cancelationPolicyMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelationPolicyMainLayout == null) {
        break missingId;
      }

      id = R.id.cancelationPolicyTextView;
      ABCustomTextView cancelationPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelationPolicyTextView == null) {
        break missingId;
      }

      id = R.id.cancelationPolicyTitleLayout;
      RelativeLayout cancelationPolicyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelationPolicyTitleLayout == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      ABCustomTextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = R.id.couponButton;
      Button couponButton = ViewBindings.findChildViewById(rootView, id);
      if (couponButton == null) {
        break missingId;
      }

      id = R.id.couponCodeEditText;
      EditText couponCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeEditText == null) {
        break missingId;
      }

      id = R.id.couponErrorLayout;
      LinearLayout couponErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponErrorLayout == null) {
        break missingId;
      }

      id = R.id.couponErrorTextView;
      ABCustomTextView couponErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponErrorTextView == null) {
        break missingId;
      }

      id = R.id.couponLayout;
      CardView couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.couponMainLayout;
      LinearLayout couponMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponMainLayout == null) {
        break missingId;
      }

      id = R.id.couponTextView;
      ABCustomTextView couponTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponTextView == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.extraChargeDetailsLayout;
      RelativeLayout extraChargeDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeDetailsLayout == null) {
        break missingId;
      }

      id = R.id.extraChargeExpansionLayout;
      ExpansionLayout extraChargeExpansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeExpansionLayout == null) {
        break missingId;
      }

      id = R.id.extraChargeHeader;
      ExpansionHeader extraChargeHeader = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeHeader == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case. If the id is renamed in
      // the layout, R.id.extraCharge_mainLayout changes, and this reference must change with it.
      id = R.id.extraCharge_mainLayout;
      RelativeLayout extraChargeMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeMainLayout == null) {
        break missingId;
      }

      id = R.id.extraCharge_sub_title;
      ABCustomTextView extraChargeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeSubTitle == null) {
        break missingId;
      }

      id = R.id.extraChargeTitleLayout;
      RelativeLayout extraChargeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeTitleLayout == null) {
        break missingId;
      }

      id = R.id.extraChargesDownArrowImageView;
      ImageView extraChargesDownArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (extraChargesDownArrowImageView == null) {
        break missingId;
      }

      id = R.id.extraChargesHeader;
      LinearLayout extraChargesHeader = ViewBindings.findChildViewById(rootView, id);
      if (extraChargesHeader == null) {
        break missingId;
      }

      id = R.id.extraChargesTextView;
      ABCustomTextView extraChargesTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraChargesTextView == null) {
        break missingId;
      }

      id = R.id.fullNameEditText;
      EditText fullNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameEditText == null) {
        break missingId;
      }

      // This id sits on the root of an included layout. findChildViewById returns it only as a
      // plain View, and the nested binding's bind then searches inside it for that layout's own
      // views.
      id = R.id.hirebus_cancellation_policies;
      View hirebus_cancellation_policies = ViewBindings.findChildViewById(rootView, id);
      if (hirebus_cancellation_policies == null) {
        break missingId;
      }
      // The nested bind does its own required-view checks. A view missing inside the include
      // therefore fails there, not through this method's missingId path, and its message names the
      // inner id.
      HirebusCancellationPoliciesBinding hirebusCancellationPolicies = HirebusCancellationPoliciesBinding.bind(hirebus_cancellation_policies);

      id = R.id.impInfoDetailsLayout;
      RelativeLayout impInfoDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (impInfoDetailsLayout == null) {
        break missingId;
      }

      id = R.id.impInfoDownArrowImageView;
      ImageView impInfoDownArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (impInfoDownArrowImageView == null) {
        break missingId;
      }

      id = R.id.impInfoExpansionLayout;
      ExpansionLayout impInfoExpansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (impInfoExpansionLayout == null) {
        break missingId;
      }

      id = R.id.impInfoHeader;
      ExpansionHeader impInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (impInfoHeader == null) {
        break missingId;
      }

      id = R.id.impInfoHeaderDynamic;
      LinearLayout impInfoHeaderDynamic = ViewBindings.findChildViewById(rootView, id);
      if (impInfoHeaderDynamic == null) {
        break missingId;
      }

      id = R.id.impInfoMainLayout;
      RelativeLayout impInfoMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (impInfoMainLayout == null) {
        break missingId;
      }

      id = R.id.impInfoTextView;
      ABCustomTextView impInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (impInfoTextView == null) {
        break missingId;
      }

      id = R.id.impInfoTitleLayout;
      RelativeLayout impInfoTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (impInfoTitleLayout == null) {
        break missingId;
      }

      // The same two-step pattern as the cancellation include: the include's root must exist here,
      // and then its contents are checked by HireBusDetailsBinding.bind.
      id = R.id.include_hirebus_payment_passenger_details;
      View include_hirebus_payment_passenger_details = ViewBindings.findChildViewById(rootView, id);
      if (include_hirebus_payment_passenger_details == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a problem inside this include is reported ahead
      // of any views missing further down this method.
      HireBusDetailsBinding includeHirebusPaymentPassengerDetails = HireBusDetailsBinding.bind(include_hirebus_payment_passenger_details);

      // Both include_whatsapp_layout and whatsappLayout are required. Removing either one from the
      // layout makes bind fail, even though they are separate entries.
      id = R.id.include_whatsapp_layout;
      View include_whatsapp_layout = ViewBindings.findChildViewById(rootView, id);
      if (include_whatsapp_layout == null) {
        break missingId;
      }
      // WhatsappSectionBinding.bind receives the include's root, so its fields refer to views
      // inside that subtree only.
      WhatsappSectionBinding includeWhatsappLayout = WhatsappSectionBinding.bind(include_whatsapp_layout);

      id = R.id.loadingImageView;
      ImageView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mobileEditText;
      EditText mobileEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileEditText == null) {
        break missingId;
      }

      id = R.id.passengerInfoButton;
      Button passengerInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (passengerInfoButton == null) {
        break missingId;
      }

      id = R.id.termsConditionsImageView;
      ImageView termsConditionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsImageView == null) {
        break missingId;
      }

      id = R.id.termsConditionsLayout;
      LinearLayout termsConditionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsLayout == null) {
        break missingId;
      }

      id = R.id.termsConditionsTextView;
      ABCustomTextView termsConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsTextView == null) {
        break missingId;
      }

      id = R.id.termsInfoImageView;
      ImageView termsInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (termsInfoImageView == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Mapped to the field ticketSendTitle by the same underscore-to-camel-case naming used for
      // the other ids that contain underscores.
      id = R.id.ticket_send_title;
      ABCustomTextView ticketSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketSendTitle == null) {
        break missingId;
      }

      // These three TextInputLayout lookups are separate required ids; each must exist on its own
      // for bind to succeed.
      id = R.id.til1;
      TextInputLayout til1 = ViewBindings.findChildViewById(rootView, id);
      if (til1 == null) {
        break missingId;
      }

      id = R.id.til2;
      TextInputLayout til2 = ViewBindings.findChildViewById(rootView, id);
      if (til2 == null) {
        break missingId;
      }

      id = R.id.til3;
      TextInputLayout til3 = ViewBindings.findChildViewById(rootView, id);
      if (til3 == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every required view exists and control falls through to the
      // return.
      id = R.id.whatsappLayout;
      CardView whatsappLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLayout == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only here, after all lookups, so a root of another
      // type surfaces as ClassCastException only when every id was found. The argument order must
      // match the constructor's parameter order.
      return new ActivityHireBusPassengerDetailsBinding((CoordinatorLayout) rootView,
          acceptErrorLayout, acceptTermsErrorTextView, amountUpdatedImageView,
          belowExtrachargeView, belowImpInfoView, cancelationComplteLayout,
          cancelationInfoDetailsLayout, cancelationInfoInfoExpansionLayout,
          cancelationPolicyDownArrowImageView, cancelationPolicyHeader,
          cancelationPolicyMainLayout, cancelationPolicyTextView,
          cancelationPolicyTitleLayout, contactTextView, couponButton, couponCodeEditText,
          couponErrorLayout, couponErrorTextView, couponLayout, couponMainLayout,
          couponTextView, emailEditText, extraChargeDetailsLayout, extraChargeExpansionLayout,
          extraChargeHeader, extraChargeMainLayout, extraChargeSubTitle, extraChargeTitleLayout,
          extraChargesDownArrowImageView, extraChargesHeader, extraChargesTextView,
          fullNameEditText, hirebusCancellationPolicies, impInfoDetailsLayout,
          impInfoDownArrowImageView, impInfoExpansionLayout, impInfoHeader, impInfoHeaderDynamic,
          impInfoMainLayout, impInfoTextView, impInfoTitleLayout,
          includeHirebusPaymentPassengerDetails, includeWhatsappLayout, loadingImageView,
          mainLayout, mobileEditText, passengerInfoButton, termsConditionsImageView,
          termsConditionsLayout, termsConditionsTextView, termsInfoImageView, textInputLayout,
          ticketSendTitle, til1, til2, til3, toolbar1, whatsappLayout);
    }
    // Reached only through a break. It turns the integer id into its full resource name in
    // package:type/entry form, so the error names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the name of the first missing view. No binding
    // object is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
