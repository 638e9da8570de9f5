/*
 * Gives typed access to the twenty-four named views below the confirmation error layout's
 * LinearLayout root. Either inflate overload produces the root view and hands it to bind. Bind
 * resolves every id below that root in a fixed sequence and stops at the first one it cannot find.
 * Only when all twenty-four lookups succeed does bind call the private constructor, so a binding
 * object never exists with a missing view. The class holds no state beyond these final references
 * and changes nothing on the views.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Binding of the error block of the booking confirmation screen: network error with retry, or booking failure details.
 */
public final class IncludeConfirmationErrorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view bind received, cast to
   * LinearLayout, and each public field below is one of its descendants.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so a binding always points at the
   * views found when it was built. The views themselves stay mutable.
   */
  @NonNull
  public final androidx.cardview.widget.CardView errorCard;

  @NonNull
  public final android.widget.ImageView errorIconView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView errorMessageText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView failureMessageText;

  @NonNull
  public final android.widget.LinearLayout failureDetailsLayout;

  @NonNull
  public final android.widget.LinearLayout failureActionLayout;

  @NonNull
  public final android.widget.Button retryButton;

  @NonNull
  public final android.widget.Button bookAgainButton;
  @NonNull
  public final android.widget.LinearLayout defaultHelpLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView destinationNameTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView errorTitleText;
  @NonNull
  public final android.widget.LinearLayout failureExpandLayout;
  @NonNull
  public final android.widget.LinearLayout failureHelpLayout;
  @NonNull
  public final android.widget.ImageView failureImageView;
  @NonNull
  public final android.widget.LinearLayout failureInfoLayout;
  @NonNull
  public final android.widget.ImageView helpImageView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView helpMessage1TextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView helpMessage2TextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView journeyDateTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView operatorNameTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sourceNameTextView;
  @NonNull
  public final android.widget.ImageView topAndBottomImageviewFailure;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView transactionNumberTextView;
  @NonNull
  public final android.widget.LinearLayout vigilanceContainer;

  /**
   * Only bind calls this private constructor, and bind passes each view only after a null check,
   * so every field ends up non-null whether or not its parameter carries an annotation. Arguments
   * are matched by position and many share a type. Reordering parameters here without reordering
   * the call in bind would still compile but wire views to the wrong fields.
   */
  private IncludeConfirmationErrorBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull androidx.cardview.widget.CardView errorCard,
      @NonNull android.widget.ImageView errorIconView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView errorMessageText,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView failureMessageText,
      @NonNull android.widget.LinearLayout failureDetailsLayout,
      @NonNull android.widget.LinearLayout failureActionLayout,
      @NonNull android.widget.Button retryButton, android.widget.Button bookAgainButton, android.widget.LinearLayout defaultHelpLayout, com.zensavel.mobile.utils.ABCustomTextView destinationNameTextView, com.zensavel.mobile.utils.ABCustomTextView errorTitleText, android.widget.LinearLayout failureExpandLayout, android.widget.LinearLayout failureHelpLayout, android.widget.ImageView failureImageView, android.widget.LinearLayout failureInfoLayout, android.widget.ImageView helpImageView, com.zensavel.mobile.utils.ABCustomTextView helpMessage1TextView, com.zensavel.mobile.utils.ABCustomTextView helpMessage2TextView, com.zensavel.mobile.utils.ABCustomTextView journeyDateTextView, com.zensavel.mobile.utils.ABCustomTextView operatorNameTextView, com.zensavel.mobile.utils.ABCustomTextView sourceNameTextView, android.widget.ImageView topAndBottomImageviewFailure, com.zensavel.mobile.utils.ABCustomTextView transactionNumberTextView, android.widget.LinearLayout vigilanceContainer) {
    this.rootView = rootView;
    this.errorCard = errorCard;
    this.errorIconView = errorIconView;
    this.errorMessageText = errorMessageText;
    this.failureMessageText = failureMessageText;
    this.failureDetailsLayout = failureDetailsLayout;
    this.failureActionLayout = failureActionLayout;
    this.retryButton = retryButton;
    this.bookAgainButton = bookAgainButton;
    this.defaultHelpLayout = defaultHelpLayout;
    this.destinationNameTextView = destinationNameTextView;
    this.errorTitleText = errorTitleText;
    this.failureExpandLayout = failureExpandLayout;
    this.failureHelpLayout = failureHelpLayout;
    this.failureImageView = failureImageView;
    this.failureInfoLayout = failureInfoLayout;
    this.helpImageView = helpImageView;
    this.helpMessage1TextView = helpMessage1TextView;
    this.helpMessage2TextView = helpMessage2TextView;
    this.journeyDateTextView = journeyDateTextView;
    this.operatorNameTextView = operatorNameTextView;
    this.sourceNameTextView = sourceNameTextView;
    this.topAndBottomImageviewFailure = topAndBottomImageviewFailure;
    this.transactionNumberTextView = transactionNumberTextView;
    this.vigilanceContainer = vigilanceContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeConfirmationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout's root gets no LayoutParams from a parent. Its
    // layout_ attributes are ignored until it is added to a parent that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeConfirmationErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is always passed to the inflater, so the parent only shapes the root's LayoutParams,
    // and any attaching happens on the next line through addView. With attachToParent true the
    // parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.include_confirmation_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attach, so a missing child still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static IncludeConfirmationErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // holding the missing view's id. The label and the String named missingId live in separate
    // namespaces, so they do not clash.
    missingId: {
      // Lookups run in this order and stop at the first null. If both errorCard and retryButton
      // were absent, the exception would name only errorCard.
      id = R.id.errorCard;
      // findChildViewById searches the views beneath the root, not the root itself, and returns
      // null when nothing with this id is found. A view of another type under the same id would
      // fail at this assignment with ClassCastException.
      androidx.cardview.widget.CardView errorCard = ViewBindings.findChildViewById(rootView, id);
      if (errorCard == null) {
        break missingId;
      }

      id = R.id.errorIconView;
      android.widget.ImageView errorIconView = ViewBindings.findChildViewById(rootView, id);
      if (errorIconView == null) {
        break missingId;
      }

      id = R.id.errorMessageText;
      com.zensavel.mobile.utils.ABCustomTextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.failureMessageText;
      com.zensavel.mobile.utils.ABCustomTextView failureMessageText = ViewBindings.findChildViewById(rootView, id);
      if (failureMessageText == null) {
        break missingId;
      }

      id = R.id.failureDetailsLayout;
      android.widget.LinearLayout failureDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (failureDetailsLayout == null) {
        break missingId;
      }

      id = R.id.failureActionLayout;
      android.widget.LinearLayout failureActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (failureActionLayout == null) {
        break missingId;
      }

      id = R.id.retryButton;
      android.widget.Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.bookAgainButton;
      android.widget.Button bookAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (bookAgainButton == null) {
        break missingId;
      }

      id = R.id.defaultHelpLayout;
      android.widget.LinearLayout defaultHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultHelpLayout == null) {
        break missingId;
      }

      id = R.id.destinationNameTextView;
      com.zensavel.mobile.utils.ABCustomTextView destinationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationNameTextView == null) {
        break missingId;
      }

      id = R.id.errorTitleText;
      com.zensavel.mobile.utils.ABCustomTextView errorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleText == null) {
        break missingId;
      }

      id = R.id.failureExpandLayout;
      android.widget.LinearLayout failureExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (failureExpandLayout == null) {
        break missingId;
      }

      id = R.id.failureHelpLayout;
      android.widget.LinearLayout failureHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (failureHelpLayout == null) {
        break missingId;
      }

      id = R.id.failureImageView;
      android.widget.ImageView failureImageView = ViewBindings.findChildViewById(rootView, id);
      if (failureImageView == null) {
        break missingId;
      }

      id = R.id.failureInfoLayout;
      android.widget.LinearLayout failureInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (failureInfoLayout == null) {
        break missingId;
      }

      id = R.id.helpImageView;
      android.widget.ImageView helpImageView = ViewBindings.findChildViewById(rootView, id);
      if (helpImageView == null) {
        break missingId;
      }

      id = R.id.helpMessage1TextView;
      com.zensavel.mobile.utils.ABCustomTextView helpMessage1TextView = ViewBindings.findChildViewById(rootView, id);
      if (helpMessage1TextView == null) {
        break missingId;
      }

      id = R.id.helpMessage2TextView;
      com.zensavel.mobile.utils.ABCustomTextView helpMessage2TextView = ViewBindings.findChildViewById(rootView, id);
      if (helpMessage2TextView == null) {
        break missingId;
      }

      id = R.id.journeyDateTextView;
      com.zensavel.mobile.utils.ABCustomTextView journeyDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (journeyDateTextView == null) {
        break missingId;
      }

      id = R.id.operatorNameTextView;
      com.zensavel.mobile.utils.ABCustomTextView operatorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorNameTextView == null) {
        break missingId;
      }

      id = R.id.sourceNameTextView;
      com.zensavel.mobile.utils.ABCustomTextView sourceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceNameTextView == null) {
        break missingId;
      }

      id = R.id.topAndBottomImageviewFailure;
      android.widget.ImageView topAndBottomImageviewFailure = ViewBindings.findChildViewById(rootView, id);
      if (topAndBottomImageviewFailure == null) {
        break missingId;
      }

      id = R.id.transactionNumberTextView;
      com.zensavel.mobile.utils.ABCustomTextView transactionNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionNumberTextView == null) {
        break missingId;
      }

      id = R.id.vigilanceContainer;
      android.widget.LinearLayout vigilanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (vigilanceContainer == null) {
        break missingId;
      }

      // Reached only after all twenty-four checks pass. The cast throws ClassCastException if the
      // root handed to bind is not a LinearLayout.
      return new IncludeConfirmationErrorBinding((android.widget.LinearLayout) rootView, errorCard, errorIconView, errorMessageText, failureMessageText, failureDetailsLayout, failureActionLayout, retryButton, bookAgainButton, defaultHelpLayout, destinationNameTextView, errorTitleText, failureExpandLayout, failureHelpLayout, failureImageView, failureInfoLayout, helpImageView, helpMessage1TextView, helpMessage2TextView, journeyDateTextView, operatorNameTextView, sourceNameTextView, topAndBottomImageviewFailure, transactionNumberTextView, vigilanceContainer);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // ends in id/errorCard rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, which lets the method keep its @NonNull
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
