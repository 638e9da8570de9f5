/*
 * Abstract binding for a ticket header. It keeps eleven view references that a subclass
 * constructor passes in, plus two bindable variables, a ClickHandler and a TripDetailsViewModel,
 * which a subclass applies to the views. The getters only read the protected fields, which stay
 * null until a subclass writes them.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class TicketHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final RelativeLayout firstRelativeLayout;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final RelativeLayout secondRelativeLayout;

    @NonNull
    public final LinearLayout fifthLayout;

    @Bindable
    protected ClickHandler handler;

    @Nullable
    public ClickHandler getHandler() {
        return handler;
    }

    @Bindable
    protected TripDetailsViewModel viewModel;

    @Nullable
    public TripDetailsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * localFieldCount is passed unchanged to ViewDataBinding and sets how many observed fields the
     * subclass may register; each view argument is stored in the matching public field.
     */
    protected TicketHeaderBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView firstTextView,
            RelativeLayout firstRelativeLayout,
            LinearLayout firstLayout,
            LinearLayout secondLayout,
            TextView secondTextView,
            CardView cardView,
            ImageView imageView,
            LinearLayout thirdLayout,
            LinearLayout fourthLayout,
            RelativeLayout secondRelativeLayout,
            LinearLayout fifthLayout
    ) {
        super(bindingComponent, root, localFieldCount);

        this.firstTextView = firstTextView;
        this.firstRelativeLayout = firstRelativeLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.secondTextView = secondTextView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.fifthLayout = fifthLayout;
    }

    /**
     * Both setters are left to the concrete binding, which decides how each value reaches the
     * views and when to request a rebind.
     */
    public abstract void setHandler(@Nullable ClickHandler handler);

    public abstract void setViewModel(@Nullable TripDetailsViewModel viewModel);
}
