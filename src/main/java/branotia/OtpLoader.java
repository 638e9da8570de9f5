/*
 * An AsyncTaskLoader that passes its id and argument bundle to a LoadTask callback on the
 * background thread, and keeps the last result it delivered. Starting the loader only hands back a
 * cached result, so callers must call forceLoad to run the task.
 */
package branotia;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

public class OtpLoader<T> extends AsyncTaskLoader<T> {
    public int loaderId;
    public Bundle arguments;
    public LoadTask<T> callback;
    public T result;

    public interface LoadTask<T> {
        T load(Context context, int id, Bundle args);
    }

    public OtpLoader(Context context, int id, Bundle args, LoadTask<T> callback) {
        super(context);
        this.loaderId = id;
        this.arguments = args;
        this.callback = callback;
    }

    @Override
    public void deliverResult(T data) {
        // The result is cached so that onStartLoading can deliver it again when loading restarts.
        this.result = data;
        super.deliverResult(data);
    }

    @Override
    public void onStartLoading() {
        if(this.result != null) {
            deliverResult(this.result);
        }
    }

    @Override
    public T loadInBackground() {
        // With no callback set, the load yields null.
        return callback != null ? callback.load(getContext(), loaderId, arguments) : null;
    }
}
