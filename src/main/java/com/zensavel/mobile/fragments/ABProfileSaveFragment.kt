/*
 * Runs a profile-save screen whose save results drive a loader, toasts, analytics and the way the
 * screen is closed. onCreate builds the view model and seeds its live data from the fragment
 * arguments. onCreateView inflates the binding, hands it that view model and wires the two clicks.
 * bindObservers then reacts to each save result. A successful save and either click all end in
 * finishWithResult, which either calls the hosting ABLoginActivity or publishes a fragment result.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.BottomProfileBinding
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LoginAnalytics
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABProfileViewModel
import com.zensavel.mobile.viewmodels.ABProfileViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABProfileSaveFragment : Fragment() {

    private lateinit var binding: BottomProfileBinding
    private lateinit var viewModel: ABProfileViewModel
    /**
     * Stays null when the fragment has no arguments bundle, and every check compares with == true,
     * so null behaves like false.
     */
    private var isGoogleLogin: Boolean? = false
    private var isBottomSheet: Boolean? = false
    private lateinit var loginSource:String
    private val repository: AppPreferences by lazy {
        AppPreferences.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = BottomProfileBinding.inflate(inflater, container, false);

        // Needs onCreate to have set the lateinit viewModel first, which the fragment lifecycle
        // does by running onCreate before onCreateView.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.imageView.setOnClickListener { onConfirmClick(it) }
        binding.saveTextView.setOnClickListener { onCancelClick(it) }

        // Observers are tied to viewLifecycleOwner, so each newly created view registers them
        // again and they stop when that view is destroyed.
        bindObservers()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ABProfileViewModelFactory()
        viewModel = ViewModelProviders.of(this, factory).get(ABProfileViewModel::class.java)
        // postValue hands the values to the main thread later, so observers see them after
        // onCreate has returned.
        viewModel.messageEvent.postValue(arguments?.getString("mobileNo"))
        viewModel.key.postValue(arguments?.getString("loginKey"))
        viewModel.progressVisible.postValue(arguments?.getBoolean("isBottom"))
        isGoogleLogin = arguments?.getBoolean("isGoogle")
        isBottomSheet = arguments?.getBoolean("isBottom")
        // Only an explicit true for "isGoogle" gives "Google". A missing or false argument gives
        // "ticketapp".
        loginSource = if (isGoogleLogin == true) "Google" else "ticketapp"

    }

    private fun bindObservers() {
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.let {
                showMessage(it)
            }
        }

        viewModel.saveResultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Loading -> {
                    // The as? cast yields null when the host is not a BaseActivity, and the loader
                    // call is then skipped.
                    lifecycleScope.launch(Dispatchers.Main) {
                        (activity as? BaseActivity)?.showLoader()
                    }
                }

                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        (activity as? BaseActivity)?.dismissProgressDialog()
                    }

                    // Null data skips the analytics event, the toast and the finish step entirely.
                    it.data?.let { apiResponse ->

                        // Send Event
                        LoginAnalytics.sendLoginEvent(loginSource,"profileUpdate",apiResponse,null)
                        // The status is compared ignoring case, so "SUCCESS" counts as success. A
                        // null status falls to the else branch.
                        if (apiResponse.status?.equals("success",true) == true){
                            LoginAnalytics.handleLoginSuccess(apiResponse,"Register")

                            LoginAnalytics.logFirebaseLoginEvent(activity as BaseActivity,loginSource,"verifyAccount")

                            Toast.makeText(context,apiResponse.message,Toast.LENGTH_SHORT).show()

                            finishWithResult("success")
                        } else {
                            Toast.makeText(context, apiResponse.message, Toast.LENGTH_SHORT) .show()
                        }

                    }
                }

                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        (activity as? BaseActivity)?.dismissProgressDialog()
                    }
                    // An empty message suppresses only the toast. The failure event below is still
                    // sent.
                    if (it.message.isNotEmpty())
                        Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()

                    LoginAnalytics.sendLoginEvent(loginSource,"profileUpdate",null, it.message)

                }
            }
        }
    }

    /**
     * An Int is treated as a string resource id and a String is shown as is. Other types produce
     * no toast.
     */
    private fun showMessage(value: Any) {
        when (value) {
            is Int -> Toast.makeText(context, getString(value), Toast.LENGTH_SHORT).show()
            is String -> Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
        }
    }

    private fun finishWithResult(loginSuccess:String) {
        // true comes from the "isBottom" argument. If the call throws, the exception is only
        // printed and no fragment result is published.
        if (isBottomSheet == true) {
            try {
                (activity as ABLoginActivity).returnUserResult()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A listener registered under "requestKey" on the activity's fragment manager reads
            // the value under "bundleKey".
            val result = bundleOf("bundleKey" to loginSuccess)
            requireActivity().supportFragmentManager.setFragmentResult("requestKey", result)
        }
    }

    private fun onConfirmClick(view: View) {
        finishWithResult("success")
    }


    /**
     * Passes the same "success" value as the confirm click, so both buttons close the screen in
     * the same way.
     */
    private fun onCancelClick(view: View) {
        finishWithResult("success")
    }
}
