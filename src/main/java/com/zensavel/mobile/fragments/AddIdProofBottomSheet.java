/*
 * Shows the passengers in a bottom sheet list where their ID proof details are entered, using a
 * PassengerDetailsTtdAdapter built over the same passenger list that the sheet later validates and
 * hands on. On creation it binds views, builds the list, shows the child message when any
 * passenger is younger than the minimum age from AppPreferences, and wires the add button.
 * Pressing the button turns on validation and rebinds the rows. After layout, it reports the
 * passengers to the PassengerListener when ABKUtil finds no errors. Each dismissal copies any
 * missing ID proof numbers from the given list into the passengers by index.
 */
package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.adapter.PassengerDetailsTtdAdapter;
import com.zensavel.mobile.datamodel.ABPassengerDetail;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.PassengerListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class AddIdProofBottomSheet extends BottomSheetDialogFragment {
    /**
     * Shared with the adapter and passed to the callback; saveIdProofNumbers writes into these
     * same passenger objects.
     */
    ArrayList<ABPassengerDetail> passengers;
    ArrayList<TTDIdProofType> idProofTypes;
    String childMessage;
    ArrayList<String> idProofNumbers;
    private final Context context;
    private PassengerListener callback;
    private RecyclerView passengerRecyclerView;
    private ABCustomTextView childMessageView;
    private PassengerDetailsTtdAdapter passengerAdapter;
    private Button addIdProofButton;

    public AddIdProofBottomSheet(Context context, ArrayList<ABPassengerDetail> passengers, ArrayList<TTDIdProofType> idProofTypes, String childMessage, ArrayList<String> idProofNumbers) {
        this.context = context;
        this.passengers = passengers;
        this.idProofTypes = idProofTypes;
        this.childMessage = childMessage;
        this.idProofNumbers = idProofNumbers;
    }

    /** For the framework, which re-creates a shown sheet after rotation or process restore. */
    public AddIdProofBottomSheet() {
        this(null, null, null, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created sheet has lost its passengers and callback: it closes, and the user opens it again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    private void bindViews(View view) {
        passengerRecyclerView = view.findViewById(R.id.passenger_details_ttd_recycler_view);
        childMessageView = view.findViewById(R.id.childMsgTextView);
        addIdProofButton = view.findViewById(R.id.add_id_proof_btn);
    }

    // Fills in id proof numbers that passengers are still missing from the given list
    private void saveIdProofNumbers() {
        if (idProofNumbers == null || idProofNumbers.isEmpty()) return;

        for (int i = 0; i < passengers.size(); i++) {
            // A number is copied only when the passenger has an ID proof object, its number is
            // still null, and the list reaches index i; with three passengers and two numbers,
            // passenger 2 is left as it is, and a passenger who already has a number keeps it.
            if (passengers.get(i).getIdProofTTD() != null && passengers.get(i).getIdProofTTD().getIdProofNo() == null && idProofNumbers.size() > i) {
                passengers.get(i).getIdProofTTD().setIdProofNo(idProofNumbers.get(i));
            }
        }
    }

    private void initContent() {
        setupRecyclerAndAdapter();
    }

    private void setupClickListeners() {
        addIdProofButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passengerAdapter != null) {
                    // Sets the adapter's validate-on-bind flag and rebinds every row so the flag
                    // applies to each one.
                    passengerAdapter.setValidateOnBind(Boolean.TRUE);
                    passengerAdapter.notifyDataSetChanged();

                    // Validation results are only known once the rebound rows have been laid out
                    passengerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                        @Override
                        public void onLayoutCompleted(RecyclerView.State state) {
                            super.onLayoutCompleted(state);

                            boolean noErrors = ABKUtil.noPassengerErrors(passengers);
                            AppPreferences.getInstance().trackEvent("statusOfTheDataSaving", String.valueOf(noErrors));

                            // The validate flag is checked again because this same check runs on
                            // later layouts too.
                            if (noErrors && passengerAdapter.getValidateOnBind()) {
                                passengerAdapter.setSuppressSelection(Boolean.TRUE);
                                // Passes the clicked button, position 0 and an empty string with
                                // the full passenger list; setCallback must have been called
                                // first, or this throws a NullPointerException.
                                callback.onPassengerAction(view, 0, "", passengers);
                            }
                        }
                    });
                }
            }
        });
    }


    private void setupRecyclerAndAdapter() {
        passengerRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        passengerAdapter = new PassengerDetailsTtdAdapter(context, passengers, idProofTypes);
        passengerRecyclerView.setAdapter(passengerAdapter);
        childMessageView.setText(childMessage);

        for (int i = 0; i < passengers.size(); i++) {
            // Ages are compared as integers, so each non-empty age and the minimum-age preference
            // must be whole numbers or parseInt throws; a minimum of 5 and an age of 3 shows the
            // message, while null or empty ages are skipped.
            if (passengers.get(i).getAge() != null && !passengers.get(i).getAge().isEmpty() && Integer.parseInt(passengers.get(i).getAge()) < Integer.parseInt(AppPreferences.getInstance().getTtdMinAge())) {
                childMessageView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void expandSheet() {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

        // Expands fully (state 3 in BottomSheetBehavior) only for more than two passengers: three
        // passengers expand, while two keep the default state.
        if (passengers.size() > 2 && dialog != null) {
            dialog.getBehavior().setState(3);
        }
    }

    public void setCallback(PassengerListener callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_id_proof_ttd_bottom_sheet, container, false);

        bindViews(view);
        initContent();
        setupClickListeners();

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, after the framework's handling, so numbers are filled in
        // however the sheet was closed.
        saveIdProofNumbers();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        expandSheet();
    }
}
