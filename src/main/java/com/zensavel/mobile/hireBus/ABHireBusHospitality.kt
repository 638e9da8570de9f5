/*
 * Shows one hire-bus option's details in three tabs: cancellation policy, bus images and
 * amenities. The bus entry and the search come from the launching intent's "searchInfo" bundle.
 * onCreate builds the tabs and at once requests the cancellation policy through ABApiClient, with
 * this activity as the callback. One reply fills both the policy table and the bus images, while
 * amenities come from the bus entry itself. The tab listener, the success callback and the render
 * methods share selectedTab, responseReceived and policyResponse, and on back three flags
 * recording which sections were displayed are returned to the caller.
 */
package com.zensavel.mobile.hireBus

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.HireBusHospitalityBinding
import com.zensavel.mobile.hireBus.adapter.ABHireBusAmenitiesGridAdapter
import com.zensavel.mobile.hireBus.adapter.ABHireBusBusImagesAdapter
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyRequest
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout

class ABHireBusHospitality : BaseActivity(), ABApiClient.HireBusCancellationCallback {
    /**
     * Set only inside onCreate's let over the "searchInfo" bundle; requestCancellationPolicy reads
     * its startDate and startTime.
     */
    private lateinit var searchBundle: ABHireBusSearchBundle
    /**
     * Index of the last chosen tab (0 policy, 1 images, 2 amenities); showSelectedTabContent uses
     * it to redraw that section when the policy reply arrives.
     */
    private var selectedTab = 0
    private lateinit var binding: HireBusHospitalityBinding
    /**
     * Becomes true on the first non-null success reply and is never reset. While it is false,
     * choosing the policy tab sends a new request, and the images and amenities renderers check
     * the network before drawing.
     */
    private var responseReceived = false
    private var searchInfoBundle: Bundle? = null
    /**
     * Bus entry from the search list; it supplies apiId, hireId and fare for the policy request
     * and the amenities list for the grid.
     */
    private  lateinit  var busHireList: ABBusHireList
    private  lateinit   var appHelper: AppPreferences
    /**
     * These three flags are only ever set to true, in the tab listener or in
     * showSelectedTabContent, and are read only in onBackPressed.
     */
    private var amenitiesClicked = false
    private var cancellationPoliciesClicked = false
    private var busImagesClicked = false
    /**
     * Latest non-null success reply; it carries both policies and images, so the images tab reads
     * from here and sees null until the first reply.
     */
    private var policyResponse: ABHireBusCancellationPolicyResponse? = null


    /**
     * Runs for the system back action and for the on-screen back button, so the caller always gets
     * the three flags with result code 1432.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra("isAmenitiesClicked",amenitiesClicked)
        returnIntent.putExtra("isCancellationPoliciesClicked",cancellationPoliciesClicked)
        returnIntent.putExtra("isBusImagesClicked",busImagesClicked)
        setResult(1432, returnIntent)
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HireBusHospitalityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appHelper = AppPreferences.getInstance()
        // Both lateinit fields below are assigned only when this bundle is present; the later code
        // reads them on that assumption.
        searchInfoBundle = intent.getBundleExtra("searchInfo")
        searchInfoBundle?.let {
            // Unchecked casts: a value of another type under either key throws ClassCastException
            // here.
            searchBundle = it.getSerializable("searchBundle") as ABHireBusSearchBundle
            busHireList = it.getSerializable("busSearchesList") as ABBusHireList
        }

        binding.backButton.setOnClickListener{ onBackPressed()}
        // addTab selects the first tab before the listener is attached, so no selection callback
        // fires; showInitialCancellationPolicy draws the policy section itself instead.
        setupTabs()
        showInitialCancellationPolicy()
        // Retry always re-requests the policy, whichever tab was showing when the error appeared.
        binding.errorContent.retryButton.setOnClickListener { requestCancellationPolicy() }
    }

    /**
     * Matches tab 0's branch of the listener, but it always sends a request, since no reply can
     * exist yet at creation.
     */
    private fun showInitialCancellationPolicy() {
        binding.amenitiesLayout.visibility = View.GONE
        binding.busImagesLayout.visibility = View.GONE
        binding.cancellationPolicyLayout.visibility = View.VISIBLE
        appHelper.logMessage("android_rental_serp_cancellation_policy")

        requestCancellationPolicy()
    }

