/*
 * Gives typed, non-null references to the views of one inflated layout whose root is a
 * RelativeLayout. The static bind method searches the given root for each required child id in a
 * fixed order. It stops at the first id that is absent and throws with that id's resource name;
 * otherwise it passes every found view to the private constructor. The resulting object exposes
 * the views as public final fields and the root through getRoot. All fields are final, so the
 * references never change after construction.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class FailRedOrderBinding implements ViewBinding {
    /**
     * Kept private and handed out only by getRoot; bind casts the incoming view to RelativeLayout
     * before storing it, so a root of any other type throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public view field is non-null once an instance exists, because bind throws before
     * calling the constructor if any lookup returns null; callers need no null checks.
     */
    @NonNull
    public final ABCustomTextView NotifyTextView;

    @NonNull
    public final ImageView chatIconImageView;

    @NonNull
    public final ABCustomTextView chatMessage1TextView;

    @NonNull
    public final ABCustomTextView chatMessage2TextView;

    @NonNull
    public final CardView chatWithUsCardView;

    @NonNull
    public final RelativeLayout commonErrorLayout;

    @NonNull
    public final LinearLayout dateDesignLayout;

    @NonNull
    public final LinearLayout datesLayout;

    /**
     * Looked up among the root's descendants by id, unlike primeFailureLayout, which is the root
     * itself.
     */
    @NonNull
    public final RelativeLayout failRedOrderLayout;

    @NonNull
    public final ImageView failStatusIconImageView;

    @NonNull
    public final ABCustomTextView hintFailTextView;

    @NonNull
    public final Button homeButton;

    @NonNull
    public final ABCustomTextView oopsFailureTitleTextView;

    @NonNull
    public final ABCustomTextView oopsSubTitleTextView;

    @NonNull
    public final ABCustomTextView oopsTitleFailRedOrderTextView;

    @NonNull
    public final ABCustomTextView oopsTitleTextView;

    @NonNull
    public final ABCustomTextView orderIdTextView;

    @NonNull
    public final ABCustomTextView primeFailureFailRedOrderTitleTextView;

    @NonNull
    public final ImageView primeFailureImageView;

    /**
     * Not looked up by id: bind assigns the root view here, so this field and getRoot return the
     * same object, and changes made through either one affect the same view.
     */
    @NonNull
    public final RelativeLayout primeFailureLayout;

    @NonNull
    public final ABCustomTextView primeFailureTitleTextView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final LinearLayout textLayout;

  /**
   * These are the last five views in both the field list and the constructor; bind checks them
   * after textLayout, so a missing one is reported only when every earlier id was found.
   */
  @NonNull
  public final android.widget.ImageView errorImage;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView errorMessageText;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView errorText;
  @NonNull
  public final android.widget.ImageView failureImageView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView failureMessageTextView;

    /**
     * Private, so instances come only from bind, which passes views it has already checked;
     * arguments must follow this parameter order, which matches the order of the lookups in bind.
     */
    private FailRedOrderBinding(@NonNull RelativeLayout rootView,
                                @NonNull ABCustomTextView NotifyTextView,
                                @NonNull ImageView chatIconImageView,
                                @NonNull ABCustomTextView chatMessage1TextView,
                                @NonNull ABCustomTextView chatMessage2TextView,
                                @NonNull CardView chatWithUsCardView,
                                @NonNull RelativeLayout commonErrorLayout,
                                @NonNull LinearLayout dateDesignLayout,
                                @NonNull LinearLayout datesLayout,
                                @NonNull RelativeLayout failRedOrderLayout,
                                @NonNull ImageView failStatusIconImageView,
                                @NonNull ABCustomTextView hintFailTextView,
                                @NonNull Button homeButton,
                                @NonNull ABCustomTextView oopsFailureTitleTextView,
                                @NonNull ABCustomTextView oopsSubTitleTextView,
                                @NonNull ABCustomTextView oopsTitleFailRedOrderTextView,
                                @NonNull ABCustomTextView oopsTitleTextView,
                                @NonNull ABCustomTextView orderIdTextView,
                                @NonNull ABCustomTextView primeFailureFailRedOrderTitleTextView,
                                @NonNull ImageView primeFailureImageView,
                                @NonNull RelativeLayout primeFailureLayout,
                                @NonNull ABCustomTextView primeFailureTitleTextView,
                                @NonNull Button retryButton, @NonNull LinearLayout textLayout, android.widget.ImageView errorImage, com.zensavel.mobile.utils.ABCustomTextView errorMessageText, com.zensavel.mobile.utils.ABCustomTextView errorText, android.widget.ImageView failureImageView, com.zensavel.mobile.utils.ABCustomTextView failureMessageTextView) {
        // Plain reference copies; the constructor does no lookups or checks of its own.
        this.rootView = rootView;
        this.NotifyTextView = NotifyTextView;
        this.chatIconImageView = chatIconImageView;
        this.chatMessage1TextView = chatMessage1TextView;
        this.chatMessage2TextView = chatMessage2TextView;
        this.chatWithUsCardView = chatWithUsCardView;
        this.commonErrorLayout = commonErrorLayout;
        this.dateDesignLayout = dateDesignLayout;
        this.datesLayout = datesLayout;
        this.failRedOrderLayout = failRedOrderLayout;
        this.failStatusIconImageView = failStatusIconImageView;
        this.hintFailTextView = hintFailTextView;
        this.homeButton = homeButton;
        this.oopsFailureTitleTextView = oopsFailureTitleTextView;
        this.oopsSubTitleTextView = oopsSubTitleTextView;
        this.oopsTitleFailRedOrderTextView = oopsTitleFailRedOrderTextView;
        this.oopsTitleTextView = oopsTitleTextView;
        this.orderIdTextView = orderIdTextView;
        this.primeFailureFailRedOrderTitleTextView = primeFailureFailRedOrderTitleTextView;
        this.primeFailureImageView = primeFailureImageView;
        this.primeFailureLayout = primeFailureLayout;
        this.primeFailureTitleTextView = primeFailureTitleTextView;
        this.retryButton = retryButton;
        this.textLayout = textLayout;
      this.errorImage = errorImage;
      this.errorMessageText = errorMessageText;
      this.errorText = errorText;
      this.failureImageView = failureImageView;
      this.failureMessageTextView = failureMessageTextView;
    }

    /**
     * Returns the same RelativeLayout that bind received, typed as RelativeLayout rather than View
     * by the override's return type.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Requires the root of an already inflated layout containing every required id; it does not
     * inflate anything. Each lookup uses ViewBindings.findChildViewById, which searches the root's
     * descendants and yields null when nothing has the id.
     */
    @NonNull
    public static FailRedOrderBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Labelled block used as a forward jump: a break from any failed lookup skips the return
        // and falls through to the exception below, while the normal path returns from inside the
        // block. For example, if chatIconImageView is absent, the first lookup succeeds, id
        // becomes R.id.chatIconImageView, that lookup yields null, and the thrown message names
        // that id.
        missingId: {
            // The ids are tried strictly in this order, so when several views are absent only the
            // first one in this sequence is reported.
            id = R.id.NotifyTextView;
            ABCustomTextView NotifyTextView = ViewBindings.findChildViewById(rootView, id);
            if (NotifyTextView == null) {
                break missingId;
            }

            // Each later lookup repeats the same three steps: set id, search, break on null.
            id = R.id.chatIconImageView;
            ImageView chatIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (chatIconImageView == null) {
                break missingId;
            }

            id = R.id.chatMessage1TextView;
            ABCustomTextView chatMessage1TextView = ViewBindings.findChildViewById(rootView, id);
            if (chatMessage1TextView == null) {
                break missingId;
            }

            id = R.id.chatMessage2TextView;
            ABCustomTextView chatMessage2TextView = ViewBindings.findChildViewById(rootView, id);
            if (chatMessage2TextView == null) {
                break missingId;
            }

            id = R.id.chatWithUsCardView;
            CardView chatWithUsCardView = ViewBindings.findChildViewById(rootView, id);
            if (chatWithUsCardView == null) {
                break missingId;
            }

            id = R.id.commonErrorLayout;
            RelativeLayout commonErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (commonErrorLayout == null) {
                break missingId;
            }

            id = R.id.dateDesignLayout;
            LinearLayout dateDesignLayout = ViewBindings.findChildViewById(rootView, id);
            if (dateDesignLayout == null) {
                break missingId;
            }

            id = R.id.datesLayout;
            LinearLayout datesLayout = ViewBindings.findChildViewById(rootView, id);
            if (datesLayout == null) {
                break missingId;
            }

            id = R.id.failRedOrderLayout;
            RelativeLayout failRedOrderLayout = ViewBindings.findChildViewById(rootView, id);
            if (failRedOrderLayout == null) {
                break missingId;
            }

            id = R.id.failStatusIconImageView;
            ImageView failStatusIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (failStatusIconImageView == null) {
                break missingId;
            }

            id = R.id.hintFailTextView;
            ABCustomTextView hintFailTextView = ViewBindings.findChildViewById(rootView, id);
            if (hintFailTextView == null) {
                break missingId;
            }

            id = R.id.homeButton;
            Button homeButton = ViewBindings.findChildViewById(rootView, id);
            if (homeButton == null) {
                break missingId;
            }

            id = R.id.oopsFailureTitleTextView;
            ABCustomTextView oopsFailureTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (oopsFailureTitleTextView == null) {
                break missingId;
            }

            id = R.id.oopsSubTitleTextView;
            ABCustomTextView oopsSubTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (oopsSubTitleTextView == null) {
                break missingId;
            }

            id = R.id.oopsTitleFailRedOrderTextView;
            ABCustomTextView oopsTitleFailRedOrderTextView = ViewBindings.findChildViewById(rootView, id);
            if (oopsTitleFailRedOrderTextView == null) {
                break missingId;
            }

            id = R.id.oopsTitleTextView;
            ABCustomTextView oopsTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (oopsTitleTextView == null) {
                break missingId;
            }

            id = R.id.orderIdTextView;
            ABCustomTextView orderIdTextView = ViewBindings.findChildViewById(rootView, id);
            if (orderIdTextView == null) {
                break missingId;
            }

            id = R.id.primeFailureFailRedOrderTitleTextView;
            ABCustomTextView primeFailureFailRedOrderTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (primeFailureFailRedOrderTitleTextView == null) {
                break missingId;
            }

            id = R.id.primeFailureImageView;
            ImageView primeFailureImageView = ViewBindings.findChildViewById(rootView, id);
            if (primeFailureImageView == null) {
                break missingId;
            }

            // The root view itself is the prime failure layout
            RelativeLayout primeFailureLayout = (RelativeLayout) rootView;

            // The cast above has already run, so a root that is not a RelativeLayout fails with
            // ClassCastException before any of the remaining lookups.
            id = R.id.primeFailureTitleTextView;
            ABCustomTextView primeFailureTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (primeFailureTitleTextView == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.textLayout;
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.errorImage;
            android.widget.ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
              break missingId;
            }

            id = R.id.errorMessageText;
            com.zensavel.mobile.utils.ABCustomTextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageText == null) {
              break missingId;
            }

            id = R.id.errorText;
            com.zensavel.mobile.utils.ABCustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
              break missingId;
            }

            id = R.id.failureImageView;
            android.widget.ImageView failureImageView = ViewBindings.findChildViewById(rootView, id);
            if (failureImageView == null) {
              break missingId;
            }

            id = R.id.failureMessageTextView;
            com.zensavel.mobile.utils.ABCustomTextView failureMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (failureMessageTextView == null) {
              break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast again for the rootView
            // field, and primeFailureLayout carries the same object.
            return new FailRedOrderBinding((RelativeLayout) rootView, NotifyTextView,
                    chatIconImageView, chatMessage1TextView, chatMessage2TextView, chatWithUsCardView,
                    commonErrorLayout, dateDesignLayout, datesLayout, failRedOrderLayout,
                    failStatusIconImageView, hintFailTextView, homeButton, oopsFailureTitleTextView,
                    oopsSubTitleTextView, oopsTitleFailRedOrderTextView, oopsTitleTextView,
                    orderIdTextView, primeFailureFailRedOrderTitleTextView, primeFailureImageView,
                    primeFailureLayout, primeFailureTitleTextView, retryButton, textLayout, errorImage, errorMessageText, errorText, failureImageView, failureMessageTextView);
        }
        // Converts the numeric id back to its resource name so the message is readable; this local
        // string is unrelated to the block label of the same name.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that lacks a required view by throwing instead of returning null, so
        // the caller never receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
