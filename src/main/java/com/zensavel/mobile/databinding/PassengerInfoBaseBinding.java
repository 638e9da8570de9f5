/*
 * Declares the abstract binding for the row_passengerlist layout, holding non-null references to
 * the row's views and two bindable variables, a passenger record and a click listener. A concrete
 * subclass must implement the two setters, while the getters here only return the stored value.
 * Callers get an instance either from inflate, which inflates the layout, or from bind, which
 * wraps an already inflated row; both use the default binding component. After that they set the
 * variables.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;
import com.zensavel.mobile.datamodel.ABPassengerInfo;

/**
 * Base binding of row_passengerlist, one saved traveller row: name, age and gender with their
 * titles and two action buttons. Variables: "data" (17) the passenger, "clickListener" (13) the
 * buttons' listener.
 */
public abstract class PassengerInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton firstButton;

    @NonNull
    public final ImageButton secondButton;

    /**
     * Each value view is paired with a title view (age, gender and name), so each field shows a
     * label and a value.
     */
    @NonNull
    public final TextView ageTextView;

    @NonNull
    public final TextView passengerAgeTitleTextView;

    @NonNull
    public final TextView genderTextView;

    @NonNull
    public final TextView passengerGenderTitleTextView;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final TextView passengerNameTitleTextView;

    @Bindable
    protected ABPassengerInfo passengerInfo;

    /**
     * Listener handed in through setClickHandler; like passengerInfo it is only read back by its
     * getter in this class.
     */
    @Bindable
    protected View.OnClickListener clickHandler;

  /**
   * A second set of views: custom text views for age, email, gender, ID proof, mobile and name,
   * plus two image buttons, all filled only through the constructor like the fields above.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView ageView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView emailView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView genderView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView idProofView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView mobileView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView nameView;
  @NonNull
  public final android.widget.ImageButton primaryView;
  @NonNull
  public final android.widget.ImageButton secondaryView;

    /**
     * Receives the views the subclass already found in the inflated layout and keeps them in final
     * fields; _localFieldCount tells ViewDataBinding how many observable fields it must track.
     */
    protected PassengerInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton firstButton, ImageButton secondButton, TextView ageTextView,
            TextView passengerAgeTitleTextView, TextView genderTextView,
            TextView passengerGenderTitleTextView, TextView nameTextView,
            TextView passengerNameTitleTextView, com.zensavel.mobile.utils.ABCustomTextView ageView, com.zensavel.mobile.utils.ABCustomTextView emailView, com.zensavel.mobile.utils.ABCustomTextView genderView, com.zensavel.mobile.utils.ABCustomTextView idProofView, com.zensavel.mobile.utils.ABCustomTextView mobileView, com.zensavel.mobile.utils.ABCustomTextView nameView, android.widget.ImageButton primaryView, android.widget.ImageButton secondaryView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.ageTextView = ageTextView;
        this.passengerAgeTitleTextView = passengerAgeTitleTextView;
        this.genderTextView = genderTextView;
        this.passengerGenderTitleTextView = passengerGenderTitleTextView;
        this.nameTextView = nameTextView;
        this.passengerNameTitleTextView = passengerNameTitleTextView;
      this.ageView = ageView;
      this.emailView = emailView;
      this.genderView = genderView;
      this.idProofView = idProofView;
      this.mobileView = mobileView;
      this.nameView = nameView;
      this.primaryView = primaryView;
      this.secondaryView = secondaryView;
    }

    /**
     * Left to the subclass, which decides how the row's views are refreshed; the annotation allows
     * null.
     */
    public abstract void setPassengerInfo(@Nullable ABPassengerInfo passengerInfo);

    @Nullable
    public ABPassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    @Nullable
    public View.OnClickListener getClickHandler() {
        return clickHandler;
    }

    @NonNull
    public static PassengerInfoBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates row_passengerlist and returns the binding mapped to it; with
        // attachToRoot false, root only supplies layout parameters and the caller adds the view
        // itself.
        return ViewDataBinding.<PassengerInfoBaseBinding>inflateInternal(inflater,
                R.layout.row_passengerlist, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassengerInfoBaseBinding bind(@NonNull View view) {
        // view must be the root of an inflated row_passengerlist layout, because the result is
        // cast to this type.
        return (PassengerInfoBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.row_passengerlist);
    }
}