    /**
     * When offline, nothing is sent and the full-screen error with a retry button replaces all
     * three sections. Otherwise the request carries the bus's apiId, hireId and fare as strings
     * plus the search's start date and time. The answer arrives in onHireBusCancellationSuccess or
     * onError.
     */
    private fun requestCancellationPolicy() {
        if(appHelper.isNetworkConnected) {
            binding.errorContainer.visibility = View.GONE
            // The loader from BaseActivity is dismissed by onError and by the non-null success
            // path.
            showLoader()

            val hireBusCancellationPolicyRequest = ABHireBusCancellationPolicyRequest()
            hireBusCancellationPolicyRequest.apiId = busHireList.additionalInfo.apiId.toString()
            hireBusCancellationPolicyRequest.hireId = busHireList.additionalInfo.hireId
            hireBusCancellationPolicyRequest.fare = busHireList.fare.toString()
            hireBusCancellationPolicyRequest.startDate = searchBundle.startDate
            hireBusCancellationPolicyRequest.startTime = searchBundle.startTime
            ABApiClient.getInstance().getHireBusCancellationPolicy(hireBusCancellationPolicyRequest, this)
        } else {
            val message = getString(R.string.no_internet_connection_refresh)
            showError(message, R.drawable.internet_error_icon)
        }
    }

