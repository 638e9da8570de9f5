package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.viewmodels.CancelTicketViewModel;

/**
 * Data-binding base for a tabbed form screen whose bindable variable is a CancelTicketViewModel.
 * Subclasses supply the layout-specific logic and implement setViewModel. All view fields are
 * final and set once in the constructor, so they cannot be swapped after binding.
 */
public abstract class TabbedFormBinding extends ViewDataBinding {
    /**
     * Marked Bindable so the binding's generated property id can be used to notify observers when
     * this value is replaced. Subclasses write it in setViewModel.
     */
    @androidx.databinding.Bindable
    protected CancelTicketViewModel mViewModel;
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
     * A nested binding for an included layout. Its own views are reached through this object
     * rather than as direct fields here.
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
    @androidx.annotation.NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView footerText;
    @androidx.annotation.NonNull
    public final android.widget.ImageView secondImageView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout buttonLayout;
    /**
     * A second, separate instance of the same included layout type. Keep it distinct from
     * firstInclude when wiring views, because both share one class.
     */
    @androidx.annotation.NonNull
    public final IncludeSubmitButtonBinding bottomInclude;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Arguments are positional and grouped by type. Several parameters share a type, such as five
     * EditTexts, five TextInputLayouts and five LinearLayouts. Reordering them compiles silently
     * but attaches the wrong views, so keep the argument order in step with every caller.
     */
    protected TabbedFormBinding(java.lang.Object obj, android.view.View view, int i, android.widget.EditText editText, com.google.android.material.textfield.TextInputLayout textInputLayout, android.widget.EditText editText2, com.google.android.material.textfield.TextInputLayout textInputLayout2, android.widget.RelativeLayout relativeLayout, android.widget.TextView textView, com.zensavel.mobile.utils.ABCustomTextView aBCustomTextView, androidx.cardview.widget.CardView cardView, android.widget.LinearLayout linearLayout, IncludeSubmitButtonBinding includedLayoutBinding, android.widget.EditText editText3, com.google.android.material.textfield.TextInputLayout textInputLayout3, android.widget.RelativeLayout relativeLayout2, android.widget.TextView textView2, android.widget.EditText editText4, com.google.android.material.textfield.TextInputLayout textInputLayout4, android.widget.LinearLayout linearLayout2, android.widget.TextView textView3, android.widget.ImageView imageView, android.widget.LinearLayout linearLayout3, android.widget.EditText editText5, com.google.android.material.textfield.TextInputLayout textInputLayout5, com.google.android.material.tabs.TabLayout tabLayout, android.widget.TextView textView4, android.widget.ImageView imageView2, android.widget.LinearLayout linearLayout4, IncludeSubmitButtonBinding includedLayoutBinding2, android.widget.LinearLayout linearLayout5, androidx.appcompat.widget.Toolbar toolbar) {
        // The super call must come first. It passes the binding component, the root view and the
        // count of observable fields in i to the base binding.
        super(obj, view, i);
        this.firstInput = editText;
        this.firstInputLayout = textInputLayout;
        this.secondInput = editText2;
        this.secondInputLayout = textInputLayout2;
        this.firstRelativeLayout = relativeLayout;
        this.titleText = textView;
        this.customTextView = aBCustomTextView;
        this.card = cardView;
        this.firstLinearLayout = linearLayout;
        this.footer = includedLayoutBinding;
        this.thirdInput = editText3;
        this.thirdInputLayout = textInputLayout3;
        this.secondRelativeLayout = relativeLayout2;
        this.secondText = textView2;
        this.fourthInput = editText4;
        this.fourthInputLayout = textInputLayout4;
        this.tabContainer = linearLayout2;
        this.thirdTextView = textView3;
        this.firstImageView = imageView;
        this.bottomLayout = linearLayout3;
        this.fifthInput = editText5;
        this.fifthInputLayout = textInputLayout5;
        // Holds the tab strip. Which input rows are shown for each tab depends on code outside
        // this class.
        this.tabLayout = tabLayout;
        this.footerText = textView4;
        this.secondImageView = imageView2;
        this.buttonLayout = linearLayout4;
        this.bottomInclude = includedLayoutBinding2;
        this.rootLayout = linearLayout5;
        this.toolbar = toolbar;
    }

    /**
     * Accepts null, which clears the view model. Expressions in the layout then fall back to their
     * default values.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable CancelTicketViewModel cancelTicketViewModel);
}
