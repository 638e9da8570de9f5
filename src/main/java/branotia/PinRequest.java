/*
 * Describes one request tied to an Android View: an id, a name, an x/y position, priority, a size
 * limit and display flags, plus an optional transformer callback and an image attached later. The
 * view is held through a WeakReference, so the request does not keep it from being
 * garbage-collected. Identity comes from id alone in equals and hashCode, while cacheKey combines
 * name, position and size and is fixed at construction.
 */
package branotia;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * T only types the held view. equals compares classes with getClass, so with erasure, requests
 * with different T still compare equal when their ids match.
 */
public final class PinRequest<T extends View> {
  public final String id;

  /**
   * get() returns null once the view has been collected, so callers must check it. The field stays
   * null when the transformer constructor was used, until setViewRef is called.
   */
  public WeakReference<T> viewRef;

  public String subtitle;
  public String name;
  public int x, y;

  public int priority;
  public int index;
  public int maxSize;
  public boolean animated;
  /**
   * Defaults to false, and only setEnabled changes it.
   */
  public boolean enabled;

  public BitmapDrawable image;

  /**
   * Built once in the five-argument constructor, so a later setName does not update it.
   */
  public final String cacheKey;

  /**
   * Delegates to the five-argument constructor for id, name, position, size and cacheKey. No view
   * is attached here.
   */
  public PinRequest(String id, String name, int x, int y, int priority, int maxSize,
      boolean animated, PinRequestCallback transformer, int index) {
    this(id, name, x, y, maxSize);
    this.priority = priority;
    this.maxSize = maxSize;
    this.animated = animated;
    this.transformer = transformer;
    this.index = index;
  }

  /**
   * Keeps only a weak reference to view, and transformer stays null.
   */
  public PinRequest(String id, T view, String name, int x, int y, int priority, int maxSize,
      boolean animated) {
    this(id, name, x, y, maxSize);
    this.viewRef = new WeakReference<>(view);
    this.priority = priority;
    this.maxSize = maxSize;
    this.animated = animated;
  }

  public PinRequest(String id, String name, int x, int y, int maxSize) {
    this.id = id;
    this.name = name;
    this.x = x;
    this.y = y;
    this.maxSize = maxSize;
    // For example, name "pin", x 10, y 20 and maxSize 64 give "pin_10_20_64", and a null name
    // prints as "null".
    cacheKey = this.name + "_" + this.x + "_" + this.y + "_" + this.maxSize;
  }

  public int getPriority() {
    return priority;
  }

  public BitmapDrawable getImage() {
    return image;
  }

  public String getName() {
    return name;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public int getY() {
    return y;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (PinRequest.class != o.getClass()) return false;
    PinRequest r = (PinRequest) o;

    // Only id decides equality, so two requests with the same id but different positions or
    // cacheKeys are equal.
    return this.id.equals(r.id);
  }

  public int getIndex() {
    return index;
  }

  public int getMaxSize() {
    return maxSize;
  }

  public WeakReference<T> getViewRef() {
    return viewRef;
  }

  @Override
  public int hashCode() {
    // Matches equals by hashing id alone: a null id gives 1, otherwise the result is 31 plus the
    // id's hash.
    return (this.id == null) ? 1 : 31 + this.id.hashCode();
  }

  public String getCacheKey() {
    return cacheKey;
  }

  /**
   * Supplied by the caller through the nine-argument constructor or setTransformer; getTransformer
   * hands it back.
   */
  public interface PinRequestCallback {
    Object map(int viewType, Object client);
  }

  public PinRequestCallback transformer;

  public PinRequestCallback getTransformer() {
    return transformer;
  }

  public int getX() {
    return x;
  }

  public boolean isAnimated() {
    return animated;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setViewRef(WeakReference<T> viewRef) {
    this.viewRef = viewRef;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setImage(BitmapDrawable image) {
    this.image = image;
  }

  public void setTransformer(PinRequestCallback transformer) {
    this.transformer = transformer;
  }

}
