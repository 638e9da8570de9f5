/*
 * Connects the app's layout resources to the data binding classes that bind them, and numeric
 * binding-variable ids to their names. INTERNAL_LAYOUT_ID_LOOKUP first turns a layout id into a
 * dense slot from 1 to 74. getDataBinder then switches on that slot, compares the root view's tag
 * with the one tag string that slot accepts, and constructs the matching binding. getLayoutId goes
 * the opposite way, from a tag back to a layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads names from InnerBrLookup; both tables are built on first use.
 * collectDependencies adds one further mapper from the library's base adapters package.
 */
package com.zensavel.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.databinding.PassengerInfoListBinding;
import com.zensavel.mobile.databinding.AboutUsBinding;
import com.zensavel.mobile.databinding.SavedCardsBinding;
import com.zensavel.mobile.databinding.RescheduleInfoBinding;
import com.zensavel.mobile.databinding.BusPriceBinding;
import com.zensavel.mobile.databinding.CancellationDetailsBinding;
import com.zensavel.mobile.databinding.CancelPolicyCardBinding;
import com.zensavel.mobile.databinding.CancelTicketBindingImpl;
import com.zensavel.mobile.databinding.RescheduleTermsBindingImpl;
import com.zensavel.mobile.databinding.PaymentFailureBinding;
import com.zensavel.mobile.databinding.BusHelplineBinding;
import com.zensavel.mobile.databinding.HomePageBannerBinding;
import com.zensavel.mobile.databinding.CancelTicketStatusBinding;
import com.zensavel.mobile.databinding.ConfirmErrorLayoutBinding;
import com.zensavel.mobile.databinding.WebViewTabBinding;
import com.zensavel.mobile.databinding.BusSearchFormBinding;
import com.zensavel.mobile.databinding.RefundOptionsBindingImpl;
import com.zensavel.mobile.databinding.CancelledTicketBindingImpl;
import com.zensavel.mobile.databinding.BookingFailureBinding;
import com.zensavel.mobile.databinding.MainFragmentBinding;
import com.zensavel.mobile.databinding.AssuredBenefitsBottomSheetBindingImpl;
import com.zensavel.mobile.databinding.ShareDetailsBinding;
import com.zensavel.mobile.databinding.PassengerItemBinding;
import com.zensavel.mobile.databinding.TtdSlotBookingBottomSheetBinding;
import com.zensavel.mobile.databinding.ThankYouBinding;
import com.zensavel.mobile.databinding.OtpBindingImpl;
import com.zensavel.mobile.databinding.NavDrawerBinding;
import com.zensavel.mobile.databinding.TripCancelBottomSheetBindingImpl;
import com.zensavel.mobile.databinding.LoginBindingImpl;
import com.zensavel.mobile.databinding.RatingBindingImpl;
import com.zensavel.mobile.databinding.OffersDetailsBindingImpl;
import com.zensavel.mobile.databinding.TripDetailsBusTrackingBinding;
import com.zensavel.mobile.databinding.OffersSectionBinding;
import com.zensavel.mobile.databinding.PassengerDetailBinding;
import com.zensavel.mobile.databinding.ActivityAbReferLandingBindingImpl;
import com.zensavel.mobile.databinding.BookingItemBinding;
import com.zensavel.mobile.databinding.WebScreenBinding;
import com.zensavel.mobile.databinding.TtdSlotDetailsBindingImpl;
import com.zensavel.mobile.databinding.JourneyDatePickerBottomSheetBindingImpl;
import com.zensavel.mobile.databinding.SearchBusBinding;
import com.zensavel.mobile.databinding.DarshanSlotItemBinding;
import com.zensavel.mobile.databinding.PrimeTermsBinding;
import com.zensavel.mobile.databinding.BulletTextBinding;
import com.zensavel.mobile.databinding.BookingFareBinding;
import com.zensavel.mobile.databinding.BusContactDetailsBindingImpl;
import com.zensavel.mobile.databinding.PassengerListBindingImpl;
import com.zensavel.mobile.databinding.OnboardingSkipBindingImpl;
import com.zensavel.mobile.databinding.FeedbackFormBinding;
import com.zensavel.mobile.databinding.OfferItemBinding;
import com.zensavel.mobile.databinding.UpiDetailBinding;
import com.zensavel.mobile.databinding.AlarmStationBinding;
import com.zensavel.mobile.databinding.PaymentConfirmationBinding;
import com.zensavel.mobile.databinding.GrappleAlarmBindingImpl;
import com.zensavel.mobile.databinding.PassengerDetailsBindingImpl;
import com.zensavel.mobile.databinding.RescheduleBookingBindingImpl;
import com.zensavel.mobile.databinding.TripPassengerListBindingImpl;
import com.zensavel.mobile.databinding.PassengerInfoItemBinding;
import com.zensavel.mobile.databinding.RefundStatusBindingImpl;
import com.zensavel.mobile.databinding.CardHeaderBindingImpl;
import com.zensavel.mobile.databinding.PermissionBinding;
import com.zensavel.mobile.databinding.ConfirmTicketBinding;
import com.zensavel.mobile.databinding.SavedCardBindingImpl;
import com.zensavel.mobile.databinding.UpcomingFareBindingImpl;
import com.zensavel.mobile.databinding.OriginalSourceBindingImpl;
import com.zensavel.mobile.databinding.CancelTicketRefundBindingImpl;
import com.zensavel.mobile.databinding.CustomInputFieldBindingImpl;
import com.zensavel.mobile.databinding.ToolbarTextBinding;
import com.zensavel.mobile.databinding.PassengerFormBindingImpl;
import com.zensavel.mobile.databinding.CoordinatorToolbarBindingImpl;
import com.zensavel.mobile.databinding.RescheduleInfoAcrossBindingImpl;
import com.zensavel.mobile.databinding.PriceInsightBottomSheetBindingImpl;
import com.app.abhibus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper whose answers cover only the 74 layouts and 77
 * variable ids listed in this class. Outside them, getDataBinder returns null, getLayoutId returns
 * 0 and convertBrIdToString returns null. A listed layout whose view has a missing or unexpected
 * tag throws instead. All lookup state is static and filled by static initializers, so every
 * instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Slots run from 1 to 74 with no gaps or repeats, in the character order of the layout names.
   * None may be 0, because SparseIntArray.get returns 0 for an absent key and getDataBinder reads
   * 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIONITEMLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYABREFERLANDINGLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYABSEARCHKT = 3;

  private static final int LAYOUT_ACTIVITYALARM = 4;

  private static final int LAYOUT_ACTIVITYCONFIRMATIONTICKET = 5;

  private static final int LAYOUT_ACTIVITYPASSENGERS = 6;

  private static final int LAYOUT_ACTIVITYTRIPSDETAILS = 7;

  private static final int LAYOUT_BOOKRETURNCONFIRMATION = 8;

  private static final int LAYOUT_BOTTOMABLOGINFRAGMENT = 9;

  private static final int LAYOUT_BOTTOMPROFILE = 10;

  private static final int LAYOUT_BUSCREWITEMVIEW = 11;

  private static final int LAYOUT_CANCELLATIONREFUNDBOTTOMSHEET = 12;

  private static final int LAYOUT_CANCELLEDFAREBREAKUP = 13;

  private static final int LAYOUT_CARDINFO = 14;

  private static final int LAYOUT_COMMONAPPBARLAYOUT = 15;

  private static final int LAYOUT_COMMONHELPCENTERLAYOUT = 16;

  private static final int LAYOUT_CONFIRMERRORLAYOUT = 17;

  private static final int LAYOUT_CONFIRMFAILUREDETAILSLAYOUT = 18;

  private static final int LAYOUT_CONFIRMOTPBOTTOM = 19;

  private static final int LAYOUT_CONFIRMRATEUSLAYPUT = 20;

  private static final int LAYOUT_CONFIRMTICKETDETAILSLAYOUT = 21;

  private static final int LAYOUT_CONFIRMTTDLAYOUT = 22;

  private static final int LAYOUT_DESTINATIONALARMBOTTOMSHEET = 23;

  private static final int LAYOUT_FAILUREFAREBREAKUP = 24;

  private static final int LAYOUT_FRAGMENTABBILLINGADDRESS = 25;

  private static final int LAYOUT_FRAGMENTABABOUT = 26;

  private static final int LAYOUT_FRAGMENTABCANCELTICKET = 27;

  private static final int LAYOUT_FRAGMENTABFAQ = 28;

  private static final int LAYOUT_FRAGMENTABMAIN = 29;

  private static final int LAYOUT_FRAGMENTABMENU = 30;

  private static final int LAYOUT_FRAGMENTABOFFERS = 31;

  private static final int LAYOUT_FRAGMENTABROULETTE = 32;

  private static final int LAYOUT_FRAGMENTABTERMS = 33;

  private static final int LAYOUT_FRAGMENTABWRITEFEEDBACK = 34;

  private static final int LAYOUT_FRAGMENTADDPASSENGER = 35;

  private static final int LAYOUT_FRAGMENTPASSENGER = 36;

  private static final int LAYOUT_FRAGMENTPROFILE = 37;

  private static final int LAYOUT_FRAGMENTSAVEDCARDSEMPTY = 38;

  private static final int LAYOUT_FRAGMENTSAVEDCARDSLIST = 39;

  /**
   * Slots 40 through 50 hold the include_ layouts and 61 through 64 the row_ layouts. The grouping
   * comes only from the name order, and getDataBinder treats every slot alike.
   */
  private static final int LAYOUT_INCLUDEASSUREDBENEFITSBOTTOMSHEET = 40;

  private static final int LAYOUT_INCLUDEJOURNEYDATEPICKERBOTTOMSHEET = 41;

  private static final int LAYOUT_INCLUDEPASSENGERSELECTIONBOTTOMSHEETLAYOUT = 42;

  private static final int LAYOUT_INCLUDERESCHEDULEBOOKINGATZERO = 43;

  private static final int LAYOUT_INCLUDERESCHEDULEBOOKINGBALANCEENOUGH = 44;

  private static final int LAYOUT_INCLUDERESCHEDULEEXAMPLETABLE = 45;

  private static final int LAYOUT_INCLUDERESCHEDULEINFOACROSS = 46;

  private static final int LAYOUT_INCLUDERESCHEDULETERMSACROSS = 47;

  private static final int LAYOUT_INCLUDERESCHEDULETERMSLAYOUT = 48;

  private static final int LAYOUT_INCLUDESOURCEDESTINATIONMAINLAYOUT = 49;

  private static final int LAYOUT_INCLUDETTCTCBOTTOMSHEET = 50;

  private static final int LAYOUT_MOREDISCOUNTBOTTONSHEET = 51;

  private static final int LAYOUT_OFFERAVAILBOTTOMSHEET = 52;

  private static final int LAYOUT_PASSENGERDETAILSLAYOUT = 53;

  private static final int LAYOUT_PERMISSIONBOTTOMDIALOG = 54;

  private static final int LAYOUT_PRECANCELLATIONFAREBREAKUP = 55;

  private static final int LAYOUT_PRICEINSIGHTBOTTOMSHEETLAYOUT = 56;

  private static final int LAYOUT_PRICEINSIGHTBOTTOMSHEETITEM = 57;

  private static final int LAYOUT_PRIMEERRORSCREEN = 58;

  private static final int LAYOUT_REFUNDOPTIONSLAYOUT = 59;

  private static final int LAYOUT_RESENDTICKETLAYOUT = 60;

  private static final int LAYOUT_ROWADDPASSENGERINFO = 61;

  private static final int LAYOUT_ROWDESCRIPTIONLINE = 62;

  private static final int LAYOUT_ROWITEMOFFER = 63;

  private static final int LAYOUT_ROWPASSENGERLIST = 64;

  private static final int LAYOUT_SHARETICKETCONFIRMATION = 65;

  private static final int LAYOUT_TICKETCANCELLATIONPOLICY = 66;

  private static final int LAYOUT_TICKETDETAILSBUSPARTNERHELPLINE = 67;

  private static final int LAYOUT_TICKETDETAILSINFO = 68;

  private static final int LAYOUT_TICKETPASSENGERDETAILS = 69;

  private static final int LAYOUT_TRIPCANCELDIALOGROUNDEDBOTTOMSHEET = 70;

  private static final int LAYOUT_TRIPDETAILSBUSTRACKING = 71;

  private static final int LAYOUT_TTDTICKETDETAILS = 72;

  private static final int LAYOUT_UPCOMINGFAREBREAKUPS = 73;

  /**
   * This is the highest slot. 74 is also the number of layouts in INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup.sKeys, and the initial capacity both collections are created with.
   */
  private static final int LAYOUT_UPIVERIFYLAYOUT = 74;

  /**
   * Maps an R.layout resource id to its slot. Only the static block below writes to it, and it
   * runs before any method of the class can, so the methods only ever read it. An id absent here
   * makes get return 0, and getDataBinder then returns null without looking at the view.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(74);

  static {
    // Each put pairs a layout resource with the slot of the same name. A new layout needs four
    // matching edits: a slot constant, a put here, a case in getDataBinder carrying its tag, and a
    // key in InnerLayoutIdLookup. Leaving one out makes the forward and reverse lookups disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_item_layout, LAYOUT_ACTIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_abrefer_landing_layout, LAYOUT_ACTIVITYABREFERLANDINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_absearch_kt, LAYOUT_ACTIVITYABSEARCHKT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm, LAYOUT_ACTIVITYALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirmation_ticket, LAYOUT_ACTIVITYCONFIRMATIONTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passengers, LAYOUT_ACTIVITYPASSENGERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trips_details, LAYOUT_ACTIVITYTRIPSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_return_confirmation, LAYOUT_BOOKRETURNCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_ablogin_fragment, LAYOUT_BOTTOMABLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_profile, LAYOUT_BOTTOMPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bus_crew_item_view, LAYOUT_BUSCREWITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancellation_refund_bottomsheet, LAYOUT_CANCELLATIONREFUNDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancelled_fare_breakup, LAYOUT_CANCELLEDFAREBREAKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_info, LAYOUT_CARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_app_bar_layout, LAYOUT_COMMONAPPBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_help_center_layout, LAYOUT_COMMONHELPCENTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_error_layout, LAYOUT_CONFIRMERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_failure_details_layout, LAYOUT_CONFIRMFAILUREDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_otp_bottom, LAYOUT_CONFIRMOTPBOTTOM);
    // The resource name is spelled "layput" here. That exact spelling is repeated in the expected
    // tag and in the InnerLayoutIdLookup key, so any rename has to touch all three places.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_rateus_layput, LAYOUT_CONFIRMRATEUSLAYPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_ticket_details_layout, LAYOUT_CONFIRMTICKETDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_ttd_layout, LAYOUT_CONFIRMTTDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.destination_alarm_bottom_sheet, LAYOUT_DESTINATIONALARMBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.failure_fare_breakup, LAYOUT_FAILUREFAREBREAKUP);
    // This resource name keeps underscores that the slot constant drops.
    // fragment_a_b_billing_address and the next entry, fragment_ababout, therefore get separate
    // slots 25 and 26 and separate tags.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_a_b_billing_address, LAYOUT_FRAGMENTABBILLINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ababout, LAYOUT_FRAGMENTABABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abcancel_ticket, LAYOUT_FRAGMENTABCANCELTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abfaq, LAYOUT_FRAGMENTABFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abmain, LAYOUT_FRAGMENTABMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abmenu, LAYOUT_FRAGMENTABMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aboffers, LAYOUT_FRAGMENTABOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abroulette, LAYOUT_FRAGMENTABROULETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abterms, LAYOUT_FRAGMENTABTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abwrite_feedback, LAYOUT_FRAGMENTABWRITEFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_passenger, LAYOUT_FRAGMENTADDPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_passenger, LAYOUT_FRAGMENTPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_savedcards_empty, LAYOUT_FRAGMENTSAVEDCARDSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_savedcards_list, LAYOUT_FRAGMENTSAVEDCARDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_assured_benefits_bottomsheet, LAYOUT_INCLUDEASSUREDBENEFITSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_journey_date_picker_bottomsheet, LAYOUT_INCLUDEJOURNEYDATEPICKERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_passenger_selection_bottom_sheet_layout, LAYOUT_INCLUDEPASSENGERSELECTIONBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_reschedule_booking_at_zero, LAYOUT_INCLUDERESCHEDULEBOOKINGATZERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_reschedule_booking_balance_enough, LAYOUT_INCLUDERESCHEDULEBOOKINGBALANCEENOUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_reschedule_example_table, LAYOUT_INCLUDERESCHEDULEEXAMPLETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_reschedule_info_across, LAYOUT_INCLUDERESCHEDULEINFOACROSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_reschedule_terms_across, LAYOUT_INCLUDERESCHEDULETERMSACROSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_reschedule_terms_layout, LAYOUT_INCLUDERESCHEDULETERMSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_source_destination_main_layout, LAYOUT_INCLUDESOURCEDESTINATIONMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ttc_tc_bottomsheet, LAYOUT_INCLUDETTCTCBOTTOMSHEET);
    // As with confirm_rateus_layput, the spelling "botton" must stay identical across this put,
    // its tag in getDataBinder and its InnerLayoutIdLookup key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_discount_botton_sheet, LAYOUT_MOREDISCOUNTBOTTONSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offer_avail_bottomsheet, LAYOUT_OFFERAVAILBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.passenger_details_layout, LAYOUT_PASSENGERDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_bottom_dialog, LAYOUT_PERMISSIONBOTTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pre_cancellation_fare_breakup, LAYOUT_PRECANCELLATIONFAREBREAKUP);
    // Two similarly named layouts, price_insight_bottom_sheet_layout and
    // price_insight_bottomsheet_item, sit in adjacent slots 56 and 57. They are bound by different
    // classes, so their ids must not be swapped.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_insight_bottom_sheet_layout, LAYOUT_PRICEINSIGHTBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_insight_bottomsheet_item, LAYOUT_PRICEINSIGHTBOTTOMSHEETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_error_screen, LAYOUT_PRIMEERRORSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refund_options_layout, LAYOUT_REFUNDOPTIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.resend_ticket_layout, LAYOUT_RESENDTICKETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_add_passengerinfo, LAYOUT_ROWADDPASSENGERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_descriptionline, LAYOUT_ROWDESCRIPTIONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_offer, LAYOUT_ROWITEMOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_passengerlist, LAYOUT_ROWPASSENGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_ticket_confirmation, LAYOUT_SHARETICKETCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ticket_cancellation_policy, LAYOUT_TICKETCANCELLATIONPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ticket_details_buspartner_helpline, LAYOUT_TICKETDETAILSBUSPARTNERHELPLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ticket_details_info, LAYOUT_TICKETDETAILSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ticket_passenger_details, LAYOUT_TICKETPASSENGERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_cancel_dialog_rounded_bottom_sheet, LAYOUT_TRIPCANCELDIALOGROUNDEDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_details_bus_tracking, LAYOUT_TRIPDETAILSBUSTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ttd_ticket_details, LAYOUT_TTDTICKETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upcoming_fare_breakups, LAYOUT_UPCOMINGFAREBREAKUPS);
    // This is the last entry, slot 74. After the block runs the array holds 74 keys, one for each
    // case of getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upi_verifylayout, LAYOUT_UPIVERIFYLAYOUT);
  }

  /**
   * Supplies the other mappers the library should consult next to this one: a fresh list holding a
   * single new mapper from the library's base adapters package, sized 1 for that entry. Each call
   * builds a new list and a new mapper, so a caller may keep or change the result without
   * affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view in three steps. layoutId becomes a slot through
   * INTERNAL_LAYOUT_ID_LOOKUP, the view's tag is read, and the slot's case checks that tag before
   * constructing its binding with component and view. Example: R.layout.card_info gives slot 14; a
   * view tagged "layout/card_info_0" yields a SavedCardBindingImpl, while the same view tagged
   * "layout/card_info_1" throws IllegalArgumentException. An unknown layoutId returns null before
   * view is touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a resource id that was never put, and 0 is never a valid
    // slot.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.action_item_layout gives 1 and enters the block. The id of a layout not
    // listed above gives 0 and falls through to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the slot check. An unknown layout with a null or untagged view
      // therefore still returns null instead of failing.
      final Object tag = view.getTag();
      // A known layout whose root has no tag stops here with RuntimeException before any case
      // runs. A tag that is present but wrong instead raises IllegalArgumentException inside its
      // case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case returns a new binding or throws, so no case falls through into the next, and
      // the 74 cases cover slots 1 to 74. Each of the 74 binding classes appears in exactly one
      // case. The class is fixed by this switch, not by the layout name, so similarly named
      // classes below belong to different layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONITEMLAYOUT: {
          // equals is called on the string literal, so a tag that is not a String simply compares
          // unequal. That leads to the IllegalArgumentException below, whose message shows the
          // tag's string form; every case works this way. Only the exact text
          // "layout/action_item_layout_0" passes.
          if ("layout/action_item_layout_0".equals(tag)) {
            // The layout action_item_layout is bound by HomePageBannerBinding, so code for this
            // layout is found under that class, not one named after the layout.
            return new HomePageBannerBinding(component, view);
          }
          // The message names both the expected layout and the tag received. This tells a view
          // inflated from another layout apart from one whose tag only has a different suffix.
          throw new IllegalArgumentException("The tag for action_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABREFERLANDINGLAYOUT: {
          if ("layout/activity_abrefer_landing_layout_0".equals(tag)) {
            return new ActivityAbReferLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_abrefer_landing_layout is invalid. Received: " + tag);
        }
        // The "_kt" ending is part of the resource name, so it comes before the "_0" suffix in the
        // accepted tag.
        case  LAYOUT_ACTIVITYABSEARCHKT: {
          if ("layout/activity_absearch_kt_0".equals(tag)) {
            return new SearchBusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_absearch_kt is invalid. Received: " + tag);
        }
        // activity_alarm in slot 4 and destination_alarm_bottom_sheet in slot 23 use different
        // classes: AlarmStationBinding here and GrappleAlarmBindingImpl there.
        case  LAYOUT_ACTIVITYALARM: {
          if ("layout/activity_alarm_0".equals(tag)) {
            return new AlarmStationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMATIONTICKET: {
          if ("layout/activity_confirmation_ticket_0".equals(tag)) {
            return new ConfirmTicketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirmation_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSENGERS: {
          if ("layout/activity_passengers_0".equals(tag)) {
            return new PassengerInfoListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_passengers is invalid. Received: " + tag);
        }
        // CancelTicketStatusBinding, used here for activity_trips_details, differs from
        // CancelTicketBindingImpl (slot 27, fragment_abcancel_ticket) and
        // CancelTicketRefundBindingImpl (slot 55, pre_cancellation_fare_breakup). Each of the
        // three accepts only its own layout's tag.
        case  LAYOUT_ACTIVITYTRIPSDETAILS: {
          if ("layout/activity_trips_details_0".equals(tag)) {
            return new CancelTicketStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trips_details is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKRETURNCONFIRMATION: {
          if ("layout/book_return_confirmation_0".equals(tag)) {
            return new ThankYouBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for book_return_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMABLOGINFRAGMENT: {
          if ("layout/bottom_ablogin_fragment_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_ablogin_fragment is invalid. Received: " + tag);
        }
        // ProfileDetailsBinding is written with its full package because the imports above do not
        // include it; the case works like any other. It differs from ProfileBindingImpl, which
        // binds fragment_profile in slot 37.
        case  LAYOUT_BOTTOMPROFILE: {
          if ("layout/bottom_profile_0".equals(tag)) {
            return new com.zensavel.mobile.databinding.ProfileDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSCREWITEMVIEW: {
          if ("layout/bus_crew_item_view_0".equals(tag)) {
            return new BusContactDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bus_crew_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELLATIONREFUNDBOTTOMSHEET: {
          if ("layout/cancellation_refund_bottomsheet_0".equals(tag)) {
            return new PaymentConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cancellation_refund_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELLEDFAREBREAKUP: {
          if ("layout/cancelled_fare_breakup_0".equals(tag)) {
            return new RefundStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cancelled_fare_breakup is invalid. Received: " + tag);
        }
        // card_info is bound by SavedCardBindingImpl, singular, while fragment_savedcards_list in
        // slot 39 uses SavedCardsBinding, plural. The two class names differ only by the letter s
        // and the Impl suffix.
        case  LAYOUT_CARDINFO: {
          if ("layout/card_info_0".equals(tag)) {
            return new SavedCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONAPPBARLAYOUT: {
          if ("layout/common_app_bar_layout_0".equals(tag)) {
            return new ToolbarTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_app_bar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONHELPCENTERLAYOUT: {
          if ("layout/common_help_center_layout_0".equals(tag)) {
            return new CancelPolicyCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_help_center_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMERRORLAYOUT: {
          if ("layout/confirm_error_layout_0".equals(tag)) {
            return new ConfirmErrorLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMFAILUREDETAILSLAYOUT: {
          if ("layout/confirm_failure_details_layout_0".equals(tag)) {
            return new BookingFailureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_failure_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMOTPBOTTOM: {
          if ("layout/confirm_otp_bottom_0".equals(tag)) {
            return new OtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_otp_bottom is invalid. Received: " + tag);
        }
        // Reached only for R.layout.confirm_rateus_layput. The accepted tag keeps the same
        // "layput" spelling as the resource.
        case  LAYOUT_CONFIRMRATEUSLAYPUT: {
          if ("layout/confirm_rateus_layput_0".equals(tag)) {
            return new RatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_rateus_layput is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMTICKETDETAILSLAYOUT: {
          if ("layout/confirm_ticket_details_layout_0".equals(tag)) {
            return new BookingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_ticket_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMTTDLAYOUT: {
          if ("layout/confirm_ttd_layout_0".equals(tag)) {
            return new DarshanSlotItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_ttd_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DESTINATIONALARMBOTTOMSHEET: {
          if ("layout/destination_alarm_bottom_sheet_0".equals(tag)) {
            return new GrappleAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for destination_alarm_bottom_sheet is invalid. Received: " + tag);
        }
        // The names cross here: failure_fare_breakup is bound by UpcomingFareBindingImpl, while
        // upcoming_fare_breakups in slot 73 is bound by BookingFareBinding. Searching by layout
        // name alone finds the wrong class.
        case  LAYOUT_FAILUREFAREBREAKUP: {
          if ("layout/failure_fare_breakup_0".equals(tag)) {
            return new UpcomingFareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for failure_fare_breakup is invalid. Received: " + tag);
        }
        // The tag keeps the inner underscores of fragment_a_b_billing_address, so
        // "layout/fragment_ab_billing_address_0" would not match and would throw below.
        case  LAYOUT_FRAGMENTABBILLINGADDRESS: {
          if ("layout/fragment_a_b_billing_address_0".equals(tag)) {
            return new PassengerFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_a_b_billing_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABABOUT: {
          if ("layout/fragment_ababout_0".equals(tag)) {
            return new AboutUsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ababout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABCANCELTICKET: {
          if ("layout/fragment_abcancel_ticket_0".equals(tag)) {
            return new CancelTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abcancel_ticket is invalid. Received: " + tag);
        }
        // fragment_abfaq in slot 28 and fragment_abroulette in slot 32 are bound by two different
        // classes, WebViewTabBinding and WebScreenBinding.
        case  LAYOUT_FRAGMENTABFAQ: {
          if ("layout/fragment_abfaq_0".equals(tag)) {
            return new WebViewTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abfaq is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABMAIN: {
          if ("layout/fragment_abmain_0".equals(tag)) {
            return new MainFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abmain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABMENU: {
          if ("layout/fragment_abmenu_0".equals(tag)) {
            return new NavDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abmenu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOFFERS: {
          if ("layout/fragment_aboffers_0".equals(tag)) {
            return new OffersDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aboffers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABROULETTE: {
          if ("layout/fragment_abroulette_0".equals(tag)) {
            return new WebScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abroulette is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABTERMS: {
          if ("layout/fragment_abterms_0".equals(tag)) {
            return new PrimeTermsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abterms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABWRITEFEEDBACK: {
          if ("layout/fragment_abwrite_feedback_0".equals(tag)) {
            return new FeedbackFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abwrite_feedback is invalid. Received: " + tag);
        }
        // PassengerDetailsBindingImpl, plural, binds fragment_add_passenger, while
        // PassengerDetailBinding, singular, binds row_add_passengerinfo in slot 61.
        case  LAYOUT_FRAGMENTADDPASSENGER: {
          if ("layout/fragment_add_passenger_0".equals(tag)) {
            return new PassengerDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_passenger is invalid. Received: " + tag);
        }
        // PassengerInfoFragmentBindingImpl is not among the imports above, so it is named with its
        // full package.
        case  LAYOUT_FRAGMENTPASSENGER: {
          if ("layout/fragment_passenger_0".equals(tag)) {
            return new com.zensavel.mobile.databinding.PassengerInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_passenger is invalid. Received: " + tag);
        }
        // This class is also named with its full package. ProfileBindingImpl for fragment_profile
        // is separate from ProfileDetailsBinding, which slot 10 uses for bottom_profile.
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new com.zensavel.mobile.databinding.ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        // fragment_savedcards_empty and fragment_savedcards_list are distinct layouts with
        // distinct slots, 38 and 39. They also have distinct bindings:
        // CoordinatorToolbarBindingImpl here and SavedCardsBinding in the next case.
        case  LAYOUT_FRAGMENTSAVEDCARDSEMPTY: {
          if ("layout/fragment_savedcards_empty_0".equals(tag)) {
            return new CoordinatorToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_savedcards_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEDCARDSLIST: {
          if ("layout/fragment_savedcards_list_0".equals(tag)) {
            return new SavedCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_savedcards_list is invalid. Received: " + tag);
        }
        // The include_ layouts in slots 40 to 50 follow the same rule as every other slot. The
        // view passed in must carry that layout's own tag, here
        // "layout/include_assured_benefits_bottomsheet_0".
        case  LAYOUT_INCLUDEASSUREDBENEFITSBOTTOMSHEET: {
          if ("layout/include_assured_benefits_bottomsheet_0".equals(tag)) {
            return new AssuredBenefitsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_assured_benefits_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEJOURNEYDATEPICKERBOTTOMSHEET: {
          if ("layout/include_journey_date_picker_bottomsheet_0".equals(tag)) {
            return new JourneyDatePickerBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_journey_date_picker_bottomsheet is invalid. Received: " + tag);
        }
        // Several passenger list bindings coexist: PassengerListBindingImpl here,
        // PassengerInfoListBinding for activity_passengers in slot 6, and
        // TripPassengerListBindingImpl for passenger_details_layout in slot 53.
        case  LAYOUT_INCLUDEPASSENGERSELECTIONBOTTOMSHEETLAYOUT: {
          if ("layout/include_passenger_selection_bottom_sheet_layout_0".equals(tag)) {
            return new PassengerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_passenger_selection_bottom_sheet_layout is invalid. Received: " + tag);
        }
        // The two reschedule booking layouts, at_zero in slot 43 and balance_enough in slot 44,
        // get unrelated bindings: RescheduleBookingBindingImpl here and CardHeaderBindingImpl in
        // the next case.
        case  LAYOUT_INCLUDERESCHEDULEBOOKINGATZERO: {
          if ("layout/include_reschedule_booking_at_zero_0".equals(tag)) {
            return new RescheduleBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_booking_at_zero is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULEBOOKINGBALANCEENOUGH: {
          if ("layout/include_reschedule_booking_balance_enough_0".equals(tag)) {
            return new CardHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_booking_balance_enough is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULEEXAMPLETABLE: {
          if ("layout/include_reschedule_example_table_0".equals(tag)) {
            return new OriginalSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_example_table is invalid. Received: " + tag);
        }
        // The names cross here as well. include_reschedule_info_across is bound by
        // RescheduleInfoAcrossBindingImpl, include_reschedule_terms_across in the next case by
        // RescheduleInfoBinding, and include_reschedule_terms_layout by
        // RescheduleTermsBindingImpl.
        case  LAYOUT_INCLUDERESCHEDULEINFOACROSS: {
          if ("layout/include_reschedule_info_across_0".equals(tag)) {
            return new RescheduleInfoAcrossBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_info_across is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULETERMSACROSS: {
          if ("layout/include_reschedule_terms_across_0".equals(tag)) {
            return new RescheduleInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_terms_across is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULETERMSLAYOUT: {
          if ("layout/include_reschedule_terms_layout_0".equals(tag)) {
            return new RescheduleTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_terms_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESOURCEDESTINATIONMAINLAYOUT: {
          if ("layout/include_source_destination_main_layout_0".equals(tag)) {
            return new BusSearchFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_source_destination_main_layout is invalid. Received: " + tag);
        }
        // include_ttc_tc_bottomsheet uses TtdSlotBookingBottomSheetBinding. That class differs
        // from TtdSlotDetailsBindingImpl, which ttd_ticket_details uses in slot 72.
        case  LAYOUT_INCLUDETTCTCBOTTOMSHEET: {
          if ("layout/include_ttc_tc_bottomsheet_0".equals(tag)) {
            return new TtdSlotBookingBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ttc_tc_bottomsheet is invalid. Received: " + tag);
        }
        // The accepted tag keeps the resource's spelling exactly, as the resource id, this string
        // and the InnerLayoutIdLookup key must all agree.
        case  LAYOUT_MOREDISCOUNTBOTTONSHEET: {
          if ("layout/more_discount_botton_sheet_0".equals(tag)) {
            return new OffersSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for more_discount_botton_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFERAVAILBOTTOMSHEET: {
          if ("layout/offer_avail_bottomsheet_0".equals(tag)) {
            return new OnboardingSkipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offer_avail_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSENGERDETAILSLAYOUT: {
          if ("layout/passenger_details_layout_0".equals(tag)) {
            return new TripPassengerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for passenger_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONBOTTOMDIALOG: {
          if ("layout/permission_bottom_dialog_0".equals(tag)) {
            return new PermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_bottom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PRECANCELLATIONFAREBREAKUP: {
          if ("layout/pre_cancellation_fare_breakup_0".equals(tag)) {
            return new CancelTicketRefundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pre_cancellation_fare_breakup is invalid. Received: " + tag);
        }
        // Slots 56 and 57 differ only in "bottom_sheet_layout" against "bottomsheet_item".
        // PriceInsightBottomSheetBindingImpl belongs to the first and BusPriceBinding to the
        // second.
        case  LAYOUT_PRICEINSIGHTBOTTOMSHEETLAYOUT: {
          if ("layout/price_insight_bottom_sheet_layout_0".equals(tag)) {
            return new PriceInsightBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for price_insight_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICEINSIGHTBOTTOMSHEETITEM: {
          if ("layout/price_insight_bottomsheet_item_0".equals(tag)) {
            return new BusPriceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for price_insight_bottomsheet_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIMEERRORSCREEN: {
          if ("layout/prime_error_screen_0".equals(tag)) {
            return new PaymentFailureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prime_error_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_REFUNDOPTIONSLAYOUT: {
          if ("layout/refund_options_layout_0".equals(tag)) {
            return new RefundOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_options_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESENDTICKETLAYOUT: {
          if ("layout/resend_ticket_layout_0".equals(tag)) {
            return new ShareDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for resend_ticket_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWADDPASSENGERINFO: {
          if ("layout/row_add_passengerinfo_0".equals(tag)) {
            return new PassengerDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_add_passengerinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDESCRIPTIONLINE: {
          if ("layout/row_descriptionline_0".equals(tag)) {
            return new BulletTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_descriptionline is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWITEMOFFER: {
          if ("layout/row_item_offer_0".equals(tag)) {
            return new OfferItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_offer is invalid. Received: " + tag);
        }
        // row_passengerlist is bound by PassengerInfoItemBinding, and ticket_passenger_details in
        // slot 69 by PassengerItemBinding. The two class names differ only by "Info".
        case  LAYOUT_ROWPASSENGERLIST: {
          if ("layout/row_passengerlist_0".equals(tag)) {
            return new PassengerInfoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_passengerlist is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARETICKETCONFIRMATION: {
          if ("layout/share_ticket_confirmation_0".equals(tag)) {
            return new CustomInputFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_ticket_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETCANCELLATIONPOLICY: {
          if ("layout/ticket_cancellation_policy_0".equals(tag)) {
            return new CancellationDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_cancellation_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETDETAILSBUSPARTNERHELPLINE: {
          if ("layout/ticket_details_buspartner_helpline_0".equals(tag)) {
            return new BusHelplineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_details_buspartner_helpline is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETDETAILSINFO: {
          if ("layout/ticket_details_info_0".equals(tag)) {
            return new CancelledTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_details_info is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETPASSENGERDETAILS: {
          if ("layout/ticket_passenger_details_0".equals(tag)) {
            return new PassengerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_passenger_details is invalid. Received: " + tag);
        }
        case  LAYOUT_TRIPCANCELDIALOGROUNDEDBOTTOMSHEET: {
          if ("layout/trip_cancel_dialog_rounded_bottom_sheet_0".equals(tag)) {
            return new TripCancelBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trip_cancel_dialog_rounded_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_TRIPDETAILSBUSTRACKING: {
          if ("layout/trip_details_bus_tracking_0".equals(tag)) {
            return new TripDetailsBusTrackingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for trip_details_bus_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_TTDTICKETDETAILS: {
          if ("layout/ttd_ticket_details_0".equals(tag)) {
            return new TtdSlotDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ttd_ticket_details is invalid. Received: " + tag);
        }
        case  LAYOUT_UPCOMINGFAREBREAKUPS: {
          if ("layout/upcoming_fare_breakups_0".equals(tag)) {
            return new BookingFareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for upcoming_fare_breakups is invalid. Received: " + tag);
        }
        // This is the last case, slot 74. A new layout would need its own constant, lookup entry,
        // case here and InnerLayoutIdLookup key.
        case  LAYOUT_UPIVERIFYLAYOUT: {
          if ("layout/upi_verifylayout_0".equals(tag)) {
            return new UpiDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for upi_verifylayout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every case in the
    // switch returns or throws.
    return null;
  }

  /**
   * Variant for bindings made from several root views. It returns null for a null or empty array
   * and for unknown layouts. For any of the 74 listed layouts it demands a tag on views[0] and
   * then also returns null, because no case here builds a binding from more than one view. Only
   * the first view's tag is read; the other array entries are never touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first, so views[0] below never indexes an empty array and a null array never reaches
    // the lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same slot lookup as in the single-view overload, and 0 again means an unlisted
    // layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element is inspected. An array whose later views lack tags passes this
      // check as long as views[0] has one.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The exception type and message match the single-view overload, so callers see the same
        // failure for an untagged root either way.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload never returns a binding.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: "layout/card_info_0" gives R.layout.card_info. A
   * null tag, an unlisted tag or a near miss such as "layout/card_info_1" gives 0. The first
   * non-null call loads InnerLayoutIdLookup, which fills its whole map once.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here keeps a null tag from loading InnerLayoutIdLookup at all. 0 is the same
    // answer an unlisted tag would get.
    if (tag == null) {
      return 0;
    }
    // Keys must match exactly, including the "layout/" prefix and the "_0" suffix, since HashMap
    // finds them by hashCode and equals.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when present, so a missing key yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a variable id: 0 gives "_all", 17 gives "data" and 74 gives "viewModel".
   * For ids outside 0 to 76, SparseArray.get yields null, which is passed back unchanged, so
   * callers must expect null. The first call loads InnerBrLookup, which fills its table once.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class for the id-to-name table. Java initializes a nested class, and runs its static
   * block, only on first use. Here that is the first convertBrIdToString call, so the table is
   * built lazily and exactly once.
   */
  private static class InnerBrLookup {
    /**
     * The table has 77 entries, ids 0 to 76 with no gaps, and the initial capacity matches that
     * count. After "_all" at 0 the names follow character order, uppercase before lowercase, as in
     * "checkRide" before "checklistTitle".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(77);

    static {
      // Id 0 holds "_all", the one name here that does not start with a lowercase letter.
      sKeys.put(0, "_all");
      sKeys.put(1, "additionalFareTtd");
      sKeys.put(2, "assuredBenefitsCardType");
      sKeys.put(3, "assuredBenefitsVM");
      sKeys.put(4, "billingAddressViewModel");
      sKeys.put(5, "boardingPassMsg");
      sKeys.put(6, "boardingPoint");
      sKeys.put(7, "busCrewItem");
      sKeys.put(8, "cancelPassengersItem");
      sKeys.put(9, "checkRide");
      sKeys.put(10, "checklistTitle");
      sKeys.put(11, "cityBillingAddress");
      sKeys.put(12, "clickHandler");
      sKeys.put(13, "clickListener");
      sKeys.put(14, "confirmationViewModel");
      sKeys.put(15, "constant");
      sKeys.put(16, "darshanAmount");
      sKeys.put(17, "data");
      sKeys.put(18, "description");
      sKeys.put(19, "droppingPoint");
      sKeys.put(20, "emailId");
      sKeys.put(21, "feMale");
      sKeys.put(22, "fullName");
      sKeys.put(23, "gstinBillingAddress");
      sKeys.put(24, "guidelineTitle");
      sKeys.put(25, "isShowRefers");
      sKeys.put(26, "item");
      sKeys.put(27, "journeyDatePickerViewModel");
      sKeys.put(28, "loginReferTitle");
      sKeys.put(29, "loginViewModel");
      sKeys.put(30, "male");
      sKeys.put(31, "mobileNumber");
      sKeys.put(32, "nameBillingAddress");
      // Ids 33 to 38 name otp1 to otp6, and otpViewModel follows at 39 because digits sort before
      // letters.
      sKeys.put(33, "otp1");
      sKeys.put(34, "otp2");
      sKeys.put(35, "otp3");
      sKeys.put(36, "otp4");
      sKeys.put(37, "otp5");
      sKeys.put(38, "otp6");
      sKeys.put(39, "otpViewModel");
      sKeys.put(40, "passValidFrom");
      sKeys.put(41, "passValidTo");
      sKeys.put(42, "passengerAdapter");
      sKeys.put(43, "passengerDetails");
      sKeys.put(44, "passengersItem");
      sKeys.put(45, "policyTitle");
      sKeys.put(46, "postalAddress");
      sKeys.put(47, "postalCodeAddress");
      sKeys.put(48, "referCode");
      sKeys.put(49, "returnPassValidFrom");
      sKeys.put(50, "returnPassValidTo");
      sKeys.put(51, "searchBusViewModel");
      sKeys.put(52, "showChecklist");
      sKeys.put(53, "showGuidelines");
      sKeys.put(54, "showSlotBooking");
      sKeys.put(55, "showSlotBookingError");
      sKeys.put(56, "showSlotFareBreakup");
      sKeys.put(57, "showThingsRemember");
      sKeys.put(58, "showTtdGuidelineInfoLayout");
      sKeys.put(59, "showTtdTicketDetails");
      sKeys.put(60, "slotBookingViewModel");
      sKeys.put(61, "stateBillingAddress");
      sKeys.put(62, "templeUpDownAmount");
      sKeys.put(63, "thingsRememberTitle");
      sKeys.put(64, "ticketFrom");
      sKeys.put(65, "ticketTo");
      sKeys.put(66, "titleLogin");
      sKeys.put(67, "totalDarshanAmount");
      sKeys.put(68, "tripDetailsClickVariable");
      sKeys.put(69, "tripDetailsViewModel");
      sKeys.put(70, "userEmail");
      sKeys.put(71, "userFeedback");
      sKeys.put(72, "userMobile");
      sKeys.put(73, "userName");
      // "viewModel" at 74 comes before the longer names that extend it, at 75 and 76, because a
      // prefix sorts before its extensions.
      sKeys.put(74, "viewModel");
      sKeys.put(75, "viewModelFeedback");
      sKeys.put(76, "viewModelTrip");
    }
  }

  /**
   * Holder for the tag-to-layout map read by getLayoutId, loaded on first use like InnerBrLookup.
   * Its 74 keys are exactly the tags getDataBinder accepts, each mapped to the layout whose case
   * checks that tag. A tag turned into an id here is therefore accepted when that id and a view
   * carrying the tag go to getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Filled completely in the static block below and only read afterwards. Another thread that
     * uses the class waits until that initialization has completed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(74);

    static {
      // Each key is "layout/" plus the resource name plus "_0". The same strings are literals in
      // getDataBinder, so both copies must change together.
      sKeys.put("layout/action_item_layout_0", R.layout.action_item_layout);
      sKeys.put("layout/activity_abrefer_landing_layout_0", R.layout.activity_abrefer_landing_layout);
      sKeys.put("layout/activity_absearch_kt_0", R.layout.activity_absearch_kt);
      sKeys.put("layout/activity_alarm_0", R.layout.activity_alarm);
      sKeys.put("layout/activity_confirmation_ticket_0", R.layout.activity_confirmation_ticket);
      sKeys.put("layout/activity_passengers_0", R.layout.activity_passengers);
      sKeys.put("layout/activity_trips_details_0", R.layout.activity_trips_details);
      sKeys.put("layout/book_return_confirmation_0", R.layout.book_return_confirmation);
      sKeys.put("layout/bottom_ablogin_fragment_0", R.layout.bottom_ablogin_fragment);
      sKeys.put("layout/bottom_profile_0", R.layout.bottom_profile);
      sKeys.put("layout/bus_crew_item_view_0", R.layout.bus_crew_item_view);
      sKeys.put("layout/cancellation_refund_bottomsheet_0", R.layout.cancellation_refund_bottomsheet);
      sKeys.put("layout/cancelled_fare_breakup_0", R.layout.cancelled_fare_breakup);
      sKeys.put("layout/card_info_0", R.layout.card_info);
      sKeys.put("layout/common_app_bar_layout_0", R.layout.common_app_bar_layout);
      sKeys.put("layout/common_help_center_layout_0", R.layout.common_help_center_layout);
      sKeys.put("layout/confirm_error_layout_0", R.layout.confirm_error_layout);
      sKeys.put("layout/confirm_failure_details_layout_0", R.layout.confirm_failure_details_layout);
      sKeys.put("layout/confirm_otp_bottom_0", R.layout.confirm_otp_bottom);
      sKeys.put("layout/confirm_rateus_layput_0", R.layout.confirm_rateus_layput);
      sKeys.put("layout/confirm_ticket_details_layout_0", R.layout.confirm_ticket_details_layout);
      sKeys.put("layout/confirm_ttd_layout_0", R.layout.confirm_ttd_layout);
      sKeys.put("layout/destination_alarm_bottom_sheet_0", R.layout.destination_alarm_bottom_sheet);
      sKeys.put("layout/failure_fare_breakup_0", R.layout.failure_fare_breakup);
      sKeys.put("layout/fragment_a_b_billing_address_0", R.layout.fragment_a_b_billing_address);
      sKeys.put("layout/fragment_ababout_0", R.layout.fragment_ababout);
      sKeys.put("layout/fragment_abcancel_ticket_0", R.layout.fragment_abcancel_ticket);
      sKeys.put("layout/fragment_abfaq_0", R.layout.fragment_abfaq);
      sKeys.put("layout/fragment_abmain_0", R.layout.fragment_abmain);
      sKeys.put("layout/fragment_abmenu_0", R.layout.fragment_abmenu);
      sKeys.put("layout/fragment_aboffers_0", R.layout.fragment_aboffers);
      sKeys.put("layout/fragment_abroulette_0", R.layout.fragment_abroulette);
      sKeys.put("layout/fragment_abterms_0", R.layout.fragment_abterms);
      sKeys.put("layout/fragment_abwrite_feedback_0", R.layout.fragment_abwrite_feedback);
      sKeys.put("layout/fragment_add_passenger_0", R.layout.fragment_add_passenger);
      sKeys.put("layout/fragment_passenger_0", R.layout.fragment_passenger);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_savedcards_empty_0", R.layout.fragment_savedcards_empty);
      sKeys.put("layout/fragment_savedcards_list_0", R.layout.fragment_savedcards_list);
      sKeys.put("layout/include_assured_benefits_bottomsheet_0", R.layout.include_assured_benefits_bottomsheet);
      sKeys.put("layout/include_journey_date_picker_bottomsheet_0", R.layout.include_journey_date_picker_bottomsheet);
      sKeys.put("layout/include_passenger_selection_bottom_sheet_layout_0", R.layout.include_passenger_selection_bottom_sheet_layout);
      sKeys.put("layout/include_reschedule_booking_at_zero_0", R.layout.include_reschedule_booking_at_zero);
      sKeys.put("layout/include_reschedule_booking_balance_enough_0", R.layout.include_reschedule_booking_balance_enough);
      sKeys.put("layout/include_reschedule_example_table_0", R.layout.include_reschedule_example_table);
      sKeys.put("layout/include_reschedule_info_across_0", R.layout.include_reschedule_info_across);
      sKeys.put("layout/include_reschedule_terms_across_0", R.layout.include_reschedule_terms_across);
      sKeys.put("layout/include_reschedule_terms_layout_0", R.layout.include_reschedule_terms_layout);
      sKeys.put("layout/include_source_destination_main_layout_0", R.layout.include_source_destination_main_layout);
      sKeys.put("layout/include_ttc_tc_bottomsheet_0", R.layout.include_ttc_tc_bottomsheet);
      sKeys.put("layout/more_discount_botton_sheet_0", R.layout.more_discount_botton_sheet);
      sKeys.put("layout/offer_avail_bottomsheet_0", R.layout.offer_avail_bottomsheet);
      sKeys.put("layout/passenger_details_layout_0", R.layout.passenger_details_layout);
      sKeys.put("layout/permission_bottom_dialog_0", R.layout.permission_bottom_dialog);
      sKeys.put("layout/pre_cancellation_fare_breakup_0", R.layout.pre_cancellation_fare_breakup);
      sKeys.put("layout/price_insight_bottom_sheet_layout_0", R.layout.price_insight_bottom_sheet_layout);
      sKeys.put("layout/price_insight_bottomsheet_item_0", R.layout.price_insight_bottomsheet_item);
      sKeys.put("layout/prime_error_screen_0", R.layout.prime_error_screen);
      sKeys.put("layout/refund_options_layout_0", R.layout.refund_options_layout);
      sKeys.put("layout/resend_ticket_layout_0", R.layout.resend_ticket_layout);
      sKeys.put("layout/row_add_passengerinfo_0", R.layout.row_add_passengerinfo);
      sKeys.put("layout/row_descriptionline_0", R.layout.row_descriptionline);
      sKeys.put("layout/row_item_offer_0", R.layout.row_item_offer);
      sKeys.put("layout/row_passengerlist_0", R.layout.row_passengerlist);
      sKeys.put("layout/share_ticket_confirmation_0", R.layout.share_ticket_confirmation);
      sKeys.put("layout/ticket_cancellation_policy_0", R.layout.ticket_cancellation_policy);
      sKeys.put("layout/ticket_details_buspartner_helpline_0", R.layout.ticket_details_buspartner_helpline);
      sKeys.put("layout/ticket_details_info_0", R.layout.ticket_details_info);
      sKeys.put("layout/ticket_passenger_details_0", R.layout.ticket_passenger_details);
      sKeys.put("layout/trip_cancel_dialog_rounded_bottom_sheet_0", R.layout.trip_cancel_dialog_rounded_bottom_sheet);
      sKeys.put("layout/trip_details_bus_tracking_0", R.layout.trip_details_bus_tracking);
      sKeys.put("layout/ttd_ticket_details_0", R.layout.ttd_ticket_details);
      sKeys.put("layout/upcoming_fare_breakups_0", R.layout.upcoming_fare_breakups);
      // The last key mirrors slot 74, leaving the map with 74 entries, one per case in
      // getDataBinder.
      sKeys.put("layout/upi_verifylayout_0", R.layout.upi_verifylayout);
    }
  }
}
