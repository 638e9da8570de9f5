/*
 * A modal dialog for adding a passenger or editing one, with its form fields held in a passengers
 * view model through data binding. It is opened by calling setPassenger, which records the
 * passenger being edited (null for a new one), fills or clears the form, sets the button title and
 * shows the dialog. Input filters keep the name to letters and spaces and the age to digits; a
 * text watcher copies the name into a builder that the name filter reads. Done validates the form,
 * then either adds a new passenger and sends the updated list, or builds and sends an update for
 * the existing passenger.
 */
package com.zensavel.mobile.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.zensavel.mobile.databinding.FragmentAddPassengerBinding
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.viewmodels.ABPassengersActivityViewModel
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PassengerCustomDialog(
    context: Activity,
    viewModel: ABPassengersActivityViewModel,
    abUtil: AppPreferences,
) : Dialog(context) {

    private lateinit var binding: FragmentAddPassengerBinding
    /**
     * Nullable copy of the constructor's view model for setPassenger; the listeners in init
     * capture the non-null parameter instead.
     */
    private var viewModel: ABPassengersActivityViewModel? = null
    /**
     * Null means the dialog is in add mode; non-null means edit mode. Set only by setPassenger.
     */
    private var passenger: ABPassengerInfo? = null
    /**
     * True for male, false for female, null when the stored gender string matches neither, as
     * decided in setPassenger.
     */
    private var genderFlag: Boolean? = null
    /**
     * Mirror of the name field's current text; filterFirstName uses its length to tell whether the
     * field is empty.
     */
    private var passengerFirstName: StringBuilder? = StringBuilder()
    init {
        binding = FragmentAddPassengerBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        this.viewModel = viewModel
        binding.viewModel = viewModel

        //acts as custom dialog Done button click event
        binding.doneButton.setOnClickListener {
            this.dismiss()
        }

        binding.fullNameEditText.setTypeface(abUtil.getTypeface2())
        binding.ageEditText.setTypeface(abUtil.getTypeface2())
        binding.genderLabel.setTypeface(abUtil.getAppTypeface())
        binding.genderErrorText.setTypeface(abUtil.getAppTypeface())

        binding.femaleLayout.setOnClickListener {
            abUtil.hideKeyboard(context)
            // False selects female and true selects male, the same mapping setPassenger uses for
            // genderFlag.
            viewModel.setGender(false)
        }

        binding.maleLayout.setOnClickListener {
            abUtil.hideKeyboard(context)
            viewModel.setGender(true)
        }
        // The Activity must also implement LifecycleOwner or this cast throws; binding needs an
        // owner to observe the view model's LiveData.
        binding.lifecycleOwner = context as LifecycleOwner

            // Filters run in array order: the character filter first, then the 30-character cap.
            binding.fullNameEditText.filters = arrayOf<InputFilter>(
                InputFilter { source, start, end, dest, dstart, dend ->
                    filterFirstName(source, start, end, dest, dstart, dend)
                },
                InputFilter.LengthFilter(30)
            )
        binding.fullNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                try {
                    // Rebuilt from scratch on every change so it always equals the whole field,
                    // not an accumulation of edits.
                    passengerFirstName = StringBuilder()
                    passengerFirstName?.append(s.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Digits only and at most three characters, so up to 999 can be typed; validatePassenger
        // then limits the age to 3 through 125.
        binding.ageEditText.filters = arrayOf<InputFilter>(
            InputFilter { source, start, end, dest, dstart, dend ->
                filterDigitsOnly(source, start, end, dest, dstart, dend)
            },
            InputFilter.LengthFilter(3)
        )
        binding.doneButton.setOnClickListener {
            abUtil.hideKeyboard(context)
            // validatePassenger returns true when a field is invalid, so a true result stops the
            // click here with the error already shown.
            if(validatePassenger(viewModel, context)){
                return@setOnClickListener
            }
            viewModel.fullName.value?.let { fullName ->
                clearErrors()
                var nameExists = false
                if (passenger == null){
                    // For example, a list of 10 passengers closes the dialog and shows the failure
                    // text followed by "10 passengers"; nothing is added.
                    if (viewModel.passengers.value!=null && viewModel.passengers.value!!.size>= 10) {
                        this.dismiss()
                        abUtil.showMessageDialog(
                            context,"${context.getString(R.string.failed_all_added_passenger)}10 passengers")
                        return@setOnClickListener
                    }

                    // A non-zero count of passengers with this name blocks the add and puts the
                    // duplicate-name error on the name field.
                    var count = viewModel.countPassengersByName(fullName)
                    nameExists = count != 0
                    if(!nameExists){
                        if(abUtil.isNetworkConnected()) {
                            // The view model's pass type is "add" here and "update" in the edit
                            // path, set before the matching call.
                            viewModel.setPassType("add")
                            viewModel.addPassenger { status ->
                                if(status) {
                                    // Only after addPassenger reports success is the list request
                                    // built and sent with id "0" and a new empty ABRequest.
                                    viewModel.createPassengerListRequest { updatedPassengerListRequest ->
                                        updatedPassengerListRequest?.let {
                                            viewModel.updatePassengerProfile(
                                                "0",
                                                it,
                                                ABRequest()
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            CoroutineScope(Dispatchers.Main).launch {
                                abUtil.showMessageDialog(
                                    context,
                                    context.getString(R.string.no_internet_connection)
                                )
                            }
                        }
                    }else {
                        binding.fullNameEditText.error = context.getString(R.string.name_already_exists)
                    }
                }else{
                    // The edit path checks neither the ten-passenger limit nor duplicate names,
                    // only connectivity.
                    if(abUtil.isNetworkConnected()) {
                        passenger?.let { info ->
                            viewModel.buildUpdateRequest(
                                { req ->
                                    req?.let {
                                        viewModel.setPassType("update")
                                        viewModel.updatePassengerProfile(
                                            info.passengerid!!,
                                            null, req
                                        )
                                    }
                                }, passenger
                            )
                        }
                    } else {
                        abUtil.showMessageDialog(
                            context,
                            context.getString(R.string.no_internet_connection)
                        )
                    }
                }
            }
        }
    }

    /**
     * Called before each add or edit attempt and on every setPassenger, so errors from an earlier
     * entry never carry over.
     */
    private fun clearErrors() {
        binding.fullNameEditText.error = null
        binding.ageEditText.error = null
        binding.genderErrorText.visibility = View.GONE
    }

    /**
     * An InputFilter returns source to accept the typed text and "" to reject it. For example, on
     * an empty field "-" is rejected by the first check, "5" passes it but fails the
     * letters-and-spaces pattern, and "A" is accepted.
     */
    private fun filterFirstName(source: CharSequence,
                    start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence {
        try {
            val destlen = passengerFirstName!!.length
            // an empty name may not start with a symbol
            if (destlen == 0) {
                if (source.length > 0 && !Character.isLetterOrDigit(source[0])) {
                    return ""
                }
            }
            // Deletions arrive with an empty source; returning it lets them through.
            if (source == "") {
                return source
            }
            val patternObected = "[a-zA-Z ]+"
            if (source.toString().matches(patternObected.toRegex())) {
                return source
            } else {
                // On rejection the builder is reset to dest, the text as it was before this edit.
                passengerFirstName = StringBuilder()
                passengerFirstName!!.append(dest.toString())
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when an exception was caught, so any failure rejects the input.
        return ""
    }

    /**
     * Accepts a chunk only if it is all digits. For example, pasting "12" is kept, while "1a" or
     * "-1" is dropped whole.
     */
    private fun filterDigitsOnly(source: CharSequence, start: Int,
                          end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence {
        try {
            if (source.length > 0 && !Character.isLetterOrDigit(source[0])) {
                return ""
            }
            if (source == "") return source
            val patternObected = "[0-9]+"
            if (source.toString().matches(patternObected.toRegex())) {
                return source
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Checks name, then age, then gender. It stops at the first failure, sets that field's error
     * (or shows the gender error text) and returns true; it returns false only when all checks
     * pass.
     */
    private fun validatePassenger(viewModel: ABPassengersActivityViewModel, context: Context): Boolean {
        if (viewModel.fullName.value == null
            || viewModel.fullName.value.equals("", ignoreCase = true)
            || viewModel.fullName.value.equals(" ", ignoreCase = true)
        ) {
            binding.fullNameEditText.error = context.getString(R.string.fullname_validation)
            binding.fullNameEditText.requestFocus()
            return true
        }
        else  if (viewModel.fullName.value!!.startsWith(" ") || viewModel.fullName.value!!.endsWith(" ")) {
            binding.fullNameEditText.error = context.getString(R.string.passengername_validation)
            binding.fullNameEditText.requestFocus()
            return true
        } else  if (viewModel.fullName.value!!.length < 3) {
            binding.fullNameEditText.error = context.getString(R.string.passengername_length_validation)
            binding.fullNameEditText.requestFocus()
            return true
        } else {
            binding.fullNameEditText.error = null
            binding.fullNameEditText.clearFocus()
        }

        if (viewModel.age.value == null
            || viewModel.age.value.equals("", ignoreCase = true) || viewModel.age.value.equals(" ", ignoreCase = true)
        ) {
            binding.ageEditText.error = context.getString(R.string.age_validation)
            binding.ageEditText.requestFocus()
            return true
        } else  if (viewModel.age.value.equals("0", ignoreCase = true) || viewModel.age.value.equals("00", ignoreCase = true)) {
            binding.ageEditText.error = context.getString(R.string.age_invalid_validation)
            binding.ageEditText.requestFocus()
            return true
        } else  if (viewModel.age.value!!.toInt()>125) {
            binding.ageEditText.error = context.getString(R.string.age_extra_validation)
            binding.ageEditText.requestFocus()
            return true
        } else  if (viewModel.age.value!!.toInt()<3) {
            binding.ageEditText.error = context.getString(R.string.age_valid_validation)
            binding.ageEditText.requestFocus()
            return true
        }
        else {
            binding.ageEditText.error = null
            binding.ageEditText.clearFocus()

            // Gender is checked only after the name and age both pass, so its error text appears
            // alone.
            if (viewModel.gender.value==null){
                binding.genderErrorText.visibility = View.VISIBLE
                return true
            }else{
                binding.genderErrorText.visibility = View.GONE
                binding.genderErrorText.invalidate()
            }
        }
        return false
    }

    fun close(){
        super.dismiss()
    }
    fun setPassenger(passengerInfo: ABPassengerInfo?) {
        this.passenger = passengerInfo

        genderFlag = if (passenger != null) {
            // Matches ignore case, so "m" or "MALE" gives true, "f" gives false, and any other
            // value or null gives null.
            if (passengerInfo!!.gender?.let { "Male".equals(it, ignoreCase = true) || "M".equals(it, true) } == true) {
                true
            } else if (passengerInfo.gender?.let { "Female".equals(it, ignoreCase = true) || "F".equals(it, true) } == true) {
                false
            } else {
                null
            }
        } else {
            null
        }

        // An existing passenger's name, age and gender are loaded into the form; a new one gets
        // all three cleared below.
        passengerInfo?.let { viewModel?.setFormValues(it.fullname, passengerInfo.age, genderFlag) }
        if (this.passenger!=null){
            binding.actionButtonLayout.titleText.text = context.getString(R.string.update_passenger)
        }else{
            binding.actionButtonLayout.titleText.text = context.getString(R.string.save)
            viewModel?.setFormValues(null, null, null)
        }
        clearErrors()
        // The dialog is shown only here, after the form and title match the mode.
        super.show()
    }


}
