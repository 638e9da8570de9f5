/*
 * Shows a bottom sheet for choosing a slot from a TTDDarshanSlotInfo accommodation list or, when
 * opened from any other screen, for showing only the checklist, guidelines and things-to-remember
 * text of an ABTTDSlotInfoResponse. onCreateView reads the fragment arguments and picks the mode
 * from the "From" argument. In slot mode it seeds the view model's slotInfo before observeData
 * attaches observers, so the first delivery rebuilds the slot list and the text sections. Choosing
 * a slot through the adapter computes the fare, fills the shared ABRequest and calls the view
 * model's book. After that, the Book button hands the view model's slotResponse to the
 * TripActionListener once the terms are accepted. The arguments and the listener must both be set
 * before the sheet is shown.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.zensavel.mobile.adapter.SlotAdapter
import com.zensavel.mobile.adapter.TripActionListener
import com.zensavel.mobile.databinding.TtdSlotBookingBinding
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABTTDBottomViewModelFactory
import com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registered with the SlotAdapter as its ItemClickListener, so taps on slot rows arrive in
 * onItemClick2.
 */
class TtdSlotBookingBottomSheet : BottomSheetDialogFragment(), ItemClickListener {
    /**
     * Created in the slotInfo observer only when the accommodation list is non-empty; onItemClick2
     * uses it to redraw the rows after changing each item's slotSelected flag.
     */
    lateinit var slotAdapter: SlotAdapter
    /**
     * Index of the chosen slot, read by the Book button when it reports the result. It is written
     * only where a slot is marked selected, so it stays null until then.
     */
    var selectedSlotPosition: Int? = null
        private set
    /**
     * Slot index passed in through the arguments; the slotInfo observer reselects the item at this
     * index when slotSelected is true. getInt falls back to zero for a missing key, so an absent
     * value means the first slot.
     */
    private var slotPosition: Int? = null
    /**
     * Value of the "From" argument; text containing "SeatSelection" selects slot mode, and
     * anything else selects the info-only mode.
     */
    private lateinit var sourceScreen: String
    private lateinit var operatorName: String
    private lateinit var sourceName: String
    private lateinit var destinationName: String
    lateinit var bookingSlotViewModel: TtdSlotBookingBottomSheetViewModel
    lateinit var listener: TripActionListener
    internal var activeDialog: Dialog? = null
    /**
     * Flips on each scroll-button tap, so taps alternate between jumping to the bottom and to the
     * top, starting with the bottom.
     */
    private var scrollDown = false
    /**
     * Argument flag saying a slot was chosen earlier. When true, the first slotInfo delivery
     * restores that choice and sends the booking request again instead of clearing all selections.
     */
    private var slotSelected = false
    /**
     * Gate for the Book button, which reports only while this is true. The checkbox toggles it,
     * and choosing or restoring a slot sets it to true.
     */
    private var termsAccepted = false
    lateinit var dataBinding: TtdSlotBookingBinding
    lateinit var ttdDharshanSlotInfo: TTDDarshanSlotInfo
    lateinit var ttdSlotInfoData: ABTTDSlotInfoResponse
    /**
     * Single request object filled from the arguments in onCreateView and then completed with the
     * chosen slot's id, service id and date before each book call, so a later selection overwrites
     * the slot fields of an earlier one.
     */
    private val bookingRequest = ABRequest()

    /**
     * Attaches the view-lifecycle observers. It must run after bookingSlotViewModel and
     * dataBinding are set, and after slotInfo has been seeded, so that the first delivery builds
     * the whole sheet. Nothing is observed when the fragment has no activity.
     */
    private fun observeData() {

        // Define an observer for the status LiveData
        activity?.let {
            // Each soldOut value is cast to Boolean and handed, together with this sheet, to a
            // StatusUpdateCoroutine launched on the main dispatcher in the fragment's
            // lifecycleScope. A non-Boolean value would make the cast throw.
            bookingSlotViewModel.soldOut.observe(
                viewLifecycleOwner,
                FunctionObserver { success: Any ->
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = StatusUpdateCoroutine(success as Boolean, this@TtdSlotBookingBottomSheet)
                    )
                }

            )
            // Likewise, each isLoading value is cast to Boolean and passed with the host activity
            // and this sheet to a StatusActionCoroutine on the main dispatcher.
            bookingSlotViewModel.isLoading.observe(
                viewLifecycleOwner,
                FunctionObserver { isLoading: Any ->
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = StatusActionCoroutine(isLoading as Boolean, it, this@TtdSlotBookingBottomSheet)
                    )
                }

            )


