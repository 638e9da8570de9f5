/*
 * Abstract binding for the card_info layout. It holds nine view references, which a subclass
 * constructor passes in, and two bindable variables, a saved-card type and a click listener, which
 * a subclass applies to those views. Callers get an instance through inflate, which resolves the
 * concrete binding from the layout resource and casts it back to this type.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.app.abhibus.R;

public abstract class CardInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final TextView fourthTextView;

    /**
     * Marked bindable so that a change notification for it can reach observers; writing it through
     * setSavedCardType is left to the subclass.
     */
    @Bindable
    protected ABSavedCardType savedCardType;

    @Nullable
    public ABSavedCardType getSavedCardType() {
        return savedCardType;
    }

    @Bindable
    protected View.OnClickListener clickListener;

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * localFieldCount is the number of observable fields the subclass watches, and it is passed
     * unchanged to ViewDataBinding; each view argument is stored as given in the matching public
     * field.
     */
    protected CardInfoBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView firstTextView,
            ImageView firstImageView,
            TextView secondTextView,
            TextView thirdTextView,
            Button actionButton,
            ImageView secondImageView,
            LinearLayout firstLayout,
            LinearLayout secondLayout,
            TextView fourthTextView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.firstTextView = firstTextView;
        this.firstImageView = firstImageView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.actionButton = actionButton;
        this.secondImageView = secondImageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.fourthTextView = fourthTextView;
    }

    public abstract void setSavedCardType(@Nullable ABSavedCardType savedCardType);

    @NonNull
    public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component from DataBindingUtil, then delegates to
        // the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot,
                                          @Nullable Object component) {
        // inflateInternal inflates R.layout.card_info, adds it to root only when attachToRoot is
        // true, and returns the binding for that layout; the cast throws if that layout is bound
        // to a different type.
        return (CardInfoBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.card_info,
                root,
                attachToRoot,
                component
        );
    }
}