    private fun setupTabs() {
        // Clearing first keeps exactly three tabs if this runs again. The order added fixes the
        // positions the listener switches on: 0 policy, 1 images, 2 amenities.
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(appHelper.createFontSpannable(resources.getString(R.string.cancel_details))))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(appHelper.createFontSpannable(resources.getString(R.string.hirebus_bus_images))))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(appHelper.createFontSpannable(resources.getString(R.string.amenities))))

        // With the three tabs added above this always holds; fixed mode lets the weights below
        // divide the strip width instead of scrolling.
        if (binding.tabLayout.tabCount == 3) {
            binding.tabLayout.setTabMode(TabLayout.MODE_FIXED)
        }
        // Give the three tabs unequal widths without margins
        if(binding.tabLayout.tabCount > 2){
            var firstTab : LinearLayout
            var secondTab : LinearLayout
            var thirdTab : LinearLayout
            // The TabLayout's first child is its internal strip, whose children are the tab views
            // in order. The weights 1.23, 0.92 and 0.85 sum to 3.0, so on a 360 px strip the tabs
            // get about 148, 110 and 102 px.
            firstTab = (binding.tabLayout.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
            var firstTabParams = firstTab.layoutParams
            firstTabParams = firstTabParams as LinearLayout.LayoutParams
            firstTabParams.weight = 1.23f
            firstTabParams.setMargins(0, 0, 0, 0)
            firstTab.layoutParams = firstTabParams

            secondTab = (binding.tabLayout.getChildAt(0) as LinearLayout).getChildAt(1) as LinearLayout
            var secondTabParams = secondTab.layoutParams
            secondTabParams = secondTabParams as LinearLayout.LayoutParams
            secondTabParams.weight = 0.92f
            secondTabParams.setMargins(0, 0, 0, 0)
            secondTab.layoutParams = secondTabParams

            thirdTab = (binding.tabLayout.getChildAt(0) as LinearLayout).getChildAt(2) as LinearLayout
            var thirdTabParams = thirdTab.layoutParams
            thirdTabParams = thirdTabParams as LinearLayout.LayoutParams
            thirdTabParams.weight = 0.85f
            thirdTabParams.setMargins(0, 0, 0, 0)
            thirdTab.layoutParams = thirdTabParams
        }

        // Only onTabSelected does any work, so tapping the current tab again changes nothing. Its
        // branches match showSelectedTabContent, except that tab 0 here leaves errorContainer as
        // it is.
        binding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (binding.tabLayout.tabCount == 3) {
                    when {
                        tab.position == 0 -> {
                            selectedTab = 0
                            binding.amenitiesLayout.visibility = View.GONE
                            binding.busImagesLayout.visibility = View.GONE
                            binding.cancellationPolicyLayout.visibility = View.VISIBLE

                            // Re-requests only until a reply has been received: returning after an
                            // error retries, while returning after a success keeps the table
                            // already drawn.
                            if (!responseReceived) {
                                requestCancellationPolicy()
                            }
                            cancellationPoliciesClicked = true
                            appHelper.logMessage("android_rental_serp_cancellation_policy")
                        }
                        tab.position == 1 -> {
                            selectedTab = 1
                            binding.amenitiesLayout.visibility = View.GONE
                            binding.busImagesLayout.visibility = View.VISIBLE
                            binding.cancellationPolicyLayout.visibility = View.GONE
                            // Clears any full-screen error left by the policy tab; renderBusImages
                            // may show it again when offline before any reply.
                            binding.errorContainer.visibility = View.GONE
                            renderBusImages()
                            busImagesClicked = true
                            appHelper.logMessage("android_rental_serp_bus_images")
                        }
                        tab.position == 2 -> {
                            selectedTab = 2
                            binding.amenitiesLayout.visibility = View.VISIBLE
                            binding.busImagesLayout.visibility = View.GONE
                            binding.cancellationPolicyLayout.visibility = View.GONE
                            binding.errorContainer.visibility = View.GONE
                            renderAmenities()
                            amenitiesClicked = true
                            appHelper.logMessage("android_rental_serp_amenities")
                        }
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * A null response is ignored, so responseReceived stays false and the next visit to the policy
     * tab requests again.
     */
    override fun onHireBusCancellationSuccess(response: ABHireBusCancellationPolicyResponse?) {
        response?.let {
            responseReceived = true
            // Stored before showSelectedTabContent runs, so an images tab selected while loading
            // renders from this reply.
            policyResponse = it
            dismissProgressDialog()
            // Forced visible here; showSelectedTabContent hides it again if another tab is
            // selected.
            binding.cancellationPolicyLayout.visibility = View.VISIBLE

            // The status check is a case-insensitive substring match, so any status containing
            // "success" counts. The selected tab is refreshed on both paths, because bus
            // images come from the same response.
            if (it.policies != null && it.policies.status != null && it.policies.status.contains("Success", ignoreCase = true)) {
                binding.cancellationPolicyErrorTextView.visibility = View.GONE
                renderPolicies(it)
            } else {
                binding.cancellationPolicyErrorTextView.visibility = View.VISIBLE
                // A non-empty server message is preferred; otherwise the generic policy error
                // string is shown.
                if (it.policies != null && it.policies.message != null && !TextUtils.isEmpty(it.policies.message)) {
                    binding.cancellationPolicyErrorTextView.text = it.policies.message
                } else {
                    binding.cancellationPolicyErrorTextView.text = getString(R.string.hirebus_cancellation_policy_error)
                }
            }
            showSelectedTabContent()
        }
    }

    /**
     * Redraws the section for selectedTab after a policy reply, so a tab the user moved to while
     * loading picks up the new data. Each branch also sets its flag and logs, so a reply arriving
     * while tab 0 is selected sets cancellationPoliciesClicked and logs again.
     */
    fun showSelectedTabContent() {
        if (selectedTab == 0) {
            binding.amenitiesLayout.visibility = View.GONE
            binding.busImagesLayout.visibility = View.GONE
            binding.cancellationPolicyLayout.visibility = View.VISIBLE
            // After a success, responseReceived is already true, so the callback never re-requests
            // from here; it only shows the error container when offline.
            if (!responseReceived) {
                requestCancellationPolicy()
            } else {
                if(!appHelper.isNetworkConnected){
                    binding.errorContainer.visibility = View.VISIBLE
                }else{
                    binding.errorContainer.visibility = View.GONE

                }
            }
            cancellationPoliciesClicked = true
            appHelper.logMessage("android_rental_serp_cancellation_policy")
        } else if (selectedTab == 1){
            binding.amenitiesLayout.visibility = View.GONE
            binding.busImagesLayout.visibility = View.VISIBLE
            binding.cancellationPolicyLayout.visibility = View.GONE
            binding.errorContainer.visibility = View.GONE
            renderBusImages()
            busImagesClicked = true
            appHelper.logMessage("android_rental_serp_bus_images")
        } else if (selectedTab == 2){
            binding.amenitiesLayout.visibility = View.VISIBLE
            binding.busImagesLayout.visibility = View.GONE
            binding.cancellationPolicyLayout.visibility = View.GONE
            binding.errorContainer.visibility = View.GONE
            renderAmenities()
            amenitiesClicked = true
            appHelper.logMessage("android_rental_serp_amenities")
        }
    }

    /**
     * Rebuilds the table on each call; removeAllViews keeps repeated replies from stacking rows.
     * Each result entry becomes one row_cancel_policy row with con in the condition column and ti
     * in the refund column. With a success status but an empty list, the table is hidden and the
     * caller has already hidden the error text, so neither is shown.
     */
    private fun renderPolicies(response: ABHireBusCancellationPolicyResponse) {
        if (response.policies != null && response.policies.result.size > 0) {
            binding.cancellationPolicyTable.policyTableLayout.visibility = View.VISIBLE
            binding.cancellationPolicyTable.conditionHeaderTextView.text = getString(R.string.hirebus_cancellation_header)
            binding.cancellationPolicyTable.refundHeaderTextView.text = getString(R.string.hirebus_refund_percent)
            binding.cancellationPolicyTable.policyRowsLayout.removeAllViews()
            for (result in response.policies.result.indices) {
                val inflater = LayoutInflater.from(this)
                // attachToRoot is false so the row gets the container's layout params without
                // being attached yet; addView below attaches it.
                val lp = inflater.inflate(R.layout.row_cancel_policy, binding.cancellationPolicyTable.policyRowsLayout, false)
                val busstarttimeTextView = lp.findViewById<View>(R.id.busstarttimeTextView) as TextView
                val returnamountTextView = lp.findViewById<View>(R.id.returnamountTextView) as TextView
                busstarttimeTextView.text = response.policies.result[result].con
                returnamountTextView.text = response.policies.result[result].ti
                busstarttimeTextView.setTextColor(resources.getColor(R.color.loginEditTextColor))
                returnamountTextView.setTextColor(resources.getColor(R.color.loginEditTextColor))
                binding.cancellationPolicyTable.policyRowsLayout.addView(lp)
            }
        } else {
            binding.cancellationPolicyTable.policyTableLayout.visibility = View.GONE
        }
    }

    /**
     * Draws the bus images from policyResponse. Both branches render the same way; before any
     * reply, the network is checked first and the full-screen error is shown when offline. Before
     * any reply policyResponse is null, so the count falls back to 0 and the error text appears.
     */
    private fun renderBusImages(){
        if (!responseReceived) {
            if(appHelper.isNetworkConnected) {
                binding.errorContainer.visibility = View.GONE
                // Elvis binds tighter than the comparison, so this is (size ?: 0) > 0: four images
                // give an adapter over those four, and null images count as 0. The !! below is
                // reached only when result is non-null.
                if (policyResponse?.images?.result?.size ?: 0 > 0) {
                    binding.busImagesErrorTextView.visibility = View.GONE
                    binding.busImagesView.adapter = ABHireBusBusImagesAdapter(
                            this,
                            policyResponse?.images?.result!!
                    )
                } else {
                    binding.busImagesErrorTextView.visibility = View.VISIBLE
                    // A non-empty server message is shown when present, else the fixed bus-images
                    // error string.
                    if (policyResponse != null && policyResponse?.images?.message != null && !TextUtils.isEmpty(
                                    policyResponse?.images?.message
                            )
                    ) {
                        binding.busImagesErrorTextView.text = policyResponse?.images?.message
                    } else {
                        binding.busImagesErrorTextView.text = getString(R.string.hirebus_bus_images_error)
                    }
                }
            } else {
                val message = getString(R.string.no_internet_connection_refresh)
                showError(message,R.drawable.internet_error_icon)
            }
        } else {
            if (policyResponse?.images?.result?.size ?: 0 > 0) {
                binding.busImagesErrorTextView.visibility = View.GONE
                binding.busImagesView.adapter = ABHireBusBusImagesAdapter(this, policyResponse?.images?.result!!)
            } else {
                binding.busImagesErrorTextView.visibility = View.VISIBLE
                if (policyResponse != null && policyResponse?.images?.message != null && !TextUtils.isEmpty(
                                policyResponse?.images?.message
                        )
                ) {
                    binding.busImagesErrorTextView.text = policyResponse?.images?.message
                } else {
                    binding.busImagesErrorTextView.text = getString(R.string.hirebus_bus_images_error)
                }
            }
        }
    }

    /**
     * Amenities come from busHireList, not from the reply, so they can render before the policy
     * returns; responseReceived only decides whether the network check runs first. A null or empty
     * list shows the fixed amenities error.
     */
    private fun renderAmenities() {
        if (!responseReceived) {
            if (appHelper.isNetworkConnected){
                binding.errorContainer.visibility = View.GONE
                if (busHireList.amenities != null && busHireList.amenities.size > 0) {
                    binding.amenitiesErrorTextView.visibility = View.GONE
                    binding.amenitiesGridView.adapter =
                            ABHireBusAmenitiesGridAdapter(this, busHireList.amenities)
                } else {
                    binding.amenitiesErrorTextView.visibility = View.VISIBLE
                    binding.amenitiesErrorTextView.text = getString(R.string.hirebus_amenities_error)
                }
            } else {
                val message = getString(R.string.no_internet_connection_refresh)
                showError(message, R.drawable.internet_error_icon)
            }
        } else {
            // After a reply, a leftover full-screen error is cleared without checking the network.
            binding.errorContainer.visibility = View.GONE

            if (busHireList.amenities != null && busHireList.amenities.size > 0) {
                binding.amenitiesErrorTextView.visibility = View.GONE
                binding.amenitiesGridView.adapter =
                        ABHireBusAmenitiesGridAdapter(this, busHireList.amenities)
            } else {
                binding.amenitiesErrorTextView.visibility = View.VISIBLE
                binding.amenitiesErrorTextView.text = getString(R.string.hirebus_amenities_error)
            }
        }
    }

    /**
     * Hides all three sections and shows the error container. Only messages containing the
     * API-failure or no-internet string (ignoring case) get a title and the retry button; any
     * other text is shown alone without retry. Every call in this class passes one of those two
     * strings.
     */
    private fun showError(message: String, logo: Int) {
        binding.errorContainer.visibility = View.VISIBLE
        binding.amenitiesLayout.visibility = View.GONE
        binding.busImagesLayout.visibility = View.GONE
        binding.cancellationPolicyLayout.visibility = View.GONE

        if (message.contains(getString(R.string.api_call_failed_message), ignoreCase = true) || message.contains(getString(R.string.no_internet_connection_refresh), ignoreCase = true)) {
            binding.errorContent.errorTitleView.visibility = View.VISIBLE
            binding.errorContent.errorMessageTextView.text = message
            binding.errorContent.errorImageView.setImageResource(logo)
            binding.errorContent.retryButton.visibility = View.VISIBLE
        } else {
            binding.errorContent.errorTitleView.visibility = View.GONE
            binding.errorContent.errorMessageTextView.text = message
            binding.errorContent.errorImageView.setImageResource(logo)
            binding.errorContent.retryButton.visibility = View.GONE
        }
    }

    /**
     * The incoming message is not used; the fixed API-failure text is shown, which keeps the retry
     * button. responseReceived stays false, so selecting the policy tab again sends a new request.
     */
    override fun onError(message: String?) {
        dismissProgressDialog()
        val msg = getString(R.string.api_call_failed_message)
        showError(msg, R.drawable.api_fail_icon)
    }
}
