/*
 * Collects a name, email, mobile number, subject and message, checks them in a fixed order, and
 * asks the view model to send feedback with the chosen subject. onCreate must set up the binding
 * and the view model before the toolbar, listeners, spinner and response observer are wired,
 * because each of them reads those. A tap on the submit row, or the Done key on the message field,
 * hides the keyboard, clears earlier errors and runs validation, which stops at the first bad
 * field. The view model's response LiveData then drives a loader, an inline error text or a
 * success dialog whose OK button closes the screen. The name filter and a text watcher share
 * nameBuilder to know whether the name field is empty.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.FormLayoutBinding
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABWriteFeedbackFragmentViewModel
import com.app.abhibus.R
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABWriteFeedbackFragment : BaseActivity() {

    lateinit var dataBinding: FormLayoutBinding
    private lateinit var viewModelFeedback: ABWriteFeedbackFragmentViewModel
    private var subject:  String? = null
    private var dialog: AlertDialog? = null
    /**
     * Copy of the name field's current text. The watcher keeps it in step and the filter reads it.
     * It is created in initViews, so the filter's !! depends on initViews having run.
     */
    private var nameBuilder: StringBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.fragment_abwrite_feedback)
        viewModelFeedback = ViewModelProvider(this).get(ABWriteFeedbackFragmentViewModel::class.java)
        dataBinding.formViewModel = viewModelFeedback
        dataBinding.lifecycleOwner = this
        // setupToolbar and setupSpinner read viewModelFeedback.session, so the view model must be
        // set first. observeData runs last, once the views it writes to are ready.
        setupToolbar()
        initViews()
        setupSpinner()
        observeData()
    }

    private fun initViews() {
        dataBinding.toolbarBinding.submitText.text = resources.getString(R.string.submit)
        nameBuilder = StringBuilder()
        // Name field: no leading symbol, only letters and spaces, at most 30 characters
        dataBinding.fourthEditText.filters = arrayOf<InputFilter>(object : InputFilter {
            // Returning "" drops the inserted text and returning cs keeps it. Typing "@" into an
            // empty field is dropped by the first check. Typing "3" passes that check but fails
            // the regex.
            override fun filter(cs: CharSequence, start: Int, end: Int, spanned: Spanned, dStart: Int, dEnd: Int): CharSequence {
                try {
                    // This leading-character test applies only while nameBuilder is empty. Digits
                    // pass it here but are still dropped by the regex below.
                    if (nameBuilder!!.isEmpty() && cs.isNotEmpty() && !Character.isLetterOrDigit(cs[0])) {
                        return ""
                    }
                    // Deletions arrive as an empty cs and must always be allowed.
                    if (cs == "") {
                        return cs
                    }
                    // The whole inserted chunk has to match. Pasting "Ab 1" drops the entire paste
                    // rather than trimming the digit.
                    if (Regex("[a-zA-Z ]+").matches(cs.toString())) {
                        return cs
                    }
                    // After a rejection, nameBuilder is rebuilt from spanned, which is the field's
                    // text before this edit.
                    nameBuilder = StringBuilder()
                    nameBuilder!!.append(spanned.toString())
                    return ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }
            }
        }, InputFilter.LengthFilter(30))
        dataBinding.fourthEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Replaces nameBuilder with the full field text after every change, so the filter's
            // empty test follows the live field.
            override fun afterTextChanged(s: Editable) {
                try {
                    nameBuilder = StringBuilder()
                    nameBuilder!!.append(s.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        dataBinding.secondEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Removes the message error as soon as any text is present, without waiting for the
            // next submit.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    dataBinding.secondEditText.error = null
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Done on the message field reuses the submit row's click handler. Returning true consumes
        // the action.
        dataBinding.secondEditText.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dataBinding.secondLinearLayout.performClick()
                true
            } else {
                false
            }
        }

        dataBinding.secondLinearLayout.setOnClickListener {
            viewModelFeedback.session.hideKeyboard(this)
            clearErrors()
            validateAndSubmit()
        }
    }

    /**
     * Checks run in order: name, email present, email format, mobile, subject, then message. Each
     * failure sets an error on its field, focuses it and returns. writeFeedBack is called only
     * after every check passes.
     */
    private fun validateAndSubmit() {
        if (dataBinding.fourthEditText.text.toString() == "") {
            dataBinding.fourthEditText.error = getString(R.string.name_validation)
            dataBinding.fourthEditText.requestFocus()
            return
        } else {
            dataBinding.fourthEditText.error = null
            dataBinding.fourthEditText.clearFocus()
        }

        if (dataBinding.firstEditText.text.toString() == "") {
            dataBinding.firstEditText.error = getString(R.string.email_validation)
            dataBinding.firstEditText.requestFocus()
            return
        } else {
            dataBinding.firstInputLayout.error = null
        }

        if (!isValidEmail(dataBinding.firstEditText.text.toString())) {
            dataBinding.firstEditText.error = getString(R.string.validemail_validation)
            dataBinding.firstEditText.requestFocus()
            return
        } else {
            dataBinding.firstEditText.error = null
            dataBinding.firstEditText.clearFocus()
        }

        if (dataBinding.thirdEditText.text.toString() == "") {
            dataBinding.thirdEditText.error = getString(R.string.enter_mobile_validation)
            dataBinding.thirdEditText.requestFocus()
            // The mobile number must have exactly 10 characters and start with 6, 7, 8 or 9.
            // "9876543210" passes. "5876543210" fails on its first digit, and "987654321" fails on
            // length.
            return
        } else if (!(dataBinding.thirdEditText.text.toString().startsWith("6") ||
                    dataBinding.thirdEditText.text.toString().startsWith("7") ||
                    dataBinding.thirdEditText.text.toString().startsWith("8") ||
                    dataBinding.thirdEditText.text.toString().startsWith("9")) || dataBinding.thirdEditText.text.toString().length != 10) {
            dataBinding.thirdEditText.error = getString(R.string.validmobile_validation)
            dataBinding.thirdEditText.requestFocus()
            return
        } else {
            dataBinding.thirdEditText.error = null
            dataBinding.thirdEditText.clearFocus()
        }

        // The subject is the label text of the spinner's current item.
        subject = dataBinding.spinner.selectedItem.toString()
        if (subject == null) {
            dataBinding.firstTextView.visibility = View.VISIBLE
            dataBinding.firstTextView.text = getString(R.string.subject_validation)
            return
        } else {
            dataBinding.firstTextView.visibility = View.GONE
        }

        if (dataBinding.secondEditText.text.toString() == "") {
            dataBinding.secondEditText.error = getString(R.string.message_validation)
            dataBinding.secondEditText.requestFocus()
            return
        } else {
            dataBinding.secondEditText.error = null
            dataBinding.secondEditText.clearFocus()
        }

        viewModelFeedback.writeFeedBack(subject)
    }

    private fun observeData() {
        viewModelFeedback.response.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // Loader calls are launched on the main dispatcher in lifecycleScope, so they
                    // are cancelled if the activity is destroyed first.
                    lifecycleScope.launch(Dispatchers.Main) {
                        showLoader()
                    }
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgressDialog()
                    }
                    if (result.data != null) {
                        // Success requires status to equal "success", ignoring case. Any other
                        // status, including null, shows the server's message if there is one and a
                        // generic error otherwise.
                        if (result.data.status != null && result.data.status.equals("success", ignoreCase = true)) {
                            // Resets the subject to the first entry. The isFinishing check avoids
                            // opening a dialog on an activity that is closing.
                            dataBinding.spinner.setSelection(0)
                            if (!isFinishing) {
                                showSuccessDialog()
                            }
                        } else {
                            dataBinding.firstTextView.visibility = View.VISIBLE
                            dataBinding.firstTextView.text = getString(R.string.something_went_wrong)
                            if (result.data.message != null) {
                                dataBinding.firstTextView.text = result.data.message
                            }
                        }
                    } else {
                        dataBinding.firstTextView.visibility = View.VISIBLE
                        dataBinding.firstTextView.text = getString(R.string.something_went_wrong)
                    }
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgressDialog()
                    }
                    // Sets the generic text first, then replaces it with result.message when that
                    // is not empty.
                    dataBinding.firstTextView.text = getString(R.string.something_went_wrong)
                    dataBinding.firstTextView.visibility = View.VISIBLE
                    if (result.message.isNotEmpty()) {
                        dataBinding.firstTextView.text = result.message
                    }
                }
            }
        }
    }

    /**
     * Clears errors and focus from the four text fields before each validation pass. The subject
     * error text is shown or hidden by validateAndSubmit itself.
     */
    private fun clearErrors() {
        dataBinding.fourthEditText.error = null
        dataBinding.fourthEditText.clearFocus()
        dataBinding.thirdEditText.error = null
        dataBinding.thirdEditText.clearFocus()
        dataBinding.secondEditText.error = null
        dataBinding.secondEditText.clearFocus()
        dataBinding.firstEditText.error = null
        dataBinding.firstEditText.clearFocus()
    }

    private fun setupToolbar() {
        // Sets the toolbar as the action bar with a back arrow and a styled title, and applies the
        // session's typefaces to the fields.
        invalidateOptionsMenu()
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar!!.title = AppPreferences.getInstance().createRobotoSpannable("Feedback")
        dataBinding.fourthEditText.typeface = viewModelFeedback.session.typeface2
        dataBinding.firstEditText.typeface = viewModelFeedback.session.typeface2
        dataBinding.thirdEditText.typeface = viewModelFeedback.session.typeface2
        dataBinding.secondEditText.typeface = viewModelFeedback.session.typeface2
        dataBinding.secondTextView.typeface = viewModelFeedback.session.typeface
    }

    private fun isValidEmail(email: String): Boolean {
        val EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
        val pattern = Pattern.compile(EMAIL_PATTERN)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    /**
     * Fixed entries come first, then optional ones from the session, then two fixed closing
     * entries. List order is spinner order, and index 0 is the entry that a successful submit
     * resets to.
     */
    private fun setupSpinner() {
        val subjects = ArrayList<String>().apply {
            add("Android App")
            add("Operator")
            add(getString(R.string.hotels_tab))

            viewModelFeedback.session.otherBusinessOptions?.let {
                if (it.size > 0) {
                    // sortWith sorts the session's own list by id in place. When both are enabled,
                    // rentals (id 2) is added before trains (id 4).
                    it.sortWith(Comparator { o, o1 -> o.id.compareTo(o1.id) })
                    for (option in it) {
                        when {
                            option?.id == 4 && option.isEnable -> add(getString(R.string.trains_tab))
                            option?.id == 2 && option.isEnable -> add(getString(R.string.rentals_tab))
                        }
                    }
                }
            }

            // This extra entry is added only when primeEnabled equals "1", ignoring case.
            viewModelFeedback.session.primeEnabled?.let {
                if (it.equals("1", ignoreCase = true)) {
                    add("AbhiBus Prime")
                }
            }

            add("Offers")
            add("Customer service")
        }

        val adapter = ArrayAdapter(this, R.layout.spinner_item_feedback, subjects)
        dataBinding.spinner.adapter = adapter
    }

    private fun showSuccessDialog() {
        // The dialog is kept in the field so onDestroy can dismiss it. It cannot be closed by
        // touching outside, and its OK button dismisses it and finishes the activity.
        dialog = AlertDialog.Builder(this).create()
        dialog!!.setMessage(viewModelFeedback.session.createFontSpannable(getString(R.string.feedback_success_message)))
        dialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok)) { dialog, _ ->
            dialog.dismiss()
            finish()
        }
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog that is still showing so its window does not outlive the activity.
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow hides the keyboard and goes through onBackPressed, which finishes
        // the screen.
        if (item.itemId == android.R.id.home) {
            viewModelFeedback.session.hideKeyboard(this)
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the keyboard, then finishes directly instead of calling the superclass back handling.
     */
    override fun onBackPressed() {
        viewModelFeedback.session.hideKeyboard(this)
        finish()
    }
}
