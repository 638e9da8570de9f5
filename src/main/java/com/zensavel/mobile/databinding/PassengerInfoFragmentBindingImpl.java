package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel;
import com.app.abhibus.R;

/**
 * Binding for the passenger-info fragment layout. The only expression work is forwarding to the
 * one included child binding (included79), which sits in observable local field 0.
 */
public class PassengerInfoFragmentBindingImpl extends FragmentPassengerInfoBinding  {

    /**
     * Describes one included layout. Its index list picks out the slot in the bindings array that
     * receives the child binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots in the bindings array. The views get fields found by id
     * rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 182 must equal the size passed to mapBindings and must stay above every index
        // used below (0..181). Adding a view without raising it would overflow the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(182);
        // The layout at slot 4 is included inside the view at slot 1. Slot 4 is later cast to
        // CardImageBinding, so the included layout and that cast must stay in step.
        sIncludes.setIncludes(1, 
            new String[] {"include_reschedule_info_across"},
            new int[] {4},
            new int[] {R.layout.include_reschedule_info_across});
        // Id-mapped slots run from 5 to 181. Slots 0 to 4 are kept for the root, the tagged views
        // and the include, so these numbers must not collide with them.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index read for that view in the private
        // constructor. A mismatch hands the wrong view, or a failed cast, to the generated field.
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
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Null when the layout variant has no view at slot 3. The constructor checks for this before
     * calling bind.
     */
    @Nullable
    private final com.zensavel.mobile.databinding.PassengerListBinding mboundView3;

    /**
     * The public entry point. mapBindings walks the root once, fills the 182-slot array, then
     * hands it to the private constructor.
     */
    public PassengerInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The same 182 and tables as the static block must be passed here, or slots and array size
        // disagree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 182, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument order must match the superclass constructor exactly, because the casts are
     * positional.
     */
    private PassengerInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields. Only field 0, the included binding, is
        // watched.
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
            , (com.zensavel.mobile.databinding.CardImageBinding) bindings[4]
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
        // Clearing the binding tag marks the view as already mapped. A later lookup then does not
        // treat it as an unbound tagged view.
        this.drawerLayout41.setTag(null);
        // Registering the child makes its changes reach onFieldChange as local field 0. Without
        // this call, child invalidations would not dirty this binding.
        setContainedBinding(this.included79);
        // Slot 1 is also the host view of the include set up in the static block.
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        // A null slot yields a null field instead of calling bind with no view.
        this.mboundView3 = (bindings[3] != null) ? com.zensavel.mobile.databinding.PassengerListBinding.bind((android.view.View) bindings[3]) : null;
        // Sets this tag after the null-clearing calls, so it is left in place.
        this.linearLayout143.setTag("Right");
        // Tagging the root lets the library find this binding again from the root view.
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and of the child.
     */
    @Override
    public void invalidateAll() {
        // Flag writes are guarded by this object's monitor, the same lock onChangeInfoModel and
        // executeBindings use.
        synchronized(this) {
                // Assigning instead of OR-ing replaces any earlier bits. 0x4 only makes the flags
                // non-zero, since the mapping below names just bit 0x1.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated outside the lock, so its own locking cannot nest inside this
        // one.
        included79.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if either this binding or the child has unflushed changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock so a concurrent flag write is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Queried after releasing the lock, for the same reason as in invalidateAll.
        if (included79.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any variable id this layout does not declare, so callers can tell the
     * value was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 74 is the generated variable id for viewModel. Any other id is rejected.
        if (74 == variableId) {
            setViewModel((ABPassengerInfoFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit is set and no rebind is requested here.
     */
    public void setViewModel(@Nullable ABPassengerInfoFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * Routed here by the library when an observed local field reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included binding registered by setContainedBinding. Any other
            // id reports no change.
            case 0 :
                return onChangeInfoModel((com.zensavel.mobile.databinding.CardImageBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change to the child marks bit 0x1, the InfoModel flag, and returns true so a rebind is
     * scheduled.
     */
    private boolean onChangeInfoModel(com.zensavel.mobile.databinding.CardImageBinding InfoModel, int fieldId) {
        // 0 is the data binding id for "all properties"
        if (fieldId == 0) {
            // OR keeps bits already set by other changes that are still pending.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes to single properties are ignored. They return false, so no rebind follows.
        return false;
    }

    /**
     * The child needs the same owner for LiveData observation, so the owner is passed down after
     * the superclass stores it.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included79.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * This binding has no expressions of its own. A pass only clears its flags and runs the child.
     */
    @Override
    protected void executeBindings() {
        // Flags are reset before the work, so a change that arrives mid-pass sets a fresh bit and
        // is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs any pending bindings in the child as part of this pass.
        executeBindingsOn(included79);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): InfoModel
    flag mapping end*/
}
