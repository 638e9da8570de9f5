/*
 * Shows the saved travellers stored in the local SugarRecord table of ABPassengerInfo rows and
 * lets the user add, edit or delete them through a popup form and confirm dialogs. onCreate loads
 * the signed-in user and calls refreshPassengerList, which rebuilds one row view per stored
 * passenger. Adding saves the row locally first and then runs PassengerSyncAsync, whose answer
 * arrives in onPassengerSyncResult. Editing and deleting send an ABRequest through
 * ABApiClient.managePassengers, and onPassengerSuccess uses the shared pendingAction,
 * selectedPassenger and rowView fields to decide what to change locally. On leaving, the activity
 * returns flags saying whether anything was added, updated or deleted.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.Async.PassengerSyncAsync;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the callback target for both the passenger API and the sync task. The callbacks read
 * fields that the click handlers set before starting a request, so those fields must be assigned
 * before the call is made.
 */
public class ABPassengersActivityOld extends BaseActivity implements ABApiClient.PassengerListCallback, PassengerSyncAsync.PassengerSyncListener {

    /**
     * AppPreferences singleton assigned in onCreate. It supplies typefaces, the network check,
     * keyboard hiding and event tracking, so it must be set before refreshPassengerList runs.
     */
    private AppPreferences utils;
    private LinearLayout listLayout;
    private EditText nameEditText, ageEditText;
    private TextView nameView, ageView;
    LinearLayout addPassengerButton;
    private User user;
    private ABCustomTextView emptyView;
    /**
     * Holds the most recently built alert. Each show method overwrites it, so showSuccessDialog's
     * OK handler dismisses whichever alert was created last.
     */
    private AlertDialog alertDialog;
    /**
     * The add/edit form built by showPassengerDialog. The success handlers and the sync callback
     * dismiss it, which assumes the form has been opened at least once before they run.
     */
    private Dialog addPassengerDialog;

    /**
     * Shared by the list builder, the form and the callbacks. The update path loads it before
     * sending the request so that onPassengerSuccess can mark it synced and save it.
     */
    private ABPassengerInfo selectedPassenger;
    public ImageButton editButton, deleteButton;
    public TextView genderView, genderTitleView;
    /**
     * The delete button that was tapped. Its tag holds the passenger id, which is read again in
     * onPassengerSuccess to remove the local row once the server confirms.
     */
    private View rowView;
    public TextView genderTextView;
    ImageButton maleButton, femaleButton;
    /**
     * An empty string means no gender is chosen yet, and the save button rejects that. After a tap
     * it holds the text of R.string.malecode or R.string.femalecode.
     */
    private String genderCode = "";
    TextView genderErrorView;
    /**
     * Mirrors the name field's current text. The name filter only checks its length, to tell
     * whether the incoming character is the first one in an empty field.
     */
    private StringBuilder nameBuffer;

    private ArrayList<ABPassengerInfo> passengers;
    /**
     * Returned to the caller in onBackPressed. passengersAdded is set as soon as a new row is
     * saved locally, while the other two are set only after a successful server response.
     */
    private boolean passengersUpdated, passengersAdded, passengersDeleted;
    /**
     * One of "add", "update" or "delete". onPassengerSuccess branches on it, so it must be
     * assigned before the matching request starts.
     */
    private String pendingAction;
    private TextView nameTitleView, ageTitleView;

