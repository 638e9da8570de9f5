/*
 * Compares the image package versions in the init response with those kept in SecureStorage,
 * downloads any new package into the SDK's image folder and unpacks it if it is a zip. A version
 * is stored only after its fetch succeeds, so a failed fetch is tried again on the next call that
 * offers the same version. Listeners on the single shared instance receive event 1 once per call
 * that replaced at least one package.
 */
package branotia;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps the SDK's images in step with the server's image package (the init response's
 * image_info) and tells its listeners (event 1) when new images are in place.
 */
public final class BusManager {
    public static final String TAG = BusManager.class.getSimpleName() + "-Drabedor";
    public static final BusManager INSTANCE = new BusManager();

    public interface Listener {
        Object onEvent(int eventType, Object data);
    }

    /**
     * A copy-on-write list lets listeners add or remove themselves while an event is being
     * delivered without breaking the loop.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static BusManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        // Duplicates are refused, so each listener is notified once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Downloads the static package when its version changed and the latest dynamic package, keeps
     * their versions, then notifies the listeners.
     */
    @SuppressWarnings("unchecked")
    public void applyImageInfo(Activity activity, SecureStorage storage, Map<String, Object> imageInfo) {
        File dir = FlowController.imageDir(activity);
        boolean changed = false;
        String staticUrl = (String) imageInfo.get("mk_img_static_url");
        String staticVersion = (String) imageInfo.get("mk_static_l_version");
        // The checks short-circuit, so fetch runs only when both values are present and the
        // version differs from the stored one.
        if (BranotiaUtils.isNotBlank(staticUrl) && BranotiaUtils.isNotBlank(staticVersion)
                && !staticVersion.equals(storage.getString("branotia_img_static_version_number", ""))
                && fetch(staticUrl, dir)) {
            storage.putString("branotia_img_static_version_number", staticVersion);
            changed = true;
        }
        // The dynamic entry maps versions to URLs, and only the URL listed under the current
        // version is fetched; values of other types make the casts fail.
        Map<String, String> dynUrls = (Map<String, String>) imageInfo.get("mk_img_dyn_url_list");
        String dynVersion = (String) imageInfo.get("mk_dyn_l_version");
        if (dynUrls != null && BranotiaUtils.isNotBlank(dynVersion) && dynUrls.containsKey(dynVersion)
                && !dynVersion.equals(storage.getString("branotia_img_dyn_version_number", ""))
                && fetch(dynUrls.get(dynVersion), dir)) {
            storage.putString("branotia_img_dyn_version_number", dynVersion);
            changed = true;
        }
        // Listeners get one event with null data, even when both packages changed; their return
        // values are ignored.
        if (changed) {
            for (Listener listener : listeners) {
                listener.onEvent(1, null);
            }
        }
    }

    /** Downloads url into dir; a zip package is unpacked there. */
    public boolean fetch(String url, File dir) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // The name is the last path segment without its query, so a URL ending in /pkg/img.zip?v=2
        // is saved as img.zip in dir.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        File target = new File(dir, name);
        String path = DrabedorApi.getInstance().downloadFile(url, target.getAbsolutePath());
        // A null path from downloadFile counts as a failed download.
        if (path == null) {
            return false;
        }
        // Files other than zips are kept as downloaded.
        if (!name.endsWith(".zip")) {
            return true;
        }
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                // Only each entry's base name is used, so files from nested folders land directly
                // in dir, and a later entry with the same name overwrites an earlier one.
                File out = new File(dir, new File(entry.getName()).getName());
                if (entry.isDirectory()) {
                    continue;
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Image package not unpacked: " + e.getMessage());
            return false;
        } finally {
            // The zip is deleted whether unpacking succeeded or failed, so a retry downloads it
            // again.
            new File(path).delete();
        }
    }
}
