/*
 * Serves image requests for a fragment activity: the image is looked up in the memory cache under
 * the request's cache key, or else decoded from the file of the request's name in branotia_images
 * under the app's files folder and then cached. The result is handed to the request's transformer
 * if it has one, or else put into its ImageView. onPause and onDestroy set paused and onResume
 * clears it; while paused, or once the activity is gone, requests are dropped untouched.
 */
package branotia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Fills the screens' image requests (PinRequest) from the images the SDK keeps in its files
 * folder (BusManager downloads them), through the memory cache. A request whose image is not there
 * yet stays incomplete; BaseDrabedorFragment queues it again when BusManager reports new images.
 */
public final class FlowController {
    public static final String IMAGE_DIR = "branotia_images";

    /**
     * Weak so the controller does not keep a destroyed activity alive; onResume replaces it.
     */
    public WeakReference<FragmentActivity> activityRef;
    public final SecureStorage storage;
    public final BitmapMemoryCache cache;
    public String[] imageFiles;
    public boolean paused;

    public FlowController(FragmentActivity activity, SecureStorage storage, BitmapMemoryCache cache) {
        this.activityRef = new WeakReference<>(activity);
        this.storage = storage;
        this.cache = cache;
    }

    public static File imageDir(android.content.Context context) {
        return new File(context.getFilesDir(), IMAGE_DIR);
    }

    public void setImageFiles(String[] imageFiles) {
        this.imageFiles = imageFiles;
    }

    public void enqueue(PinRequest<? extends View> request) {
        handlePinRequest(request);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void handlePinRequest(PinRequest request) {
        FragmentActivity activity = activityRef != null ? activityRef.get() : null;
        // A dropped request is left as it was: neither its image nor its enabled state is set.
        if (request == null || activity == null || paused) {
            return;
        }
        BitmapDrawable image = cache != null ? cache.get(request.getCacheKey()) : null;
        // A request with a null name can only be met from the cache.
        if (image == null && request.getName() != null) {
            File file = new File(imageDir(activity), request.getName());
            // isFile rules out missing files and directories; a file that does not decode gives a
            // null bitmap, so nothing is cached and the image stays null.
            if (file.isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    image = new BitmapDrawable(activity.getResources(), bitmap);
                    if (cache != null) {
                        // Cached under the cache key, not the file name, so the next request with
                        // that key skips the disk.
                        cache.put(request.getCacheKey(), image);
                    }
                }
            }
        }
        request.setImage(image);
        // A request whose file is not there yet gets a null image and is disabled.
        request.setEnabled(image != null);
        // A transformer takes precedence and is called even with a null image; the ImageView path
        // runs only when an image was found.
        if (request.getTransformer() != null) {
            request.getTransformer().map(request.getIndex(), image);
        } else if (image != null && request.getViewRef() != null) {
            // Views other than ImageView are left alone.
            Object view = ((WeakReference) request.getViewRef()).get();
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(image);
            }
        }
    }

    /**
     * After the activity is recreated, this points the controller at the new instance.
     */
    public void onResume(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /**
     * Clears the reference, so requests are dropped until onResume supplies an activity again.
     */
    public void onDestroy() {
        paused = true;
        if (activityRef != null) {
            activityRef.clear();
        }
    }
}
