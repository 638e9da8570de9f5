/*
 * Binds the passenger info layout's views to typed fields through Android data binding. A static
 * table gives each view id a slot in a 339-entry array, mapBindings fills that array once from the
 * inflated root, and the private constructor casts the slots into fields, partly through the base
 * constructor and partly by direct assignment. The only live binding work is handed to the
 * contained binding included79: invalidation, pending checks, lifecycle owner and execution are
 * all passed on to it. mDirtyFlags records pending work and gets bit 0x1 when the observed
 * RescheduleInfoAcrossBinding reports a change; after its initializer it is read and written only
 * under synchronized(this).
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel;
import com.app.abhibus.R;

/**
 * Declares no view fields of its own besides mboundView0 and mboundView3. Every other view field
 * assigned with this., and viewModel, are inherited, so this class decides only how those fields
 * are located and filled. Instances come from the public constructor, which runs mapBindings
 * before any field is set.
 */
public class PassengerInfoFragmentBindingImpl extends FragmentPassengerInfoBinding  {

    /**
     * Records which slots hold included layouts. mapBindings uses it to place a binding object,
     * not a bare view, at slot 4, which is why the constructor can cast that slot to a binding
     * type. It is static and final, so every instance shares one table built in the class
     * initializer.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each android:id resource to its slot index. While walking the root, mapBindings looks
     * up a view's id here and stores the view at that index. Example: a view with id R.id.toolbar
     * is stored at slot 6, and the private constructor casts bindings[6] to Toolbar.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 339 must equal the size passed to mapBindings and must stay above every index
        // used below (0..338). Adding a view without raising it would overflow the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(339);
        // The layout at slot 4 is included inside the view at slot 1. Slot 4 is later cast to
        // RescheduleInfoAcrossBinding, so the included layout and that cast must stay in step.
        sIncludes.setIncludes(1, 
            new String[] {"include_reschedule_info_across"},
            new int[] {4},
            new int[] {R.layout.include_reschedule_info_across});
        // SparseIntArray.put replaces an existing key, so each id may appear only once. A second
        // put for the same id would move it to the later slot and leave the earlier slot null for
        // the constructor's casts.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 4 have no entry here. The constructor reads 0 and 2 as base-constructor
        // arguments, 1 and 3 directly, and 4 as the include, so this table begins at 5. Example:
        // mainLayout lands at slot 5 and is cast to RelativeLayout.
        sViewsWithIds.put(R.id.mainLayout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.titleLayout1, 7);
        sViewsWithIds.put(R.id.backImageView, 8);
        sViewsWithIds.put(R.id.titleParent, 9);
        sViewsWithIds.put(R.id.titleLayout, 10);
        sViewsWithIds.put(R.id.onwardSourceHeaderText, 11);
        sViewsWithIds.put(R.id.serviceProviderDateTextView, 12);
        sViewsWithIds.put(R.id.passengerDetailsTextview, 13);
        sViewsWithIds.put(R.id.offerMsgLayout, 14);
        sViewsWithIds.put(R.id.savedMsgTextView, 15);
        sViewsWithIds.put(R.id.passengerInfoButton, 16);
        sViewsWithIds.put(R.id.edgeOfferMsgLayout, 17);
        sViewsWithIds.put(R.id.edgeMsgTextVIew, 18);
        // Slot 19 is cast to ShimmerView in the base-constructor call. The layout must inflate
        // that class for this id, or construction throws ClassCastException.
        sViewsWithIds.put(R.id.shimmerView, 19);
        sViewsWithIds.put(R.id.searchButton, 20);
        sViewsWithIds.put(R.id.totalPriceTextView, 21);
        sViewsWithIds.put(R.id.strikedPriceTextView, 22);
        sViewsWithIds.put(R.id.filterView, 23);
        sViewsWithIds.put(R.id.totalSeatsTextView, 24);
        sViewsWithIds.put(R.id.selectedSeatsTextView, 25);
        sViewsWithIds.put(R.id.proceedButton, 26);
        sViewsWithIds.put(R.id.scrollEmptyView, 27);
        sViewsWithIds.put(R.id.onwardLayout, 28);
        sViewsWithIds.put(R.id.onwardTitleTextView, 29);
        sViewsWithIds.put(R.id.onwardSourceText, 30);
        sViewsWithIds.put(R.id.onwardSourceReturnText, 31);
        sViewsWithIds.put(R.id.sourceTitleTextView, 32);
        sViewsWithIds.put(R.id.sourceTitleTextViewForReturn, 33);
        sViewsWithIds.put(R.id.sourceTimeTextView, 34);
        sViewsWithIds.put(R.id.arrow1ImageView, 35);
        sViewsWithIds.put(R.id.dot1Imageview, 36);
        sViewsWithIds.put(R.id.onwardDestinationText, 37);
        sViewsWithIds.put(R.id.onwardDestinationReturnText, 38);
        sViewsWithIds.put(R.id.destinationTitleTextView, 39);
        sViewsWithIds.put(R.id.destinationTitleTextViewForReturn, 40);
        sViewsWithIds.put(R.id.destinationTimeTextView, 41);
        sViewsWithIds.put(R.id.viewBtwRoute, 42);
        sViewsWithIds.put(R.id.returnLayout, 43);
        sViewsWithIds.put(R.id.returnTitleTextView, 44);
        sViewsWithIds.put(R.id.retrunSourceText, 45);
        sViewsWithIds.put(R.id.retrunSourceTitleTextView, 46);
        sViewsWithIds.put(R.id.returnSourceTimeTextView, 47);
        sViewsWithIds.put(R.id.arrow2ImageView, 48);
        sViewsWithIds.put(R.id.doImageview, 49);
        sViewsWithIds.put(R.id.returnDestinationText, 50);
        sViewsWithIds.put(R.id.returnDestinationTitleTextView, 51);
        sViewsWithIds.put(R.id.returnDestinationTimeTextView, 52);
        sViewsWithIds.put(R.id.nameMobileShortCardView, 53);
        sViewsWithIds.put(R.id.editEmailMobileTextView, 54);
        sViewsWithIds.put(R.id.whatsappEnable, 55);
        sViewsWithIds.put(R.id.mobileTextView, 56);
        sViewsWithIds.put(R.id.emailTextView, 57);
        sViewsWithIds.put(R.id.nameMobileCardView, 58);
        sViewsWithIds.put(R.id.mailImageView, 59);
        sViewsWithIds.put(R.id.til1, 60);
        sViewsWithIds.put(R.id.emailEditText, 61);
        sViewsWithIds.put(R.id.phoneImageView, 62);
        sViewsWithIds.put(R.id.til2, 63);
        sViewsWithIds.put(R.id.mobileEditText, 64);
        sViewsWithIds.put(R.id.whatsAppTextView, 65);
        sViewsWithIds.put(R.id.whatsappImageView, 66);
        sViewsWithIds.put(R.id.passenger_details_card_relative_layout, 67);
        sViewsWithIds.put(R.id.passenger_details_card_layout, 68);
        sViewsWithIds.put(R.id.passengerTextView, 69);
        sViewsWithIds.put(R.id.passengerLayoutRecyclerView, 70);
        sViewsWithIds.put(R.id.selectFromListLayout, 71);
        sViewsWithIds.put(R.id.selectFromTextView, 72);
        sViewsWithIds.put(R.id.selectFromArrowImageView, 73);
        sViewsWithIds.put(R.id.commonErrorLayout, 74);
        sViewsWithIds.put(R.id.commonErrorTextView, 75);
        sViewsWithIds.put(R.id.passengerDetailsPaddingDummyView, 76);
        sViewsWithIds.put(R.id.addIdProofForTTDLayout, 77);
        sViewsWithIds.put(R.id.ttd_layout_text_view, 78);
        sViewsWithIds.put(R.id.ttd_layout_image_view, 79);
        sViewsWithIds.put(R.id.enter_id_proof_error_text_view, 80);
        sViewsWithIds.put(R.id.offersCardView, 81);
        sViewsWithIds.put(R.id.topOfferEditTextLayout, 82);
        sViewsWithIds.put(R.id.offersStatusIcon, 83);
        sViewsWithIds.put(R.id.offersHeaderLayout, 84);
        sViewsWithIds.put(R.id.offerSubHeadingText, 85);
        sViewsWithIds.put(R.id.offerCodeTextInputLayout, 86);
        sViewsWithIds.put(R.id.couponCodeEditText, 87);
        sViewsWithIds.put(R.id.expandIcon, 88);
        sViewsWithIds.put(R.id.applyCouponCodeTextView, 89);
        sViewsWithIds.put(R.id.spaceOfferLayout, 90);
        sViewsWithIds.put(R.id.moreOffersDataLayout, 91);
        sViewsWithIds.put(R.id.couponAppliedStatusLayout, 92);
        sViewsWithIds.put(R.id.couponCodeStatusTextFail, 93);
        sViewsWithIds.put(R.id.bottomOfferLayout, 94);
        sViewsWithIds.put(R.id.offerListRecyclerView, 95);
        sViewsWithIds.put(R.id.moreOffersLayout, 96);
        sViewsWithIds.put(R.id.moreOffersLinearLayout, 97);
        sViewsWithIds.put(R.id.selectedOffersCardView, 98);
        sViewsWithIds.put(R.id.aapliedCouponTextView, 99);
        sViewsWithIds.put(R.id.couponCodeStatusText, 100);
        sViewsWithIds.put(R.id.clearCouponCodeImageView, 101);
        sViewsWithIds.put(R.id.billingAddressParent, 102);
        sViewsWithIds.put(R.id.billingAddressLayout, 103);
        sViewsWithIds.put(R.id.billingAddressImage, 104);
        sViewsWithIds.put(R.id.billingAddressTextView, 105);
        sViewsWithIds.put(R.id.existingAddress, 106);
        sViewsWithIds.put(R.id.updateBillingAddressTextView, 107);
        sViewsWithIds.put(R.id.gstLayout, 108);
        sViewsWithIds.put(R.id.gstDetailsViewLayout, 109);
        sViewsWithIds.put(R.id.deleteGstDetailsImageView, 110);
        sViewsWithIds.put(R.id.editGstDetailsImageView, 111);
        sViewsWithIds.put(R.id.registrationNumberDetailTextView, 112);
        sViewsWithIds.put(R.id.companyNameDetailTextView, 113);
        sViewsWithIds.put(R.id.addressDetailTextView, 114);
        sViewsWithIds.put(R.id.primeUserLayout, 115);
        sViewsWithIds.put(R.id.primeUserNameTextView, 116);
        sViewsWithIds.put(R.id.primeUserSubTextView, 117);
        sViewsWithIds.put(R.id.freeCancelationPrimeLayout, 118);
        sViewsWithIds.put(R.id.freeCancelationPrimeUserText, 119);
        sViewsWithIds.put(R.id.freeCancelationPrimeUserSubText, 120);
        sViewsWithIds.put(R.id.freeCancellationRemainingLayout, 121);
        sViewsWithIds.put(R.id.freeCancellationsCountText, 122);
        sViewsWithIds.put(R.id.exaustedFreeCancellationLayout, 123);
        sViewsWithIds.put(R.id.exuastCardView, 124);
        sViewsWithIds.put(R.id.freeCancellationsExaustHeadTextView, 125);
        sViewsWithIds.put(R.id.freeCancellationsExaustSubTextView, 126);
        sViewsWithIds.put(R.id.extraFreeCancellationsImageView, 127);
        sViewsWithIds.put(R.id.primeUserInsuranceLayout, 128);
        sViewsWithIds.put(R.id.insurancePrimeUserText, 129);
        sViewsWithIds.put(R.id.insurancePrimeUserSibText, 130);
        sViewsWithIds.put(R.id.insuranceCountText, 131);
        sViewsWithIds.put(R.id.primeLayout, 132);
        sViewsWithIds.put(R.id.primeRecomendedLayout, 133);
        sViewsWithIds.put(R.id.primeImageView, 134);
        sViewsWithIds.put(R.id.primeFareLayout, 135);
        sViewsWithIds.put(R.id.primeTextView, 136);
        sViewsWithIds.put(R.id.primeSubTextView, 137);
        sViewsWithIds.put(R.id.primeSwitchImageView, 138);
        sViewsWithIds.put(R.id.freeCancellationLayout, 139);
        // Slot 140 is not listed in sIncludes and is cast to LinearLayout, so it arrives as a
        // plain view, whatever its id says. Only slot 4 yields a binding object.
        sViewsWithIds.put(R.id.freeCancellationIncludeLayout, 140);
        sViewsWithIds.put(R.id.freeCancellationImageView, 141);
        sViewsWithIds.put(R.id.freeCancellationFareLayout, 142);
        sViewsWithIds.put(R.id.freeCancellationTextView, 143);
        sViewsWithIds.put(R.id.assuredInfoIconfc, 144);
        sViewsWithIds.put(R.id.freeCancellationSubTextView, 145);
        sViewsWithIds.put(R.id.freeCancellationSwitchImageView, 146);
        sViewsWithIds.put(R.id.assuredOverallLayout, 147);
        sViewsWithIds.put(R.id.assured_text_parent, 148);
        sViewsWithIds.put(R.id.getAssuredBenefitsInTextView, 149);
        sViewsWithIds.put(R.id.assuredAmountTextView, 150);
        sViewsWithIds.put(R.id.assuredInfoIcon, 151);
        sViewsWithIds.put(R.id.firstSubtitle, 152);
        sViewsWithIds.put(R.id.thirdSubtitle, 153);
        sViewsWithIds.put(R.id.secondSubtitle, 154);
        sViewsWithIds.put(R.id.fourthSubtitle, 155);
        sViewsWithIds.put(R.id.assuredSwitchImageView, 156);
        sViewsWithIds.put(R.id.insuranceOverallLayout, 157);
        // Like slot 140, slot 158 is absent from sIncludes and is cast to LinearLayout, so no
        // binding object is created for it.
        sViewsWithIds.put(R.id.insuranceIncludeLayout, 158);
        sViewsWithIds.put(R.id.insuranceLayout, 159);
        sViewsWithIds.put(R.id.insuranceTypeTextView, 160);
        sViewsWithIds.put(R.id.insuranceDescTextView, 161);
        sViewsWithIds.put(R.id.overallInsuranceImageView, 162);
        sViewsWithIds.put(R.id.insurnaceMainTitleTextView, 163);
        sViewsWithIds.put(R.id.insuranceCheckImageView, 164);
        sViewsWithIds.put(R.id.fastFilmzCheckCompleteLayout, 165);
        sViewsWithIds.put(R.id.fastFilmzInfoImageView, 166);
        sViewsWithIds.put(R.id.fastFilmzCheckLayout, 167);
        sViewsWithIds.put(R.id.fastFilmzCheckImageView, 168);
        sViewsWithIds.put(R.id.fastFilmzTextView, 169);
        sViewsWithIds.put(R.id.catCardApplyLayout, 170);
        sViewsWithIds.put(R.id.catcardnotificationLayout, 171);
        sViewsWithIds.put(R.id.catCardNotificationTextView, 172);
        sViewsWithIds.put(R.id.catCardLayout, 173);
        sViewsWithIds.put(R.id.catCardImageView, 174);
        sViewsWithIds.put(R.id.catCardTextView, 175);
        sViewsWithIds.put(R.id.termsConditionsLayout, 176);
        sViewsWithIds.put(R.id.termsConditionsImageView, 177);
        sViewsWithIds.put(R.id.termsConditionsTextView, 178);
        sViewsWithIds.put(R.id.tncs, 179);
        sViewsWithIds.put(R.id.acceptErrorLayout, 180);
        sViewsWithIds.put(R.id.acceptTermsErrorTextView, 181);
        // From slot 182 upward, no slot is passed to the base constructor. Each one is cast and
        // stored by its own assignment after super returns, so a view added at these slots needs a
        // matching assignment there as well.
        sViewsWithIds.put(R.id.assuredAddButton, 182);
        sViewsWithIds.put(R.id.assuredFareText, 183);
        sViewsWithIds.put(R.id.assuredInfoButton, 184);
        sViewsWithIds.put(R.id.assuredLayout, 185);
        sViewsWithIds.put(R.id.assuredSubTitleFirst, 186);
        sViewsWithIds.put(R.id.assuredSubTitleSecond, 187);
        sViewsWithIds.put(R.id.assuredTitle, 188);
        sViewsWithIds.put(R.id.billingAddressCheckBox, 189);
        sViewsWithIds.put(R.id.billingAddressText, 190);
        sViewsWithIds.put(R.id.contactEmailEditText, 191);
        sViewsWithIds.put(R.id.contactMobileEditText, 192);
        sViewsWithIds.put(R.id.contactNameEditText, 193);
        sViewsWithIds.put(R.id.insuranceDivider, 194);
        sViewsWithIds.put(R.id.insuranceSelectedDivider, 195);
        sViewsWithIds.put(R.id.insuranceSelectedLayout, 196);
        sViewsWithIds.put(R.id.insuranceSubTitle, 197);
        sViewsWithIds.put(R.id.insuranceTitle, 198);
        sViewsWithIds.put(R.id.ttdIdProofIcon, 199);
        sViewsWithIds.put(R.id.ttdIdProofText, 200);
        sViewsWithIds.put(R.id.validationErrorLayout, 201);
        sViewsWithIds.put(R.id.validationErrorText, 202);
        sViewsWithIds.put(R.id.A0, 203);
        sViewsWithIds.put(R.id.B, 204);
        sViewsWithIds.put(R.id.C, 205);
        sViewsWithIds.put(R.id.D, 206);
        sViewsWithIds.put(R.id.E0, 207);
        sViewsWithIds.put(R.id.F, 208);
        sViewsWithIds.put(R.id.I1, 209);
        sViewsWithIds.put(R.id.I2, 210);
        sViewsWithIds.put(R.id.J, 211);
        sViewsWithIds.put(R.id.J0, 212);
        sViewsWithIds.put(R.id.J1, 213);
        sViewsWithIds.put(R.id.J2, 214);
        sViewsWithIds.put(R.id.K, 215);
        sViewsWithIds.put(R.id.K0, 216);
        sViewsWithIds.put(R.id.L, 217);
        sViewsWithIds.put(R.id.L0, 218);
        sViewsWithIds.put(R.id.L1, 219);
        sViewsWithIds.put(R.id.N0, 220);
        sViewsWithIds.put(R.id.O, 221);
        sViewsWithIds.put(R.id.O0, 222);
        sViewsWithIds.put(R.id.O1, 223);
        sViewsWithIds.put(R.id.P1, 224);
        sViewsWithIds.put(R.id.PBottomLayout, 225);
        sViewsWithIds.put(R.id.Q0, 226);
        sViewsWithIds.put(R.id.R0, 227);
        sViewsWithIds.put(R.id.S1, 228);
        sViewsWithIds.put(R.id.T, 229);
        sViewsWithIds.put(R.id.U1, 230);
        sViewsWithIds.put(R.id.V0, 231);
        sViewsWithIds.put(R.id.W, 232);
        sViewsWithIds.put(R.id.W0, 233);
        sViewsWithIds.put(R.id.W1, 234);
        sViewsWithIds.put(R.id.X, 235);
        sViewsWithIds.put(R.id.X0, 236);
        sViewsWithIds.put(R.id.X1, 237);
        sViewsWithIds.put(R.id.Y0, 238);
        sViewsWithIds.put(R.id.Y1, 239);
        sViewsWithIds.put(R.id.Z0, 240);
        sViewsWithIds.put(R.id.Z1, 241);
        sViewsWithIds.put(R.id.a2, 242);
        sViewsWithIds.put(R.id.actualFareText, 243);
        sViewsWithIds.put(R.id.ageErrorLayout, 244);
        sViewsWithIds.put(R.id.ageErrorText, 245);
        sViewsWithIds.put(R.id.agentLayout, 246);
        sViewsWithIds.put(R.id.analyticsParams, 247);
        sViewsWithIds.put(R.id.applyCouponButton, 248);
        sViewsWithIds.put(R.id.assuredBenefitsButton, 249);
        sViewsWithIds.put(R.id.assuredCheckbox, 250);
        sViewsWithIds.put(R.id.backButton, 251);
        sViewsWithIds.put(R.id.backToSeatButton, 252);
        sViewsWithIds.put(R.id.billingAddressButton, 253);
        sViewsWithIds.put(R.id.boardingNameText, 254);
        sViewsWithIds.put(R.id.bottomCard, 255);
        sViewsWithIds.put(R.id.bottomLayout, 256);
        sViewsWithIds.put(R.id.btnApplyCoupon, 257);
        sViewsWithIds.put(R.id.c1, 258);
        sViewsWithIds.put(R.id.collapsedLayout, 259);
        sViewsWithIds.put(R.id.contentLayout, 260);
        sViewsWithIds.put(R.id.continueButton, 261);
        sViewsWithIds.put(R.id.continueValidatedButton, 262);
        sViewsWithIds.put(R.id.couponAppliedLayout, 263);
        sViewsWithIds.put(R.id.couponDescIcon, 264);
        sViewsWithIds.put(R.id.couponEditText, 265);
        sViewsWithIds.put(R.id.couponErrorView, 266);
        sViewsWithIds.put(R.id.couponInfoView, 267);
        sViewsWithIds.put(R.id.couponInput, 268);
        sViewsWithIds.put(R.id.couponInputLayout, 269);
        sViewsWithIds.put(R.id.couponLayout, 270);
        sViewsWithIds.put(R.id.couponStatusLayout, 271);
        sViewsWithIds.put(R.id.couponToggleButton, 272);
        sViewsWithIds.put(R.id.drawerLayout, 273);
        sViewsWithIds.put(R.id.drawerToggleButton, 274);
        sViewsWithIds.put(R.id.droppingMarker, 275);
        sViewsWithIds.put(R.id.e, 276);
        sViewsWithIds.put(R.id.emailInput, 277);
        sViewsWithIds.put(R.id.emailSection, 278);
        sViewsWithIds.put(R.id.emailText, 279);
        sViewsWithIds.put(R.id.expandedLayout, 280);
        sViewsWithIds.put(R.id.extraLayout1, 281);
        sViewsWithIds.put(R.id.extraLayout2, 282);
        sViewsWithIds.put(R.id.fareText, 283);
        sViewsWithIds.put(R.id.feedbackCard, 284);
        sViewsWithIds.put(R.id.freeCancellationButton, 285);
        sViewsWithIds.put(R.id.g, 286);
        sViewsWithIds.put(R.id.hasAmenities, 287);
        sViewsWithIds.put(R.id.hiddenLayout, 288);
        sViewsWithIds.put(R.id.hiddenLayout2, 289);
        sViewsWithIds.put(R.id.highlightCard, 290);
        sViewsWithIds.put(R.id.insuranceToggle, 291);
        sViewsWithIds.put(R.id.journeyHeader, 292);
        sViewsWithIds.put(R.id.landmarkText, 293);
        sViewsWithIds.put(R.id.m, 294);
        sViewsWithIds.put(R.id.mobileInput, 295);
        sViewsWithIds.put(R.id.mobileNumberEditText, 296);
        sViewsWithIds.put(R.id.mobileSection, 297);
        sViewsWithIds.put(R.id.mobileText, 298);
        sViewsWithIds.put(R.id.mode, 299);
        sViewsWithIds.put(R.id.n2, 300);
        sViewsWithIds.put(R.id.o2, 301);
        sViewsWithIds.put(R.id.offersImage, 302);
        sViewsWithIds.put(R.id.p2, 303);
        sViewsWithIds.put(R.id.pBreakupLayout, 304);
        sViewsWithIds.put(R.id.partnerOfferButton, 305);
        sViewsWithIds.put(R.id.passengerArrow, 306);
        sViewsWithIds.put(R.id.passengerContinueLayout, 307);
        sViewsWithIds.put(R.id.passengerLabel, 308);
        sViewsWithIds.put(R.id.passengerNameInput, 309);
        sViewsWithIds.put(R.id.paymentCard, 310);
        sViewsWithIds.put(R.id.priceText, 311);
        sViewsWithIds.put(R.id.primaryActionView, 312);
        sViewsWithIds.put(R.id.primeButton, 313);
        sViewsWithIds.put(R.id.q1, 314);
        sViewsWithIds.put(R.id.r1, 315);
        sViewsWithIds.put(R.id.rBreakupLayout, 316);
        sViewsWithIds.put(R.id.refreshButton, 317);
        sViewsWithIds.put(R.id.refundCard, 318);
        sViewsWithIds.put(R.id.reloadButton, 319);
        sViewsWithIds.put(R.id.retryButton, 320);
        sViewsWithIds.put(R.id.savedPassengersLayout, 321);
        sViewsWithIds.put(R.id.showCouponButton, 322);
        sViewsWithIds.put(R.id.statusChanged, 323);
        sViewsWithIds.put(R.id.summaryLayout, 324);
        sViewsWithIds.put(R.id.termsButton, 325);
        sViewsWithIds.put(R.id.ticketNumberText, 326);
        sViewsWithIds.put(R.id.toggleButton, 327);
        sViewsWithIds.put(R.id.totalFareText, 328);
        sViewsWithIds.put(R.id.travelListLayout, 329);
        sViewsWithIds.put(R.id.u1, 330);
        sViewsWithIds.put(R.id.v1, 331);
        sViewsWithIds.put(R.id.w1, 332);
        sViewsWithIds.put(R.id.whatsAppIcon, 333);
        sViewsWithIds.put(R.id.whatsAppLayout, 334);
        sViewsWithIds.put(R.id.whatsappOptInImageView, 335);
        sViewsWithIds.put(R.id.whatsappToggle, 336);
        sViewsWithIds.put(R.id.z0, 337);
        // This is the last entry. The table now covers slots 5 through 338 with no gaps, 334 ids
        // in all, each with its own slot.
        sViewsWithIds.put(R.id.discountMessageText, 338);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Stays null whenever bindings[3] is null after mapping. The constructor checks for that case
     * before binding, so any reader of this field has to handle null.
     */
    @Nullable
    private final com.zensavel.mobile.databinding.PassengerListBinding mboundView3;

