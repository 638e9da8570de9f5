/*
 * Builds the contact block's binding: bind collects fourteen views and keeps them, together with
 * the LinearLayout root, as final fields. Twelve are searched for under the block's own root. The
 * arrow and the header row are searched for from the top of whatever hierarchy the block sits in,
 * so they may live outside this layout. Both inflate methods call bind right after inflating, and
 * bind throws with the missing view's resource name as soon as one lookup returns null.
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
 * Binding of the contact block of the booking confirmation screen: e-mail and mobile inputs, WhatsApp opt-in and the send button.
 */
public final class ConfirmContactBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText firstEditText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText secondEditText;

  @NonNull
  public final android.widget.Button submitButton;

  @NonNull
  public final android.widget.ImageView whatsappImageView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView whatsAppTextView;

  /**
   * Found by the id downArrowShare and possibly outside this block's own layout.
   */
  @NonNull
  public final android.widget.ImageView contactArrowImageView;
  /**
   * Found the same way as the arrow: the view with id shareHeaderLayout, looked up from the top of
   * the hierarchy.
   */
  @NonNull
  public final android.widget.LinearLayout contactHeaderLayout;
  @NonNull
  public final android.widget.LinearLayout contactInputLayout;
  @NonNull
  public final android.view.View sentDividerView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sentEmailTextView;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sentMobileTextView;
  @NonNull
  public final android.view.View sentSpacerView;
  @NonNull
  public final android.widget.LinearLayout sentStatusLayout;
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView sentStatusTextView;

  /**
   * Arguments are stored as given, without checks, and bind supplies them in this order. Several
   * neighbouring parameters share a type (ABCustomTextView, LinearLayout, View), so a swap would
   * still compile but attach the wrong views.
   */
  private ConfirmContactBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.zensavel.mobile.utils.ABCustomEditText firstEditText,
      @NonNull com.zensavel.mobile.utils.ABCustomEditText secondEditText,
      @NonNull android.widget.Button submitButton,
      @NonNull android.widget.ImageView whatsappImageView,
      @NonNull com.zensavel.mobile.utils.ABCustomTextView whatsAppTextView, android.widget.ImageView contactArrowImageView, android.widget.LinearLayout contactHeaderLayout, android.widget.LinearLayout contactInputLayout, android.view.View sentDividerView, com.zensavel.mobile.utils.ABCustomTextView sentEmailTextView, com.zensavel.mobile.utils.ABCustomTextView sentMobileTextView, android.view.View sentSpacerView, android.widget.LinearLayout sentStatusLayout, com.zensavel.mobile.utils.ABCustomTextView sentStatusTextView) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.submitButton = submitButton;
    this.whatsappImageView = whatsappImageView;
    this.whatsAppTextView = whatsAppTextView;
    this.contactArrowImageView = contactArrowImageView;
    this.contactHeaderLayout = contactHeaderLayout;
    this.contactInputLayout = contactInputLayout;
    this.sentDividerView = sentDividerView;
    this.sentEmailTextView = sentEmailTextView;
    this.sentMobileTextView = sentMobileTextView;
    this.sentSpacerView = sentSpacerView;
    this.sentStatusLayout = sentStatusLayout;
    this.sentStatusTextView = sentStatusTextView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is attached nowhere when bind runs, so the two lookups through
    // getRootView see only this block's own views.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens before bind, so with attachToParent true the getRootView lookups can reach
    // parent's hierarchy. With a null parent, that flag makes addView fail.
    View root = inflater.inflate(R.layout.include_confirm_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Lookups go in constructor order, so only the first absent view is named even when several
    // are missing.
    missingId: {
      id = R.id.firstEditText;
      com.zensavel.mobile.utils.ABCustomEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.secondEditText;
      com.zensavel.mobile.utils.ABCustomEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      android.widget.Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.whatsappImageView;
      android.widget.ImageView whatsappImageView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappImageView == null) {
        break missingId;
      }

      id = R.id.whatsAppTextView;
      com.zensavel.mobile.utils.ABCustomTextView whatsAppTextView = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppTextView == null) {
        break missingId;
      }

      // the toggle's arrow stands at the end of the share card's header row, the row that opens this block
      id = R.id.downArrowShare;
      // getRootView climbs to the topmost ancestor, and findChildViewById searches that ancestor's
      // descendants. The result therefore depends on where the block is attached when bind runs,
      // and any view with this id in that tree may be the one found.
      android.widget.ImageView contactArrowImageView = ViewBindings.findChildViewById(rootView.getRootView(), id);
      if (contactArrowImageView == null) {
        break missingId;
      }

      // the block's header is that row too: a send hides it with the fields
      id = R.id.shareHeaderLayout;
      // Resolved like the arrow, from the topmost ancestor. If this view is absent there, the
      // exception names shareHeaderLayout even though it is not part of this block.
      android.widget.LinearLayout contactHeaderLayout = ViewBindings.findChildViewById(rootView.getRootView(), id);
      if (contactHeaderLayout == null) {
        break missingId;
      }

      // From here on, the search returns to this block's own root.
      id = R.id.contactInputLayout;
      android.widget.LinearLayout contactInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInputLayout == null) {
        break missingId;
      }

      id = R.id.sentDividerView;
      android.view.View sentDividerView = ViewBindings.findChildViewById(rootView, id);
      if (sentDividerView == null) {
        break missingId;
      }

      id = R.id.sentEmailTextView;
      com.zensavel.mobile.utils.ABCustomTextView sentEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (sentEmailTextView == null) {
        break missingId;
      }

      id = R.id.sentMobileTextView;
      com.zensavel.mobile.utils.ABCustomTextView sentMobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (sentMobileTextView == null) {
        break missingId;
      }

      id = R.id.sentSpacerView;
      android.view.View sentSpacerView = ViewBindings.findChildViewById(rootView, id);
      if (sentSpacerView == null) {
        break missingId;
      }

      id = R.id.sentStatusLayout;
      android.widget.LinearLayout sentStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (sentStatusLayout == null) {
        break missingId;
      }

      id = R.id.sentStatusTextView;
      com.zensavel.mobile.utils.ABCustomTextView sentStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (sentStatusTextView == null) {
        break missingId;
      }

      // The root cast requires the block's layout to have a LinearLayout at its top.
      return new ConfirmContactBinding((android.widget.LinearLayout) rootView, firstEditText, secondEditText, submitButton, whatsappImageView, whatsAppTextView, contactArrowImageView, contactHeaderLayout, contactInputLayout, sentDividerView, sentEmailTextView, sentMobileTextView, sentSpacerView, sentStatusLayout, sentStatusTextView);
    }
    // Reached only through a break, when id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
