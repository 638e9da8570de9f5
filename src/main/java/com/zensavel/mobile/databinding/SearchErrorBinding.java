/*
 * Gives typed, final references to 26 child views of a layout whose root is a CoordinatorLayout,
 * so callers can use them without repeated lookups. The static bind method looks up each child by
 * resource id, one at a time in a fixed order. Only when every lookup succeeds does it call the
 * private constructor, which stores the views; getRoot then returns the root. If any lookup fails,
 * bind throws an exception that names the first id it could not find, and no partial binding is
 * ever returned. The fields are assigned once and never changed, so one instance stays tied to one
 * view tree for its whole life.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * Implements the ViewBinding contract, whose only required method is getRoot. All other access
 * goes through the public final fields below, which are plain references into the view tree that
 * was passed to bind.
 */
public final class SearchErrorBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so the interface method is the single way to
     * reach the root. It is the same object that bind received, cast to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * Each public field below is marked NonNull, and bind keeps that promise: it refuses to build
     * an instance if any matching child is missing. Callers may therefore use these fields without
     * null checks for as long as the binding exists.
     */
    @NonNull
    public final LinearLayout abhicashLayout;
    @NonNull
    public final ImageView abhicasherrorImageView;
    @NonNull
    public final TextView abhicashsubTitle;
    @NonNull
    public final TextView abicashTitle;
    @NonNull
    public final ImageView busErrorImageView;
    @NonNull
    public final LinearLayout busLayout;
    @NonNull
    public final TextView busTitle;
    @NonNull
    public final TextView bussubTitle;
    @NonNull
    public final LinearLayout errorParentLayout;
    @NonNull
    public final TextView errorTitle;
    @NonNull
    public final ImageView errorTypeImageView;
    @NonNull
    public final LinearLayout formSubmitSuccessLayout;
    /**
     * Typed as ABCustomTextView rather than TextView, so the view found under this id must be that
     * class or a subclass. Otherwise the cast in bind fails with a ClassCastException rather than
     * the missing-view exception.
     */
    @NonNull
    public final ABCustomTextView hireSearchBusError;
    /**
     * The only CardView in the binding. Code that needs it as a plain View can use it directly,
     * because CardView extends FrameLayout.
     */
    @NonNull
    public final CardView hirebusSearchCardView;
    @NonNull
    public final ABCustomTextView homePageTextView;
    @NonNull
    public final ImageView networkErrorImageView;
    @NonNull
    public final LinearLayout networkLayout;
    @NonNull
    public final TextView networkerrorsubTitle;
    @NonNull
    public final LinearLayout searchAgainLayout;
    /**
     * The only Button in the binding. Its click listener, if any, must be set by the caller; bind
     * only finds and stores the view.
     */
    @NonNull
    public final Button submitFormRequestButton;
    @NonNull
    public final ABCustomTextView successTextView;
    @NonNull
    public final LinearLayout tripsLayout;
    @NonNull
    public final TextView tripsTitle;
    @NonNull
    public final ImageView tripserrorImageView;
    @NonNull
    public final TextView tripssubTitle;
    @NonNull
    public final TextView tryAgainTextView;

    /**
     * Private, so bind is the only way to create an instance. The parameters follow the same order
     * as the fields and the lookups in bind. The constructor does no checks of its own and relies
     * on bind having already confirmed that all 27 views are present and of the right type. If you
     * add a view, you must add it here, to the field list and to bind, in matching positions.
     */
    private SearchErrorBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout abhicashLayout, @NonNull ImageView abhicasherrorImageView, @NonNull TextView abhicashsubTitle, @NonNull TextView abicashTitle, @NonNull ImageView busErrorImageView, @NonNull LinearLayout busLayout, @NonNull TextView busTitle, @NonNull TextView bussubTitle, @NonNull LinearLayout errorParentLayout, @NonNull TextView errorTitle, @NonNull ImageView errorTypeImageView, @NonNull LinearLayout formSubmitSuccessLayout, @NonNull ABCustomTextView hireSearchBusError, @NonNull CardView hirebusSearchCardView, @NonNull ABCustomTextView homePageTextView, @NonNull ImageView networkErrorImageView, @NonNull LinearLayout networkLayout, @NonNull TextView networkerrorsubTitle, @NonNull LinearLayout searchAgainLayout, @NonNull Button submitFormRequestButton, @NonNull ABCustomTextView successTextView, @NonNull LinearLayout tripsLayout, @NonNull TextView tripsTitle, @NonNull ImageView tripserrorImageView, @NonNull TextView tripssubTitle, @NonNull TextView tryAgainTextView) {
        this.rootView = rootView;
        this.abhicashLayout = abhicashLayout;
        this.abhicasherrorImageView = abhicasherrorImageView;
        this.abhicashsubTitle = abhicashsubTitle;
        this.abicashTitle = abicashTitle;
        this.busErrorImageView = busErrorImageView;
        this.busLayout = busLayout;
        this.busTitle = busTitle;
        this.bussubTitle = bussubTitle;
        this.errorParentLayout = errorParentLayout;
        this.errorTitle = errorTitle;
        this.errorTypeImageView = errorTypeImageView;
        this.formSubmitSuccessLayout = formSubmitSuccessLayout;
        this.hireSearchBusError = hireSearchBusError;
        this.hirebusSearchCardView = hirebusSearchCardView;
        this.homePageTextView = homePageTextView;
        this.networkErrorImageView = networkErrorImageView;
        this.networkLayout = networkLayout;
        this.networkerrorsubTitle = networkerrorsubTitle;
        this.searchAgainLayout = searchAgainLayout;
        this.submitFormRequestButton = submitFormRequestButton;
        this.successTextView = successTextView;
        this.tripsLayout = tripsLayout;
        this.tripsTitle = tripsTitle;
        this.tripserrorImageView = tripserrorImageView;
        this.tripssubTitle = tripssubTitle;
        this.tryAgainTextView = tryAgainTextView;
    }

    /**
     * Turns an already inflated view tree into a binding. The argument must be the root of the
     * layout, because the final cast requires a CoordinatorLayout. Each lookup is nested inside
     * the previous one's null check, so the method returns only from the innermost branch. Every
     * other path falls through to the single throw at the end.
     */
    @NonNull
    public static SearchErrorBinding bind(@NonNull View view) {
        // The variable id always holds the resource id of the lookup in progress. When a check
        // fails, control leaves the nest with id still pointing at the view that was missing, and
        // the exception message reports exactly that view.
        int id = R.id.abhicashLayout;
        // ViewBindings.findChildViewById searches the children of view and their descendants, not
        // view itself. A layout whose root carries this id would therefore not match here. The
        // cast happens before the null check, so a view of the wrong class throws
        // ClassCastException at this point rather than reaching the throw below.
        LinearLayout abhicashLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.abhicashLayout);
        if (abhicashLayout != null) {
            // Each step follows the same pattern: set id, look up, cast, test for null. For
            // example, if this view is missing but abhicashLayout was found, id equals
            // R.id.abhicasherrorImageView when the nest unwinds, and the message names that view,
            // not the first one.
            id = R.id.abhicasherrorImageView;
            ImageView abhicasherrorImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.abhicasherrorImageView);
            if (abhicasherrorImageView != null) {
                id = R.id.abhicashsubTitle;
                TextView abhicashsubTitle = (TextView) ViewBindings.findChildViewById(view, R.id.abhicashsubTitle);
                if (abhicashsubTitle != null) {
                    id = R.id.abicashTitle;
                    TextView abicashTitle = (TextView) ViewBindings.findChildViewById(view, R.id.abicashTitle);
                    if (abicashTitle != null) {
                        id = R.id.busErrorImageView;
                        ImageView busErrorImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.busErrorImageView);
                        if (busErrorImageView != null) {
                            id = R.id.busLayout;
                            LinearLayout busLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.busLayout);
                            if (busLayout != null) {
                                id = R.id.busTitle;
                                TextView busTitle = (TextView) ViewBindings.findChildViewById(view, R.id.busTitle);
                                if (busTitle != null) {
                                    id = R.id.bussubTitle;
                                    TextView bussubTitle = (TextView) ViewBindings.findChildViewById(view, R.id.bussubTitle);
                                    if (bussubTitle != null) {
                                        // The order of lookups decides which id is reported when
                                        // several views are absent. If both errorParentLayout and
                                        // tripsLayout are missing, only errorParentLayout is
                                        // named, because its check comes first and ends the
                                        // search.
                                        id = R.id.errorParentLayout;
                                        LinearLayout errorParentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.errorParentLayout);
                                        if (errorParentLayout != null) {
                                            id = R.id.errorTitle;
                                            TextView errorTitle = (TextView) ViewBindings.findChildViewById(view, R.id.errorTitle);
                                            if (errorTitle != null) {
                                                id = R.id.errorTypeImageView;
                                                ImageView errorTypeImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.errorTypeImageView);
                                                if (errorTypeImageView != null) {
                                                    id = R.id.formSubmitSuccessLayout;
                                                    LinearLayout formSubmitSuccessLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.formSubmitSuccessLayout);
                                                    if (formSubmitSuccessLayout != null) {
                                                        id = R.id.hireSearchBusError;
                                                        ABCustomTextView hireSearchBusError = (ABCustomTextView) ViewBindings.findChildViewById(view, R.id.hireSearchBusError);
                                                        if (hireSearchBusError != null) {
                                                            id = R.id.hirebusSearchCardView;
                                                            CardView hirebusSearchCardView = (CardView) ViewBindings.findChildViewById(view, R.id.hirebusSearchCardView);
                                                            if (hirebusSearchCardView != null) {
                                                                id = R.id.homePageTextView;
                                                                ABCustomTextView homePageTextView = (ABCustomTextView) ViewBindings.findChildViewById(view, R.id.homePageTextView);
                                                                if (homePageTextView != null) {
                                                                    id = R.id.networkErrorImageView;
                                                                    ImageView networkErrorImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.networkErrorImageView);
                                                                    if (networkErrorImageView != null) {
                                                                        id = R.id.networkLayout;
                                                                        LinearLayout networkLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.networkLayout);
                                                                        if (networkLayout != null) {
                                                                            id = R.id.networkerrorsubTitle;
                                                                            TextView networkerrorsubTitle = (TextView) ViewBindings.findChildViewById(view, R.id.networkerrorsubTitle);
                                                                            if (networkerrorsubTitle != null) {
                                                                                // Lookups run even for views the caller may never
                                                                                // touch. Every id listed here must exist in each
                                                                                // layout variant that is bound with this class, or
                                                                                // bind throws.
                                                                                id = R.id.searchAgainLayout;
                                                                                LinearLayout searchAgainLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.searchAgainLayout);
                                                                                if (searchAgainLayout != null) {
                                                                                    id = R.id.submitFormRequestButton;
                                                                                    Button submitFormRequestButton = (Button) ViewBindings.findChildViewById(view, R.id.submitFormRequestButton);
                                                                                    if (submitFormRequestButton != null) {
                                                                                        id = R.id.successTextView;
                                                                                        ABCustomTextView successTextView = (ABCustomTextView) ViewBindings.findChildViewById(view, R.id.successTextView);
                                                                                        if (successTextView != null) {
                                                                                            id = R.id.tripsLayout;
                                                                                            LinearLayout tripsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.tripsLayout);
                                                                                            if (tripsLayout != null) {
                                                                                                id = R.id.tripsTitle;
                                                                                                TextView tripsTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tripsTitle);
                                                                                                if (tripsTitle != null) {
                                                                                                    id = R.id.tripserrorImageView;
                                                                                                    ImageView tripserrorImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.tripserrorImageView);
                                                                                                    if (tripserrorImageView != null) {
                                                                                                        id = R.id.tripssubTitle;
                                                                                                        TextView tripssubTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tripssubTitle);
                                                                                                        if (tripssubTitle != null) {
                                                                                                            id = R.id.tryAgainTextView;
                                                                                                            // This is the last of the 26 child lookups. Reaching
                                                                                                            // its null check means every earlier view was found
                                                                                                            // and cast.
                                                                                                            TextView tryAgainTextView = (TextView) ViewBindings.findChildViewById(view, R.id.tryAgainTextView);
                                                                                                            if (tryAgainTextView != null) {
                                                                                                                // The root is cast only here, after all children
                                                                                                                // have been found. If the root is not a
                                                                                                                // CoordinatorLayout, the failure is therefore a
                                                                                                                // ClassCastException at this line, which can only
                                                                                                                // happen once every child lookup has passed.
                                                                                                                return new SearchErrorBinding((CoordinatorLayout) view, abhicashLayout, abhicasherrorImageView, abhicashsubTitle, abicashTitle, busErrorImageView, busLayout, busTitle, bussubTitle, errorParentLayout, errorTitle, errorTypeImageView, formSubmitSuccessLayout, hireSearchBusError, hirebusSearchCardView, homePageTextView, networkErrorImageView, networkLayout, networkerrorsubTitle, searchAgainLayout, submitFormRequestButton, successTextView, tripsLayout, tripsTitle, tripserrorImageView, tripssubTitle, tryAgainTextView);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The exception is reached only when some lookup returned null. getResourceName turns the
        // saved numeric id into a readable name of the form package:id/entry, so the message reads
        // "Missing required view with ID: " followed by that name. For example, a missing
        // tryAgainTextView gives a name ending in id/tryAgainTextView. This call uses the
        // resources of the view that was passed in.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Required by ViewBinding. It returns the stored root with its concrete type,
     * CoordinatorLayout, rather than View. Callers that need layout-specific methods can therefore
     * use it without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CoordinatorLayout getRoot() {
        // This returns the same instance each time and creates no new view. Adding the root to a
        // parent or to an activity is left entirely to the caller.
        return this.rootView;
    }
}