    /**
     * The public entry point. mapBindings walks the root once, fills the 339-slot array, then
     * hands it to the private constructor.
     */
    public PassengerInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The same 339 and tables as the static block must be passed here, or slots and array size
        // disagree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 339, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and wires it in a fixed order: base-constructor arguments,
     * direct field casts, tag changes, contained-binding registration, the root tag, and finally a
     * first invalidateAll. The array is used only during construction; no field keeps it.
     */
    private PassengerInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable fields, which matches onFieldChange handling
        // only localFieldId 0. The arguments after it are matched to the base parameters by
        // position alone. Swapping two casts of the same type silently crosses fields, and
        // swapping different types throws ClassCastException here. Example: bindings[0] is cast to
        // DrawerLayout, so a layout whose slot-0 view is another class fails at this call.
        super(bindingComponent, root, 1
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[99]
            , (android.widget.LinearLayout) bindings[180]
            , (android.widget.TextView) bindings[181]
            , (android.widget.LinearLayout) bindings[77]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[114]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[89]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[48]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[150]
            , (android.widget.ImageView) bindings[151]
            , (android.widget.ImageView) bindings[144]
            , (androidx.cardview.widget.CardView) bindings[147]
            , (android.widget.ImageView) bindings[156]
            , (android.widget.LinearLayout) bindings[148]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[104]
            , (android.widget.LinearLayout) bindings[103]
            , (androidx.cardview.widget.CardView) bindings[102]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[105]
            , (android.widget.LinearLayout) bindings[94]
            , (androidx.cardview.widget.CardView) bindings[170]
            , (android.widget.ImageView) bindings[174]
            , (android.widget.LinearLayout) bindings[173]
            , (android.widget.TextView) bindings[172]
            , (android.widget.EditText) bindings[175]
            , (android.widget.LinearLayout) bindings[171]
            , (android.widget.ImageView) bindings[101]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.TextView) bindings[75]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[113]
            , (android.widget.LinearLayout) bindings[92]
            , (android.widget.EditText) bindings[87]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[100]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[93]
            , (android.widget.ImageView) bindings[110]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[41]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[39]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[40]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[36]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[54]
            , (android.widget.ImageView) bindings[111]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[61]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[57]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[80]
            , (android.widget.LinearLayout) bindings[123]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[106]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.ImageView) bindings[127]
            , (androidx.cardview.widget.CardView) bindings[124]
            , (androidx.cardview.widget.CardView) bindings[165]
            , (android.widget.ImageView) bindings[168]
            , (android.widget.LinearLayout) bindings[167]
            , (android.widget.ImageView) bindings[166]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[169]
            , (android.view.View) bindings[23]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[152]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[155]
            , (android.widget.LinearLayout) bindings[118]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[120]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[119]
            , (android.widget.LinearLayout) bindings[142]
            , (android.widget.ImageView) bindings[141]
            , (android.widget.LinearLayout) bindings[140]
            , (androidx.cardview.widget.CardView) bindings[139]
            , (android.widget.LinearLayout) bindings[121]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[145]
            , (android.widget.ImageView) bindings[146]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[143]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[122]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[125]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[126]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[149]
            , (androidx.cardview.widget.CardView) bindings[109]
            , (android.widget.LinearLayout) bindings[108]
            , (com.zensavel.mobile.databinding.RescheduleInfoAcrossBinding) bindings[4]
            , (android.widget.ImageView) bindings[164]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[131]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[161]
            , (android.widget.LinearLayout) bindings[158]
            , (android.widget.LinearLayout) bindings[159]
            , (androidx.cardview.widget.CardView) bindings[157]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[130]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[129]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[160]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[163]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[64]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[56]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[96]
            , (android.widget.LinearLayout) bindings[97]
            , (androidx.cardview.widget.CardView) bindings[58]
            , (androidx.cardview.widget.CardView) bindings[53]
            , (com.google.android.material.textfield.TextInputLayout) bindings[86]
            , (androidx.recyclerview.widget.RecyclerView) bindings[95]
            , (android.widget.LinearLayout) bindings[14]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[85]
            , (androidx.cardview.widget.CardView) bindings[81]
            , (android.widget.LinearLayout) bindings[84]
            , (android.widget.ImageView) bindings[83]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[37]
            , (android.widget.LinearLayout) bindings[28]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[31]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[30]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[29]
            , (android.widget.ImageView) bindings[162]
            , (androidx.cardview.widget.CardView) bindings[68]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (android.view.View) bindings[76]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[70]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[69]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.LinearLayout) bindings[135]
            , (android.widget.ImageView) bindings[134]
            , (androidx.cardview.widget.CardView) bindings[132]
            , (android.widget.LinearLayout) bindings[133]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[137]
            , (android.widget.ImageView) bindings[138]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[136]
            , (android.widget.LinearLayout) bindings[128]
            , (androidx.cardview.widget.CardView) bindings[115]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[116]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[117]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[26]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[112]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[45]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[46]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[50]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[52]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[51]
            , (android.widget.LinearLayout) bindings[43]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[47]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[44]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
            , (android.view.View) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[154]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.LinearLayout) bindings[71]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[72]
            , (androidx.cardview.widget.CardView) bindings[98]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[25]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
            , (com.zensavel.mobile.utils.ShimmerView) bindings[19]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[34]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[32]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[33]
            , (android.widget.LinearLayout) bindings[90]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[22]
            , (android.widget.ImageView) bindings[177]
            , (android.widget.LinearLayout) bindings[176]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[178]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[153]
            , (com.google.android.material.textfield.TextInputLayout) bindings[60]
            , (com.google.android.material.textfield.TextInputLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[179]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.LinearLayout) bindings[82]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[21]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
            , (android.widget.ImageView) bindings[79]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[78]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[107]
            , (android.view.View) bindings[42]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[65]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[66]
        );
        // Views the base constructor does not take (JVM parameter limit), by their slots.
        this.assuredAddButton = (android.widget.Button) bindings[182];
        // Each cast must match the class the layout inflates at that slot, or construction fails
        // with ClassCastException. A slot that mapBindings left empty holds null, and casting null
        // succeeds, so such a field simply stays null instead of failing here.
        this.assuredFareText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[183];
        this.assuredInfoButton = (android.widget.ImageView) bindings[184];
        this.assuredLayout = (android.widget.LinearLayout) bindings[185];
        this.assuredSubTitleFirst = (com.zensavel.mobile.utils.ABCustomTextView) bindings[186];
        this.assuredSubTitleSecond = (com.zensavel.mobile.utils.ABCustomTextView) bindings[187];
        this.assuredTitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[188];
        this.billingAddressCheckBox = (android.widget.CheckBox) bindings[189];
        this.billingAddressText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[190];
        this.contactEmailEditText = (com.zensavel.mobile.utils.ABCustomEditText) bindings[191];
        this.contactMobileEditText = (com.zensavel.mobile.utils.ABCustomEditText) bindings[192];
        this.contactNameEditText = (com.zensavel.mobile.utils.ABCustomEditText) bindings[193];
        this.insuranceDivider = (android.view.View) bindings[194];
        // Slot 159 is also passed to the base constructor, so this assignment and that argument
        // refer to one view. A change to the cast type must be made in both places.
        this.insuranceLayout = (android.widget.LinearLayout) bindings[159];
        this.insuranceSelectedDivider = (android.view.View) bindings[195];
        this.insuranceSelectedLayout = (android.widget.LinearLayout) bindings[196];
        this.insuranceSubTitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[197];
        this.insuranceTitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[198];
        this.ttdIdProofIcon = (android.widget.ImageView) bindings[199];
        this.ttdIdProofText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[200];
        this.validationErrorLayout = (android.widget.LinearLayout) bindings[201];
        this.validationErrorText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[202];
        this.A0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[203];
        this.B = (android.view.View) bindings[204];
        this.C = (com.zensavel.mobile.utils.ABCustomTextView) bindings[205];
        this.D = (com.zensavel.mobile.utils.ABCustomTextView) bindings[206];
        this.E0 = (android.view.View) bindings[207];
        this.F = (com.zensavel.mobile.utils.ABCustomEditText) bindings[208];
        this.I1 = (android.view.View) bindings[209];
        this.I2 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[210];
        this.J = (com.zensavel.mobile.utils.ABCustomTextView) bindings[211];
        this.J0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[212];
        this.J1 = (android.view.View) bindings[213];
        this.J2 = (android.view.View) bindings[214];
        this.K = (com.zensavel.mobile.utils.ABCustomTextView) bindings[215];
        this.K0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[216];
        this.L = (com.zensavel.mobile.utils.ABCustomTextView) bindings[217];
        this.L0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[218];
        this.L1 = (android.widget.ImageView) bindings[219];
        this.N0 = (android.view.View) bindings[220];
        this.O = (androidx.drawerlayout.widget.DrawerLayout) bindings[221];
        this.O0 = (android.view.View) bindings[222];
        this.O1 = (android.view.View) bindings[223];
        this.P1 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[224];
        this.PBottomLayout = (android.widget.LinearLayout) bindings[225];
        this.Q0 = (android.widget.ImageView) bindings[226];
        this.R0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[227];
        this.S1 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[228];
        this.T = (com.zensavel.mobile.utils.ABCustomTextView) bindings[229];
        this.U1 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[230];
        this.V0 = (android.view.View) bindings[231];
        this.W = (android.view.View) bindings[232];
        this.W0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[233];
        this.W1 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[234];
        this.X = (com.zensavel.mobile.utils.ABCustomTextView) bindings[235];
        this.X0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[236];
        this.X1 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[237];
        this.Y0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[238];
        this.Y1 = (android.view.View) bindings[239];
        this.Z0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[240];
        this.Z1 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[241];
        this.a2 = (android.view.View) bindings[242];
        this.actualFareText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[243];
        this.ageErrorLayout = (android.widget.LinearLayout) bindings[244];
        this.ageErrorText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[245];
        this.agentLayout = (android.widget.LinearLayout) bindings[246];
        this.analyticsParams = (com.zensavel.mobile.utils.ABCustomEditText) bindings[247];
        this.applyCouponButton = (android.widget.Button) bindings[248];
        this.assuredBenefitsButton = (android.widget.Button) bindings[249];
        this.assuredCheckbox = (android.widget.ImageView) bindings[250];
        this.backButton = (android.widget.Button) bindings[251];
        this.backToSeatButton = (android.widget.Button) bindings[252];
        this.billingAddressButton = (android.widget.Button) bindings[253];
        this.boardingNameText = (android.widget.ImageView) bindings[254];
        this.bottomCard = (androidx.cardview.widget.CardView) bindings[255];
        this.bottomLayout = (android.widget.LinearLayout) bindings[256];
        this.btnApplyCoupon = (android.view.View) bindings[257];
        this.c1 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[258];
        this.collapsedLayout = (android.widget.LinearLayout) bindings[259];
        this.contentLayout = (android.widget.LinearLayout) bindings[260];
        this.continueButton = (android.widget.Button) bindings[261];
        this.continueValidatedButton = (android.widget.Button) bindings[262];
        this.couponAppliedLayout = (android.widget.LinearLayout) bindings[263];
        this.couponDescIcon = (android.view.View) bindings[264];
        this.couponEditText = (com.zensavel.mobile.utils.ABCustomEditText) bindings[265];
        this.couponErrorView = (android.view.View) bindings[266];
        this.couponInfoView = (android.view.View) bindings[267];
        this.couponInput = (com.zensavel.mobile.utils.ABCustomEditText) bindings[268];
        this.couponInputLayout = (com.google.android.material.textfield.TextInputLayout) bindings[269];
        this.couponLayout = (android.widget.LinearLayout) bindings[270];
        this.couponStatusLayout = (android.widget.LinearLayout) bindings[271];
        this.couponToggleButton = (android.widget.Button) bindings[272];
        this.drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) bindings[273];
        this.drawerToggleButton = (android.widget.Button) bindings[274];
        this.droppingMarker = (com.zensavel.mobile.utils.ABCustomEditText) bindings[275];
        this.e = (com.zensavel.mobile.utils.ABCustomTextView) bindings[276];
        this.emailInput = (com.zensavel.mobile.utils.ABCustomEditText) bindings[277];
        this.emailSection = (android.widget.LinearLayout) bindings[278];
        this.emailText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[279];
        this.expandedLayout = (android.widget.LinearLayout) bindings[280];
        this.extraLayout1 = (android.view.View) bindings[281];
        this.extraLayout2 = (android.view.View) bindings[282];
        this.fareText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[283];
        // This is the same double read as slot 159: bindings[168] goes both to the base
        // constructor and to this field, cast to ImageView each time.
        this.fastFilmzCheckImageView = (android.widget.ImageView) bindings[168];
        this.feedbackCard = (androidx.cardview.widget.CardView) bindings[284];
        this.freeCancellationButton = (android.widget.Button) bindings[285];
        this.g = (android.view.View) bindings[286];
        this.hasAmenities = (androidx.drawerlayout.widget.DrawerLayout) bindings[287];
        this.hiddenLayout = (android.widget.LinearLayout) bindings[288];
        this.hiddenLayout2 = (android.view.View) bindings[289];
        this.highlightCard = (androidx.cardview.widget.CardView) bindings[290];
        this.insuranceToggle = (android.view.View) bindings[291];
        this.journeyHeader = (com.zensavel.mobile.utils.ABCustomTextView) bindings[292];
        this.landmarkText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[293];
        this.m = (android.view.View) bindings[294];
        this.mobileInput = (com.zensavel.mobile.utils.ABCustomEditText) bindings[295];
        this.mobileNumberEditText = (com.zensavel.mobile.utils.ABCustomEditText) bindings[296];
        this.mobileSection = (android.widget.LinearLayout) bindings[297];
        this.mobileText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[298];
        this.mode = (android.view.View) bindings[299];
        this.n2 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[300];
        this.o2 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[301];
        this.offersImage = (android.widget.ImageView) bindings[302];
        this.p2 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[303];
        this.pBreakupLayout = (android.widget.LinearLayout) bindings[304];
        this.partnerOfferButton = (android.widget.Button) bindings[305];
        this.passengerArrow = (android.widget.ImageView) bindings[306];
        this.passengerContinueLayout = (android.widget.LinearLayout) bindings[307];
        this.passengerLabel = (com.zensavel.mobile.utils.ABCustomTextView) bindings[308];
        this.passengerNameInput = (com.zensavel.mobile.utils.ABCustomEditText) bindings[309];
        this.paymentCard = (android.widget.ImageView) bindings[310];
        this.priceText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[311];
        this.primaryActionView = (android.view.View) bindings[312];
        this.primeButton = (android.widget.Button) bindings[313];
        // bindings[26] is read here and in the base-constructor call, cast to ABCustomTextView
        // both times. A change to that view's class in the layout has to be mirrored in both
        // places.
        this.proceedButton = (com.zensavel.mobile.utils.ABCustomTextView) bindings[26];
        this.q1 = (android.view.View) bindings[314];
        this.r1 = (android.view.View) bindings[315];
        this.rBreakupLayout = (android.widget.LinearLayout) bindings[316];
        this.refreshButton = (android.widget.Button) bindings[317];
        this.refundCard = (com.zensavel.mobile.utils.ABCustomEditText) bindings[318];
        this.reloadButton = (android.widget.Button) bindings[319];
        this.retryButton = (android.widget.Button) bindings[320];
        this.savedPassengersLayout = (android.widget.LinearLayout) bindings[321];
        this.showCouponButton = (android.widget.Button) bindings[322];
        this.statusChanged = (android.view.View) bindings[323];
        this.summaryLayout = (android.widget.LinearLayout) bindings[324];
        this.termsButton = (android.widget.Button) bindings[325];
        this.ticketNumberText = (android.view.View) bindings[326];
        this.toggleButton = (android.widget.Button) bindings[327];
        this.totalFareText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[328];
        this.travelListLayout = (android.widget.LinearLayout) bindings[329];
        this.u1 = (android.view.View) bindings[330];
        this.v1 = (android.view.View) bindings[331];
        this.w1 = (android.view.View) bindings[332];
        this.whatsAppIcon = (android.widget.ImageView) bindings[333];
        this.whatsAppLayout = (android.widget.LinearLayout) bindings[334];
        this.whatsappOptInImageView = (android.widget.ImageView) bindings[335];
        this.whatsappToggle = (android.view.View) bindings[336];
        this.z0 = (com.zensavel.mobile.utils.ABCustomTextView) bindings[337];
        // Slot 338 is the highest index read, and the array size of 339 leaves exactly enough room
        // for it.
        this.discountMessageText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[338];
        // drawerLayout41 is not assigned in this constructor, so it must already be non-null here
        // or this call throws NullPointerException. After this, getTag() on that view returns
        // null.
        this.drawerLayout41.setTag(null);
        // Registers included79 as contained in this binding, so its own rebind requests go through
        // this binding's requestRebind instead of being scheduled on their own. included79 must be
        // non-null here, since invalidateAll at the end of this constructor calls into it.
        setContainedBinding(this.included79);
        // Slot 1 is the view that the static setIncludes call names as the parent of the include,
        // so the included layout sits inside this LinearLayout. It has no entry in sViewsWithIds
        // and is read only from the slot array.
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        // Clears the tag on the slot-1 view once mapping is finished, so later getTag() calls on
        // it return null.
        this.mboundView0.setTag(null);
        // bind runs only when mapping found a view at slot 3; otherwise the field stays null. When
        // it does run, PassengerListBinding.bind creates a separate binding for that subtree,
        // which this class neither registers as contained nor invalidates.
        this.mboundView3 = (bindings[3] != null) ? com.zensavel.mobile.databinding.PassengerListBinding.bind((android.view.View) bindings[3]) : null;
        // Unlike the cleared tags, linearLayout143 gets the fixed string "Right", so any code that
        // reads its tag after construction sees that value. Like drawerLayout41, it must be
        // non-null at this point.
        this.linearLayout143.setTag("Right");
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding(root)
        // later returns it.
        setRootTag(root);
        // Field initializers run after super returns and before this body, so mDirtyFlags already
        // holds all ones here. invalidateAll replaces that value with 0x4L, invalidates included79
        // and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Forces a full rebind of both this binding and its included one. Both are needed because
     * included79 keeps its own pending state, which this binding's flags do not cover.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any bit set earlier is dropped.
                // Example: flags at 0x1 after an included change become 0x4, which is still
                // nonzero, so hasPendingBindings reports true until executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        // Called outside the lock, after this binding's flags are set. It marks every expression
        // in the included layout for reevaluation.
        included79.invalidateAll();
        // Schedules a binding pass that ends in executeBindings. Because included79 is contained,
        // the rebind request it makes in the previous line also routes through this binding.
        requestRebind();
    }

    /**
     * Returns true when either this binding or included79 still has work. Example: just after
     * construction the flags are 0x4, so the answer is true before the first pass. After
     * executeBindings sets them to 0 and included79 reports nothing pending, it is false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock as every write, so a bit set by
            // onChangeInfoModel on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after the lock is released, so this binding never holds its lock while
        // asking included79 about its state.
        if (included79.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns a layout variable by id and reports whether the id was accepted. For any other id it
     * returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 74 is the only id accepted. Example: setVariable(74, model) stores model and returns
        // true, and setVariable(74, null) stores null and returns true because casting null
        // succeeds. An object of another type passed with id 74 throws ClassCastException, and any
        // other id returns false.
        if (74 == variableId) {
            setViewModel((ABPassengerInfoFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference in the inherited viewModel field and does nothing else. No dirty bit is
     * set, no rebind is scheduled, and executeBindings in this class reads no value from it.
     */
    public void setViewModel(@Nullable ABPassengerInfoFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * Receives change notices from observed local fields, where the id is the local field index;
     * the base constructor was told there is one such field. Index 0 goes to onChangeInfoModel,
     * and any other index returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The object observed at index 0 is cast to RescheduleInfoAcrossBinding. An object
                // of another type would throw ClassCastException here.
                return onChangeInfoModel((com.zensavel.mobile.databinding.RescheduleInfoAcrossBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Marks this binding dirty when the observed included binding reports a change to all of its
     * properties. It then returns true, so the caller schedules a rebind.
     */
    private boolean onChangeInfoModel(com.zensavel.mobile.databinding.RescheduleInfoAcrossBinding InfoModel, int fieldId) {
        // 0 is the data binding id for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps any bits already set. Example: flags at 0x4 after invalidateAll
                    // become 0x5, and flags at 0 become 0x1.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notice about one specific property, meaning a nonzero fieldId, sets no bit and causes
        // no rebind from this binding.
        return false;
    }

    /**
     * super stores the owner for this binding, and the same owner is then passed to included79.
     * LiveData in the included layout is therefore observed with the same owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included79.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Runs during a binding pass. It clears every flag and then executes included79; the flag
     * values are not read before they are cleared, and no view of this layout is written here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags before running included79 means a change reported while it
            // executes sets a fresh bit that survives. That bit then triggers another pass instead
            // of being lost.
            mDirtyFlags = 0;
        }
        // Runs included79's pending bindings now, inside this pass, instead of waiting for a
        // separate schedule.
        executeBindingsOn(included79);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): InfoModel
    flag mapping end*/
}
