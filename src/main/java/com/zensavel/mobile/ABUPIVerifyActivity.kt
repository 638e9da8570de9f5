/*
 * Collects a UPI ID, checks it locally, and then runs a two-step remote flow through UpiViewModel:
 * first verifyUpi, then saveUpi with the ID and the customer name that the verify response
 * returned. Both steps report back through LiveData ApiResult states that are observed in
 * onCreate. Loading shows a loader, while Success and Error dismiss it and then either move the
 * flow forward or show a message dialog. The upiId and customerName fields carry state from
 * verifyUpiId into both observers, so a save only happens after a successful verify. When the save
 * succeeds, the ID is written onto the stored user, and the name, ID and any message are returned
 * in a result Intent before the activity finishes.
 */
package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.databinding.UpiVerifyBinding
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.UpiViewModel
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABUPIVerifyActivity : BaseActivity() {

    private lateinit var binding: UpiVerifyBinding
    private lateinit var viewModeUPI: UpiViewModel
    private var upiBundle: Bundle? = null
    private var upiId: String? = null
    private var customerName: String? = null

    /**
     * Reads the field and stops with an inline error if it is empty or fails
     * AppPreferences.isValidEmailBasic. Otherwise it starts verification, but only while the
     * network is connected. The outcome arrives later through verifyState, not as a return value.
     */
    private fun verifyUpiId() {
        // Stored in a field because the save request and the result Intent later reuse this exact
        // value.
        upiId = binding.inputEditText.text.toString()
        if (upiId.equals("", ignoreCase = true)) {
            binding.inputEditText.error = getString(R.string.upi_empty_validation)
            binding.inputEditText.requestFocus()
            binding.inputEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        } else {
            // The text is read from the field again here rather than taken from upiId, but both
            // come from the same input.
            if (AppPreferences.getInstance()
                    .isValidEmailBasic(binding.inputEditText.text.toString())
            ) {
                binding.inputEditText.error = null
                binding.inputEditText.clearFocus()
                AppPreferences.getInstance().hideKeyboard(this)

                // Connectivity is checked here and again before the save, because the save starts
                // only after the verify response arrives.
                if (AppPreferences.getInstance().isNetworkConnected) {
                    viewModeUPI.verifyUpi(upiId)
                } else {
                    AppPreferences.getInstance().showMessageDialog(
                        this,
                        getString(R.string.no_internet_connection)
                    )
                }

            } else {
                binding.inputEditText.error = getString(R.string.upi_invalid_validation)
                binding.inputEditText.requestFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpiVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The ViewModel is scoped to this activity, so verifyState and saveState are the same
        // instances that both observers below attach to.
        viewModeUPI = ViewModelProvider(this).get(UpiViewModel::class.java)
        // Setting a lifecycle owner lets the data-bound layout observe LiveData exposed by
        // viewModel.
        binding.lifecycleOwner = this
        binding.viewModel = viewModeUPI

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "UPI Payment/Instant Refund"

        // The bundle is optional. When it is present, its "UPIDetails" entry is cast to
        // ABUPIDetails and handed to populateDetails.
        upiBundle = intent.getBundleExtra("UPIBundle")
        if (upiBundle != null) {
            val upiDetails = upiBundle!!.getSerializable("UPIDetails") as ABUPIDetails
            viewModeUPI.populateDetails(upiDetails)
        }

        binding.actionTextView.setOnClickListener {
            verifyUpiId()
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Only a response whose status equals "success", ignoring case, moves on to the save,
        // using the customer name from that response. Any other response shows, in order of
        // preference, its message, then its result, then a generic error string.
        viewModeUPI.verifyState.observe(this@ABUPIVerifyActivity) { result ->
                when (result) {
                    is ApiResult.Loading -> lifecycleScope.launch(Dispatchers.Main) {
                        showLoader()
                    }
                    is ApiResult.Success -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            dismissProgressDialog()
                        }
                        if (result.data != null && result.data.status.equals(
                                "success",
                                ignoreCase = true
                            )
                        ) {
                            // Kept in a field because the save observer later puts it in the
                            // result Intent under "UPIName".
                            customerName = result.data.customerName
                            if (AppPreferences.getInstance().isNetworkConnected) {
                                // The save request reuses upiId captured when the user tapped
                                // verify, not the current text of the field.
                                viewModeUPI.saveUpi(upiId, customerName)
                            } else {
                                AppPreferences.getInstance().showMessageDialog(
                                    this@ABUPIVerifyActivity,
                                    getString(R.string.no_internet_connection)
                                )
                            }
                        } else {
                            dismissProgressDialog()
                            if (result.data?.message != null) {
                                AppPreferences.getInstance()
                                    .showMessageDialog(this@ABUPIVerifyActivity, result.data.message)
                            } else if (result.data?.result != null) {
                                AppPreferences.getInstance()
                                    .showMessageDialog(this@ABUPIVerifyActivity, result.data.result)
                            } else {
                                AppPreferences.getInstance().showMessageDialog(
                                    this@ABUPIVerifyActivity,
                                    getString(R.string.something_went_wrong)
                                )
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            dismissProgressDialog()
                        }
                        // For an Error, the state's own message is shown directly, with no
                        // fallback string.
                        AppPreferences.getInstance()
                            .showMessageDialog(this@ABUPIVerifyActivity, result.message)
                    }
                }
            }

        // The failure handling here uses the same message-then-result-then-generic order as the
        // verify observer. Only a "success" status returns to the caller.
        viewModeUPI.saveState.observe(this@ABUPIVerifyActivity) { result ->
                when (result) {
                    is ApiResult.Loading -> lifecycleScope.launch(Dispatchers.Main) {
                        showLoader()
                    }
                    is ApiResult.Success -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            dismissProgressDialog()
                        }
                        if (result.data != null && result.data.status.equals(
                                "success",
                                ignoreCase = true
                            )
                        ) {
                            // The Intent always carries "UPIName" and "UPIId". It carries
                            // "UPISaveMessage" only when the response includes a message.
                            val data = Intent()
                            if (result.data.message != null) {
                                data.putExtra("UPISaveMessage", result.data.message)
                            }
                            data.putExtra("UPIName", customerName)
                            data.putExtra("UPIId", upiId)


                            // The ID is written onto the stored user. When no user is stored, the
                            // setter is still called, with null.
                            val abUser = AppPreferences.getInstance().user
                            if (abUser != null) {
                                abUser.upiId = upiId
                            }
                            AppPreferences.getInstance().user = abUser
                            // Result code 577 is what the launching screen receives along with
                            // this Intent, and finish then returns control to that screen.
                            setResult(577, data)
                            finish()
                        } else {
                            dismissProgressDialog()
                            if (result.data?.message != null) {
                                AppPreferences.getInstance()
                                    .showMessageDialog(this@ABUPIVerifyActivity, result.data.message)
                            } else if (result.data?.result != null) {
                                AppPreferences.getInstance()
                                    .showMessageDialog(this@ABUPIVerifyActivity, result.data.result)
                            } else {
                                AppPreferences.getInstance().showMessageDialog(
                                    this@ABUPIVerifyActivity,
                                    getString(R.string.something_went_wrong)
                                )
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            dismissProgressDialog()
                        }
                        AppPreferences.getInstance()
                            .showMessageDialog(this@ABUPIVerifyActivity, result.message)
                    }
                }
            }
    }
}
