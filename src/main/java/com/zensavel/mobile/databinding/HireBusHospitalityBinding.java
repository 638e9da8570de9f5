/*
 * View binding for the hire-bus hospitality layout: it holds a typed reference to each required
 * view and to the two included layouts. inflate builds the layout and passes its root to bind.
 * bind looks up each id in a fixed order and stops at the first missing one, reporting it by
 * resource name. Several later fields are second names for views already held by earlier fields,
 * so both names reach the same instance.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class HireBusHospitalityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ABCustomTextView amenitiesErrorTextView;

    @NonNull
    public final GridView amenitiesGridView;

    @NonNull
    public final LinearLayout amenitiesLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView backImageView;

    @NonNull
    public final LinearLayout busImages;

    @NonNull
    public final ABCustomTextView busImagesErrorTextView;

    @NonNull
    public final ListView busImagesListView;

    @NonNull
    public final ABCustomTextView cancelPolicyTextView;

    @NonNull
    public final LinearLayout cancelationCompleteLayout;

    /**
     * Binding for an included layout, built in bind from the view found under its include id.
     */
    @NonNull
    public final HospitalityCancellationPoliciesBinding hirebusCancellationPolicies;

    @NonNull
    public final TabLayout legendCancelTabLayout;

    @NonNull
    public final LinearLayout legendCancellationLayout;

    @NonNull
    public final LinearLayout networkLinearLayout;

    /**
     * Binding for the included error-screen layout, built the same way from its include view.
     */
    @NonNull
    public final PrimeErrorScreenBinding primeErrorScreen;

    @NonNull
    public final Toolbar toolbar;

  /**
   * From here on, each field except the last three is an alias assigned from an earlier field in
   * the constructor, not a separate lookup.
   */
  @NonNull
  public final android.widget.ImageView backButton;
  @NonNull
  public final android.widget.LinearLayout busImagesLayout;
  @NonNull
  public final android.widget.ListView busImagesView;
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;
  @NonNull
  public final PrimeErrorScreenBinding errorContent;
  @NonNull
  public final HospitalityCancellationPoliciesBinding cancellationPolicyTable;
  /**
   * These last three are real lookups, found in bind under their own ids.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView cancellationPolicyErrorTextView;
  @NonNull
  public final android.widget.LinearLayout cancellationPolicyLayout;
  @NonNull
  public final android.widget.LinearLayout errorContainer;

    /**
     * Called only from bind, after every argument has been found, so no argument is null here.
     */
    private HireBusHospitalityBinding(@NonNull LinearLayout rootView,
            @NonNull ABCustomTextView amenitiesErrorTextView, @NonNull GridView amenitiesGridView,
            @NonNull LinearLayout amenitiesLayout, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView backImageView, @NonNull LinearLayout busImages,
            @NonNull ABCustomTextView busImagesErrorTextView, @NonNull ListView busImagesListView,
            @NonNull ABCustomTextView cancelPolicyTextView,
            @NonNull LinearLayout cancelationCompleteLayout,
            @NonNull HospitalityCancellationPoliciesBinding hirebusCancellationPolicies,
            @NonNull TabLayout legendCancelTabLayout, @NonNull LinearLayout legendCancellationLayout,
            @NonNull LinearLayout networkLinearLayout, @NonNull PrimeErrorScreenBinding primeErrorScreen,
            @NonNull Toolbar toolbar, com.zensavel.mobile.utils.ABCustomTextView cancellationPolicyErrorTextView, android.widget.LinearLayout cancellationPolicyLayout, android.widget.LinearLayout errorContainer) {
        this.rootView = rootView;
        this.amenitiesErrorTextView = amenitiesErrorTextView;
        this.amenitiesGridView = amenitiesGridView;
        this.amenitiesLayout = amenitiesLayout;
        this.appBarLayout = appBarLayout;
        this.backImageView = backImageView;
        this.busImages = busImages;
        this.busImagesErrorTextView = busImagesErrorTextView;
        this.busImagesListView = busImagesListView;
        this.cancelPolicyTextView = cancelPolicyTextView;
        this.cancelationCompleteLayout = cancelationCompleteLayout;
        this.hirebusCancellationPolicies = hirebusCancellationPolicies;
        this.legendCancelTabLayout = legendCancelTabLayout;
        this.legendCancellationLayout = legendCancellationLayout;
        this.networkLinearLayout = networkLinearLayout;
        this.primeErrorScreen = primeErrorScreen;
        this.toolbar = toolbar;
      // These aliases copy the references just stored, so backButton and backImageView point to
      // the same view, as do the other alias pairs.
      this.backButton = this.backImageView;
      this.busImagesLayout = this.busImages;
      this.busImagesView = this.busImagesListView;
      this.tabLayout = this.legendCancelTabLayout;
      this.errorContent = this.primeErrorScreen;
      this.cancellationPolicyTable = this.hirebusCancellationPolicies;
      this.cancellationPolicyErrorTextView = cancellationPolicyErrorTextView;
      this.cancellationPolicyLayout = cancellationPolicyLayout;
      this.errorContainer = errorContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HireBusHospitalityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent to build the root's layout parameters
        // against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HireBusHospitalityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout parameters suit it, but attaching is left to
        // the next step. parent must be non-null when attachToParent is true, or addView fails.
        View root = inflater.inflate(R.layout.abhire_bus_hospitality, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run on the finished tree whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static HireBusHospitalityBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a failed lookup it names the missing
        // view for the message below.
        int id;
        // Any null lookup breaks out of this labelled block to the throw; reaching the return
        // means every required view was found.
        missingId: {
            id = R.id.amenitiesErrorTextView;
            ABCustomTextView amenitiesErrorTextView = ViewBindings.findChildViewById(rootView, id);
            if (amenitiesErrorTextView == null) {
                break missingId;
            }

            id = R.id.amenitiesGridView;
            GridView amenitiesGridView = ViewBindings.findChildViewById(rootView, id);
            if (amenitiesGridView == null) {
                break missingId;
            }

            id = R.id.amenitiesLayout;
            LinearLayout amenitiesLayout = ViewBindings.findChildViewById(rootView, id);
            if (amenitiesLayout == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.backImageView;
            ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
            if (backImageView == null) {
                break missingId;
            }

            id = R.id.busImages;
            LinearLayout busImages = ViewBindings.findChildViewById(rootView, id);
            if (busImages == null) {
                break missingId;
            }

            id = R.id.busImagesErrorTextView;
            ABCustomTextView busImagesErrorTextView = ViewBindings.findChildViewById(rootView, id);
            if (busImagesErrorTextView == null) {
                break missingId;
            }

            id = R.id.busImagesListView;
            ListView busImagesListView = ViewBindings.findChildViewById(rootView, id);
            if (busImagesListView == null) {
                break missingId;
            }

            id = R.id.cancel_policyTextView;
            ABCustomTextView cancelPolicyTextView = ViewBindings.findChildViewById(rootView, id);
            if (cancelPolicyTextView == null) {
                break missingId;
            }

            id = R.id.cancelationComplteLayout;
            LinearLayout cancelationCompleteLayout = ViewBindings.findChildViewById(rootView, id);
            if (cancelationCompleteLayout == null) {
                break missingId;
            }

            id = R.id.hirebus_cancellation_policies;
            // An include is found as a plain View and then wrapped in its layout's own binding,
            // which does its own checks.
            View hirebusCancellationPolicies = ViewBindings.findChildViewById(rootView, id);
            if (hirebusCancellationPolicies == null) {
                break missingId;
            }
            HospitalityCancellationPoliciesBinding hirebusCancellationPoliciesBinding = HospitalityCancellationPoliciesBinding.bind(hirebusCancellationPolicies);

            id = R.id.legend_cancel_tab_layout;
            TabLayout legendCancelTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (legendCancelTabLayout == null) {
                break missingId;
            }

            id = R.id.legend_cancellationLayout;
            LinearLayout legendCancellationLayout = ViewBindings.findChildViewById(rootView, id);
            if (legendCancellationLayout == null) {
                break missingId;
            }

            id = R.id.networkLinearLayout;
            LinearLayout networkLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (networkLinearLayout == null) {
                break missingId;
            }

            id = R.id.prime_error_screen;
            View primeErrorScreen = ViewBindings.findChildViewById(rootView, id);
            if (primeErrorScreen == null) {
                break missingId;
            }
            PrimeErrorScreenBinding primeErrorScreenBinding = PrimeErrorScreenBinding.bind(primeErrorScreen);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // These three views are also required; a missing one fails the same way as the views
            // above.
            id = R.id.cancellationPolicyErrorTextView;
            com.zensavel.mobile.utils.ABCustomTextView cancellationPolicyErrorTextView = ViewBindings.findChildViewById(rootView, id);
            if (cancellationPolicyErrorTextView == null) {
              break missingId;
            }

            id = R.id.cancellationPolicyLayout;
            android.widget.LinearLayout cancellationPolicyLayout = ViewBindings.findChildViewById(rootView, id);
            if (cancellationPolicyLayout == null) {
              break missingId;
            }

            id = R.id.errorContainer;
            android.widget.LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
              break missingId;
            }

            // The root is cast to LinearLayout, so binding a tree whose root is another type
            // throws ClassCastException.
            return new HireBusHospitalityBinding((LinearLayout) rootView, amenitiesErrorTextView,
                    amenitiesGridView, amenitiesLayout, appBarLayout, backImageView, busImages,
                    busImagesErrorTextView, busImagesListView, cancelPolicyTextView,
                    cancelationCompleteLayout, hirebusCancellationPoliciesBinding, legendCancelTabLayout,
                    legendCancellationLayout, networkLinearLayout, primeErrorScreenBinding, toolbar, cancellationPolicyErrorTextView, cancellationPolicyLayout, errorContainer);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
