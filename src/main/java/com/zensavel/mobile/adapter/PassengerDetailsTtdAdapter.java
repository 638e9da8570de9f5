/*
 * Edits one row per passenger on a form that needs a name, an ID proof type chosen from a spinner
 * and an ID proof number checked against that type's regex. Binding gives the spinner an adapter
 * over the shared type list, syncs the passenger's stored type with the list's selected flags,
 * fills the fields from the model, then stores an error status without drawing it. Afterwards,
 * focus loss checks the number against the regex, text changes clear a lone space, and spinner
 * picks write the chosen type back onto the passenger. Two static flags, set through any instance,
 * decide whether a bind draws errors and whether spinner callbacks are ignored.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.ABPassengerDetail;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.utils.ABCustomEditText;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

import java.util.ArrayList;

public class PassengerDetailsTtdAdapter extends RecyclerView.Adapter<PassengerDetailsTtdAdapter.PassengerViewHolder> {

    private final Context context;
    private final ArrayList<ABPassengerDetail> passengers;


    /**
     * Static, so one value is shared by every instance, and each constructor call resets it to
     * false. While true, every bind runs checkPassengerIdProof with its messages drawn.
     */
    private static boolean validateOnBind = false;
    /**
     * Static and shared like validateOnBind. While true, spinner callbacks return at once, so
     * selections made in that time change no passenger's proof type.
     */
    private static boolean suppressSelection = false;
    /**
     * Shared type list: selectIdProofCategory rewrites its selected flags, and assignIdProofType
     * hands its elements to passengers.
     */
    ArrayList<TTDIdProofType> idProofTypes;


    @Override
    public long getItemId(int position) {
        // The result of the super call is discarded; the position itself serves as the ID.
        super.getItemId(position);
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only rebinds a
        // holder at the position it was created for and never reuses it at another.
        super.getItemViewType(position);
        return position;
    }

    /**
     * errorType 0 means an empty number, 1 a number that fails the regex and 2 no type chosen. All
     * error states are cleared first, so only the latest message shows. Types 0 and 1 mark the
     * number box and type 2 marks the spinner box; any other value only clears.
     */
    private void showIdProofError(int errorType, @NonNull PassengerViewHolder holder,
                                  int position) {
        resetErrorState(holder, position);
        if (errorType == 0) {
            holder.errorTextView.setVisibility(View.VISIBLE);
            holder.errorTextView.setText(context.getString(R.string.please_enter_id_proof_no));
            holder.idProofNumberLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_add_id_proof_ttd_error));
        } else if (errorType == 1) {
            holder.errorTextView.setVisibility(View.VISIBLE);
            holder.errorTextView.setText(context.getString(R.string.please_enter_valid_id_proof_no));
            holder.idProofNumberLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_add_id_proof_ttd_error));
        } else if (errorType == 2) {
            holder.errorTextView.setVisibility(View.VISIBLE);
            holder.errorTextView.setText(context.getString(R.string.please_select_id_proof));
            holder.idProofSpinnerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_add_id_proof_ttd_error));
        }
    }

    /**
     * Types 0 and 1 share the number box, so either one restores its normal border; both branches
     * hide the single shared error text. Other values change nothing.
     */
    private void resetErrorView(int errorType, @NonNull PassengerViewHolder holder,
                                int position) {
        if (errorType == 0 || errorType == 1) {
            holder.errorTextView.setVisibility(View.GONE);
            holder.idProofNumberLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_add_id_proof_ttd));
        } else if (errorType == 2) {
            holder.errorTextView.setVisibility(View.GONE);
            holder.idProofSpinnerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_add_id_proof_ttd));
        }

    }

    /**
     * Only a text that is exactly one space is cleared, so " a" stays as it is. Setting the text
     * inside the watcher fires the watcher again, but the text is then empty and the second call
     * changes nothing.
     */
    private void clearWhitespaceInput(@NonNull PassengerViewHolder holder, int position) {
        if (!holder.idProofNumberEditText.getText().toString().isEmpty() && holder.idProofNumberEditText.getText().toString()
                .equalsIgnoreCase(" ")) {
            holder.idProofNumberEditText.setText("");
        }
    }

    /**
     * If the passenger has a type, the matching entry is marked selected in the shared list, and
     * nothing is marked when its code is not found. Without a type, the first entry is assigned
     * and selected.
     */
    private void syncIdProofSelection(@NonNull PassengerViewHolder holder, int position) {
        if (passengers.get(position)
                .getIdProofTTD() != null) {
            int idProofTypeIndex = findIdProofIndex(
                    passengers.get(position).getIdProofTTD().getCategoryCode());
            if (idProofTypeIndex >= 0) {
                selectIdProofCategory(idProofTypeIndex);
            }
        } else {
            // Index 0 is only valid when idProofTypes holds at least one entry.
            assignIdProofType(position, 0);
            selectIdProofCategory(0);
        }
        // The number box still holds whatever text it had before bindPassengerFields runs. When
        // that text is non-blank, it is stored on a new TTDIdProofType built from the current
        // type's code, value and regex, not on the instance taken from the shared list.
        if (passengers.get(position).getIdProofTTD() != null
                && !holder.idProofNumberEditText.getText()
                .toString()
                .trim()
                .isEmpty()) {
            ABPassengerDetail pass = passengers.get(position);
            TTDIdProofType idToChange = new TTDIdProofType(pass.getIdProofTTD()
                    .getCategoryCode(), pass.getIdProofTTD()
                    .getCategoryValue(), pass.getIdProofTTD()
                    .getRegex());
            idToChange.setIdProofNo(holder.idProofNumberEditText.getText()
                    .toString());
            pass.setIdProofTTD(idToChange);
            passengers.set(position, pass);
        }
    }

    /**
     * Fields are filled only from non-blank values: a blank stored name or an empty stored number
     * leaves the box's current text as it is. Both callers run syncIdProofSelection first, so the
     * passenger has a type when the spinner is set.
     */
    private void bindPassengerFields(@NonNull PassengerViewHolder holder, int position) {
        if (passengers.get(position)
                .getFullname() != null && !passengers.get(position)
                .getFullname()
                .trim()
                .isEmpty()) {
            holder.nameEditText.setText(passengers.get(position)
                    .getFullname());
        }
        // The spinner gets the index from findIdProofIndex, which is -1 when the passenger's code
        // is not in the list.
        selectSpinnerForPassenger(holder, position);
        if (passengers.get(position)
                .getIdProofTTD() != null && passengers.get(position)
                .getIdProofTTD()
                .getIdProofNo() != null && !passengers.get(position)
                .getIdProofTTD()
                .getIdProofNo()
                .isEmpty()) {
            holder.idProofNumberEditText.setText(passengers.get(position)
                    .getIdProofTTD()
                    .getIdProofNo());
        }
    }

    public PassengerDetailsTtdAdapter(Context context, ArrayList<ABPassengerDetail> passenger,
                                      ArrayList<TTDIdProofType> idProofTypes) {
        this.context = context;
        this.passengers = passenger;
        this.idProofTypes = idProofTypes;
        // The two flags are static, so creating a new adapter also resets them for every other
        // live instance.
        this.validateOnBind = false;
        this.suppressSelection = false;
    }

    /* Composed helpers: medium methods that combine small helpers. */
    private void validateIdProof(@NonNull PassengerViewHolder holder, int position) {
        // The position comes from getAbsoluteAdapterPosition, which is -1 (NO_POSITION) for a
        // detached holder, so the range check skips that case. Error 1 is drawn only when the
        // passenger has a type with a regex and the box is non-empty but does not match. Every
        // other case, an empty box included, clears the number box error.
        int adapterPos = position;
        if (adapterPos >= 0 && adapterPos < passengers.size()) {
            TTDIdProofType idProof = passengers.get(adapterPos)
                    .getIdProofTTD();
            if (idProof != null && !holder.idProofNumberEditText.getText()
                    .toString()
                    .isEmpty() && idProof.getRegex() != null && !holder.idProofNumberEditText.getText()
                    .toString()
                    .matches(idProof.getRegex())) {
                showIdProofError(1, holder, adapterPos);
            } else {
                resetErrorView(1, holder, adapterPos);
            }
        }
    }

    /**
     * Returns true when any check fails; showError only decides whether messages are drawn. A
     * blank box after trimming is error 0; otherwise a mismatch is error 1, tested on the
     * untrimmed text. A missing type or the placeholder type is error 2. That check runs last, so
     * its message replaces an earlier one: an empty box with the placeholder type returns true and
     * shows the select-type message.
     */
    private boolean checkPassengerIdProof(@NonNull PassengerViewHolder holder, int position,
                                          boolean showError) {
        resetErrorState(holder, position);
        boolean status = false;
        if (holder.idProofNumberEditText.getText()
                .toString()
                .trim()
                .matches("")) {
            if (showError) {
                showIdProofError(0, holder, position);
            }
            status = true;
        } else if (!holder.idProofNumberEditText.getText()
                .toString()
                .matches(passengers.get(position)
                        .getIdProofTTD()
                        .getRegex())) {
            if (showError) {
                showIdProofError(1, holder, position);
            }
            status = true;
        }
        if (!hasIdProofType(position)) {
            if (showError) {
                showIdProofError(2, holder, position);
            }
            status = true;
        }
        return status;
    }

    /**
     * Linear, case-insensitive search that returns the index of the first matching code, or -1
     * when none matches, a null argument included.
     */
    private int findIdProofIndex(String categoryCode) {
        for (int count = 0; count < idProofTypes.size(); count++) {
            if (idProofTypes.get(count)
                    .getCategoryCode()
                    .equalsIgnoreCase(categoryCode)) {
                return count;
            }
        }
        return -1;
    }

    private TTDIdProofType getIdProofAt(int position) {
        return passengers.get(position)
                .getIdProofTTD();
    }

    /**
     * A type counts only when one is set and its code differs from the default placeholder string
     * resource, so the placeholder entry counts as no selection.
     */
    private boolean hasIdProofType(int position) {
        return passengers.get(position)
                .getIdProofTTD() != null && !passengers.get(position)
                .getIdProofTTD()
                .getCategoryCode()
                .equalsIgnoreCase(context.getString(R.string.default_ttd_id_proof_value));
    }

    private void resetErrorState(
            @NonNull PassengerViewHolder holder, int position) {
        // Restores the normal border on both boxes and hides the error text.
        resetErrorView(0, holder, position);
        resetErrorView(1, holder, position);
        resetErrorView(2, holder, position);
        resetErrorView(2, holder, position);
    }

    /**
     * Marks only the given index as selected and all others as unselected; -1 or any out-of-range
     * index clears every flag.
     */
    private void selectIdProofCategory(int idProofTypeIndex) {
        for (int count = 0; count < idProofTypes.size(); count++) {
            idProofTypes.get(count)
                    .setSelected(count == idProofTypeIndex);
        }
    }

    /* Setter helpers: small methods that apply or store a value. */
    private void assignIdProofType(int position, int selectedId) {
        // selectedId is the spinner position, used directly as an index into idProofTypes.
        passengers.get(position)
                .setIdProofTTD(idProofTypes.get(selectedId));
    }

    /* Selector helpers: small methods that choose a user, item, or UI state. */
    private void selectSpinnerForPassenger(
            @NonNull PassengerViewHolder holder, int position) {
        // The false argument sets the selection without animation.
        holder.idProofSpinner.setSelection(
                findIdProofIndex(getIdProofAt(position).getCategoryCode()), false);
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    public Boolean getValidateOnBind() {
        return validateOnBind;
    }


    @Override
    public void onBindViewHolder(@NonNull PassengerViewHolder holder, int position) {

        // Only the row at the last position hides its divider.
        if (position == this.passengers.size()-1)
        {
            holder.divider.setVisibility(View.GONE);
        }
        /* Spinner Settings*/
        holder.idProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int id, long AdapterPosition) {
                // A spinner reports selections made by code as well as by the user, so this flag
                // lets callers make selections that store nothing.
                if (isSuppressSelection()) {
                    return;
                }
                // The position is read when the callback fires; the spinner's selected position is
                // passed on as the type index. Only the stored type changes here and no error
                // check is run.
                selectIdProofAt(PassengerDetailsTtdAdapter.this, holder.getBindingAdapterPosition(), id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Each bind builds a new spinner adapter over the same shared type list.
        IdProofTypeAdapter idProofTypeAdapter = new IdProofTypeAdapter(context, idProofTypes);
        holder.idProofSpinner.setAdapter(idProofTypeAdapter);
        // Must run before bindPassengerFields: a passenger without a type receives the first entry
        // here, which selectSpinnerForPassenger then reads.
        syncIdProofSelection(holder, holder.getAbsoluteAdapterPosition());

        /* Name and Id Proof Click Settings*/
        bindPassengerFields(holder, holder.getAbsoluteAdapterPosition());
        // The error status is computed with showError false, so it is stored on the passenger
        // without drawing anything; messages appear only through the validateOnBind branch below.
        ABPassengerDetail pass = passengers.get(holder.getAbsoluteAdapterPosition());
        pass.setErrorStatusForTTD(checkPassengerIdProof(holder, holder.getAbsoluteAdapterPosition(), false));
        passengers.set(holder.getAbsoluteAdapterPosition(), pass);

        holder.idProofNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The number is checked against the regex only when the box loses focus, not on
                // each keystroke.
                if (!hasFocus) {
                    validateIdProofAt(PassengerDetailsTtdAdapter.this, holder, holder.getAbsoluteAdapterPosition());
                }
            }
        });

        // The watcher from the previous bind is removed first, so a reused holder runs the check
        // once.
        holder.idProofNumberEditText.removeTextChangedListener(holder.idProofWatcher);
        // Kept on the holder so the next bind can remove exactly this watcher.
        holder.idProofWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change only clears a lone space; regex checks wait for focus loss.
                clearWhitespaceAt(PassengerDetailsTtdAdapter.this, holder, holder.getAbsoluteAdapterPosition());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.idProofNumberEditText.addTextChangedListener(holder.idProofWatcher);


        if (validateOnBind) {
            // This uses the bind's position parameter and draws every failing message; the
            // returned status is not stored.
            checkPassengerIdProof(holder, position, true);
        }

    }

    /**
     * The static helpers from here down forward calls made in the anonymous listeners to the given
     * adapter's private methods.
     */
    static void validateIdProofAt(PassengerDetailsTtdAdapter
                                          adapter, PassengerViewHolder holder, int position) {
        adapter.validateIdProof(holder, position);
    }

    static void clearWhitespaceAt(PassengerDetailsTtdAdapter adapter, PassengerViewHolder holder, int position) {
        adapter.clearWhitespaceInput(holder, position);
    }

    static void selectIdProofAt(PassengerDetailsTtdAdapter adapter, int position, int id) {
        adapter.assignIdProofType(position, id);
    }

    /**
     * Reads the static flag shared by every instance.
     */
    static boolean isSuppressSelection() {
        return suppressSelection;
    }


    @Override
    @NonNull
    public PassengerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_passenger_details_ttd, parent, false);
        return new PassengerViewHolder(view);
    }

    public void setValidateOnBind(Boolean validate) {
        this.validateOnBind = validate;
    }

    /**
     * This writes a static field, so the setting applies to every instance at once.
     */
    public void setSuppressSelection(Boolean suppressSelection) {
        this.suppressSelection = suppressSelection;
    }

    /**
     * Holds the row's views plus idProofWatcher, the watcher added by the latest bind, which stays
     * null until the first bind.
     */
    public class PassengerViewHolder extends RecyclerView.ViewHolder {
        ABCustomEditText nameEditText, idProofNumberEditText;
        ABCustomTextView errorTextView;
        Spinner idProofSpinner;
        LinearLayout idProofNumberLayout, nameLayout, idProofSpinnerLayout, detailsLayout;
        View divider;
        TextWatcher idProofWatcher;

        public PassengerViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            nameEditText = (ABCustomEditText) itemView.findViewById(R.id.passenger_name_edit_text);
            idProofSpinner = (Spinner) itemView.findViewById(R.id.selectIdProofSpinner);
            idProofNumberEditText = (ABCustomEditText) itemView.findViewById(
                    R.id.id_proof_number_edit_text);
            errorTextView = (ABCustomTextView) itemView.findViewById(
                    R.id.passenger_detail_ttd_error_text_view);
            nameLayout = (LinearLayout) itemView.findViewById(R.id.passenger_name_layout);
            idProofNumberLayout = (LinearLayout) itemView.findViewById(R.id.id_proof_number_layout);
            idProofSpinnerLayout = (LinearLayout) itemView.findViewById(
                    R.id.select_id_proof_layout);
            detailsLayout = (LinearLayout) itemView.findViewById(
                    R.id.ttd_passenger_details_layout);
        }
    }
}
