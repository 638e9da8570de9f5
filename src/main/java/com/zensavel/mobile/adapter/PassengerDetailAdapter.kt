/*
 * Renders one passenger entry row per seat and keeps each row's name, age, gender toggles,
 * optional concession spinner and id proof field in step with a shared list of ABPassengerDetail.
 * Binding runs onBindViewHolder, then bindPassengerFields, then bindListeners, then
 * validateHolder. Each later edit writes into passengers, calls revalidateHolder to set that
 * entry's isErrorStatusForPassenger flag, and reports whole-list validity to the listener through
 * validateAndSave(false). trySubmit or validateAndSave(true) copies every entry into the caller's
 * validatedPassengers list only when no entry is flagged. Rows index passengers and seatNumbers at
 * the same position, so the two lists must stay parallel.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.RowAddPassengerInfoBinding
import com.zensavel.mobile.datamodel.ABChildFareInfo
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.regex.Pattern

/**
 * The fields below hold the caller's own list objects, not copies. Edits to passengers, and the
 * clear and refill in saveValidatedPassengers, are therefore visible to whoever passed those lists
 * in.
 */
@StabilityInferred(parameters = 0)
class PassengerDetailAdapter(
    onwardSeatList: ArrayList<String>,
    unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>,
    passengerArrayListFromRightViewFragment: ArrayList<ABPassengerInfo>?,
    validatedPassengerDetailList: ArrayList<ABPassengerInfo>,
    selectedConcessionDetails: ABConcessionDetails?,
    private val context: Context,
    multiConcessionDetailsFromSeatLayout: Pair<ArrayList<ABConcessionDetails>?, String?>,
    private val childFareInfo: ABChildFareInfo?,
    private val isSingleLadyVisibleDetailsFromSeatLayout: String?
) : RecyclerView.Adapter<PassengerDetailAdapter.PassengerViewHolder>() {

    /**
     * Overwritten by every onCreateViewHolder call, so it refers to the most recently inflated
     * row; per-row work goes through holder.binding instead.
     */
    private lateinit var binding: RowAddPassengerInfoBinding
    /**
     * Built only when the second value of the pair is "1" and the option list is non-null.
     * onBindViewHolder uses the same "1" test to decide whether the spinner section runs at all.
     */
    private val concessionAdapter: ConcessionSpinnerAdapter? =
        if (multiConcessionDetailsFromSeatLayout.second == "1") {
            multiConcessionDetailsFromSeatLayout.first?.let { ConcessionSpinnerAdapter(context, it) }
        } else {
            null
        }

    /**
     * Its size is the item count, and the entry at a row's position becomes that row's seat label.
     */
    private val seatNumbers: ArrayList<String> = onwardSeatList
    /**
     * Public so the caller can read the edited entries; holds at least as many entries as
     * seatNumbers, in seat order.
     */
    val passengers: ArrayList<ABPassengerDetail> = unvalidatedPassengerDetailArrayList
    /**
     * Saved travellers offered as name suggestions; null means no suggestion adapter is built.
     */
    private val savedPassengers: ArrayList<ABPassengerInfo>? = passengerArrayListFromRightViewFragment
    /**
     * Output list, emptied and refilled only by saveValidatedPassengers.
     */
    private val validatedPassengers: ArrayList<ABPassengerInfo> = validatedPassengerDetailList
    /**
     * A single concession applied to every row by applyConcessionRules and consulted when a row is
     * cleared.
     */
    private val selectedConcession: ABConcessionDetails? = selectedConcessionDetails
    /**
     * first is the option list behind the spinner; index 0 is the choice a row falls back to when
     * a selection is rejected. second equal to "1" turns the concession UI and checks on.
     */
    private val concessionData: Pair<ArrayList<ABConcessionDetails>?, String?> = multiConcessionDetailsFromSeatLayout

    /**
     * Receives loading state, validity changes, field messages through onSeatSelected, and row
     * clears.
     */
    var listener: HireBusListener? = null

    /**
     * Replaced on every bindListeners call, so it holds the instance from the latest bind.
     */
    private var suggestionAdapter: PassengerSuggestionAdapter? = null
    /**
     * Keys have the form " age N" or " gender N" with a leading space and a row position N.
     * checkAgeLimit and checkGenderRule test only whether a key is present; every stored value is
     * false.
     */
    private val validationStatus = mutableMapOf<String, Boolean>()
    /**
     * Set by trySubmit and read by the next onBindViewHolder, which passes it to validateHolder
     * and then resets it, so error messages appear only on that one rebound row.
     */
    var showErrors = false

    /** Called before a saved traveller's row is replaced; every bind (bindListeners) leaves the row's fields editable. */
    fun setEditable(editable: Boolean) {
    }
    /**
     * Holds one row's generated binding; the watchersAdded flag below stops text watchers from
     * being added more than once on recycled holders.
     */
    class PassengerViewHolder(val binding: RowAddPassengerInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /** Set once bindListeners has added the field watchers; they read the holder's current position. */
        var watchersAdded = false

        /**
         * Sets the layout's passenger variable. checkMaxPassengers later reads binding.passenger
         * back and compares it with list entries by identity.
         */
        fun bind(passengerDetails: ABPassengerDetail) {
            binding.passenger= passengerDetails
        }
    }

    /**
     * Each call inflates a fresh row and wraps it; no view types are used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        binding = RowAddPassengerInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PassengerViewHolder(binding)
    }

    /**
     * Reads holder.bindingAdapterPosition rather than the position parameter throughout, so every
     * helper called from here looks up the same entry.
     */
    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        holder.bind(passengers[holder.bindingAdapterPosition])
        // Resets colours and toggle tags first, because holders are recycled. The tags act as
        // toggle state: removeTextView moves between the male and male_selected strings,
        // ageTextView between female and female_selected, and the validation code reads those tags
        // later.
        holder.binding.removeTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))
        holder.binding.ageTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))
        holder.binding.idTypeAutoCompleteTextView.typeface = AppPreferences.getInstance().typeface2
        holder.binding.nameAutoCompleteTextView.typeface = AppPreferences.getInstance().typeface2
        holder.binding.removeTextView.tag = context.getString(R.string.male)
        holder.binding.ageTextView.tag = context.getString(R.string.female)
        // The clear icon and the name layout stay hidden until applyGenderSelection and
        // updateDetailsVisibility decide otherwise.
        holder.binding.emailIconImageView.visibility = View.GONE
        holder.binding.nameLayout.visibility = View.GONE

        // The concession spinner, its listener and the proof field are set up only when the
        // concession flag is "1"; otherwise the whole details layout is hidden.
        if (concessionData.second == "1") {
            // Tapping anywhere on the surrounding layout opens the spinner.
            holder.binding.nationalityLayout.setOnClickListener { holder.binding.nationalitySpinner.performClick() }
            holder.binding.nationalitySpinner.adapter = concessionAdapter

            // Restores the entry's stored concession into the spinner. An id that is missing from
            // the option list makes indexOfFirst return -1, and the proof field is then hidden.
            if (!passengers[holder.bindingAdapterPosition].concessionId.isNullOrEmpty()) {
                val index =
                    concessionData.first?.indexOfFirst { it.concessionId == passengers[holder.bindingAdapterPosition].concessionId }
                if (index != null && index >= 0) {
                    holder.binding.nationalitySpinner.setSelection(index)
                    // When the stored concession requires id proof, the proof field is shown and
                    // filled only if a proof value was already saved for this entry.
                    if (concessionData.first?.get(index)?.idProofRequired == "1") {
                        if (!passengers[holder.bindingAdapterPosition].concessionIdProof.isNullOrEmpty()) {
                            holder.binding.ageInputLayout.visibility = View.VISIBLE
                            holder.binding.ageEditText.setText(passengers[holder.bindingAdapterPosition].concessionIdProof)
                        }
                    } else {
                        holder.binding.ageInputLayout.visibility = View.GONE
                        holder.binding.ageEditText.setText("")
                    }
                } else {
                    holder.binding.ageInputLayout.visibility = View.GONE
                }
            } else {
                holder.binding.ageInputLayout.visibility = View.GONE
                holder.binding.ageEditText.setText("")
            }

            // Spinner calls this for restored selections as well as taps. The limit check is made
            // first, then the age and gender rules. If either fails, the spinner is set back to
            // option 0 and the entry's id is set to option 0's id. Only a choice that passes both
            // checks is stored, and the proof field is then shown or hidden for it.
            holder.binding.nationalitySpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    selectedPosition: Int,
                    id: Long
                ) {
                    // Reports the concession message as cleared, using code 4, the same code
                    // showFieldError uses when it reports a concession error.
                    listener?.onSeatSelected(false, 4, "")
                    // When the chosen option needs id proof and carries an info message, the
                    // message is split on newlines into the dialog's lines.
                    val visibility = concessionData.first?.get(selectedPosition)?.idProofRequired == "1"
                    if (visibility && !concessionData.first?.get(selectedPosition)?.infoMsg.isNullOrEmpty()) {
                        AppPreferences.getInstance().showInfoDialog(
                            context,
                            "Senior Citizen Concession",
                            concessionData.first?.get(selectedPosition)?.infoMsg?.split("\n")
                                ?.toTypedArray()
                        )
                    }

                    val concessionLimitCheck =
                        checkConcessionLimit(concessionData.first?.get(selectedPosition), holder.binding)

                    // Example: with a limit of 2 and two other entries already holding this id,
                    // the toast shows the limit message and the entry falls back to option 0's id.
                    if (!concessionLimitCheck.first) {
                        parent?.setSelection(0)
                        AppPreferences.getInstance()
                            .showToast(context, concessionLimitCheck.second)
                        passengers[holder.bindingAdapterPosition].concessionId =
                            concessionData.first?.get(0)?.concessionId
                    } else {
                        val concessionCheck = checkConcession(
                            concessionData.first?.get(selectedPosition),
                            holder.binding,
                            holder.bindingAdapterPosition
                        )

                        if (!concessionCheck.first) {
                            parent?.setSelection(0)
                            AppPreferences.getInstance().showToast(context, concessionCheck.second)
                            passengers[holder.bindingAdapterPosition].concessionId =
                                concessionData.first?.get(0)?.concessionId
                        } else {
                            // A passing choice that requires proof shows the field. When both
                            // length strings are present they must parse as ints, and the max
                            // length becomes the field's input cap.
                            val visibility = concessionData.first?.get(selectedPosition)?.idProofRequired == "1"
                            if (visibility) {
                                holder.binding.ageInputLayout.visibility = View.VISIBLE
                                if (!concessionData.first?.get(selectedPosition)?.idMinLength.isNullOrEmpty() && !concessionData.first?.get(selectedPosition)?.idMaxLength.isNullOrEmpty()) {
                                    applyAlphanumericFilter(
                                        holder.binding.ageEditText,
                                        concessionData.first?.get(selectedPosition)?.idMinLength!!.toInt(),
                                        concessionData.first?.get(selectedPosition)?.idMaxLength!!.toInt(),
                                    )
                                }
                            } else {
                                holder.binding.ageInputLayout.visibility = View.GONE
                            }

                            // Stored only after both checks pass; checkMaxPassengers above
                            // leaves this row out of its count.
                            passengers[holder.bindingAdapterPosition].concessionId =
                                concessionData.first?.get(selectedPosition)?.concessionId
                        }
                    }
                    // Recomputes this row's error flag and then the whole-list validity, whatever
                    // branch was taken above.
                    revalidateHolder(holder)
                    listener?.onValidationChanged(validateAndSave(false))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            holder.binding.detailsLayout.visibility = View.VISIBLE
        } else {
            holder.binding.detailsLayout.visibility = View.GONE
        }

        // Order matters here: old errors are cleared, the fields are filled (which applies
        // concession rules first), listeners are attached, and only then is the row validated
        // against what is on screen.
        clearFieldErrors(holder)
        bindPassengerFields(holder)
        bindListeners(holder)

        // When showErrors is true, validateHolder shows the first failing field's message. The
        // flag is reset after this single bind, which is the row trySubmit rebinds.
        validateHolder(holder, showErrors)
        if (showErrors) showErrors = false
    }

    /**
     * Applies the selected concession only when it has a non-blank name. An allowedGender of M or
     * F becomes both mandatoryGender and gender; any other value leaves gender free. A non-blank
     * seniorCitizenAge is written as the age and locks the age field. Example: allowedGender "F"
     * with seniorCitizenAge "60" yields gender F, mandatory, age "60", with the age field
     * disabled.
     */
    private fun applyConcessionRules(holder: PassengerViewHolder) {
        val currentConcession = this.selectedConcession ?: return
        if (currentConcession.concessionName.isNullOrBlank()) return

        if (currentConcession.allowedGender != null) {
            if (currentConcession.allowedGender.equalsIgnoreCase("M") ||
                currentConcession.allowedGender.equalsIgnoreCase("F")) {
                passengers[holder.bindingAdapterPosition].mandatoryGender = currentConcession.allowedGender
                passengers[holder.bindingAdapterPosition].gender = currentConcession.allowedGender
            }
        }

        if (!currentConcession.seniorCitizenAge.isNullOrBlank()) {
            passengers[holder.bindingAdapterPosition].age = selectedConcession?.seniorCitizenAge
            holder.binding.nameAutoCompleteTextView.isEnabled = false
        }
    }

    /**
     * Concession rules are applied before the texts are set, so any forced age is what appears.
     * The name goes into idTypeAutoCompleteTextView and the age into nameAutoCompleteTextView.
     * These setText calls also fire watchers added on earlier binds of this holder.
     */
    private fun bindPassengerFields(holder: PassengerViewHolder) {
        applyConcessionRules(holder)

        if (!passengers[holder.bindingAdapterPosition].fullname.isNullOrEmpty()) {
            holder.binding.idTypeAutoCompleteTextView.setText(passengers[holder.bindingAdapterPosition].fullname)
        } else holder.binding.idTypeAutoCompleteTextView.setText("")

        if (!passengers[holder.bindingAdapterPosition].age.isNullOrEmpty()) {
            holder.binding.nameAutoCompleteTextView.setText(passengers[holder.bindingAdapterPosition].age)
        } else holder.binding.nameAutoCompleteTextView.setText("")

        // Passes true, so a mandatory gender shows the name layout with its header;
        // bindPassengerRow passes false and leaves those alone.
        applyGenderSelection(holder, true)
        updateDetailsVisibility(holder)
        bindIdProof(holder)
    }

    /**
     * Has three cases. A mandatory gender disables both toggles and paints the forced one. A plain
     * gender paints the chosen toggle but leaves both enabled. No gender resets both toggles to
     * neutral with the divider visible. Codes are matched case-insensitively against the malecode
     * and femalecode strings; a value matching neither changes only the enabled state.
     */
    fun applyGenderSelection(holder: PassengerViewHolder, enableFields: Boolean) {
        val mandatoryGender = passengers[holder.bindingAdapterPosition].mandatoryGender
        if (!mandatoryGender.isNullOrEmpty()) {
            holder.binding.ageTextView.isEnabled = false
            holder.binding.removeTextView.isEnabled = false

            // Forced male: the male toggle gets the selected drawable and tag, and the female
            // toggle is cleared. With enableFields the name layout is shown with the male header
            // text.
            if (mandatoryGender.equals(context.getString(R.string.malecode), true)) {
                holder.binding.ageTextView.background = null
                holder.binding.removeTextView.background = ContextCompat.getDrawable(context, R.drawable.male_selected)
                holder.binding.ageDivider.visibility = View.GONE
                holder.binding.ageTextView.tag = context.getString(R.string.female)
                holder.binding.removeTextView.tag = context.getString(R.string.male_selected)

                if (enableFields) {
                    holder.binding.nameLayout.visibility = View.VISIBLE
                    holder.binding.headerTextView.text = context.getString(R.string.enter_male_passenger_details)
                }
                holder.binding.removeTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.male_blue
                    )
                )
                holder.binding.ageTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gender_view_color
                    )
                )

            } else if (mandatoryGender.equals(context.getString(R.string.femalecode), true)) {
                holder.binding.ageTextView.background = ContextCompat.getDrawable(context, R.drawable.female_selected)
                holder.binding.removeTextView.background = null
                holder.binding.ageDivider.visibility = View.GONE
                holder.binding.ageTextView.tag = context.getString(R.string.female_selected)
                holder.binding.removeTextView.tag = context.getString(R.string.male)

                if (enableFields) {
                    holder.binding.nameLayout.visibility = View.VISIBLE
                    holder.binding.headerTextView.text = context.getString(R.string.enter_female_passenger_details)
                }
                holder.binding.removeTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gender_view_color
                    )
                )
                holder.binding.ageTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.female_pink
                    )
                )
            }

        } else if (!passengers[holder.bindingAdapterPosition].gender.isNullOrEmpty()) {
            holder.binding.ageTextView.isEnabled = true
            holder.binding.removeTextView.isEnabled = true

            if (passengers[holder.bindingAdapterPosition].gender.equals(context.getString(R.string.malecode), true)) {
                holder.binding.ageTextView.background = null
                holder.binding.removeTextView.background = ContextCompat.getDrawable(context, R.drawable.male_selected)
                holder.binding.ageDivider.visibility = View.GONE
                holder.binding.ageTextView.tag = context.getString(R.string.female)
                holder.binding.removeTextView.tag = context.getString(R.string.male_selected)

                if (enableFields) holder.binding.nameLayout.visibility = View.GONE
                holder.binding.removeTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.male_blue
                    )
                )
                holder.binding.ageTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gender_view_color
                    )
                )

            } else if (passengers[holder.bindingAdapterPosition].gender.equals(context.getString(R.string.femalecode), true)) {
                holder.binding.ageTextView.background = ContextCompat.getDrawable(context, R.drawable.female_selected)
                holder.binding.removeTextView.background = null
                holder.binding.ageDivider.visibility = View.GONE
                holder.binding.ageTextView.tag = context.getString(R.string.female_selected)
                holder.binding.removeTextView.tag = context.getString(R.string.male)
                if (enableFields) holder.binding.nameLayout.visibility = View.GONE
                holder.binding.removeTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gender_view_color
                    )
                )
                holder.binding.ageTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.female_pink
                    )
                )
            }

        } else {
            // No gender recorded: both toggles enabled, backgrounds removed, tags set back to
            // their unselected strings.
            holder.binding.ageTextView.isEnabled = true
            holder.binding.removeTextView.isEnabled = true
            holder.binding.ageTextView.background = null
            holder.binding.removeTextView.background = null
            holder.binding.ageDivider.visibility = View.VISIBLE
            holder.binding.ageTextView.tag = context.getString(R.string.female)
            holder.binding.removeTextView.tag = context.getString(R.string.male)
            holder.binding.removeTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gender_view_color
                )
            )
            holder.binding.ageTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gender_view_color
                )
            )
        }
    }

    /**
     * Shows the id proof block only when the entry has a model with a non-empty number and
     * category, and the category differs from the default category string. In every other case the
     * block is hidden and emptied, and isErrorStatusForTTD is set to true.
     */
    private fun bindIdProof(holder: PassengerViewHolder) {
        val idProofModel = passengers[holder.bindingAdapterPosition].idProofTTD
        if (idProofModel == null || idProofModel.idProofNo.isNullOrEmpty() || idProofModel.categoryValue.isNullOrEmpty() || idProofModel.categoryValue.equalsIgnoreCase(
                context.getString(R.string.default_ttd_id_proof_value)
            )) {
            holder.binding.genderLayout.visibility = View.GONE
            holder.binding.genderTextView.text = null
            holder.binding.titleTextView.text = null
            passengers[holder.bindingAdapterPosition].isErrorStatusForTTD = true
        } else {
            holder.binding.genderLayout.visibility = View.VISIBLE
            holder.binding.genderTextView.text = idProofModel.idProofNo
            holder.binding.titleTextView.text = idProofModel.categoryValue
        }
    }

    /**
     * Runs on every bind. Click, focus, touch and item listeners simply replace the previous ones,
     * but text watchers would pile up, so they are guarded by watchersAdded.
     */
    fun bindListeners(holder: PassengerViewHolder) {
        suggestionAdapter = savedPassengers?.let { PassengerSuggestionAdapter(context, R.layout.passenger_item, it) }

        // The clear icon, visible only when name, age and gender are all filled, wipes the entry.
        // It then puts back concession-driven values, flags the entry as in error, drops the id
        // proof model, redraws the row with both text fields disabled, and tells the listener with
        // the "deleteImageView" tag.
        holder.binding.emailIconImageView.setOnClickListener { view ->
            if (passengers.isNotEmpty()) {
                val updatedPassenger = passengers[holder.bindingAdapterPosition].apply {
                    id = ""
                    fullname = ""
                    age = ""
                    gender = ""
                    isCheckedStatus = false
                    concessionId = ""
                    isRecent = ""
                    concessionIdProof = ""
                }
                passengers[holder.bindingAdapterPosition] = updatedPassenger
            }

            notifyItemChanged(holder.bindingAdapterPosition)
            passengers[holder.bindingAdapterPosition].concessionId = ""
            passengers[holder.bindingAdapterPosition].concessionIdProof = ""
            passengers[holder.bindingAdapterPosition].id = ""
            passengers[holder.bindingAdapterPosition].fullname = ""
            // Only position 0 keeps a concession age. Example: with a named concession whose
            // seniorCitizenAge is "60", row 0's age becomes "60"; any other row's age becomes "".
            if (holder.bindingAdapterPosition == 0) {
                if (selectedConcession?.concessionName.isNullOrBlank()) {
                    passengers[holder.bindingAdapterPosition].age = ""
                } else {
                    if (!selectedConcession?.seniorCitizenAge.isNullOrBlank()) {
                        passengers[holder.bindingAdapterPosition].age = selectedConcession?.seniorCitizenAge
                    } else {
                        passengers[holder.bindingAdapterPosition].age = ""
                    }
                }
            } else {
                passengers[holder.bindingAdapterPosition].age = ""
            }

            // A mandatory gender survives the clear as the entry's gender; otherwise gender is
            // emptied.
            if (!passengers[holder.bindingAdapterPosition].mandatoryGender.isNullOrEmpty()) {
                passengers[holder.bindingAdapterPosition].gender = passengers[holder.bindingAdapterPosition].mandatoryGender
            } else {
                passengers[holder.bindingAdapterPosition].gender = ""
            }
            passengers[holder.bindingAdapterPosition].isCheckedStatus = false
            passengers[holder.bindingAdapterPosition].isErrorStatusForPassenger = true
            passengers[holder.bindingAdapterPosition].idProofTTD = null

            bindPassengerRow(holder, false)
            listener?.onPassengerEdit(view, "deleteImageView", passengers)
        }

        // Both text fields are re-enabled on each bind, except the age field, which stays disabled
        // while the selected concession sets a senior citizen age.
        holder.binding.idTypeAutoCompleteTextView.isEnabled = true
        holder.binding.nameAutoCompleteTextView.isEnabled = selectedConcession?.seniorCitizenAge.isNullOrBlank()

        // Suggestions appear after one typed character, and only when no senior citizen age is
        // forced.
        holder.binding.idTypeAutoCompleteTextView.threshold = 1
        if (suggestionAdapter != null && selectedConcession?.seniorCitizenAge.isNullOrEmpty()) {
            holder.binding.idTypeAutoCompleteTextView.setAdapter(suggestionAdapter)
        }

        // Picking a suggestion fills the entry only if it suits the row's mandatory gender and no
        // entry, this one included, already has the same name, age and gender. The mandatory value
        // is matched loosely against the gender codes, but the suggestion's gender is compared to
        // it exactly.
        holder.binding.idTypeAutoCompleteTextView.setOnItemClickListener { adapterView, _, pos, _ ->
            val info = adapterView.adapter.getItem(pos) as ABPassengerInfo?
            val lastAddedGender = passengers[holder.bindingAdapterPosition].mandatoryGender
            val mandatoryGenderFromAdapter: String =
                when {
                    lastAddedGender.equals(context.getString(R.string.malecode), true) -> lastAddedGender
                    lastAddedGender.equals(context.getString(R.string.femalecode), true) -> lastAddedGender
                    else -> ""
                }

            // Example: if any entry already holds the same name, age and gender as the picked
            // traveller, the "Passenger already added" toast is shown and nothing changes.
            var alreadyAdded = false
            for (i in passengers.indices) {
                if (passengers[i].fullname.equals(info?.fullname) && passengers[i].age.equals(info?.age) && passengers[i].gender.equals(info?.gender)) {
                    alreadyAdded = true
                }
            }

            if (mandatoryGenderFromAdapter.isNotEmpty() && info?.gender != mandatoryGenderFromAdapter) {
                Toast.makeText(
                    context,
                    when {
                        mandatoryGenderFromAdapter.equals(context.getString(R.string.femalecode), true) -> "Please select female passenger"
                        else -> "Please select male passenger"
                    }, Toast.LENGTH_SHORT
                ).show()
            } else if (!alreadyAdded) {
                // A successful pick clears the error flag, marks the entry checked, copies the
                // traveller's fields including mobile number and id, and rebinds the row.
                passengers[holder.bindingAdapterPosition].apply {
                    isErrorStatusForPassenger = false
                    isCheckedStatus = true
                    fullname = info?.fullname
                    age = info?.age
                    gender = info?.gender
                    mobilenumber = info?.mobilenumber
                    id = info?.passengerid
                }
                holder.binding.nameAutoCompleteTextView.setText(info?.age)
                notifyItemChanged(holder.bindingAdapterPosition)
            } else {
                Toast.makeText(context, "Passenger already added", Toast.LENGTH_SHORT).show()
            }
        }

        // Touching the name field opens the suggestion list. Returning false lets the field's
        // normal touch handling, such as focus and cursor placement, still run.
        if (!savedPassengers.isNullOrEmpty() && suggestionAdapter != null) {
            holder.binding.idTypeAutoCompleteTextView.setOnTouchListener { _, _ ->
                holder.binding.idTypeAutoCompleteTextView.showDropDown()
                false
            }
        }

        // In return-journey selection mode the row's root layout is hidden and the seat label
        // emptied; otherwise the label shows the seat at this row's position.
        val sourceOfSelection = AppPreferences.getInstance().sourceOfSelection
        if (sourceOfSelection != null && sourceOfSelection.equals(context.getString(R.string.from_return_journy), true)) {
            holder.binding.rootLayout.visibility = View.GONE
            holder.binding.errorTextView.text = ""
        } else {
            holder.binding.rootLayout.visibility = View.VISIBLE
            holder.binding.errorTextView.text = seatNumbers[holder.bindingAdapterPosition]
        }

        // Any name error is dropped when the field loses focus.
        holder.binding.idTypeAutoCompleteTextView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    holder.binding.idTypeAutoCompleteTextView.error = null
                }
            }

        // Letters and spaces only; the name may not begin with another character
        holder.binding.idTypeAutoCompleteTextView.filters = arrayOf(
            InputFilter { cs, _, _, spanned, _, _ ->
                try {
                    // The stored name is used only to check whether the field is empty; once the
                    // field's current text is empty the check starts over. Deletions pass. An
                    // insertion passes only if every character is an ASCII letter or space,
                    // otherwise the whole insertion is dropped. Example: pasting "Ann1" inserts
                    // nothing. The length filter then caps the name at 30 characters.
                    var destTxt =
                        StringBuilder(passengers[holder.bindingAdapterPosition].fullname)
                    destTxt = if (spanned.isEmpty()) StringBuilder() else destTxt
                    if (destTxt.isEmpty() && cs.isNotEmpty() && !cs[0].isLetterOrDigit()) {
                        return@InputFilter ""
                    }
                    if (cs == "") return@InputFilter cs

                    if (cs.toString().matches("[a-zA-Z ]+".toRegex())) {
                        return@InputFilter cs
                    } else {
                        StringBuilder().append(spanned)
                        ""
                    }
                } catch (e: Exception) {
                    // Any exception inside the filter drops the insertion instead of crashing.
                    e.printStackTrace()
                    ""
                }
            }, InputFilter.LengthFilter(30)
        )

        // The three field watchers are added on a holder's first bind only, so a rebind does not
        // stack another set.
        val addWatchers = !holder.watchersAdded
        holder.watchersAdded = true
        if (addWatchers) holder.binding.idTypeAutoCompleteTextView.addTextChangedListener(object : TextWatcher {
            // After each name change the clear icon is updated, loading state is pushed, this row
            // is revalidated and whole-list validity is reported. Exceptions are printed and
            // swallowed so an edit cannot crash the list.
            override fun afterTextChanged(editable: Editable) {
                try {
                    updateDetailsVisibility(holder)
                    updateSubmitState()
                    revalidateHolder(holder)
                    listener?.onValidationChanged(validateAndSave(false))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Age field listeners; nameAutoCompleteTextView holds the age throughout this adapter.
        holder.binding.nameAutoCompleteTextView.apply {
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    error = null
                }
                // Runs on both focus gain and loss. Example: with child fare info whose maxAge is
                // 5 and an age of "4", the child fare dialog opens on each focus change. The age
                // text must parse as an int.
                if (childFareInfo != null && holder.binding.nameAutoCompleteTextView.text.toString()
                        .isNotEmpty() &&
                    holder.binding.nameAutoCompleteTextView.text.toString().toInt() < childFareInfo.maxAge
                ) {
                    AppPreferences.getInstance().showInfoDialog(
                        context,
                        childFareInfo.title,
                        childFareInfo.description.split("\n").toTypedArray()
                    )
                }
            }

            // The Next action hides the keyboard and consumes the event; other actions fall
            // through.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    AppPreferences.getInstance().hideKeyboard(context)
                    true
                } else false
            }

            // Same update sequence as the name watcher, added only on the holder's first bind.
            if (addWatchers) addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    try {
                        updateDetailsVisibility(holder)
                        updateSubmitState()
                        revalidateHolder(holder)
                        listener?.onValidationChanged(validateAndSave(false))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        // The proof field only revalidates; it does not affect the clear icon or the loading
        // state.
        if (addWatchers) holder.binding.ageEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                try {
                    revalidateHolder(holder)
                    listener?.onValidationChanged(validateAndSave(false))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // removeTextView acts as the male toggle. A disabled toggle, as under a mandatory gender,
        // does not receive taps. It changes state only when its tag is the unselected male string;
        // tapping an already selected male just revalidates. The gender message is reported
        // cleared with code 3, the entry's gender set to male, and the row redrawn before the
        // female toggle is reset.
        holder.binding.removeTextView.setOnClickListener { view ->
            AppPreferences.getInstance().hideKeyboard(context)
            holder.binding.nameAutoCompleteTextView.clearFocus()
            holder.binding.idTypeAutoCompleteTextView.clearFocus()
            listener?.onSeatSelected(false, 3, "")
            holder.binding.idTypeDivider.visibility = View.GONE

            val genderToggle = view as ABCustomTextView
            if (genderToggle.tag.toString().equals(context.getString(R.string.male), ignoreCase = true)) {
                genderToggle.background = ContextCompat.getDrawable(context, R.drawable.male_selected)
                genderToggle.tag = context.getString(R.string.male_selected)
                holder.binding.ageDivider.visibility = View.GONE
                passengers[holder.bindingAdapterPosition].gender = context.getString(R.string.malecode)

                // bindPassengerRow reapplies concession rules and repaints both toggles from the
                // entry's gender, which can override the choice just made when the concession
                // forces a gender.
                bindPassengerRow(holder, true)

                if (holder.binding.ageTextView.tag.toString()
                        .equals(context.getString(R.string.female_selected), ignoreCase = true)
                ) {
                    holder.binding.ageTextView.background = null
                    holder.binding.ageTextView.tag = context.getString(R.string.female)
                } else if (holder.binding.ageTextView.tag.toString()
                        .equals(context.getString(R.string.female), ignoreCase = true)
                ) {
                    holder.binding.ageTextView.background = null
                    holder.binding.ageTextView.tag = context.getString(R.string.female)
                }
            }
            revalidateHolder(holder)
            listener?.onValidationChanged(validateAndSave(false))
        }

        // ageTextView acts as the female toggle and mirrors the male handler, with the female
        // code, drawable and tag.
        holder.binding.ageTextView.setOnClickListener { view ->
            AppPreferences.getInstance().hideKeyboard(context)
            holder.binding.nameAutoCompleteTextView.clearFocus()
            holder.binding.idTypeAutoCompleteTextView.clearFocus()
            listener?.onSeatSelected(false, 3, "")
            val genderToggle = view as ABCustomTextView
            holder.binding.idTypeDivider.visibility = View.GONE

            if (genderToggle.tag.toString().equals(context.getString(R.string.female), true)) {
                // The single lady dialog opens only when its text is present and the adapter holds
                // exactly one passenger entry.
                if (!isSingleLadyVisibleDetailsFromSeatLayout.isNullOrEmpty() && passengers.size == 1) {
                    AppPreferences.getInstance().showInfoDialog(
                        context,
                        "Single Lady Concession",
                        isSingleLadyVisibleDetailsFromSeatLayout.split("\n").toTypedArray()
                    )
                }
                genderToggle.background = ContextCompat.getDrawable(context, R.drawable.female_selected)
                holder.binding.ageDivider.visibility = View.GONE
                genderToggle.tag = context.getString(R.string.female_selected)
                passengers[holder.bindingAdapterPosition].gender = context.getString(R.string.femalecode)

                bindPassengerRow(holder, true)

                if (holder.binding.removeTextView.tag.toString()
                        .equals(context.getString(R.string.male_selected), ignoreCase = true)
                ) {
                    holder.binding.removeTextView.background = null
                    holder.binding.removeTextView.tag = context.getString(R.string.male)
                } else if (holder.binding.removeTextView.tag.toString()
                        .equals(context.getString(R.string.male), ignoreCase = true)
                ) {
                    holder.binding.removeTextView.background = null
                    holder.binding.removeTextView.tag = context.getString(R.string.male)
                }
            }
            revalidateHolder(holder)
            listener?.onValidationChanged(validateAndSave(false))
        }
    }

    /**
     * Redraws a row from its entry after a toggle tap or a clear. Passing false disables both text
     * fields, which is the state after a clear; true leaves their enabled state as it is. Unlike
     * bindPassengerFields it also pushes loading state and never shows the name layout header.
     */
    private fun bindPassengerRow(holder: PassengerViewHolder, isShowLastAddedPassengerDetails: Boolean) {
        applyConcessionRules(holder)
        holder.binding.ageTextView.background = null
        holder.binding.removeTextView.background = null
        holder.binding.ageDivider.visibility = View.VISIBLE

        if (!isShowLastAddedPassengerDetails) {
            holder.binding.idTypeAutoCompleteTextView.isEnabled = false
            holder.binding.nameAutoCompleteTextView.isEnabled = false
        }

        if (passengers[holder.bindingAdapterPosition].fullname != null) {
            holder.binding.idTypeAutoCompleteTextView.setText(passengers[holder.bindingAdapterPosition].fullname)
        } else holder.binding.idTypeAutoCompleteTextView.setText("")

        if (passengers[holder.bindingAdapterPosition].age != null) {
            holder.binding.nameAutoCompleteTextView.setText(passengers[holder.bindingAdapterPosition].age)
        } else {
            holder.binding.nameAutoCompleteTextView.setText("")
        }

        applyGenderSelection(holder, false)
        holder.binding.idTypeDivider.visibility = View.GONE
        updateDetailsVisibility(holder)
        updateSubmitState()
        bindIdProof(holder)
    }

    /**
     * The clear icon appears only when name, age and gender are all non-empty.
     */
    fun updateDetailsVisibility(holder: PassengerViewHolder) {
        if (passengers[holder.bindingAdapterPosition].fullname != null
            && !passengers[holder.bindingAdapterPosition].fullname.isNullOrEmpty()
            && passengers[holder.bindingAdapterPosition].age != null
            && !passengers[holder.bindingAdapterPosition].age.isNullOrEmpty() &&
            passengers[holder.bindingAdapterPosition].gender != null
            && !passengers[holder.bindingAdapterPosition].gender.isNullOrEmpty()
        ) {
            holder.binding.emailIconImageView.visibility = View.VISIBLE
        } else {
            holder.binding.emailIconImageView.visibility = View.GONE
        }
    }

    /**
     * Loading is reported true while any entry is missing a name, age or gender, unless the number
     * of complete entries equals the number of saved passengers. Example: three entries, two saved
     * passengers, two complete gives false. The full passenger list goes to the listener on every
     * call.
     */
    private fun updateSubmitState() {
        var showLoading = passengers.any {
            it.fullname.isNullOrEmpty() ||
                    it.age.isNullOrEmpty() ||
                    it.gender.isNullOrEmpty()
        }

        val completeCount = passengers.count {
            !it.fullname.isNullOrEmpty() &&
                    !it.age.isNullOrEmpty() &&
                    !it.gender.isNullOrEmpty()
        }

        if (savedPassengers != null && completeCount == savedPassengers.size) {
            showLoading = false
        }

        listener?.onLoadingChanged(showLoading)
        listener?.onPassengersLoaded(passengers)
    }

    /**
     * Checks run in this order: name, age, concession rules, proof, then gender. Gender is copied
     * from the toggle tags just before its check. The first failure flags the entry and returns
     * false, showing its message when saveDetails is true. Success clears the flag and reports
     * whole-list validity.
     */
    private fun validateHolder(holder: PassengerViewHolder, saveDetails: Boolean): Boolean {
        if (validateField(holder, 1, saveDetails)) {
            passengers[holder.bindingAdapterPosition].isErrorStatusForPassenger = true
            return false
        }
        if (validateField(holder, 2, saveDetails)) {
            passengers[holder.bindingAdapterPosition].isErrorStatusForPassenger = true
            return false
        }
        if (validateField(holder, 4, saveDetails)) {
            passengers[holder.bindingAdapterPosition].isErrorStatusForPassenger = true
            return false
        }
        if (validateField(holder, 5, saveDetails)) {
            passengers[holder.bindingAdapterPosition].isErrorStatusForPassenger = true
            return false
        }
        // Copying gender from the toggle tags means a painted toggle counts as a chosen gender
        // even if the entry had none stored.
        if (holder.binding.removeTextView.tag.toString()
                .equals(context.getString(R.string.male_selected), true)
        ) {
            passengers[holder.bindingAdapterPosition].gender = context.getString(R.string.malecode)
        } else if (holder.binding.ageTextView.tag.toString()
                .equals(context.getString(R.string.female_selected), true)
        ) {
            passengers[holder.bindingAdapterPosition].gender = context.getString(R.string.femalecode)
        }

        if (validateField(holder, 3, saveDetails)) {
            passengers[holder.bindingAdapterPosition].isErrorStatusForPassenger = true
            return false
        }

        passengers[holder.bindingAdapterPosition].isErrorStatusForPassenger = false
        listener?.onValidationChanged(validateAndSave(false))
        return true
    }

    // Field types: 1 name, 2 age, 3 gender, 4 concession rules, 5 concession id proof
    private fun validateField(holder: PassengerViewHolder, fieldType: Int, saveDetails: Boolean): Boolean {
        // Returns true when the field fails. With saveDetails the failure message is shown through
        // showFieldError, and on success the field's error and focus are cleared; without it the
        // check runs silently.
        when (fieldType) {
            1 -> {
                // Name fails when empty, when it starts with a space, or when it is under 3
                // characters. Example: "Al" fails on length, "Ali" passes.
                if (holder.binding.idTypeAutoCompleteTextView.text.toString()
                        .equals("", ignoreCase = true)
                ) {
                    if (saveDetails) showFieldError(
                        holder,
                        fieldType,
                        context.getString(R.string.fullname_validation)
                    )
                    return true
                } else if (holder.binding.idTypeAutoCompleteTextView.text.toString().startsWith(" ")) {
                    if (saveDetails) showFieldError(
                        holder,
                        fieldType,
                        context.getString(R.string.passengername_validation)
                    )
                    return true
                } else if (holder.binding.idTypeAutoCompleteTextView.text.toString().length < 3) {
                    if (saveDetails) showFieldError(
                        holder,
                        fieldType,
                        context.getString(R.string.passengername_length_validation)
                    )
                    return true
                } else {
                    if (saveDetails) {
                        holder.binding.idTypeAutoCompleteTextView.clearFocus()
                        holder.binding.idTypeAutoCompleteTextView.error = null
                    }
                }
            }

            2 -> {
                // The age text must parse as an int once past the empty check. Example: with two
                // seats and a child fare minAge of 5, "4" fails with the minAge message. With no
                // minimum set, "2" fails the under-3 rule. On a single seat neither lower bound
                // applies, so "2" passes.
                val age = holder.binding.nameAutoCompleteTextView.text.toString()
                if (age.equals("", ignoreCase = true)) {
                    if (saveDetails) showFieldError(
                        holder,
                        fieldType,
                        context.getString(R.string.age_validation)
                    )
                    return true
                } else if (age.equals("0", true) || age.equals("00", true)) {
                    if (saveDetails) showFieldError(
                        holder,
                        fieldType,
                        context.getString(R.string.age_invalid_validation)
                    )
                    return true
                } else if (age.toInt() > 125) {
                    if (saveDetails) showFieldError(
                        holder,
                        fieldType,
                        context.getString(R.string.age_extra_validation)
                    )
                    return true
                } else if (seatNumbers.size > 1 && childFareInfo != null && childFareInfo.minAge > 0 && age.toInt() < childFareInfo.minAge) {
                    if (saveDetails) showFieldError(
                        holder,
                        fieldType,
                        context.getString(R.string.age_valid_validation_year, childFareInfo.minAge)
                    )
                    return true
                } else if (age.toInt() < 3 && seatNumbers.size > 1) {
                    if (saveDetails) showFieldError(
                        holder,
                        fieldType,
                        context.getString(R.string.age_valid_validation)
                    )
                    return true
                } else {
                    if (saveDetails) {
                        holder.binding.nameAutoCompleteTextView.error = null
                        holder.binding.nameAutoCompleteTextView.clearFocus()
                    }
                }
            }

            // Gender fails only when neither toggle tag is selected and the entry's stored gender
            // is blank. Either a selected toggle or a stored gender is enough to pass. Every
            // passing path hides the divider and, with saveDetails, reports code 3 as cleared.
            3 -> {
                if (!holder.binding.removeTextView.tag.toString()
                        .equals(context.getString(R.string.male_selected), true)
                ) {
                    if (passengers[holder.bindingAdapterPosition].gender.isNullOrBlank()) {
                        if (!holder.binding.ageTextView.tag.toString()
                                .equals(context.getString(R.string.female_selected), true)
                        ) {
                            if (passengers[holder.bindingAdapterPosition].gender.isNullOrBlank()) {
                                if (saveDetails) {
                                    showFieldError(
                                        holder,
                                        fieldType,
                                        context.getString(R.string.gender_validation)
                                    )
                                }
                                return true
                            }
                        }
                        holder.binding.idTypeDivider.visibility = View.GONE
                    } else {
                        holder.binding.idTypeDivider.visibility = View.GONE
                    }
                } else {
                    holder.binding.idTypeDivider.visibility = View.GONE
                }

                if (saveDetails) {
                    listener?.onSeatSelected(false, 3, "")
                }
                holder.binding.idTypeDivider.visibility = View.GONE
                return false
            }

            // Re-runs the age and gender rules for the entry's stored concession. No stored id, or
            // an id not in the option list, passes. These checks also record keys in
            // validationStatus.
            4 -> {
                if (concessionData.second == "1" &&
                    passengers[holder.bindingAdapterPosition].concessionId?.isNotEmpty() == true
                ) {
                    val concession = concessionData.first?.firstOrNull {
                        it.concessionId == passengers[holder.bindingAdapterPosition].concessionId
                    }
                    concession?.let {
                        val validation =
                            checkConcession(it, holder.binding, holder.bindingAdapterPosition)
                        if (!validation.first) {
                            if (saveDetails) showFieldError(holder, fieldType, validation.second)
                            return true
                        }
                    }
                }
                holder.binding.nameDivider.visibility = View.GONE
                if (saveDetails) listener?.onSeatSelected(false, 4, "")
                return false
            }

            // Passes unless the stored concession requires proof and the proof is empty or shorter
            // than idMinLength. Example: with idMinLength "8", "AB12" has 4 characters and fails.
            // Max length is enforced only by the input filter. When a matching concession is found
            // the method returns inside the block, so the divider is hidden only when none
            // matches.
            5 -> {
                if (concessionData.second == "1" && passengers[holder.bindingAdapterPosition].concessionId?.isNotEmpty() == true) {
                    val concession = concessionData.first?.find {
                        it.concessionId == passengers[holder.bindingAdapterPosition].concessionId
                    }
                    concession?.let {
                        if (it.idProofRequired.equals("1")) {
                            val emailInput = holder.binding.ageEditText.text.toString()
                            if (emailInput.isEmpty()) {
                                if (saveDetails) showFieldError(holder, 5, context.getString(R.string.senior_citizen_age_proof_validation))
                                return true
                            }
                        }

                        if (it.idProofRequired.equals("1")) {
                            val emailInput = holder.binding.ageEditText.text.toString()
                            if (emailInput.isNotEmpty()) {
                                if (!it.idMinLength.isNullOrEmpty()) {
                                    val emailLength = holder.binding.ageEditText.text.toString().length
                                    if (emailLength < it.idMinLength!!.toInt()) {
                                        if (saveDetails) showFieldError(holder, fieldType, context.getString(R.string.senior_citizen_age_proof_validation))
                                        return true
                                    }
                                }
                                if (saveDetails) {
                                    holder.binding.ageEditText.clearFocus()
                                    holder.binding.ageEditText.error = null
                                }
                            }
                        }
                        return false
                    }
                }
                holder.binding.emailDivider.visibility = View.GONE
            }
        }
        return false
    }

    /**
     * Name, age and proof messages go on the field itself along with focus. Gender and concession
     * messages go to the listener with true and the field code, show a divider and move focus to
     * the age field.
     */
    private fun showFieldError(holder: PassengerViewHolder, fieldType: Int, message: String) {
        when (fieldType) {
            1 -> {
                holder.binding.idTypeAutoCompleteTextView.error = message
                holder.binding.idTypeAutoCompleteTextView.requestFocus()
            }
            2 -> {
                holder.binding.nameAutoCompleteTextView.error = message
                holder.binding.nameAutoCompleteTextView.requestFocus()
            }
            3 -> {
                listener?.onSeatSelected(true, 3, message)
                holder.binding.idTypeDivider.visibility = View.VISIBLE
                holder.binding.nameAutoCompleteTextView.requestFocus()
            }
            4 -> {
                listener?.onSeatSelected(true, 4, message)
                holder.binding.nameAutoCompleteTextView.requestFocus()
                holder.binding.nameDivider.visibility = View.VISIBLE
            }
            5 -> {
                holder.binding.ageEditText.error = message
                holder.binding.ageEditText.requestFocus()
                holder.binding.emailDivider.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Decides from the stored error flags alone and re-runs no checks, so an entry never
     * revalidated keeps whatever flag it was given.
     */
    fun validateAndSave(saveDetails: Boolean): Boolean {
        if (findFirstErrorIndex() == -1) {
            if (saveDetails) {
                saveValidatedPassengers()
            }
            return true
        }
        return false
    }

    /**
     * When no concession is given or the age is empty, the first call records the " age N" key and
     * passes, and later calls for that row fail. With an age entered it must reach minimumAge.
     * Example: minimumAge 60 with age "58" fails with a message naming 60 and the concession. The
     * age text must parse as an int.
     */
    private fun checkAgeLimit(
        selectedConcession: ABConcessionDetails?,
        binding: RowAddPassengerInfoBinding,
        position: Int
    ): Pair<Boolean, String> {
        if (selectedConcession == null || binding.nameAutoCompleteTextView.text.isNullOrEmpty()) {
            return if (validationStatus.containsKey(" age $position")) {
                Pair(false, context.getString(R.string.age_invalid_validation))
            } else {
                validationStatus[" age $position"] = false
                Pair(true, "")
            }
        }

        return if (selectedConcession.minimumAge > binding.nameAutoCompleteTextView.text.toString().toInt()) {
            Pair(
                false, context.getString(
                    R.string.concession_age_limit_error,
                    selectedConcession.minimumAge.toString(),
                    selectedConcession.concessionName
                )
            )
        } else {
            validationStatus[" age $position"] = false
            Pair(true, "")
        }
    }

    /**
     * With an allowedGender other than G and a toggle selected, the wrong toggle fails. Example:
     * allowed M with the female toggle selected gives the male details message. Otherwise the rule
     * fails only when this row's gender key was recorded on an earlier call and neither toggle is
     * selected. Every pass records the key.
     */
    private fun checkGenderRule(
        selectedConcession: ABConcessionDetails?,
        binding: RowAddPassengerInfoBinding,
        position: Int
    ): Pair<Boolean, String> {
        val allowedGender = selectedConcession?.allowedGender
        if (allowedGender != null && !allowedGender.equals("G", true) &&
            (binding.removeTextView.tag.toString()
                .equals(context.getString(R.string.male_selected), true) ||
                    binding.ageTextView.tag.toString()
                        .equals(context.getString(R.string.female_selected), true))
        ) {
            if (allowedGender.equals("M", true) &&
                !binding.removeTextView.tag.toString()
                    .equals(context.getString(R.string.male_selected), true)
            ) {
                return Pair(false, context.getString(R.string.enter_male_passenger_details))
            } else if (allowedGender.equals("F", true) &&
                !binding.ageTextView.tag.toString()
                    .equals(context.getString(R.string.female_selected), true)
            ) {
                return Pair(false, context.getString(R.string.enter_female_passenger_details))
            }
        } else if (validationStatus.containsKey(" gender $position")) {
            if (!binding.removeTextView.tag.toString()
                    .equals(context.getString(R.string.male_selected), true) &&
                !binding.ageTextView.tag.toString()
                    .equals(context.getString(R.string.female_selected), true)
            ) {
                return Pair(false, context.getString(R.string.gender_validation))
            }
        }
        validationStatus[" gender $position"] = false
        return Pair(true, "")
    }

    /**
     * Age rule first, then gender; the first failing message is returned.
     */
    private fun checkConcession(
        selectedConcession: ABConcessionDetails?,
        binding: RowAddPassengerInfoBinding,
        position: Int
    ): Pair<Boolean, String> {
        val ageCheck = checkAgeLimit(selectedConcession, binding, position)
        if (!ageCheck.first) return Pair(false, ageCheck.second)

        val genderCheck = checkGenderRule(selectedConcession, binding, position)
        if (!genderCheck.first) return Pair(false, genderCheck.second)

        return Pair(true, "")
    }

    /**
     * Only the passenger limit is checked here, counted against the row's bound entry.
     */
    private fun checkConcessionLimit(
        selectedConcession: ABConcessionDetails?,
        binding: RowAddPassengerInfoBinding
    ): Pair<Boolean, String> {
        val maxCheck = checkMaxPassengers(selectedConcession, binding.passenger)
        if (!maxCheck.first) return Pair(false, maxCheck.second)
        return Pair(true, "")
    }

    /**
     * A missing concession, or a maxPassengersAllowed of 6, skips counting and passes.
     */
    private fun checkMaxPassengers(selectedConcession: ABConcessionDetails?, row: ABPassengerDetail?): Pair<Boolean, String> {
        if (selectedConcession == null || selectedConcession.maxPassengersAllowed == 6) {
            return Pair(true, "")
        } else {
            // concessionId values are compared as numbers, so both must parse as longs. Example:
            // with a limit of 2, two other rows already holding this id reject it for a third row;
            // the row itself is not counted, so a rebind restoring its own concession passes.
            val existingCount = passengers.count {
                it !== row && !it.concessionId.isNullOrEmpty() && it.concessionId!!.toLong() == selectedConcession.concessionId.toLong()
            }
            return if (selectedConcession.maxPassengersAllowed <= existingCount) {
                Pair(
                    false,
                    "Sorry, Maximum ${selectedConcession.maxPassengersAllowed} ${selectedConcession.concessionName} Concessions allowed"
                )
            } else {
                Pair(true, "")
            }
        }
    }

    /**
     * Index of the first entry flagged in error, or -1 when none is.
     */
    private fun findFirstErrorIndex(): Int {
        return passengers.indexOfFirst { it.isErrorStatusForPassenger }
    }

    /**
     * Rebuilds the output list in passenger order, copying name, age, gender, concession id and
     * proof, with the entry's id stored as passengerid; other entry fields such as the mobile
     * number are not carried over.
     */
    private fun saveValidatedPassengers() {
        validatedPassengers.clear()
        passengers.forEachIndexed { index, passenger ->
            validatedPassengers.add(
                ABPassengerInfo().apply {
                    this.fullname = passenger.fullname;
                    this.age = passenger.age
                    this.gender = passenger.gender;
                    this.concessionId = passenger.concessionId; this.concessionIdProof =
                    passenger.concessionIdProof; this.passengerid = passenger.id
                }
            )
        }
    }

    /**
     * Name, age and gender are checked silently, while the concession and proof checks run with
     * saveDetails true, so their messages appear as the user types. The && chain stops at the
     * first failing field, leaving later fields unchecked. The size check skips rows whose
     * position is past the end of the list.
     */
    fun revalidateHolder(holder: PassengerViewHolder) {
        if (passengers.size > holder.bindingAdapterPosition) {
            passengers[holder.bindingAdapterPosition].isErrorStatusForPassenger =
                !(!validateField(holder, 1, false) &&
                        !validateField(holder, 2, false) &&
                        !validateField(holder, 3, false) &&
                        !validateField(holder, 4, true) &&
                        !validateField(holder, 5, true))

            holder.binding.idTypeDivider.visibility = View.GONE
        }
    }

    /**
     * Only the name and age fields are reset; the proof field keeps any error it has.
     */
    private fun clearFieldErrors(holder: PassengerViewHolder) {
        holder.binding.idTypeAutoCompleteTextView.apply {
            error = null
            clearFocus()
        }
        holder.binding.nameAutoCompleteTextView.apply {
            error = null
            clearFocus()
        }
    }

    /**
     * Replaces all filters on the field. Each inserted character must be an ASCII letter or digit,
     * otherwise the whole insertion is dropped, and returning null keeps the input unchanged. The
     * length filter caps input at maxLength; the minimum is enforced by the proof check in
     * validateField.
     */
    fun applyAlphanumericFilter(editText: EditText, minLength: Int, maxLength: Int) {
        val alphanumericFilter = InputFilter { source, start, end, _, _, _ ->
            val pattern = Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*")
            for (i in start until end) {
                val charSequence = source[i].toString()
                if (!pattern.matcher(charSequence).matches()) {
                    return@InputFilter ""
                }
            }
            null
        }
        editText.filters = arrayOf(
            alphanumericFilter,
            InputFilter.LengthFilter(maxLength)
        )
    }

    /**
     * When no entry is flagged, the output list is saved and true returned. Otherwise showErrors
     * is set and only the first flagged row is rebound, so its first failing field shows its
     * message. Example: with rows 0 to 2 and row 1 flagged, only row 1 shows an error.
     */
    fun trySubmit(): Boolean {
        val firstErrorIndex = findFirstErrorIndex()
        if (firstErrorIndex == -1) {
            saveValidatedPassengers()
            return true
        } else {
            showErrors = true
            notifyItemChanged(firstErrorIndex)
            return false
        }
    }

    /**
     * The count follows seatNumbers, so passengers must hold at least this many entries for the
     * lookups by position to succeed.
     */
    override fun getItemCount() = seatNumbers.size
}
