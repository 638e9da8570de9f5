/*
 * Shows the benefits of a paid add-on in a bottom sheet, lets the user switch between two card
 * layouts that stand for "selected" and "not selected", and reports the final choice. onCreateView
 * builds the view model and binding, registers observers on its index and visible LiveData, wires
 * the note link, then refreshViews fills the list and prices, sets the starting selection and
 * applies the "assured" or "fc" text and icons. updateSelection is used both for the starting
 * state and for each index the view model emits, and it keeps isSelectAssured in step with the
 * visible cards. When visible turns true, confirmAddon hands isSelectAssured to the listener from
 * setListener, logs an analytics event and closes the sheet.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.zensavel.mobile.adapter.AssuredBenefitsAdapter
import com.zensavel.mobile.databinding.AssuredBenefitsBottomSheetBinding
import com.zensavel.mobile.datamodel.AssuredBenefits
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel
import com.zensavel.mobile.viewmodels.ABAssuredBenefitsViewModelFactory
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * All inputs arrive through the constructor, not fragment arguments, so only an instance built in
 * code carries them; the defaults give an empty list, an empty price and an empty type, which
 * leaves the list without an adapter and the type-specific text unset.
 */
@StabilityInferred(parameters = 0)
class AssuredBenefitsBottomSheet(private val benefits: ArrayList<AssuredBenefits> = arrayListOf(), private val cancellationFare: String = "", private var isSelectAssured: Boolean = false,
                                 private val tncUrl: String = "", private val bottomSheetType: String = "", private val isFirstPurchase: Boolean = false) : BottomSheetDialogFragment() {
    /**
     * Created in onCreateView and handed to the layout, whose bindings drive the index and visible
     * LiveData observed below.
     */
    lateinit var assuredBenefitsViewModel: ABAssuredBenefitsBottomSheetViewModel
    lateinit var dataBinding: AssuredBenefitsBottomSheetBinding
    /**
     * Stays null until setListener is called; confirmAddon uses a safe call, so without a listener
     * the choice is only logged, not reported.
     */
    private var listener: HireBusCallback? = null
    /**
     * Filled only by applyBottomSheetType for "assured" or "fc"; for any other type it stays empty
     * and trackEvent sends that empty value as addon_type.
     */
    private var addonType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates (rotation, process restore) has lost its benefits and
        // listener: it closes, and the user opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The factory-built view model is scoped to this fragment, so it lives as long as the
        // sheet does.
        assuredBenefitsViewModel = ViewModelProviders.of(this, ABAssuredBenefitsViewModelFactory()).get(ABAssuredBenefitsBottomSheetViewModel::class.java)
        dataBinding = AssuredBenefitsBottomSheetBinding.inflate(inflater,container,false)
        dataBinding.viewModel = assuredBenefitsViewModel
        // Needed so LiveData expressions in the layout refresh while the sheet is on screen.
        dataBinding.lifecycleOwner = this
        // Observers are registered before refreshViews, but refreshViews sets the first selection
        // by calling updateSelection directly rather than through the view model.
        observeViewModel()
        bindClickListeners()
        refreshViews()
        return dataBinding.root
    }

    private fun observeViewModel() {
        // Observers are added only while the fragment has an activity, with the fragment itself as
        // lifecycle owner.
        activity?.let {
            assuredBenefitsViewModel.index.observe(this) {
                // The double-bang throws if the view model emits a null index.
                updateSelection(it!!)
            }
            assuredBenefitsViewModel.visible.observe(this) {
                // Only a true value confirms; false emissions are ignored, and a null one throws.
                if(it!!) confirmAddon()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand the bottom sheet when it's shown
        expandBottomSheet()
    }

    private fun bindClickListeners() {
        dataBinding.noteTextView.setOnClickListener{
            // "assured" opens the terms screen with the URL and an isFromAssured flag; "fc" opens
            // the privacy policy screen with termsLink when a URL was given, otherwise with a TAG
            // naming the passenger info class; any other type makes the tap do nothing.
            if(bottomSheetType == "assured"){
                val intent = Intent(context, ABTermsFragment::class.java)
                intent.putExtra("termsURL", tncUrl)
                intent.putExtra("isFromAssured", true)
                startActivity(intent)
            }
            else if(bottomSheetType == "fc"){
                val intent = Intent(activity, ABPrivacyPolicyFragment::class.java)
                if (tncUrl.isNotEmpty()) {
                    intent.putExtra("termsLink", tncUrl)
                }
                else{
                    intent.putExtra("TAG", ABPassengerInfoFragment::class.java.simpleName)
                }
                startActivity(intent)
            }
        }
    }

    private fun refreshViews() {
        setupRecyclerView()
        // Both lines are built as the "at" text, a space, the rupee text and an amount; the
        // footer's amount is the constant 0 and the subtitle's is cancellationFare as passed,
        // empty by default.
        dataBinding.footerTextView.text = getString(R.string.at) + " " + getString(R.string.rupee_string) + 0
        dataBinding.subtitleTextView.text = getString(R.string.at) + " " + getString(R.string.rupee_string) + cancellationFare
        // Example: isSelectAssured passed as true gives updateSelection(2), so the first and
        // fourth cards show; false gives index 1.
        if(isSelectAssured){
            updateSelection(2)
        }
        else{
            updateSelection(1)
        }
        // Runs after the selection is set and touches only titles, texts, icons and addonType,
        // never the cards.
        applyBottomSheetType()
    }

    private fun setupRecyclerView() {
        dataBinding.benefitsRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // An adapter is attached only when both the list and the type are non-empty; otherwise the
        // list has a layout manager and shows no rows.
        if(benefits.isNotEmpty()){
            if(bottomSheetType.isNotEmpty()){
                val assuredBenefitsAdapter = AssuredBenefitsAdapter(activity, benefits, bottomSheetType)
                dataBinding.benefitsRecyclerView.adapter = assuredBenefitsAdapter
            }
        }
    }

    private fun applyBottomSheetType() {
        if(bottomSheetType == "assured"){
            dataBinding.actionTextView.text = getString(R.string.assured_info_text)
            // Icons are set only while a context is available, but the text, addonType and title
            // are set either way.
            context?.let {
                dataBinding.closeImageView.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_assured_benefits))
                dataBinding.infoImageView.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_basic_assured_benefits))
            }
            addonType = "Assured"
            dataBinding.titleTextView.text = "Assured"
        }
        else if(bottomSheetType == "fc"){
            dataBinding.actionTextView.text = getString(R.string.free_cancellation_info_text)
            context?.let {
                dataBinding.closeImageView.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_free_cancellation_benefits))
                dataBinding.infoImageView.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_basic_free_cancellation_benefits))
            }
            addonType = "FC"
            dataBinding.titleTextView.text = "FC"
        }
    }

    private fun confirmAddon() {
        // Reports the value left by the last updateSelection, logs it as the same click, then
        // dismisses, so the listener sees the choice before the sheet goes away.
        listener?.onFlagChanged(isSelectAssured)
        trackEvent("addon_click")
        dismiss()
    }

    /**
     * Index 1 shows the second and third cards and clears the flag; index 2 shows the first and
     * fourth and sets it; any other value changes neither the cards nor the flag.
     */
    private fun updateSelection(index: Int) {
        when(index){
            1 -> {
                dataBinding.thirdCard.visibility = View.VISIBLE
                dataBinding.fourthCard.visibility = View.GONE
                dataBinding.secondCard.visibility = View.VISIBLE
                dataBinding.firstCard.visibility = View.GONE
                isSelectAssured = false
            }
            2 -> {
                dataBinding.firstCard.visibility = View.VISIBLE
                dataBinding.secondCard.visibility = View.GONE
                dataBinding.fourthCard.visibility = View.VISIBLE
                dataBinding.thirdCard.visibility = View.GONE
                isSelectAssured = true
            }
        }
    }

    /**
     * Sends five properties: click_type is "add" when the add-on is selected and "remove"
     * otherwise, addon_type comes from applyBottomSheetType, and banner_type and origin_source are
     * fixed strings.
     */
    fun trackEvent(eventName: String) {
        val properties =  hashMapOf<String, Any>()
        properties["isFirstBooking"] = isFirstPurchase
        properties["addon_type"] = addonType
        properties["banner_type"] = "addon_section"
        properties["click_type"] = if (isSelectAssured) "add" else "remove"
        properties["origin_source"] = "passenger_page"
        AppPreferences.getInstance().trackAnalyticsEvent(eventName, properties)
    }

    private fun expandBottomSheet() {
        // Returns quietly when the fragment has no dialog yet, leaving the sheet at its default
        // height.
        val dialog = dialog as BottomSheetDialog? ?: return
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Must be set before the view model signals visible for the choice to reach the caller.
     */
    fun setListener(listener: HireBusCallback) {
        this.listener = listener
    }
}
