/*
 * Holds typed references to the views of a RelativeLayout-rooted layout with email, mobile number
 * and passenger-count inputs, an error area and submit controls. bind looks up each child by id in
 * a fixed order and builds the holder only if every one exists. The first missing id stops the
 * search and is reported by resource name in a NullPointerException. The root view itself doubles
 * as formRootLayout, so getRoot and formRootLayout return the same object.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding implements ViewBinding {

    /**
     * The view passed to bind, returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout closeLayout;

    @NonNull
    public final EditText emailIdEditText;

    @NonNull
    public final TextInputLayout emailTextInputLayout;

    @NonNull
    public final TextView errorFormTextView;

    @NonNull
    public final RelativeLayout formRootLayout;

    @NonNull
    public final LinearLayout formSubmitErrorLayout;

    @NonNull
    public final EditText mobileNumberEditText;

    @NonNull
    public final TextInputLayout mobileNumberTextInputLayout;

    @NonNull
    public final EditText noOfPassengersEditText;

    @NonNull
    public final ABCustomTextView subTitleTextView;

    @NonNull
    public final Button submitFormButton;

    @NonNull
    public final LinearLayout submitFormParentLayout;

    @NonNull
    public final LinearLayout submitLoginLayout;

    @NonNull
    public final ABCustomTextView submitOtpTextView;

    /**
     * Private, so instances come only from bind after every required view has been found.
     */
    private LoginFormBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout closeLayout,
            @NonNull EditText emailIdEditText, @NonNull TextInputLayout emailTextInputLayout,
            @NonNull TextView errorFormTextView, @NonNull RelativeLayout formRootLayout,
            @NonNull LinearLayout formSubmitErrorLayout, @NonNull EditText mobileNumberEditText,
            @NonNull TextInputLayout mobileNumberTextInputLayout,
            @NonNull EditText noOfPassengersEditText, @NonNull ABCustomTextView subTitleTextView,
            @NonNull Button submitFormButton, @NonNull LinearLayout submitFormParentLayout,
            @NonNull LinearLayout submitLoginLayout, @NonNull ABCustomTextView submitOtpTextView) {
        this.rootView = rootView;
        this.closeLayout = closeLayout;
        this.emailIdEditText = emailIdEditText;
        this.emailTextInputLayout = emailTextInputLayout;
        this.errorFormTextView = errorFormTextView;
        this.formRootLayout = formRootLayout;
        this.formSubmitErrorLayout = formSubmitErrorLayout;
        this.mobileNumberEditText = mobileNumberEditText;
        this.mobileNumberTextInputLayout = mobileNumberTextInputLayout;
        this.noOfPassengersEditText = noOfPassengersEditText;
        this.subTitleTextView = subTitleTextView;
        this.submitFormButton = submitFormButton;
        this.submitFormParentLayout = submitFormParentLayout;
        this.submitLoginLayout = submitLoginLayout;
        this.submitOtpTextView = submitOtpTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the root of this layout: it is cast to RelativeLayout and searched for each
     * required child.
     */
    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this labelled block
        // leaves id naming the view that was not found.
        missingId: {
            id = R.id.closeLayout;
            RelativeLayout closeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.emailIdEditText;
            EditText emailIdEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (emailIdEditText == null) {
                break missingId;
            }

            id = R.id.emailTextInputLayout;
            TextInputLayout emailTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailTextInputLayout == null) {
                break missingId;
            }

            id = R.id.errorFormTextView;
            TextView errorFormTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorFormTextView == null) {
                break missingId;
            }

            // There is no lookup here because the root itself is the form root. A root that is not
            // a RelativeLayout fails with a ClassCastException instead of the missing-view error.
            RelativeLayout formRootLayout = (RelativeLayout) rootView;

            id = R.id.formSubmitErrorLayout;
            LinearLayout formSubmitErrorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (formSubmitErrorLayout == null) {
                break missingId;
            }

            id = R.id.mobileNumberEditText;
            EditText mobileNumberEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (mobileNumberEditText == null) {
                break missingId;
            }

            id = R.id.mobileNumberTextInputLayout;
            TextInputLayout mobileNumberTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (mobileNumberTextInputLayout == null) {
                break missingId;
            }

            id = R.id.noOfPassengersEditText;
            EditText noOfPassengersEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (noOfPassengersEditText == null) {
                break missingId;
            }

            id = R.id.subTitleTextView;
            ABCustomTextView subTitleTextView = (ABCustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (subTitleTextView == null) {
                break missingId;
            }

            id = R.id.submitFormButton;
            Button submitFormButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitFormButton == null) {
                break missingId;
            }

            id = R.id.submitFormParentLayout;
            LinearLayout submitFormParentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (submitFormParentLayout == null) {
                break missingId;
            }

            // The field names of these two views do not follow their ids (submit_login,
            // submit_otp_text), so match them to the layout by id, not by field name.
            id = R.id.submit_login;
            LinearLayout submitLoginLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (submitLoginLayout == null) {
                break missingId;
            }

            id = R.id.submit_otp_text;
            ABCustomTextView submitOtpTextView = (ABCustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (submitOtpTextView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found a view.
            return new LoginFormBinding((RelativeLayout) rootView, closeLayout, emailIdEditText,
                    emailTextInputLayout, errorFormTextView, formRootLayout, formSubmitErrorLayout,
                    mobileNumberEditText, mobileNumberTextInputLayout, noOfPassengersEditText,
                    subTitleTextView, submitFormButton, submitFormParentLayout, submitLoginLayout,
                    submitOtpTextView);
        }
        // Turns the numeric id into its full resource name so the error says which view the layout
        // lacks; a layout without submitFormButton, for example, reports that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
