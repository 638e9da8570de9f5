/*
 * Binds a LinearLayout root and eleven required child views of the waypoints_custom_view layout,
 * found by id. inflate builds the view tree, optionally adds it to a parent and passes it to bind.
 * bind finds each child in turn and either builds the binding with all of them or throws an
 * exception naming the first id it could not find. The root is held twice, as rootLayout returned
 * by getRoot and as the public root field, and both are the same view.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.XDottedLineView;
import com.app.abhibus.R;

public final class WaypointsCustomViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ABCustomTextView fromTextView;

    @NonNull
    public final ImageView locationImageView;

    @NonNull
    public final XDottedLineView lowerDashView;

    @NonNull
    public final ABCustomTextView prvWayPointTextView;

    @NonNull
    public final ImageView swapImage;

    @NonNull
    public final RelativeLayout swapImageLayout;

    @NonNull
    public final ABCustomTextView travelDistanceTextView;

    @NonNull
    public final ABCustomTextView travelTimeTextView;

    @NonNull
    public final XDottedLineView upperDashView;

    @NonNull
    public final ABCustomTextView wayPointTextView;

    @NonNull
    public final LinearLayout root;

    private WaypointsCustomViewBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
                                       @NonNull ABCustomTextView fromTextView, @NonNull ImageView locationImageView, @NonNull XDottedLineView lowerDashView, @NonNull ABCustomTextView prvWayPointTextView, @NonNull ImageView swapImage, @NonNull RelativeLayout swapImageLayout, @NonNull ABCustomTextView travelDistanceTextView, @NonNull ABCustomTextView travelTimeTextView, @NonNull XDottedLineView upperDashView, @NonNull ABCustomTextView wayPointTextView, @NonNull LinearLayout root) {
        this.rootLayout = rootView;
        this.closeButton = closeButton;
        this.fromTextView = fromTextView;
        this.locationImageView = locationImageView;
        this.lowerDashView = lowerDashView;
        this.prvWayPointTextView = prvWayPointTextView;
        this.swapImage = swapImage;
        this.swapImageLayout = swapImageLayout;
        this.travelDistanceTextView = travelDistanceTextView;
        this.travelTimeTextView = travelTimeTextView;
        this.upperDashView = upperDashView;
        this.wayPointTextView = wayPointTextView;
        this.root = root;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WaypointsCustomViewBinding bind(@NonNull View view) {
        // Holds the id being searched for, so after a failed lookup it still names the view that
        // was missing.
        int id;
        // The labelled block lets every failed lookup break to the single throw below instead of
        // repeating it; reaching the return means all eleven views were found.
        missingId: {
            id = R.id.closeButton;
            // findChildViewById searches the descendants of view and returns null when no view has
            // the id.
            Button closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.fromTextView;
            ABCustomTextView fromTextView = ViewBindings.findChildViewById(view, id);
            if (fromTextView == null) {
                break missingId;
            }

            id = R.id.locationImageView;
            ImageView locationImageView = ViewBindings.findChildViewById(view, id);
            if (locationImageView == null) {
                break missingId;
            }

            id = R.id.lowerDashView;
            XDottedLineView lowerDashView = ViewBindings.findChildViewById(view, id);
            if (lowerDashView == null) {
                break missingId;
            }

            id = R.id.prvWayPointTextView;
            ABCustomTextView prvWayPointTextView = ViewBindings.findChildViewById(view, id);
            if (prvWayPointTextView == null) {
                break missingId;
            }

            id = R.id.swapImage;
            ImageView swapImage = ViewBindings.findChildViewById(view, id);
            if (swapImage == null) {
                break missingId;
            }

            id = R.id.swapImageLayout;
            RelativeLayout swapImageLayout = ViewBindings.findChildViewById(view, id);
            if (swapImageLayout == null) {
                break missingId;
            }

            id = R.id.travelDistanceTextView;
            ABCustomTextView travelDistanceTextView = ViewBindings.findChildViewById(view, id);
            if (travelDistanceTextView == null) {
                break missingId;
            }

            id = R.id.travelTimeTextView;
            ABCustomTextView travelTimeTextView = ViewBindings.findChildViewById(view, id);
            if (travelTimeTextView == null) {
                break missingId;
            }

            id = R.id.upperDashView;
            XDottedLineView upperDashView = ViewBindings.findChildViewById(view, id);
            if (upperDashView == null) {
                break missingId;
            }

            id = R.id.wayPointTextView;
            ABCustomTextView wayPointTextView = ViewBindings.findChildViewById(view, id);
            if (wayPointTextView == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
            LinearLayout root = (LinearLayout) view;

            return new WaypointsCustomViewBinding((LinearLayout) view, closeButton, fromTextView,
                    locationImageView, lowerDashView, prvWayPointTextView, swapImage, swapImageLayout,
                    travelDistanceTextView, travelTimeTextView, upperDashView, wayPointTextView, root);
        }
        // This is reached only through a break, with id still set to the failed lookup.
        // getResourceName turns it into the resource name shown in the message, for example the
        // name of R.id.swapImage if that view was absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WaypointsCustomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so parent only supplies layout params. The view is
        // added by hand below, which keeps bind working on the layout's own root rather than on
        // the parent that an attached inflate would return.
        View view = inflater.inflate(R.layout.waypoints_custom_view, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
