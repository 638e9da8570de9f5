/*
 * Relays SDK events, as typed BranotiaCallbackInfo objects, to a registered callback held by a
 * lazily created process-wide instance. Each notify method builds a JSON payload (type 1 for
 * status, 2 for screen events, 3 for visibility) and passes it to callback under the class
 * monitor. The finishWith methods chain those notifications and then finish an Activity. A final
 * status goes to callback and a failure goes only to secondaryCallback; each then calls release,
 * which drops the shared instance, so the next getInstance builds a fresh tracker with no
 * callbacks. Callbacks must be set on the instance before events are sent, otherwise the events
 * are skipped.
 */
package branotia;

import android.app.Activity;
import android.util.Log;

import com.drabedor.android.twofa.sdk.BranotiaCallback;
import com.drabedor.android.twofa.sdk.BranotiaCallbackInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deserializing does not run this class's constructor, so its guard does not apply to a
 * deserialized copy, and that copy is not what getInstance returns.
 */
public class AnalyticsTracker implements Serializable {
  /**
   * Receives every notify payload except failures; while it is null, events are skipped without
   * any error.
   */
  public BranotiaCallback callback;
  /**
   * Receives only the payloads from notifyFailure, which also requires callback to be non-null.
   */
  public BranotiaCallback secondaryCallback;
  public static final String CALLBACK_TAG = AnalyticsTracker.class.getSimpleName() + "-Callback";

  /**
   * It is volatile so that the unsynchronized first checks in getInstance and release see a fully
   * constructed object published by another thread.
   */
  public static volatile AnalyticsTracker instance;

  /**
   * Refuses a second construction while instance is set. After release nulls instance, a new
   * tracker may be built again.
   */
  public AnalyticsTracker() {
    if (null != instance) {
      throw new RuntimeException("An object is already initialized");
    }
  }

  /**
   * Double-checked locking. The outer check skips the class lock once the tracker exists. The
   * inner check stops two threads that both saw null from each constructing one, since the second
   * would hit the constructor's exception.
   */
  public static AnalyticsTracker getInstance() {
    if (instance == null) {
      synchronized (AnalyticsTracker.class) {
        if (instance == null) {
          instance = new AnalyticsTracker();
        }
      }
    }
    return instance;
  }


  public static void releaseSecondary() {
    release(2);
  }

  public static void releasePrimary() {
    release(1);
  }


  public void setSecondaryCallback(BranotiaCallback secondaryCallback) {
    this.secondaryCallback = secondaryCallback;
  }

  /**
   * Sends a type 3 payload, with status reduced to a boolean by buildVisibilityInfo. Unlike
   * notifyComplete, it releases nothing.
   */
  public void notifyViewState(String id, int status, boolean refresh, boolean connected) {
    synchronized (AnalyticsTracker.class) {
      if (callback != null) {
        BranotiaCallbackInfo info = buildVisibilityInfo(id, status, refresh, connected);
        callback.handleInfo(info);
      }
    }
  }


  /**
   * Bit 1 clears callback and bit 2 clears secondaryCallback on the current instance. The instance
   * is then dropped if either callback is null, so mask 1 or 2 always drops it. For example, mask
   * 1 with both callbacks set nulls callback, and the null check then nulls instance. The dropped
   * object keeps any callback that was not cleared, but getInstance no longer returns it.
   */
  public static void release(int mask) {
    if (null != instance) {
      synchronized (AnalyticsTracker.class) {
        if (null != instance) {
          if ((mask & 1) > 0) {
            instance.callback = null;
          }
          if ((mask & 2) > 0) {
            instance.secondaryCallback = null;
          }
          if (null == instance.callback || null == instance.secondaryCallback) {
            instance = null;
          }
        }
      }
    }
  }

  public void notifyScreenEvent(String referenceId, String screen, String event) {
    synchronized (AnalyticsTracker.class) {
      if (callback != null) {
        BranotiaCallbackInfo info = buildScreenInfo(referenceId, screen, event);
        callback.handleInfo(info);
      }
    }
  }
  /**
   * Sends the type 1 status payload and then releases the primary callback, so callbacks must be
   * registered again before another status can be delivered. The nested release re-enters the
   * class monitor this thread already holds, which Java monitors allow.
   */
  public void notifyComplete(String referenceId, String status, String authType, String source, int code, String message) {
    synchronized (AnalyticsTracker.class) {
      if (callback != null) {
        BranotiaCallbackInfo info = buildStatusInfo(referenceId, status, authType, source, code, message);
        callback.handleInfo(info);
        AnalyticsTracker.releasePrimary();
      }
    }
  }
  public void setCallback(BranotiaCallback callback) {
    this.callback = callback;
  }

