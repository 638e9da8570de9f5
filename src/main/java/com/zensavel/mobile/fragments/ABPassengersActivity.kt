/*
 * Shows the user's saved travellers in a list and lets them edit, add or delete one, then hands
 * change flags back to the calling screen when they leave. onCreate binds the layout, gets the
 * view model and attaches an adapter to the shared passengers list, then observeViewModel
 * subscribes to three LiveData streams. The passengers observer refills that list in place. The
 * two response streams show or hide the loader and report outcomes in message dialogs. The lazily
 * built dialog presenter reads viewModelPassenger, so it must not be touched before onCreate
 * assigns it.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.PassengerInfoAdapter
import com.zensavel.mobile.databinding.ScreenBaseBinding
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PassengerCustomDialog
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABPassengersActivityViewModel
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABPassengersActivity : BaseActivity(), PassengerInfoAdapter.ItemListener {

    /**
     * Assigned in onCreate before any observer or presenter access, since presenterLazy captures
     * it on first use.
     */
    private lateinit var viewModelPassenger: ABPassengersActivityViewModel
    private var passengerAdapter: PassengerInfoAdapter? = null
    private var passengerDialog: AlertDialog? = null
    private val utilsLazy = lazy { AppPreferences.getInstance() }
    private val utils: AppPreferences by utilsLazy
    private lateinit var dataBinding: ScreenBaseBinding
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val passengers = ArrayList<ABPassengerInfo>()
    /**
     * Lazy, so the dialog is built on the first edit or content-layout click, after
     * viewModelPassenger exists.
     */
    private val presenterLazy = lazy {
        PassengerCustomDialog(this, viewModelPassenger, utils)
    }
    private val presenter by presenterLazy

    private fun observeViewModel() {
        // An empty table comes as null: the list is then emptied (the last traveller deleted).
        viewModelPassenger.passengers.observe(this) { t ->
            passengers.clear()
            t?.let { data -> passengers.addAll(data) }
            // A full refresh, since the whole list contents were replaced.
            passengerAdapter?.notifyDataSetChanged()
        }
        // On this stream, success only hides the loader and shows no message; only errors are
        // reported.
        viewModelPassenger.updateResponseLiveData.observe(this) { t ->
            when (t) {
                is ApiResult.Loading -> {
                    // Launched on Main through lifecycleScope, so the call is dropped if the
                    // activity is destroyed first.
                    lifecycleScope.launch(Dispatchers.Main) { showLoader() }
                }
                is ApiResult.Success<ABPassengerResponse> -> {
                    lifecycleScope.launch(Dispatchers.Main) { dismissProgressDialog() }

                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main) { dismissProgressDialog() }

                    // Falls back to the generic text when the error carries no message.
                    val message = t.message ?: getString(R.string.something_went_wrong)
                    utils.showMessageDialog(this, message)
                }
            }
        }
        // Outcome of the add, update or delete request, reported per passenger action type
        viewModelPassenger.fetchResponseLiveData.observe(this) { t ->
            when (t) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) { showLoader() }
                }
                is ApiResult.Success<ABPassengerResponse> -> {
                    lifecycleScope.launch(Dispatchers.Main) { dismissProgressDialog() }

                    // The message is chosen from passengerType, compared without case. For
                    // example, status "SUCCESS" with type "Update" shows the updated message and
                    // closes the dialog. On success only add and update show anything, so a
                    // successful delete shows nothing here. On failure the dialog stays open for
                    // another try.
                    val response = t.data
                    response?.let { resp ->
                        if (resp.status.equals("Success", ignoreCase = true)) {
                            if (viewModelPassenger.passengerType.equals("update", ignoreCase = true)) {
                                utils.showMessageDialog(this, resp.message ?: getString(R.string.passenger_updated))
                                presenter.close()
                            } else if (viewModelPassenger.passengerType.equals("add", ignoreCase = true)) {
                                utils.showMessageDialog(this, resp.message ?: getString(R.string.passenger_added))
                                presenter.close()
                            }
                        } else {
                            if (viewModelPassenger.passengerType.equals("add", ignoreCase = true)) {
                                utils.showMessageDialog(this, resp.message ?: getString(R.string.failed_add_passenger))
                            } else if (viewModelPassenger.passengerType.equals("update", ignoreCase = true)) {
                                utils.showMessageDialog(this, resp.message ?: getString(R.string.failed_update_passenger))
                            } else if (viewModelPassenger.passengerType.equals("delete", ignoreCase = true)) {
                                utils.showMessageDialog(this, resp.message ?: getString(R.string.failed_delete_passenger))
                            }
                        }
                    } ?: run {
                        // Success with no response body is reported as a generic failure.
                        utils.showMessageDialog(this, getString(R.string.something_went_wrong))
                    }
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main) { dismissProgressDialog() }

                    val message = t.message ?: getString(R.string.something_went_wrong)
                    utils.showMessageDialog(this, message)
                }
            }
        }
    }

    /**
     * The built dialog is kept in passengerDialog, and each call replaces the previous reference.
     */
    private fun showDeleteDialog(passengerId: String) {
        val builder = AlertDialog.Builder(this).create()
        passengerDialog = builder
        builder.setMessage(utils.createFontSpannable(getString(R.string.confirmation_delete)))
        builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_ok)) { dialog, _ ->
            dialog.dismiss()
            // Connectivity is checked only once the user confirms, not when the dialog opens.
            if (utils.isNetworkConnected()) {
                try {
                    val request = ABRequest()
                    // The delete goes out with the id, null and an empty ABRequest. Because
                    // passengerType was set to "delete" before the dialog opened,
                    // fetchResponseLiveData reports the result as a delete.
                    viewModelPassenger.updatePassengerProfile(passengerId, null, request)
                } catch (e: Exception) {
                    // Only exceptions thrown while the call is made are caught here; request
                    // failures arrive through the LiveData observers.
                    e.printStackTrace()
                }
            } else {
                utils.showMessageDialog(this, getString(R.string.no_internet_connection))
            }
        }
        builder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        // Touches outside the dialog do not dismiss it, so it closes only through a button or the
        // back key.
        builder.setCanceledOnTouchOutside(false)
        builder.show()
    }

    override fun onPassengerClicked(view: View, passengerInfo: ABPassengerInfo) {
        when (view.id) {
            // Passes the tapped item, whereas the content-layout click passes null.
            R.id.editButton -> presenter.setPassenger(passengerInfo)
            R.id.deleteButton -> {
                viewModelPassenger.setPassType("delete")
                // The id is read from the delete button's tag, not from passengerInfo.
                showDeleteDialog(view.tag.toString())
            }
        }
    }

    override fun onBackPressed() {
        utils.hideKeyboard(this)
        val intent = Intent()
        // The result carries the view model's isDirty, isSaving and isSyncing flags under the keys
        // updated, added and deleted.
        intent.putExtra("passengers_updated", viewModelPassenger.isDirty)
        intent.putExtra("passengers_added", viewModelPassenger.isSaving)
        intent.putExtra("passengers_deleted", viewModelPassenger.isSyncing)
        // Result code 1007 is set on every exit, whether or not anything changed.
        setResult(1007, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_passengers)
        viewModelPassenger = ViewModelProvider(this).get(ABPassengersActivityViewModel::class.java)
        dataBinding.setLifecycleOwner(this)
        dataBinding.setScreenViewModel(viewModelPassenger)
        dataBinding.contentLayout.setOnClickListener {
            presenter.setPassenger(null)
        }
        val toolbar = dataBinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Traveller Details"
        dataBinding.messageTextView.text = getString(R.string.add_traveller)
        passengerAdapter = PassengerInfoAdapter(passengers, this)
        dataBinding.orderRecyclerView.adapter = passengerAdapter
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                // The toolbar up arrow goes through the same exit as the back key, so the caller
                // gets the same result either way.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