            // Set observer for slotInfo LiveData
            bookingSlotViewModel.slotInfo.observe(viewLifecycleOwner, Observer { slotInfo ->
                // Show the slot details and rebuild the slot, checklist and guideline lists
                dataBinding.bookingLayout.visibility = View.VISIBLE
                // Every slotInfo delivery puts the sheet into slot mode, hiding the info panel and
                // showing the slots, whichever path set the value.
                dataBinding.infoLayout.visibility = View.GONE
                dataBinding.slotsLayout.visibility = View.VISIBLE
                // The Book button starts each delivery disabled; within this observer, only the
                // selected-slot branch below enables it again.
                dataBinding.bookButton.isEnabled = false
                bookingSlotViewModel.slotInfo.value?.ttdAccommodationList
                // With slotSelected from the arguments, the earlier choice is restored: the box is
                // checked, the terms are accepted, the fare is computed and the booking request is
                // sent. Otherwise every slot is cleared and the terms are reset to unaccepted.
                if (slotSelected) {
                    dataBinding.termsCheckbox.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.mipmap.ttd_checked_checkbox
                        )
                    )
                    val spannableTerms =
                        SpannableString(getString(R.string.termcondition1))
                    spannableTerms.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.loginEditTextColor)),
                        0,
                        spannableTerms.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The string template turns the first SpannableString into plain text, so its
                    // span colour is not kept. That part takes its colour from setTextColor below,
                    // while the appended second part keeps its own span colour.
                    dataBinding.termsText.text = "$spannableTerms "
                    val spannableTerms1 =
                        SpannableString(getString(R.string.termcondition1_2))
                    spannableTerms1.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.facebook_color)),
                        0,
                        spannableTerms1.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    dataBinding.termsText.append(spannableTerms1)

                    dataBinding.termsText.setTextColor(requireContext().resources.getColor(R.color.loginEditTextColor))

                    // Restoring a previous selection counts as accepting the terms, so the Book
                    // button can report straight away.
                    termsAccepted = true
                    // Walks every accommodation so that only the item at slotPosition is marked
                    // selected. If slotPosition is past the end of the list, no item matches, and
                    // nothing is booked or enabled.
                    for (i in 0 until bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!!.size) {
                        if (i == slotPosition) {
                            // The label shows the seat text as given, for example "Slot booking
                            // fare(2 Tickets)".
                            dataBinding.fareLabel.text =
                                "Slot booking fare(" + bookingRequest.noOfSeats + " Tickets)"


                            // The fare is the slot's tmlUpDownCharges times the seat count, both
                            // parsed as whole numbers. Charges "300" with noOfSeats "2" give
                            // "600". Non-integer text in either field makes toInt throw.
                            bookingSlotViewModel.amount.value =
                                (bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                    i
                                ].tmlUpDownCharges!!.toInt() * (bookingRequest.noOfSeats!!.toInt()))
                                    .toString()
                            // The displayed fare is the rupee string resource followed by the
                            // computed amount.
                            dataBinding.fareAmount.text =
                                context?.resources?.getString(R.string.rupee_string) + bookingSlotViewModel.amount.value
                            // Copies the chosen slot's id and service id into the shared request,
                            // so book sends the selected slot.
                            bookingRequest.ttdAccommodationId =
                                bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                    i
                                ].id
                            bookingRequest.setServiceId(
                                bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                    i
                                ].serviceId)
                            // Converts the slot date from slash-separated day/month/year into the
                            // same fields separated by dashes, which is the form stored in
                            // dharshanDate.
                            bookingRequest.dharshanDate = AppPreferences.getInstance()
                                .formatDate(
                                    "dd/MM/yyyy",
                                    "dd-MM-yyyy",
                                    bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                        i
                                    ].ttdSlotDate
                                )
                            // This flag drives the row state of the adapter built further down in
                            // this observer.
                            bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                i
                            ].slotSelected = true

                            bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                i
                            ].statusFailed =
                                bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                    i
                                ].statusFailed
                            // Here loading is posted as false before book, whereas a tap in
                            // onItemClick2 posts true. postValue delivers on the main thread only
                            // after this observer returns.
                            bookingSlotViewModel.isLoading.postValue(false)
                            bookingSlotViewModel.book(bookingRequest)
                            dataBinding.bookButton.isEnabled = true
                            // Records the restored index for the Book button.
                            selectedSlotPosition = slotPosition
                        } else {
                            bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                i
                            ].statusFailed =
                                bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                    i
                                ].statusFailed
                            // Clearing every other item keeps at most one slot selected.
                            bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                i
                            ].slotSelected =
                                false
                        }
                    }
                } else {
                    // Unselected case: the box is unchecked and the terms text is shown in its
                    // normal colours.
                    dataBinding.termsCheckbox.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.mipmap.ttd_checkbox
                        )
                    )
                    val spannableTerms =
                        SpannableString(getString(R.string.termcondition1))
                    spannableTerms.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.loginEditTextColor)),
                        0,
                        spannableTerms.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    dataBinding.termsText.text = "$spannableTerms "
                    val spannableTerms1 =
                        SpannableString(getString(R.string.termcondition1_2))
                    spannableTerms1.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.facebook_color)),
                        0,
                        spannableTerms1.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    dataBinding.termsText.append(spannableTerms1)

                    dataBinding.termsText.setTextColor(requireContext().resources.getColor(R.color.loginEditTextColor))

                    // Starting without a selection means the terms must be ticked again before
                    // Book reports anything.
                    termsAccepted = false
                    // Besides resetting the shared view-model flags and disabling Book, each pass
                    // clears slotSelected and statusFailed on one accommodation, leaving none
                    // marked.
                    for (i in 0 until bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!!.size) {
                        bookingSlotViewModel.bookEnabled.value = true
                        dataBinding.bookButton.isEnabled = false
                        bookingSlotViewModel.resultVisible.value = false
                        bookingSlotViewModel.confirmVisible.value = false
                        bookingSlotViewModel.selectionActive.value = false
                        bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![i].slotSelected =
                            false
                        bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![i].statusFailed =
                            false
                    }
                }
                // An empty list hides the booking button through buttonVisible and builds no
                // adapter. The adapter receives the activity, the list, the start date as text and
                // the seat count; a null start date becomes the text "null".
                if (bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!!.size > 0) {
                    slotAdapter = SlotAdapter(
                        it,
                        bookingSlotViewModel.slotInfo.value?.ttdAccommodationList,
                        bookingSlotViewModel.slotInfo.value?.ttdAccStartDate.toString(),
                        bookingRequest.noOfSeats
                    )
                    dataBinding.slotRecyclerView.adapter = slotAdapter
                    // Registers this sheet so the adapter's slot taps reach onItemClick2.
                    slotAdapter.setListener(this)
                    bookingSlotViewModel.buttonVisible.value = true
                } else {
                    bookingSlotViewModel.buttonVisible.value = false
                }
                //Checklist
                val checklist = bookingSlotViewModel.slotInfo.value?.checkList?.description

                // Clearing the container first keeps repeated slotInfo deliveries from stacking
                // duplicate rows.
                dataBinding.checklistContainer.removeAllViews()
                bookingSlotViewModel.title.value =
                    bookingSlotViewModel.slotInfo.value?.checkList?.title
                bookingSlotViewModel.priceVisible.value = true
                val guidlineInflater = LayoutInflater.from(it)
                // A null checkList or description makes the !! throw here; guidelines and
                // things-to-remember below are read the same way, so slot data must carry all
                // three sections.
                for (i in checklist?.indices!!) {
                    val guidlinesView =
                        guidlineInflater.inflate(
                            R.layout.item_ttd_ttd_checklist,
                            dataBinding.checklistContainer,
                            false
                        )
                    val checkListText =
                        guidlinesView.findViewById<View>(R.id.checklistText) as ABCustomTextView
                    // Each entry is rendered as HTML in legacy mode, so tags in the text become
                    // formatting; toString lets entries of any type be shown.
                    checkListText.text =
                        HtmlCompat.fromHtml(checklist[i].toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    dataBinding.checklistContainer.addView(guidlinesView)
                }
                //Guidlines
                val guidelines = bookingSlotViewModel.slotInfo.value?.guideLines?.description

                dataBinding.guidelinesContainer.removeAllViews()
                bookingSlotViewModel.heading.value =
                    bookingSlotViewModel.slotInfo.value?.guideLines?.title
                bookingSlotViewModel.errorVisible.value = true
                val guidelinesInflater = LayoutInflater.from(it)
                // Guideline rows get the same HTML rendering plus tappable phone links.
                for (i in guidelines?.indices!!) {
                    val guidlinesView =
                        guidelinesInflater.inflate(
                            R.layout.item_ttd_guidlines,
                            dataBinding.guidelinesContainer,
                            false
                        )
                    val guideLineText =
                        guidlinesView.findViewById<View>(R.id.guidelineText) as ABCustomTextView
                    guideLineText.text =
                        HtmlCompat.fromHtml(guidelines[i].toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    // Phone numbers in the rendered text become tel: links through the standard
                    // phone match and transform filters. The LinkMovementMethod set below is what
                    // makes those links respond to taps.
                    Linkify.addLinks(
                        guideLineText,
                        Patterns.PHONE,
                        "tel:",
                        Linkify.sPhoneNumberMatchFilter,
                        Linkify.sPhoneNumberTransformFilter
                    )
                    // The link colour is set only while a context is attached.
                    context?.let { ctx ->
                        guideLineText.setLinkTextColor(
                            ContextCompat.getColor(ctx, R.color.blueTextColor)
                        )
                    }
                    guideLineText.movementMethod = LinkMovementMethod.getInstance()
                    dataBinding.guidelinesContainer.addView(guidlinesView)
                }
                //Things to Remember
                val remember = bookingSlotViewModel.slotInfo.value?.thingsToRemember?.description

                dataBinding.thingsToRememberContainer.removeAllViews()
                bookingSlotViewModel.darshanPrice.value =
                    bookingSlotViewModel.slotInfo.value?.thingsToRemember?.title
                bookingSlotViewModel.progressVisible.value = true
                val rememberGuidlineInflater = LayoutInflater.from(it)
                // Things-to-remember rows are rendered the same way, but in this mode they get no
                // phone links.
                for (i in remember?.indices!!) {
                    val rememberGuildLineView =
                        rememberGuidlineInflater.inflate(
                            R.layout.item_ttd_guidlines,
                            dataBinding.thingsToRememberContainer,
                            false
                        )
                    val guideLineText1 =
                        rememberGuildLineView.findViewById<View>(R.id.guidelineText) as ABCustomTextView
                    guideLineText1.text =
                        HtmlCompat.fromHtml(remember[i].toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                    dataBinding.thingsToRememberContainer.addView(rememberGuildLineView)
                }
            })
        }

    }

    /**
     * Creates the view model with ViewModelProviders scoped to this fragment and gives it a back
     * reference through bottomSheet. It then reads the arguments to choose a mode, wires every
     * click and scroll handler, and sets the initial terms text.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Initialize the bookingSlotViewModel using ViewModelProviders
        bookingSlotViewModel = ViewModelProviders.of(
            this,
            ABTTDBottomViewModelFactory()
        )[TtdSlotBookingBottomSheetViewModel::class.java]

        // Inflate the layout using Data Binding
        dataBinding = TtdSlotBookingBinding.inflate(inflater, container, false)

        // Set the current instance of TtdSlotBookingBottomSheet as the bottomSheet in the bookingSlotViewModel
        bookingSlotViewModel.bottomSheet = this

        // "From" is required: a missing value or a missing arguments bundle makes the cast to
        // String throw.
        sourceScreen = arguments?.getString("From") as String

        // Slot mode needs the serialized TTDDarshanSlotInfo and every string argument below, each
        // cast the same way.
        if (sourceScreen.contains("SeatSelection")) {
            ttdDharshanSlotInfo =
                arguments?.getSerializable("ttdDharshanSlotInfo") as TTDDarshanSlotInfo
            bookingRequest.sourceid = arguments?.getString("sourceId") as String
            bookingRequest.destinationid = arguments?.getString("destinationId") as String
            bookingRequest.jdate = arguments?.getString("jDate") as String
            bookingRequest.concessionId = arguments?.getString("concessionId") as String
            bookingRequest.busStartDate = arguments?.getString("busStartDate") as String
            bookingRequest.api = arguments?.getString("api") as String
            // The seat count stays as text and is parsed only where the fare is computed.
            bookingRequest.noOfSeats = arguments?.getString("noOfSeats") as String
            // With an arguments bundle present, getBoolean and getInt return false and zero for
            // missing keys, so these two keys are optional.
            slotSelected = arguments?.getBoolean("slotSelected") as Boolean
            slotPosition = arguments?.getInt("slotPosition") as Int
            operatorName = arguments?.getString("operatorName") as String
            sourceName = arguments?.getString("sourceName") as String
            destinationName = arguments?.getString("destinationName") as String
            dataBinding.operatorNameText.text = operatorName
            // The route line reads like "A to  B", with two spaces before the destination.
            dataBinding.routeText.text = "$sourceName to  $destinationName"
            // Because slotInfo is seeded before observeData, the observer receives this value once
            // the view lifecycle starts. That first delivery builds the slot list and restores any
            // earlier selection.
            bookingSlotViewModel.slotInfo.value = ttdDharshanSlotInfo
            observeData()

            val inputDate = bookingRequest.jdate
            val inputFormat = "yyyy-MM-dd"
            val outputFormat = "dd MMM yyyy"

            // The journey date is expected as year-month-day and is displayed as day, short month
            // name and year.
            val formattedDate =
                AppPreferences.getInstance().formatDate(inputFormat, outputFormat, inputDate)
            dataBinding.dateText.text = formattedDate
            // Only the exact text "1" gets the singular label; any other text, including "01", is
            // labelled Seats.
            if (bookingRequest.noOfSeats.equals("1")) {
                dataBinding.seatsText.text = bookingRequest.noOfSeats + " Seat"
            } else {
                dataBinding.seatsText.text = bookingRequest.noOfSeats + " Seats"
            }

        } else {
            // Info-only mode reads the same key but expects an ABTTDSlotInfoResponse. The button
            // is hidden, and the sections are filled straight from that object rather than through
            // slotInfo.
            ttdSlotInfoData =
                arguments?.getSerializable("ttdDharshanSlotInfo") as ABTTDSlotInfoResponse

            bookingSlotViewModel.buttonVisible.value = false
            populateSlotInfo()
        }

        // Set the bookingSlotViewModel to the dataBinding
        dataBinding.setViewModel(bookingSlotViewModel)

        // Set the lifecycle owner for the dataBinding to this fragment
        dataBinding.lifecycleOwner = this

        // Handle the click event for the checkbox in the terms and conditions section
        dataBinding.termsCheckbox.setOnClickListener {
            // Each tap flips acceptance and redraws the box and the two-part terms text. Both
            // states use the normal colours, which also clears the red warning left by a Book tap.
            termsAccepted = !termsAccepted
            if (termsAccepted) {
                dataBinding.termsCheckbox.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.mipmap.ttd_checked_checkbox
                    )
                )
                val spannableTerms =
                    SpannableString(getString(R.string.termcondition1))
                spannableTerms.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.loginEditTextColor)),
                    0,
                    spannableTerms.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                dataBinding.termsText.text = "$spannableTerms "
                val spannableTerms1 =
                    SpannableString(getString(R.string.termcondition1_2))
                spannableTerms1.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.facebook_color)),
                    0,
                    spannableTerms1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                dataBinding.termsText.append(spannableTerms1)

                dataBinding.termsText.setTextColor(requireContext().resources.getColor(R.color.loginEditTextColor))
            } else {
                dataBinding.termsCheckbox.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.mipmap.ttd_checkbox
                    )
                )
                val spannableTerms =
                    SpannableString(getString(R.string.termcondition1))
                spannableTerms.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.loginEditTextColor)),
                    0,
                    spannableTerms.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                dataBinding.termsText.text = "$spannableTerms "
                val spannableTerms1 =
                    SpannableString(getString(R.string.termcondition1_2))
                spannableTerms1.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.facebook_color)),
                    0,
                    spannableTerms1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                dataBinding.termsText.append(spannableTerms1)

                dataBinding.termsText.setTextColor(requireContext().resources.getColor(R.color.loginEditTextColor))
            }
        }

        // Handle the click event for the "Book" button
        dataBinding.bookButton.setOnClickListener {
            // With the terms accepted, the view model's slotResponse and the chosen index go to
            // the listener with both flags false. The lines that enable this button also set
            // selectedSlotPosition, which the !! depends on.
            if (termsAccepted) {
                listener.onSlotAvailabilityResult(
                    bookingSlotViewModel.slotResponse,
                    selectedSlotPosition!!,
                    false,
                    false
                )
            } else {
                // Without acceptance nothing is reported. The checkbox and both parts of the terms
                // text turn to the warning colour until the box is tapped or a slot is chosen.
                dataBinding.termsCheckbox.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.mipmap.ttd_red_checkbox
                    )
                )
                val spannableTerms =
                    SpannableString(getString(R.string.termcondition1))
                spannableTerms.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.status_color_new)),
                    0,
                    spannableTerms.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                dataBinding.termsText.text = "$spannableTerms "
                val spannableTerms1 =
                    SpannableString(getString(R.string.termcondition1_2))
                spannableTerms1.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.status_color_new)),
                    0,
                    spannableTerms1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                dataBinding.termsText.append(spannableTerms1)

                dataBinding.termsText.setTextColor(requireContext().resources.getColor(R.color.status_color_new))
            }
        }

        // Make part of the text clickable for Terms and Conditions
        val spannableTerms =
            SpannableString(getString(R.string.termcondition1))
        spannableTerms.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.loginEditTextColor)),
            0,
            spannableTerms.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Initial terms text: the first part uses the normal text colour, and the appended second
        // part uses its own span colour.
        dataBinding.termsText.text = "$spannableTerms "
        val spannableTerms1 =
            SpannableString(getString(R.string.termcondition1_2))
        spannableTerms1.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.facebook_color)),
            0,
            spannableTerms1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        dataBinding.termsText.append(spannableTerms1)
        // Tapping anywhere on the terms text starts ABTermsFragment with isFromBus set, but only
        // while AppPreferences reports a network connection. Otherwise a short no-connection toast
        // is shown.
        dataBinding.termsText.setOnClickListener {
            if (AppPreferences.getInstance().isNetworkConnected) {
                val intent =
                    Intent(requireContext(), ABTermsFragment::class.java)
                intent.putExtra("isFromBus", true)
                startActivity(intent)
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        // Handle scroll changes to toggle the visibility of the scroll indicator
        dataBinding.scrollView.setOnScrollChangeListener { v: NestedScrollView, _, scrollY: Int, _, oldScrollY: Int ->
            if (scrollY > oldScrollY) {
                // The direction logs are diagnostic only; the indicator's visibility changes only
                // at the top and the bottom.
                Log.i("TAG", "Scroll DOWN")
            }
            if (scrollY < oldScrollY) {
                Log.i("TAG", "Scroll UP")
            }
            if (scrollY == 0) {
                Log.i("TAG", "TOP SCROLL")
                dataBinding.scrollIndicator.visibility = View.VISIBLE
            }
            // The bottom is reached when scrollY equals the content height minus the viewport
            // height; for example, 2000 and 800 give 1200. The comparison is exact, so the
            // indicator keeps its last state between the two ends.
            if (scrollY == (v.getChildAt(0).measuredHeight - v.measuredHeight)) {
                Log.i("TAG", "BOTTOM SCROLL")
                dataBinding.scrollIndicator.visibility = View.GONE
            }
        }

        // Handle the click event for the scroll arrows to scroll the view
        dataBinding.scrollButton.setOnClickListener {
            // post defers fullScroll until pending layout has run, so the jump uses current
            // measurements.
            scrollDown = !scrollDown
            if (scrollDown) {
                dataBinding.scrollView.post {
                    dataBinding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
                }
            } else {
                dataBinding.scrollView.post {
                    dataBinding.scrollView.fullScroll(NestedScrollView.FOCUS_UP)
                }
            }
        }

        // Return the root view of the data binding
        return dataBinding.root
    }



    /**
     * Info-only rendering: hides the slot and booking panels and builds each section from the flat
     * ABTTDSlotInfoResponse fields. A null or empty description leaves that section's container
     * and view-model titles untouched.
     */
    private fun populateSlotInfo() {
        dataBinding.infoLayout.visibility = View.VISIBLE
        dataBinding.slotsLayout.visibility = View.GONE
        dataBinding.bookingLayout.visibility = View.GONE

        if (ttdSlotInfoData.checkListDescription != null) {
            if (ttdSlotInfoData.checkListDescription.isNotEmpty()) {
                // Entries are separated by "$". "A$B$C" yields three rows, while a doubled or
                // trailing separator yields an empty string and therefore an empty row.
                val checklist = ttdSlotInfoData.checkListDescription.split("$").toTypedArray()
                dataBinding.checklistContainer.removeAllViews()
                bookingSlotViewModel.title.value = ttdSlotInfoData.checkListTitle
                bookingSlotViewModel.priceVisible.value = true
                val guidlineInflater = LayoutInflater.from(activity)
                for (i in checklist.indices) {
                    val guidlinesView =
                        guidlineInflater.inflate(
                            R.layout.item_ttd_ttd_checklist,
                            dataBinding.checklistContainer,
                            false
                        )
                    val checkListText =
                        guidlinesView.findViewById<View>(R.id.checklistText) as ABCustomTextView
                    checkListText.text = HtmlCompat.fromHtml(checklist[i], HtmlCompat.FROM_HTML_MODE_LEGACY)
                    dataBinding.checklistContainer.addView(guidlinesView)
                }
            }
        }
        if (ttdSlotInfoData.guideLinesDescription != null) {
            if (ttdSlotInfoData.guideLinesDescription.isNotEmpty()) {
                val guidelines = ttdSlotInfoData.guideLinesDescription.split("$").toTypedArray()

                dataBinding.guidelinesContainer.removeAllViews()
                bookingSlotViewModel.heading.value = ttdSlotInfoData.guideLinesTitle
                bookingSlotViewModel.errorVisible.value = true
                val guidelinesInflater = LayoutInflater.from(activity)
                for (i in guidelines.indices) {
                    val guidlinesView =
                        guidelinesInflater.inflate(
                            R.layout.item_ttd_guidlines,
                            dataBinding.guidelinesContainer,
                            false
                        )
                    val guideLineText =
                        guidlinesView.findViewById<View>(R.id.guidelineText) as ABCustomTextView
                    guideLineText.text =
                        HtmlCompat.fromHtml(guidelines[i], HtmlCompat.FROM_HTML_MODE_LEGACY)
                    Linkify.addLinks(
                        guideLineText,
                        Patterns.PHONE,
                        "tel:",
                        Linkify.sPhoneNumberMatchFilter,
                        Linkify.sPhoneNumberTransformFilter
                    )
                    context?.let { ctx ->
                        guideLineText.setLinkTextColor(
                            ContextCompat.getColor(ctx, R.color.blueTextColor)
                        )
                    }
                    guideLineText.movementMethod = LinkMovementMethod.getInstance()
                    dataBinding.guidelinesContainer.addView(guidlinesView)
                }
            }
        }
        if (ttdSlotInfoData.thingsToRememberDescription != null) {
            if (ttdSlotInfoData.thingsToRememberDescription.isNotEmpty()) {
                val remember = ttdSlotInfoData.thingsToRememberDescription.split("$").toTypedArray()
                dataBinding.thingsToRememberContainer.removeAllViews()
                bookingSlotViewModel.darshanPrice.value = ttdSlotInfoData.thingsToRememberTitle
                bookingSlotViewModel.progressVisible.value = true
                val rememberGuidlineInflater = LayoutInflater.from(activity)
                for (i in remember.indices) {
                    val rememberGuildLineView =
                        rememberGuidlineInflater.inflate(
                            R.layout.item_ttd_guidlines,
                            dataBinding.thingsToRememberContainer,
                            false
                        )
                    val guideLineText1 =
                        rememberGuildLineView.findViewById<View>(R.id.guidelineText) as ABCustomTextView
                    guideLineText1.text =
                        HtmlCompat.fromHtml(remember[i], HtmlCompat.FROM_HTML_MODE_LEGACY)
                    
                    // In this mode, things-to-remember entries also get tappable phone links.
                    Linkify.addLinks(
                        guideLineText1,
                        Patterns.PHONE,
                        "tel:",
                        Linkify.sPhoneNumberMatchFilter,
                        Linkify.sPhoneNumberTransformFilter
                    )
                    context?.let { ctx ->
                        guideLineText1.setLinkTextColor(
                            ContextCompat.getColor(
                                ctx,
                                R.color.blueTextColor
                            )
                        )
                    }
                    guideLineText1.movementMethod = LinkMovementMethod.getInstance()


                    dataBinding.thingsToRememberContainer.addView(rememberGuildLineView)
                }
            }
        }
    }

    /**
     * Adapter callback, with the action compared ignoring case. "slotSelected" notifies the
     * listener, marks only the tapped slot, fills the request, sends book and enables Book.
     * "slotDeselected" clears every slot and disables Book, and any other action does nothing.
     */
    override fun onItemClick2(view: View?, position: Int, action: String?) {
        if (action.equals("slotSelected", ignoreCase = true)) {
            // The listener learns of the tap with a null response and both flags true, before the
            // request is sent.
            listener.onSlotAvailabilityResult(null, position,true,true)
            if (slotAdapter != null) {

                // If position is outside the list, no item matches: nothing is booked, every slot
                // is cleared and the adapter still redraws.
                for (i in 0 until bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!!.size) {

                    if (i == position) {
                        dataBinding.termsCheckbox.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.mipmap.ttd_checked_checkbox
                            )
                        )
                        val spannableTerms =
                            SpannableString(getString(R.string.termcondition1))
                        spannableTerms.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.loginEditTextColor)),
                            0,
                            spannableTerms.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        dataBinding.termsText.text = "$spannableTerms "
                        val spannableTerms1 =
                            SpannableString(getString(R.string.termcondition1_2))
                        spannableTerms1.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.facebook_color)),
                            0,
                            spannableTerms1.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        dataBinding.termsText.append(spannableTerms1)

                        dataBinding.termsText.setTextColor(requireContext().resources.getColor(R.color.loginEditTextColor))

                        // Choosing a slot ticks the terms box and sets acceptance, so Book can
                        // report without another checkbox tap.
                        termsAccepted = true
                        dataBinding.fareLabel.text =
                            "Slot booking fare(" + bookingRequest.noOfSeats + " Tickets)"


                        // Same fare rule as in the restore path: charges "250" with noOfSeats "3"
                        // give "750".
                        bookingSlotViewModel.amount.value =
                            (bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![i].tmlUpDownCharges!!.toInt() * (bookingRequest.noOfSeats!!.toInt()))
                                .toString()
                        dataBinding.fareAmount.text =
                            context?.resources?.getString(R.string.rupee_string) + bookingSlotViewModel.amount.value
                        bookingRequest.ttdAccommodationId =
                            bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![i].id
                        bookingRequest.setServiceId(
                            bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![i].serviceId)
                        bookingRequest.dharshanDate = AppPreferences.getInstance()
                            .formatDate(
                                "dd/MM/yyyy",
                                "dd-MM-yyyy",
                                bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                                    i
                                ].ttdSlotDate
                            )
                        bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![
                            i
                        ].slotSelected = true
                        // Loading is posted as true before book; the isLoading observer receives
                        // the value later on the main thread.
                        bookingSlotViewModel.isLoading.postValue(true)
                        bookingSlotViewModel.book(bookingRequest)
                        dataBinding.bookButton.isEnabled = true
                        selectedSlotPosition = position
                    } else {
                        bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![i].slotSelected =
                            false
                    }

                }
                // Rebinds every row so the adapter shows the new slotSelected flags.
                slotAdapter.notifyDataSetChanged()
            }

        }
        // Deselecting resets the view-model flags, clears slotSelected on every accommodation and
        // disables Book; termsAccepted and the request fields keep their values.
        if (action.equals("slotDeselected", ignoreCase = true) && slotAdapter != null) {

            for (i in 0 until bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!!.size) {
                bookingSlotViewModel.bookEnabled.value = true
                dataBinding.bookButton.isEnabled = false
                bookingSlotViewModel.resultVisible.value = false
                bookingSlotViewModel.confirmVisible.value = false
                bookingSlotViewModel.selectionActive.value = false
                bookingSlotViewModel.slotInfo.value?.ttdAccommodationList!![i].slotSelected =
                    false

            }
            slotAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Every dismissal reports a null response at position zero with flags false and true. The
     * listener must have been attached, or reading the lateinit property throws.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (listener != null) {
            listener.onSlotAvailabilityResult(null, 0,false,true)
        }
    }

    /**
     * Must be called before the sheet is shown, because selections, the Book button and dismissal
     * all call this listener.
     */
    fun attachListener(listener: TripActionListener) {

        this.listener = listener
    }

    /**
     * newInstance sets no arguments, so the caller must supply at least "From", and in slot mode
     * every key read in onCreateView, before the view is created.
     */
    companion object {
        @JvmStatic
        fun newInstance(): TtdSlotBookingBottomSheet {

            return TtdSlotBookingBottomSheet()
        }
    }

}