  /**
   * A JSONException is only logged, so the caller still gets a type 1 info holding whatever fields
   * were put before the failure.
   */
  public final BranotiaCallbackInfo buildStatusInfo(String referenceId, String status, String authType, String source, int code, String message) {
    JSONObject json = new JSONObject();
    try {
      json.put("reference_id", referenceId);
      json.put("status", status);
      json.put("auth_type", authType);
      json.put("source", source);
      json.put("code", code);
      json.put("message", message);
    } catch (JSONException e) {
      BranotiaUtils.logWithPriority(Log.ERROR, CALLBACK_TAG, e.getMessage());
    }
    return new BranotiaCallbackInfo(1, json);
  }

  public final BranotiaCallbackInfo buildScreenInfo(String referenceId, String screen, String event) {
    JSONObject json = new JSONObject();
    try {
      json.put("reference_id", referenceId);
      json.put("screen", screen);
      json.put("event", event);
    } catch (JSONException e) {
      BranotiaUtils.logWithPriority(Log.ERROR, CALLBACK_TAG, e.getMessage());
    }

    return new BranotiaCallbackInfo(2, json);
  }

  /**
   * The visibility field is true only for the value 1; for example, 0 or 2 both give false.
   */
  public final BranotiaCallbackInfo buildVisibilityInfo(String referenceId, int visibility, boolean bWithWait, boolean bMkPageLaunched) {
    JSONObject json = new JSONObject();
    try {
      json.put("reference_id", referenceId);
      json.put("visibility", 1 == visibility);
      json.put("start_timer", bWithWait);
      json.put("redirect_url_loading", bMkPageLaunched);
    } catch (JSONException e) {
      BranotiaUtils.logWithPriority(Log.ERROR, CALLBACK_TAG, e.getMessage());
    }

    return new BranotiaCallbackInfo(3, json);
  }

  public void notifyVisibilityChange(String referenceId, int visibility) {
    notifyViewState(referenceId, visibility, false, false);
  }

  /**
   * Wraps caller-built JSON with any type. Type 1 is treated like notifyComplete and releases the
   * primary callback afterwards.
   */
  public void notifyInfo(int type, JSONObject jsonObject) {
    synchronized (AnalyticsTracker.class) {
      if (callback != null) {
        BranotiaCallbackInfo info = new BranotiaCallbackInfo(type, jsonObject);
        callback.handleInfo(info);
        if (type == 1) {
          AnalyticsTracker.releasePrimary();
        }
      }
    }
  }

  public void finishWithStatus(Activity activity, String referenceId, String status,
                               String authType, String source, int code, String message) {
    notifyComplete(referenceId, status, authType, source, code, message);
    if (null != activity) {
      activity.finish();
    }
  }

  /**
   * A visibility of 0 skips the visibility event. The visibility event is sent before the status
   * because notifyComplete clears callback when this is the current instance, and after that the
   * visibility event would be skipped.
   */
  public void finishWithVisibility(Activity activity, String referenceId, String status,
                                   String authType, String source, int code, String message, int visibility) {
    if (0 != visibility) {
      notifyVisibilityChange(referenceId, visibility);
    }
    finishWithStatus(activity, referenceId, status, authType, source, code, message);
  }

  public void finishWithViewState(Activity activity, String referenceId, String status,
                                  String authType, String source, int code, String message, int visibility, boolean refresh, boolean connected) {
    if (0 != visibility) {
      notifyViewState(referenceId, visibility, refresh, connected);
    }
    finishWithStatus(activity, referenceId, status, authType, source, code, message);
  }

  /**
   * Sends the status without an auth type, to secondaryCallback only and only when both callbacks
   * are set. It then releases the secondary callback, which also drops the shared instance.
   */
  public void notifyFailure(String referenceId, String status, String source, int code, String message) {
    synchronized (AnalyticsTracker.class) {
      if (callback != null && secondaryCallback != null) {
        BranotiaCallbackInfo info = buildStatusInfo(referenceId, status, null, source, code, message);
        secondaryCallback.handleInfo(info);
        AnalyticsTracker.releaseSecondary();
      }
    }
  }


  /**
   * The activity is finished even when no failure was delivered because a callback was missing.
   */
  public void finishWithFailure(Activity activity, String referenceId, String status, String source, int code, String message) {
    notifyFailure(referenceId, status, source, code, message);
    if (null != activity) {
      activity.finish();
    }
  }
}