    /**
     * Reads every stored passenger and rebuilds the list from scratch, with one inflated row per
     * record. When the table is empty, it shows the empty-state text and hides the list instead.
     */
    private void refreshPassengerList() {

        passengers = new ArrayList<>();
        passengers = (ArrayList<ABPassengerInfo>) SugarRecord.listAll(ABPassengerInfo.class);
        if (passengers != null && passengers.size() > 0) {

            listLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Clears the old rows first, so that calling this after every add, update or delete
            // does not stack duplicates.
            listLayout.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < passengers.size(); i++) {
                View passengerView = inflater.inflate(R.layout.row_passengerlist, null);
                nameView = (TextView) passengerView.findViewById(R.id.passengerNameTextView);
                nameTitleView = (TextView) passengerView.findViewById(R.id.passengerNameTitleTextView);
                ageView = (TextView) passengerView.findViewById(R.id.passengerAgeTextView);
                ageTitleView = (TextView) passengerView.findViewById(R.id.passengerAgeTitleTextView);
                genderTitleView = (TextView) passengerView.findViewById(R.id.passengerGenderTitleTextView);
                genderView = (TextView) passengerView.findViewById(R.id.passengerGenderTextView);
                editButton = (ImageButton) passengerView.findViewById(R.id.editButton);
                deleteButton = (ImageButton) passengerView.findViewById(R.id.deleteButton);

                nameView.setTypeface(utils.getAppTypeface());
                ageView.setTypeface(utils.getAppTypeface());
                genderView.setTypeface(utils.getAppTypeface());

                ageTitleView.setTypeface(utils.getAppTypeface());
                genderTitleView.setTypeface(utils.getAppTypeface());
                nameTitleView.setTypeface(utils.getAppTypeface());

                // Overwritten on each pass, so after the loop it refers to the last stored
                // passenger.
                selectedPassenger = passengers.get(i);

                if (selectedPassenger != null) {
                    // The passenger id is kept on both buttons, and the click handlers read it
                    // back from the view. This way each handler acts on its own row rather than on
                    // the loop's last value.
                    editButton.setTag(selectedPassenger.getPassengerid());
                    deleteButton.setTag(selectedPassenger.getPassengerid());
                    nameView.setText(utils.identity(selectedPassenger.getFullname() != null ? selectedPassenger.getFullname() : " "));
                    // Example: a stored age of "25" is displayed as "25years". A null age is
                    // displayed as "0years".
                    ageView.setText(selectedPassenger.getAge() != null ? selectedPassenger.getAge() + "years" : "0years");
                    genderView.setText(selectedPassenger.getGender() != null ? selectedPassenger.getGender() : " ");
                    genderView.invalidate();
                }

                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            if (v.getTag().toString() != null) {
                                // Any id other than "0" opens the form in update mode, prefilled
                                // from the matching stored row.
                                showPassengerDialog(v.getTag().toString());
                            }
                        }
                    }
                });

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            // Remembered so that the confirm handler, and later
                            // onPassengerSuccess, can read the id from this button's tag.
                            rowView = v;
                            alertDialog = new AlertDialog.Builder(ABPassengersActivityOld.this).create();
                            alertDialog.setMessage(utils.createFontSpannable(getString(R.string.confirmation_delete)));
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Set before the request so that the server reply is
                                            // handled by the delete branch of onPassengerSuccess.
                                            pendingAction = "delete";
                                            if (user == null) {
                                                showErrorDialog(getString(R.string.something_went_wrong));
                                                return;
                                            }
                                            ABRequest request = new ABRequest();
                                            request.setKey(user.getKey());
                                            // A delete request carries the user's key, the
                                            // passenger id from the tapped button and the method
                                            // "delete". The local row is kept until the server
                                            // confirms.
                                            request.setPassenger_id(rowView.getTag().toString());
                                            request.setMethod("delete");

                                            // When offline, no request is sent and the row stays
                                            // in both the list and the table.
                                            if (utils.isNetworkConnected()) {
                                                try {
                                                    // The loader opened here is closed in
                                                    // onPassengerSuccess or onPassengerError.
                                                    showLoader();
                                                    ABApiClient.getInstance().managePassengers(request, ABPassengersActivityOld.this);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                showErrorDialog(getString(R.string.no_internet_connection));
                                            }
                                        }
                                    });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            // Only the two buttons can close the confirm dialog; tapping outside
                            // it does nothing.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();

                        }
                    }
                });
                listLayout.addView(passengerView);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Sets user from the stored preferences, or to null when nobody is stored. The edit and delete
     * paths check for null and show a generic error instead of sending a request.
     */
    private void loadUserProfile() {
        ABRequest request = new ABRequest();
        if (AppPreferences.getInstance().getUser() != null) {
            user = AppPreferences.getInstance().getUser();
            request.setKey(user.getKey());
            request.setMethod("profile");
        } else {
            user = null;
        }
    }

    /**
     * The id "0" tells showPassengerDialog to open an empty form in add mode.
     */
    private void onAddPassengerClick(View view) {
        showPassengerDialog("0");
    }

    /**
     * Shows a plain alert whose single OK button only closes it. The form stays open and the list
     * is not rebuilt.
     */
    private void showErrorDialog(String message) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(utils.createFontSpannable(message));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        alertDialog.show();

    }

    /**
     * Unlike showErrorDialog, pressing OK here also closes the passenger form and rebuilds the
     * list. onPassengerSyncResult uses this dialog for its failure text too, so a failed sync also
     * refreshes the list once OK is pressed.
     */
    private void showSuccessDialog(String message) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(utils.createFontSpannable(message));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        addPassengerDialog.dismiss();
                        refreshPassengerList();
                    }
                });
        // Requires a tap on OK, so the form closing and the list refresh in the OK handler always
        // run.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    /**
     * Builds a new form dialog on each call. The id "0" means add mode; any other id loads the
     * stored row with that passengerid and prefills the fields. The mode is carried by the button
     * label, which the save handler later compares with R.string.save.
     */
    private void showPassengerDialog(final String passengerId) {
        addPassengerDialog = new Dialog(this);
        addPassengerDialog.setContentView(R.layout.fragment_add_passenger);

        // Copies the window's current attributes before changing only the width and height, so the
        // other attributes are kept. The form then spans the full screen width and is as tall as
        // its content.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final Window window = addPassengerDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        addPassengerButton = (LinearLayout) addPassengerDialog.findViewById(R.id.addPassenger_button);
        nameEditText = (EditText) addPassengerDialog.findViewById(R.id.firstNameEditText);
        ageEditText = (EditText) addPassengerDialog.findViewById(R.id.ageEditText);
        genderTextView = (TextView) addPassengerDialog.findViewById(R.id.genderTextView);
        maleButton = (ImageButton) addPassengerDialog.findViewById(R.id.maleImageButton);
        femaleButton = (ImageButton) addPassengerDialog.findViewById(R.id.femaleImageButton);
        genderErrorView = (TextView) addPassengerDialog.findViewById(R.id.gendererrorTextView);
        ABCustomTextView mainButtonTextView = (ABCustomTextView) addPassengerDialog.findViewById(R.id.mainButtonTextView);
        nameEditText.setTypeface(utils.getTypeface2());
        ageEditText.setTypeface(utils.getTypeface2());
        genderTextView.setTypeface(utils.getAppTypeface());

        genderErrorView.setTypeface(utils.getAppTypeface());

        // A fresh empty buffer makes the name filter treat the first typed character as the start
        // of the name.
        nameBuffer = new StringBuilder();
        if (passengerId.equalsIgnoreCase("0")) {
            mainButtonTextView.setText(getString(R.string.save));
            femaleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_female));
            maleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_male));
            genderCode = "";
        } else {
            mainButtonTextView.setText(getString(R.string.update_passenger));
            List<ABPassengerInfo> passengerList = null;
            try {
                // Looks up the row whose passengerid column equals the id, using a parameterised
                // where clause.
                passengerList = (ArrayList<ABPassengerInfo>) SugarRecord.find(ABPassengerInfo.class, "passengerid = ? ", passengerId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If no row matches, selectedPassenger keeps whatever it held before this call.
            if (passengerList != null && passengerList.size() > 0) {
                selectedPassenger = passengerList.get(0);
            }
            if (selectedPassenger != null) {
                if (selectedPassenger.getFullname() != null) {
                    nameEditText.setText(selectedPassenger.getFullname());
                }
                // A missing age is shown as "0". The save check later rejects "0".
                ageEditText.setText(selectedPassenger.getAge() != null ? selectedPassenger.getAge() : "0");
                genderCode = selectedPassenger.getGender();
                // Stored values "Male"/"M" and "Female"/"F" (in any case) are turned into the
                // resource codes and the matching icon is highlighted. Any other stored value is
                // kept as it is, and neither icon is selected.
                if (genderCode != null) {
                    if (genderCode.equalsIgnoreCase("Male") || genderCode.equalsIgnoreCase("M")) {
                        genderCode = getString(R.string.malecode);
                        maleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_maleselected));
                        femaleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_female));

                    } else if (genderCode.equalsIgnoreCase("Female") || genderCode.equalsIgnoreCase("F")) {
                        genderCode = getString(R.string.femalecode);
                        femaleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_femaleselected));
                        maleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_male));

                    } else {
                        femaleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_female));
                        maleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_male));
                    }
                } else {
                    femaleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_female));
                    maleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_male));
                }
            }
        }


        // A tap selects female when genderCode is null, empty, "Male", "Female" or the male code.
        // For any other value, the tap changes nothing.
        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.hideKeyboard(ABPassengersActivityOld.this);
                if (genderCode != null) {
                    if (genderCode.equalsIgnoreCase("Male")
                            || genderCode.equalsIgnoreCase(getString(R.string.malecode)) || genderCode.equalsIgnoreCase("Female")
                            || genderCode.equalsIgnoreCase("")) {

                        femaleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_femaleselected));
                        maleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_male));
                        genderCode = getString(R.string.femalecode);
                    }
                } else {
                    femaleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_femaleselected));
                    maleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_male));
                    genderCode = getString(R.string.femalecode);
                }
            }
        });

        // Mirrors the female handler. It also accepts "M", and selects male when genderCode is
        // null, empty, "Female", "Male", "M" or the female code.
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.hideKeyboard(ABPassengersActivityOld.this);
                if (genderCode != null) {
                    if (genderCode.equalsIgnoreCase("Female") || genderCode.equalsIgnoreCase(getString(R.string.femalecode))
                            || genderCode.equalsIgnoreCase("M")
                            || genderCode.equalsIgnoreCase("Male") || genderCode.equalsIgnoreCase("")) {
                        maleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_maleselected));
                        femaleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_female));
                        genderCode = getString(R.string.malecode);
                    }
                } else {
                    maleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_maleselected));
                    femaleButton.setImageDrawable(ContextCompat.getDrawable(ABPassengersActivityOld.this, R.drawable.ic_female));
                    genderCode = getString(R.string.malecode);
                }
            }
        });


        // For Android's InputFilter, returning the source keeps the typed text and returning ""
        // drops it. While the field is empty, a first character that is not a letter or digit is
        // dropped. An empty source, as produced by a deletion, is kept. Otherwise the whole chunk
        // must be letters and spaces. Example: a leading " " is dropped, and a leading "3" passes
        // the first check but fails the pattern, so it is dropped too.
        InputFilter namefilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int dstart,
                                       int dend) {

                try {

                    if (nameBuffer.length() == 0 && (source.length()) > 0) {

                        char firstChar = source.charAt(0);
                        if (!Character.isLetterOrDigit(firstChar)) {
                            return "";
                        }
                    }
                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    // The whole chunk is tested at once, so a pasted "Ann 2" is rejected entirely
                    // rather than trimmed.
                    if (source.toString().matches("[a-zA-Z ]+")) {
                        return source;
                    }

                    // On a rejection, the buffer is resynced with the field's existing content
                    // (dest), so that the next empty-field test stays accurate.
                    nameBuffer = new StringBuilder();//empty it
                    nameBuffer.append(dest.toString());
                    return "";//return what is already there

                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        };

        // Filters run in array order: first the character rules, then a cap of 30 characters.
        nameEditText.setFilters(new InputFilter[]{namefilter, new InputFilter.LengthFilter(30)});
        // Keeps nameBuffer equal to the field text after every edit, including deletions the
        // filter lets through.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    nameBuffer = new StringBuilder();//empty it
                    nameBuffer.append(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The age field takes digits only, at most three of them, because of LengthFilter(3). A
        // chunk such as "12a" is dropped whole, and any chunk starting with a symbol is dropped
        // before the pattern test.
        ageEditText.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    if (source.length() > 0) {
                        char firstChar = source.charAt(0);
                        if (!Character.isLetterOrDigit(firstChar)) {
                            return "";
                        }
                    }
                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    if (source.toString().matches("[0-9]+")) {
                        return source;
                    }

                    return "";

                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

        }, new InputFilter.LengthFilter(3)});

        // Runs the checks in a fixed order: name empty or a single space, a leading space, fewer
        // than 3 characters; then age empty, "0" or "00", over 125, under 3; then gender chosen.
        // Only the first check that fails shows an error, and nothing is saved or sent until all
        // pass.
        addPassengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                utils.hideKeyboard(ABPassengersActivityOld.this);
                String name = nameEditText.getText().toString();
                String firstName = "", lastName = "";
                if (name.equalsIgnoreCase("") || nameEditText.getText().toString().equalsIgnoreCase(" ")) {
                    nameEditText.setError(ABPassengersActivityOld.this.getString(R.string.fullname_validation));
                    nameEditText.requestFocus();
                } else if (nameEditText.getText().toString().startsWith(" ")) {
                    nameEditText.setError(ABPassengersActivityOld.this.getString(R.string.passengername_validation));
                    nameEditText.requestFocus();
                } else if (nameEditText.getText().toString().length() < 3) {
                    nameEditText.setError(ABPassengersActivityOld.this.getString(R.string.passengername_length_validation));
                    nameEditText.requestFocus();
                } else {
                    nameEditText.setError(null);
                    nameEditText.clearFocus();
                    if (ageEditText.getText().toString().equalsIgnoreCase("") || ageEditText.getText().toString().equalsIgnoreCase(" ")) {
                        ageEditText.setError(ABPassengersActivityOld.this.getString(R.string.age_validation));
                        ageEditText.requestFocus();

                    } else if (ageEditText.getText().toString().equalsIgnoreCase("0") || ageEditText.getText().toString().equalsIgnoreCase("00")) {
                        ageEditText.setError(ABPassengersActivityOld.this.getString(R.string.age_invalid_validation));
                        ageEditText.requestFocus();
                    } else if (Integer.parseInt(ageEditText.getText().toString()) > 125) {
                        ageEditText.setError(ABPassengersActivityOld.this.getString(R.string.age_extra_validation));
                        ageEditText.requestFocus();
                    } else if (Integer.parseInt(ageEditText.getText().toString()) < 3) {
                        ageEditText.setError(ABPassengersActivityOld.this.getString(R.string.age_valid_validation));
                        ageEditText.requestFocus();
                    } else {
                        ageEditText.setError(null);
                        ageEditText.clearFocus();
                        if (genderCode != null) {
                            if (genderCode.equalsIgnoreCase("")) {
                                genderErrorView.setVisibility(View.VISIBLE);
                            } else {
                                genderErrorView.setVisibility(View.GONE);
                                genderErrorView.invalidate();
                                // The button label decides the path. The save label means add a
                                // new local row; any other label means update the stored row
                                // through the API.
                                if (mainButtonTextView.getText().toString() != null && mainButtonTextView.getText().toString().equalsIgnoreCase(getString(R.string.save))) {
                                    selectedPassenger = new ABPassengerInfo();
                                    // Re-reads the whole table, because the new id is built from
                                    // the last row's id.
                                    passengers = (ArrayList<ABPassengerInfo>) SugarRecord.listAll(ABPassengerInfo.class);
                                    // new id is derived from the last stored passenger's id
                                    if (passengers.size() > 0) {
                                        // Example: if the last stored id is "3", the new id
                                        // becomes "31". With an empty table, the new id is "1".
                                        selectedPassenger.setPassengerid(passengers.get(passengers.size() - 1).getPassengerid() + "1");
                                    } else {
                                        selectedPassenger.setPassengerid(String.valueOf(1));
                                    }
                                    selectedPassenger.setFullname(nameEditText.getText().toString());
                                    selectedPassenger.setAge(ageEditText.getText().toString());
                                    selectedPassenger.setGender(genderCode);
                                    List<ABPassengerInfo> passengerList = null;
                                    try {
                                        // The duplicate check compares the exact full name. Any
                                        // match shows name_already_exists and saves nothing.
                                        passengerList = (ArrayList<ABPassengerInfo>) SugarRecord.find(ABPassengerInfo.class, "fullname = ? ", selectedPassenger.getFullname());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (passengerList.size() == 0) {
                                        nameEditText.setError(null);
                                        // New rows start with sync_status "false"; the update path
                                        // sets it to "true" after a server success.
                                        selectedPassenger.setSync_status("false");
                                        List<ABPassengerInfo> allPassengers = (ArrayList<ABPassengerInfo>) SugarRecord.listAll(ABPassengerInfo.class);

                                        // The table holds at most 10 passengers. Once it has 10,
                                        // the form closes and an error quotes the limit.
                                        if (allPassengers != null && allPassengers.size() >= 10) {
                                            addPassengerDialog.dismiss();
                                            showErrorDialog(getString(R.string.failed_all_added_passenger) + 10 + " passengers");
                                        } else {
                                            // The row is saved locally before the network check.
                                            // When offline, it therefore stays in the table with
                                            // sync_status "false", and passengersAdded is already
                                            // true.
                                            selectedPassenger.save();
                                            pendingAction = "add";
                                            passengersAdded = true;
                                            if (utils.isNetworkConnected()) {
                                                // The sync result is delivered to
                                                // onPassengerSyncResult.
                                                PassengerSyncAsync syncAsync = new PassengerSyncAsync(ABPassengersActivityOld.this, ABPassengersActivityOld.this.getContext(), "ABPassengersActivity");
                                                syncAsync.execute();
                                            } else {
                                                showErrorDialog(getString(R.string.no_internet_connection));
                                            }
                                        }
                                    } else {
                                        nameEditText.setError(ABPassengersActivityOld.this.getString(R.string.name_already_exists));
                                    }
                                } else {
                                    selectedPassenger = new ABPassengerInfo();
                                    // Reloads the stored row for the form's id, so the changes
                                    // apply to the same record that the success callback will
                                    // save.
                                    selectedPassenger = ((ArrayList<ABPassengerInfo>) SugarRecord.find(ABPassengerInfo.class, "passengerid = ? ", passengerId)).get(0);
                                    if (user == null) {
                                        showErrorDialog(getString(R.string.something_went_wrong));
                                        return;
                                    }
                                    ABRequest request = new ABRequest();
                                    request.setKey(user.getKey());
                                    request.setMethod("update");
                                    // Splits the name on single spaces: the first piece becomes
                                    // the first name, and the rest are joined with no separator.
                                    // Example: "Ann Lee Roy" gives first "Ann" and last "LeeRoy".
                                    // A name with no space is sent whole as the first name, with
                                    // an empty last name.
                                    if (nameEditText.getText().toString() != null && nameEditText.getText().toString().contains(" ")) {
                                        String[] namesplit = nameEditText.getText().toString().split(" ");
                                        if (namesplit != null && namesplit.length > 0) {
                                            for (int i = 0; i < namesplit.length; i++) {
                                                if (i == 0) {
                                                    firstName = namesplit[0];
                                                }
                                                if (i != 0) {
                                                    lastName += namesplit[i];
                                                }
                                            }
                                            request.setFirst_name(firstName);
                                            request.setLast_name(lastName);
                                        }
                                    } else {
                                        request.setFirst_name(nameEditText.getText().toString());
                                        request.setLast_name("");
                                    }
                                    request.setAge(ageEditText.getText().toString());
                                    request.setGender(genderCode);
                                    if (passengerId != null) {
                                        request.setPassenger_id(passengerId);
                                    }
                                    // The edits are applied to the object in memory only. They are
                                    // written to the table in onPassengerSuccess once the server
                                    // replies "Success".
                                    selectedPassenger.setFullname(nameEditText.getText().toString());
                                    selectedPassenger.setAge(ageEditText.getText().toString());
                                    selectedPassenger.setGender(genderCode);

                                    pendingAction = "update";
                                    if (utils.isNetworkConnected()) {
                                        try {
                                            showLoader();
                                            ABApiClient.getInstance().managePassengers(request, ABPassengersActivityOld.this);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        utils.hideKeyboard(ABPassengersActivityOld.this);
                                        showErrorDialog(getString(R.string.no_internet_connection));
                                    }
                                }
                            }


                        } else {
                            genderErrorView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        addPassengerDialog.show();
    }

    /**
     * Closes the loader, then acts only when the status equals "Success" (ignoring case). The
     * branch taken depends on pendingAction, which was set by the update or delete path that sent
     * the request.
     */
    @Override
    public void onPassengerSuccess(ABPassengerResponse response) {
        dismissProgressDialog();
        if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
            try {
                if (pendingAction != null && pendingAction.equalsIgnoreCase("update")) {
                    passengersUpdated = true;
                    if (selectedPassenger != null) {
                        // Marks the edited row as synced and saves the in-memory changes made
                        // before the request.
                        selectedPassenger.setSync_status("true");
                        selectedPassenger.save();
                        // Shows the server message, or a default text, and closes the form and
                        // rebuilds the list at once. The success alert's OK button repeats both
                        // steps.
                        showSuccessDialog(response.getMessage() != null ? response.getMessage() : getString(R.string.passenger_updated));
                        addPassengerDialog.dismiss();
                        refreshPassengerList();
                    }
                } else if (pendingAction != null && pendingAction.equalsIgnoreCase("delete")) {
                    Map<String, String> customVariables = new HashMap<>();
                    customVariables.put("is_traveller_deleted", "YES");
                    utils.trackEvent("Android_Saved_passenger_details", customVariables);
                    passengersDeleted = true;
                    // Deletes the local row whose passengerid matches the tag on the tapped delete
                    // button, then rebuilds the list without it.
                    SugarRecord.deleteAll(ABPassengerInfo.class, "passengerid = ? ", rowView.getTag().toString());
                    refreshPassengerList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // On any non-success status, an error alert shows the server message or a per-action
            // default. The form stays open, so an update can be retried.
            if (pendingAction != null && pendingAction.equalsIgnoreCase("update")) {
                showErrorDialog(response != null && response.getMessage() != null ? response.getMessage() : getString(R.string.failed_update_passenger));
            } else if (pendingAction != null && pendingAction.equalsIgnoreCase("delete")) {
                showErrorDialog(response != null && response.getMessage() != null ? response.getMessage() : getString(R.string.failed_delete_passenger));
            }
        }
    }

    /**
     * Any failure to get a reply is reported with the same generic message, whatever the pending
     * action was.
     */
    @Override
    public void onPassengerError(String message) {
        dismissProgressDialog();
        showErrorDialog(getString(R.string.something_went_wrong));
    }

    /**
     * On success, records a tracking event, shows the message, closes the form and rebuilds the
     * list. On failure, the message goes through showSuccessDialog, so pressing OK still closes
     * the form and refreshes. The locally saved row stays in the table either way.
     */
    @Override
    public void onPassengerSyncResult(Boolean ok, String jsonResponse) {
        dismissProgressDialog();
        if (ok) {
            Map<String, String> customVariables = new HashMap<>();
            customVariables.put("is_traveller_added", "YES");
            utils.trackEvent("Android_Saved_passenger_details", customVariables);
            showSuccessDialog(jsonResponse != null ? jsonResponse : getString(R.string.passenger_added));
            addPassengerDialog.dismiss();
            refreshPassengerList();
        } else {
            showSuccessDialog(jsonResponse != null ? jsonResponse : getString(R.string.failed_add_passenger));

        }
    }

    /**
     * Returns the activity itself; it is passed to PassengerSyncAsync as its context.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Hides the keyboard, returns result code 1007 with the three change flags, and finishes. The
     * caller can read the flags to decide whether to reload its own passenger data.
     */
    @Override
    public void onBackPressed() {

        utils.hideKeyboard(this);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("passengers_updated", passengersUpdated);
        returnIntent.putExtra("passengers_added", passengersAdded);
        returnIntent.putExtra("passengers_deleted", passengersDeleted);
        setResult(1007, returnIntent);
        finish();

    }

    /**
     * The order matters here: utils and the list views must be assigned before
     * refreshPassengerList, which uses both. The three flags are reset so that each visit reports
     * only its own changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengers);
        utils = AppPreferences.getInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Traveller Details");
        listLayout = (LinearLayout) findViewById(R.id.listViewLayout);
        emptyView = (ABCustomTextView) findViewById(R.id.emptyPassengersTextView);
        // This local variable holds the screen's add button. The field of the same name is
        // assigned only inside showPassengerDialog, where it points to the form's save button.
        LinearLayout addPassengerButton = (LinearLayout) findViewById(R.id.addPassengerButton);
        ABCustomTextView mainButtonTextView = (ABCustomTextView) findViewById(R.id.mainButtonTextView);
        // Replaced right away by loadUserProfile, which leaves user null when no user is stored.
        user = new User();
        loadUserProfile();

        mainButtonTextView.setText("Add Traveller");
        passengersDeleted = false;
        passengersUpdated = false;
        passengersAdded = false;

        refreshPassengerList();

        addPassengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddPassengerClick(view);
            }
        });


    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so the result flags are returned the same
     * way as with the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
