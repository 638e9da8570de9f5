/*
 * Wraps a full-screen image layout whose root is a ConstraintLayout, giving typed access to a
 * close image, a RecyclerView of images, and a single image inside a card. inflate builds the view
 * tree and passes it to bind. bind looks up each child by id and either returns the binding or
 * throws, naming the first missing id.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

public final class FullScreenImageCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final ImageView singleBusImageView;

  @NonNull
  public final CardView singleBusPhotoCard;

  private FullScreenImageCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull RecyclerView imagesRecyclerView,
      @NonNull ImageView singleBusImageView, @NonNull CardView singleBusPhotoCard) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.imagesRecyclerView = imagesRecyclerView;
    this.singleBusImageView = singleBusImageView;
    this.singleBusPhotoCard = singleBusPhotoCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenImageCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenImageCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind receives that root. Attaching is done by the addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_full_screen_image_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenImageCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched. Example: if imagesRV is absent, the close image was found, id equals
    // R.id.imagesRV, and the two later lookups never run.
    missingId: {
      id = R.id.closeIV;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.imagesRV;
      RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.singleBusImageView;
      ImageView singleBusImageView = ViewBindings.findChildViewById(rootView, id);
      if (singleBusImageView == null) {
        break missingId;
      }

      id = R.id.singleBusPhotoCard;
      CardView singleBusPhotoCard = ViewBindings.findChildViewById(rootView, id);
      if (singleBusPhotoCard == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FullScreenImageCarouselBinding((ConstraintLayout) rootView, closeImageView,
          imagesRecyclerView, singleBusImageView, singleBusPhotoCard);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
