/*
 * Declares the views of a tabbed form bound to a CancelTicketViewModel. The form has five EditText
 * inputs, each declared next to a TextInputLayout of the same ordinal, plus a TabLayout, a toolbar
 * and two nested IncludeSubmitButtonBinding instances. The protected constructor only stores what
 * the subclass passes in, and setViewModel is left to that subclass.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.viewmodels.CancelTicketViewModel;

public abstract class TabbedFormBinding extends ViewDataBinding {
    @androidx.databinding.Bindable
    protected CancelTicketViewModel mViewModel;
    /**
     * firstInput to fifthInput each pair with the firstInputLayout to fifthInputLayout field of
     * the same ordinal. When adding or removing an input, change both fields, both parameters and
     * both assignments.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText firstInput;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputLayout firstInputLayout;
    @androidx.annotation.NonNull
    public final android.widget.EditText secondInput;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputLayout secondInputLayout;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout firstRelativeLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView customTextView;
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView card;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout firstLinearLayout;
    /**
     * footer and bottomInclude are both IncludeSubmitButtonBinding but are separate nested
     * bindings; their views are reached through each binding, and their regions through its
     * getRoot().
     */
    @androidx.annotation.NonNull
    public final IncludeSubmitButtonBinding footer;
    @androidx.annotation.NonNull
    public final android.widget.EditText thirdInput;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputLayout thirdInputLayout;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout secondRelativeLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondText;
    @androidx.annotation.NonNull
    public final android.widget.EditText fourthInput;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputLayout fourthInputLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout tabContainer;
    @androidx.annotation.NonNull
    public final android.widget.TextView thirdTextView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView firstImageView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout bottomLayout;
    @androidx.annotation.NonNull
    public final android.widget.EditText fifthInput;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputLayout fifthInputLayout;
    /**
     * Only declared here; nothing in this class adds tabs to it or listens for tab changes.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView footerText;
    @androidx.annotation.NonNull
    public final android.widget.ImageView secondImageView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout buttonLayout;
    @androidx.annotation.NonNull
    public final IncludeSubmitButtonBinding bottomInclude;
    /**
     * rootLayout is a separate field: the base class's getRoot returns the _root given to the
     * constructor, and nothing here ties the two together.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * An AppCompat Toolbar, so it can be passed directly to setSupportActionBar.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Parameters follow the same order as the fields after mViewModel, and each is assigned to its
     * namesake. The model is not a parameter, so mViewModel starts out null.
     */
    protected TabbedFormBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount, android.widget.EditText firstInput, com.google.android.material.textfield.TextInputLayout firstInputLayout, android.widget.EditText secondInput, com.google.android.material.textfield.TextInputLayout secondInputLayout, android.widget.RelativeLayout firstRelativeLayout, android.widget.TextView titleText, com.zensavel.mobile.utils.ABCustomTextView customTextView, androidx.cardview.widget.CardView card, android.widget.LinearLayout firstLinearLayout, IncludeSubmitButtonBinding footer, android.widget.EditText thirdInput, com.google.android.material.textfield.TextInputLayout thirdInputLayout, android.widget.RelativeLayout secondRelativeLayout, android.widget.TextView secondText, android.widget.EditText fourthInput, com.google.android.material.textfield.TextInputLayout fourthInputLayout, android.widget.LinearLayout tabContainer, android.widget.TextView thirdTextView, android.widget.ImageView firstImageView, android.widget.LinearLayout bottomLayout, android.widget.EditText fifthInput, com.google.android.material.textfield.TextInputLayout fifthInputLayout, com.google.android.material.tabs.TabLayout tabLayout, android.widget.TextView footerText, android.widget.ImageView secondImageView, android.widget.LinearLayout buttonLayout, IncludeSubmitButtonBinding bottomInclude, android.widget.LinearLayout rootLayout, androidx.appcompat.widget.Toolbar toolbar) {
        // The super call must come first. It passes the binding component, the root view and the
        // count of observable fields in _localFieldCount to the base binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.firstRelativeLayout = firstRelativeLayout;
        this.titleText = titleText;
        this.customTextView = customTextView;
        this.card = card;
        this.firstLinearLayout = firstLinearLayout;
        this.footer = footer;
        this.thirdInput = thirdInput;
        this.thirdInputLayout = thirdInputLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.secondText = secondText;
        this.fourthInput = fourthInput;
        this.fourthInputLayout = fourthInputLayout;
        this.tabContainer = tabContainer;
        this.thirdTextView = thirdTextView;
        this.firstImageView = firstImageView;
        this.bottomLayout = bottomLayout;
        this.fifthInput = fifthInput;
        this.fifthInputLayout = fifthInputLayout;
        this.tabLayout = tabLayout;
        this.footerText = footerText;
        this.secondImageView = secondImageView;
        this.buttonLayout = buttonLayout;
        this.bottomInclude = bottomInclude;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    /**
     * Marked nullable, so passing null is allowed. Within this class, this is the only way to give
     * the binding its model.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable CancelTicketViewModel cancelTicketViewModel);
}
