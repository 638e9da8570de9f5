/*
 * Keeps decoded drawables in an LRU map whose size is counted in kilobytes. It also collects the
 * bitmaps of removed entries as soft references, so a decoder can reuse their memory. A retained
 * fragment with no UI holds one instance, which lets the cache outlive configuration changes of
 * the hosting screen. Callers obtain it through getInstance, then put and get by key, and
 * getBitmapFromReusableSet hands back a removed bitmap large enough for new decode options.
 */
package branotia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.LruCache;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final public class BitmapMemoryCache {
  public Set<SoftReference<Bitmap>> reusableBitmaps;
  public LruCache<String, BitmapDrawable> cache;
  public final int maxSize;

  public BitmapMemoryCache(float percent) {
    if (percent < 0.01f || percent > 0.8f) throw new IllegalArgumentException("Memcache - percent must be between 0.01 and 0.8 (inclusive)");
    Runtime rt = Runtime.getRuntime();
    // The budget is in kilobytes to match sizeOf; for example 0.25 of a 268435456-byte heap gives
    // round(67108864 / 1024) = 65536.
    maxSize = Math.round(percent * rt.maxMemory() / 1024);
    init();
  }

  /**
   * Returns the bytes backing the drawable's bitmap, or 0 when it has none.
   */
  public static int getBitmapSize(BitmapDrawable value) {
    final Bitmap bitmap;
    if (!((bitmap = value.getBitmap()) != null)) {
      return 0;
    }
    return bitmap.getAllocationByteCount();
  }

  public static int getByteSize(BitmapDrawable bitmap) {
    return getBitmapSize(bitmap);
  }

  /**
   * Reuses whatever object is stored on the retained fragment, so percent only takes effect on the
   * first call for a given fragment manager.
   */
  public static BitmapMemoryCache getInstance(FragmentManager fragmentManager, float percent) {
    final RetainFragment retainFragment = getRetainFragment(fragmentManager);
    BitmapMemoryCache memoryCache = (BitmapMemoryCache) retainFragment.getRetainedObject();
    if (memoryCache == null) {
      memoryCache = new BitmapMemoryCache(percent);
      retainFragment.setRetainedObject(memoryCache);
    }
    return memoryCache;
  }

  /**
   * Called from the constructor after maxSize is assigned, because the map's capacity is read from
   * it.
   */
  public final void init() {
    reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
    cache = new LruCache<String, BitmapDrawable>(maxSize) {
      @Override
      public void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
        // LruCache calls this for evictions, explicit removals and replacements by put alike, so
        // every bitmap that leaves the map is offered for reuse.
        reusableBitmaps.add(new SoftReference<>(oldValue.getBitmap()));
      }

      @Override
      public int sizeOf(String key, BitmapDrawable bitmap) {
        // Sizes are whole kilobytes and anything under 1024 bytes counts as 1, so no entry is
        // free; e.g. 500 bytes gives 500 / 1024 = 0, raised to 1.
        final int byteSize = getByteSize(bitmap) / 1024;
        return byteSize == 0 ? 1 : byteSize;
      }
    };
  }

  /**
   * inSampleSize must be positive since it divides both dimensions; e.g. a 2000x1000 source at
   * inSampleSize 2 becomes 1000x500, and an ARGB_8888 candidate then needs at least 2000000
   * allocated bytes.
   */
  public static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
    int width = targetOptions.outWidth / targetOptions.inSampleSize;
    int height = targetOptions.outHeight / targetOptions.inSampleSize;
    int byteCount = width * height * getBytesPerPixel(candidate.getConfig());
    return byteCount <= candidate.getAllocationByteCount();
  }

  public static int getBytesPerPixel(Bitmap.Config config) {
    if (config == Bitmap.Config.ARGB_8888) {
      return 4;
    } else if (config == Bitmap.Config.RGB_565) {
      return 2;
    } else if (config == Bitmap.Config.ARGB_4444) {
      return 2;
    } else if (config == Bitmap.Config.ALPHA_8) {
      return 1;
    }
    // Any other config, or null, falls back to 1 byte per pixel.
    return 1;
  }

  public static RetainFragment getRetainFragment(FragmentManager fm) {
    // The fixed tag means every caller using the same manager finds the same fragment and so
    // shares one cache.
    RetainFragment fragment = (RetainFragment) fm.findFragmentByTag("MK_2FA_Retain_Fragment");
    if (fragment == null) {
      fragment = new RetainFragment();
      fm.beginTransaction().add(fragment, "MK_2FA_Retain_Fragment").commitAllowingStateLoss();
    }
    return fragment;
  }

  public void put(String key, BitmapDrawable value) {
    // Null keys or values are dropped silently, since LruCache rejects nulls.
    if (key != null && value != null && cache != null) {
      cache.put(key, value);
    }
  }

  public BitmapDrawable get(String key) {
    return cache != null ? cache.get(key) : null;
  }

  /**
   * Iterates under the set's own lock, as a synchronized set requires for iteration. It takes the
   * first mutable bitmap that fits and removes it. On the way it drops entries whose bitmap was
   * cleared or is immutable. Returns null when nothing fits.
   */
  public Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
    Bitmap bitmap = null;
    if (reusableBitmaps != null && !reusableBitmaps.isEmpty()) {
      synchronized (reusableBitmaps) {
        final Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
        Bitmap item;
        while (iterator.hasNext()) {
          item = iterator.next().get();
          if (null != item && item.isMutable()) {
            if (canUseForInBitmap(item, options)) {
              bitmap = item;
              iterator.remove();
              break;
            }
          } else {
            iterator.remove();
          }
        }
      }
    }
    return bitmap;
  }

  public void clear() {
    // evictAll fires entryRemoved for each entry, so every cached bitmap moves into the reuse set.
    if (cache != null) cache.evictAll();
  }

  public static class RetainFragment extends Fragment {
    public Object retainedObject;

    public Object getRetainedObject() {
      return retainedObject;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Keeps this fragment instance, and with it retainedObject, alive across activity
      // recreation.
      setRetainInstance(true);
    }

    public void setRetainedObject(Object memoryCache) {
      retainedObject = memoryCache;
    }
  }
}
