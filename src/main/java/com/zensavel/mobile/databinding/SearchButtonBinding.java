/*
 * Binds the views of a button layout by looking up six children under a root view and failing with
 * a NullPointerException that names the first missing id. Two pairs of fields come from one id
 * each: searchCardView and saveButtonCard both come from searchButton, and mainButtonTextView and
 * saveButtonText both come from mainButtonTextView. Each pair therefore holds the view that one id
 * finds. PassengerListBinding also uses this class for its included button.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class SearchButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView mainButtonTextView;

  @NonNull
  public final CardView searchCardView;

  @NonNull
  public final android.widget.Button bookNowButton;
  @NonNull
  public final androidx.cardview.widget.CardView saveButtonCard;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView saveButtonText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView submitText;

  private SearchButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView mainButtonTextView, @NonNull CardView searchCardView, android.widget.Button bookNowButton, androidx.cardview.widget.CardView saveButtonCard, com.zensavel.mobile.utils.ABCustomTextView saveButtonText, com.zensavel.mobile.utils.ABCustomTextView submitText) {
    this.rootView = rootView;
    this.mainButtonTextView = mainButtonTextView;
    this.searchCardView = searchCardView;
    this.bookNowButton = bookNowButton;
    this.saveButtonCard = saveButtonCard;
    this.saveButtonText = saveButtonText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Ids are tried in the order written; the first lookup that returns null ends the search and
    // decides which id the message names.
    missingId: {
      id = R.id.mainButtonTextView;
      ABCustomTextView mainButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonTextView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      CardView searchCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchCardView == null) {
        break missingId;
      }

      id = R.id.bookNowButton;
      android.widget.Button bookNowButton = ViewBindings.findChildViewById(rootView, id);
      if (bookNowButton == null) {
        break missingId;
      }

      // Second lookup of the searchButton id on the same tree, so it returns the same view already
      // stored in searchCardView.
      id = R.id.searchButton;
      androidx.cardview.widget.CardView saveButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonCard == null) {
        break missingId;
      }

      // Repeats the mainButtonTextView lookup, so saveButtonText and mainButtonTextView end up
      // referring to one view.
      id = R.id.mainButtonTextView;
      com.zensavel.mobile.utils.ABCustomTextView saveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonText == null) {
        break missingId;
      }

      id = R.id.submitText;
      com.zensavel.mobile.utils.ABCustomTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new SearchButtonBinding((LinearLayout) rootView, mainButtonTextView, searchCardView, bookNowButton, saveButtonCard, saveButtonText, submitText);
    }
    // getResourceName turns the last id tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
