/*
 * Re-sends Retrofit calls marked with Retry when a clone of the call fails without an answer from
 * the server. get wraps each such call in a RetryingCall before handing it to the next adapter in
 * the chain. Each enqueue starts a chain of RetryCallbacks. These callbacks share one attempt
 * counter and one reference to the attempt in flight, which cancel uses to stop whichever attempt
 * is running.
 */
package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Call adapter for the calls annotated with {@link Retry}: when such a call fails with an exception
 * (no answer from the server), a clone of it is enqueued again, up to {@code max} times, before the
 * caller's onFailure runs. Answers from the server, whatever their status, go to the caller at once.
 * Calls without the annotation pass through unchanged.
 */
public class RetryCallAdapterFactory extends CallAdapter.Factory {

    public static RetryCallAdapterFactory create() {
        return new RetryCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        Retry retry = null;
        for (Annotation annotation : annotations) {
            if (annotation instanceof Retry) {
                retry = (Retry) annotation;
            }
        }
        // Returning null makes Retrofit ask the next factory, so methods without Retry, and
        // annotated methods returning something other than Call, go to other adapters.
        if (retry == null || getRawType(returnType) != Call.class) {
            return null;
        }
        final int max = retry.max();
        // nextCallAdapter skips this factory, so the adapter that would otherwise have served the
        // method still does the final adapting, around the retrying call.
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Object> delegate =
                (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Object adapt(@NonNull Call<Object> call) {
                return delegate.adapt(new RetryingCall<>(call, max));
            }
        };
    }

    static final class RetryingCall<T> implements Call<T> {
        private final Call<T> delegate;
        private final int max;
        private final AtomicReference<Call<T>> current;

        RetryingCall(Call<T> delegate, int max) {
            this.delegate = delegate;
            this.max = max;
            this.current = new AtomicReference<>(delegate);
        }

        @Override
        public Response<T> execute() throws IOException {
            // Synchronous execution runs the wrapped call once, without retries.
            return delegate.execute();
        }

        @Override
        public void enqueue(@NonNull Callback<T> callback) {
            // The counter is fresh for each enqueue. With max 3, the first three failures raise it
            // to 1, 2 and 3 and each is retried. The fourth makes it 4, above max, so the caller
            // gets onFailure after four attempts in all.
            delegate.enqueue(new RetryCallback<>(delegate, callback, max, new AtomicInteger(0), current));
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            // Before any retry both are the same call; afterwards current is the clone now
            // running.
            delegate.cancel();
            current.get().cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            return new RetryingCall<>(delegate.clone(), max);
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }

    static final class RetryCallback<T> implements Callback<T> {
        private final Call<T> call;
        private final Callback<T> callback;
        private final int max;
        private final AtomicInteger attempts;
        private final AtomicReference<Call<T>> current;

        RetryCallback(Call<T> call, Callback<T> callback, int max, AtomicInteger attempts) {
            this(call, callback, max, attempts, new AtomicReference<>(call));
        }

        private RetryCallback(Call<T> call, Callback<T> callback, int max, AtomicInteger attempts,
                              AtomicReference<Call<T>> current) {
            this.call = call;
            this.callback = callback;
            this.max = max;
            this.attempts = attempts;
            this.current = current;
        }

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            // Any HTTP answer ends the chain, whatever its status. The call passed on may be a
            // clone rather than the first call.
            callback.onResponse(call, response);
        }

        @Override
        public void onFailure(@NonNull Call<T> failed, @NonNull Throwable t) {
            // The && keeps a cancelled attempt from being counted or retried. With max 0, the
            // first failure goes straight to the caller.
            if (!failed.isCanceled() && attempts.incrementAndGet() <= max) {
                Call<T> again = call.clone();
                // current is set before the check below. A cancel landing before this line has
                // cancelled call, which is carried over to the clone. One landing after it reaches
                // the clone through RetryingCall.cancel.
                current.set(again);
                if (call.isCanceled()) {
                    again.cancel();
                }
                again.enqueue(new RetryCallback<>(again, callback, max, attempts, current));
            } else {
                callback.onFailure(failed, t);
            }
        }
    }
}
