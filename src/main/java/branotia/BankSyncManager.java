/*
 * Holds one process-wide manager through a holder class. startInit cancels the previous thread and
 * drops other transactions' sessions. It then starts a thread that prepares stored preferences,
 * sends the init request and copies the response into a BankSession, and in its finally block
 * marks the session synced or failed and notifies listeners. Listeners register per transaction id
 * and get the current session at once. The listeners map is guarded by lock and copied before
 * callbacks run, while sessions is a synchronized map also touched by synchronized methods.
 */
package branotia;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Runs the init request of a transaction on a background thread, keeps the
 * resulting bank session per transaction and notifies the listeners registered for it.
 */
public final class BankSyncManager
{

    public static final String logTag = BankSyncManager.class.getSimpleName() + "-Acmepay";
    public static String getLogTag() { return logTag; }
    public final Object lock;// guards listeners
    /**
     * Created lazily by startInit, so it is null until the first init, and every reader checks for
     * null.
     */
    public Map<String, BankSession> sessions;
    public Thread syncThread;
    /**
     * Maps each transaction id to its listener set. It is created lazily by addListener and only
     * read or changed while holding lock.
     */
    public HashMap<String, Set<BankSyncManager.Listener>> listeners;

    public static class SingletonHolder
    {
        public static final BankSyncManager instance = new BankSyncManager();
        public static BankSyncManager getInstance()
        {
            return instance;
        }
    }

    public static BankSyncManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Inside SingletonHolder's static initializer, getInstance still returns null because that
     * class is mid-initialization on this thread, so the first construction passes. Any later
     * direct construction sees the instance and throws.
     */
    public BankSyncManager()
    {
        lock = new Object();
        if (getInstance() != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class");
        }
    }

    /**
     * Interrupts and forgets the running init thread without joining it. That thread's finally
     * block can still run later, and it notifies only if its session is still in the map.
     */
    public final void stopSync() {
        if (syncThread != null) {
            syncThread.interrupt();
            syncThread = null;
        }
    }

    public synchronized void startInit(@NonNull final Activity activity,final SecureStorage storage,
                          final AuthConfig customer,final String txnId) {

        // Cancels any earlier init before starting a new one, so syncThread tracks at most one
        // thread.
        stopSync();
        if (sessions == null) {
            // Uses a synchronized wrapper because the init thread, the listener path and the
            // synchronized methods here all touch the map.
            sessions = Collections.synchronizedMap(new HashMap<String, BankSession>());
        }

        // drop sessions of other transactions
        if (sessions.size() > 0) {
            final Iterator<Map.Entry<String, BankSession>> iterator = sessions.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, BankSession> keyvaluePair = iterator.next();
                // Keys are compared ignoring case, so an entry whose key differs from txnId only
                // in letter case is kept.
                if (!keyvaluePair.getKey().equalsIgnoreCase(txnId)) iterator.remove();
            }
        }

        syncThread = new Thread() {
            @Override
            public void run() {
                int status = -1;
                String label;
                BankSession session;
                LoadResult loadResult;
                ErrorResponse error = null;
                Map<String,Object> responseMap;
                Map<String,Object> sdkActionMap;
                // Without storage the thread does nothing: no session is created and no listener
                // is notified.
                if(storage != null)
                {
                    storage.removeKey("branotia_pref_landing_screen_state");
                    if(storage.hasKey("branotia_sdk_version_number")) {
                        storage.removeKeys("branotia_sdk_version_number", "branotia_img_static_l_version_number", "branotia_img_dyn_l_version_number");
                    }
                    boolean isChangeInSdkMode = false;
                    if(storage.hasKey("branotia_sdkmode"))
                    {
                        // Compares the trimmed new mode with the stored one, ignoring case.
                        if(!customer.getSdkMode().trim().equalsIgnoreCase(storage.getString("branotia_sdkmode", "")))
                        {
                            isChangeInSdkMode = true;
                        }
                    }

                    // Resets preferences when the mode changed or when none of the three flags is
                    // set. On an unchanged mode, a single true flag is enough to skip the reset.
                    if((isChangeInSdkMode) || ((!storage.getBoolean("branotia_migration_for_rbi",false)) && (!storage.getBoolean("branotia_AES_GCM_cipher_bm_update",false)) && (!storage.getBoolean("branotia_AES_GCM_cipher_update",false))))
                    {
                        BranotiaUtils.resetPrefsKeepingUrl(storage);
                    }

                    BranotiaUtils.setServerEnvironment(storage, customer.getSdkMode());
                    // Stored after the comparison above, so the next init compares against this
                    // run's mode.
                    storage.putString("branotia_sdkmode", customer.getSdkMode());

                    String imgVersion = storage.getString("branotia_img_dyn_version_number", "");
                    // A missing or blank image version is sent as "0".
                    if (BranotiaUtils.isNullOrBlank(imgVersion)) imgVersion = "0";

                    session = new BankSession(txnId);

                    try {
                        // The session is registered as in_progress before the request, so
                        // addListener during the request returns it rather than null. It also lets
                        // the finally block's containsKey check detect a session dropped
                        // meanwhile.
                        session.setState("in_progress");
                        sessions.put(txnId, session);
                        long now = new Date().getTime();
                        JSONObject initCpRequest = PayloadJsonBuilder.buildCustomerPayload(activity,storage,customer,txnId,"3.2.1",imgVersion);
                        loadResult = DrabedorApi.getInstance().initDrabedor(BranotiaUtils.resolveServerUrl(storage),initCpRequest);
                        long end = new Date().getTime();
                        // Logs start, end and whole-second duration at error priority. A 1500 ms
                        // request logs a duration of 1, because toSeconds truncates.
                        BranotiaUtils.logWithPriority(Log.ERROR, getLogTag(), "Init Api Request Start Time: " +  now + " End Time: " + end + ". Request Duration(In seconds): " + TimeUnit.MILLISECONDS.toSeconds(end - now));

                        status = loadResult.getCode();
                        // Status 0 is success, and any other code takes the error branch.
                        if(status == 0)
                        {
                            responseMap = (Map<String,Object>) loadResult.getData();
                            if(responseMap != null)
                            {
                                sdkActionMap = (Map<String,Object>)responseMap.get("sdk_action");
                                if(sdkActionMap != null)
                                {
                                    // Each flag is unboxed from the map, so a missing flag throws
                                    // NullPointerException, which the catch block turns into an
                                    // init exception error. Only the first true flag in the order
                                    // reset_sdk, reset_profile, change_phone_number is acted on.
                                    boolean reset_sdk = (boolean)sdkActionMap.get("reset_sdk");
                                    boolean reset_profile = (boolean)sdkActionMap.get("reset_profile");
                                    boolean change_phone_number = (boolean)sdkActionMap.get("change_phone_number");

                                    if(reset_sdk)
                                    {
                                        BranotiaUtils.resetPrefsKeepingUrl(storage);
                                    }
                                    else if(reset_profile)
                                    {
                                        BranotiaUtils.clearVerificationPrefs(storage);
                                    }
                                    else if(change_phone_number)
                                    {
                                        BranotiaUtils.clearVerificationPrefs(storage);
                                        BranotiaUtils.logWithPriority(Log.ERROR, getLogTag(), "Phone number changed");
                                    }
                                }

                                Map<String,Object> imageInfo = (Map<String,Object>)responseMap.get("image_info");
                                if(imageInfo != null)
                                {
                                    BusManager.getInstance().applyImageInfo(activity,storage,imageInfo);
                                }
                                ArrayList<Integer> fobBanks = (ArrayList<Integer>)responseMap.get("fob_bank_list");
                                // An empty or missing list leaves fobBanks unchanged, which is
                                // null on a fresh session, and duplicate ids collapse in the
                                // HashSet.
                                if (fobBanks != null && fobBanks.size() > 0) session.setFobBanks(new HashSet<>(fobBanks));
                                Map<Integer, ArrayList<Integer>> enabledBanks = (Map<Integer, ArrayList<Integer>>)responseMap.get("enabled_banks");
                                if (enabledBanks!=null) session.setEnabledBanks(enabledBanks);
                                Map<Integer, ArrayList<Integer>> disabledBanks = (Map<Integer, ArrayList<Integer>>)responseMap.get("disabled_banks");
                                if(disabledBanks != null) session.setDisabledBanks(disabledBanks);
                                JSONObject bankInfo = (JSONObject) responseMap.get("bank_info");
                                if (bankInfo != null) session.setBankInfo(bankInfo);
                                session.setMerchantId((String) responseMap.get("merchant_id"));
                                session.setMerchantAppId((String) responseMap.get("merchant_app_id"));
                                // Merchant ids and the transaction public key go onto the customer
                                // config as well as the session, so code reading either sees the
                                // same values.
                                customer.setMerchantAppId(session.getMerchantAppId());
                                customer.setMerchantId(session.getMerchantId());
                                customer.setTxnPublicKey((String)responseMap.get("txn_public_key"));
                                session.setTxnPublicKey((String)responseMap.get("txn_public_key"));
                            }
                        }
                        else
                        {
                            error = loadResult.getOptions();
                            if(error != null)
                            {
                                int errorCode = error.getErrorCode();
                                // Run mode 1 together with error code 5002 also resets stored
                                // preferences before logging.
                                if(customer.getRunMode() == 1 && errorCode == 5002)
                                {
                                    BranotiaUtils.resetPrefsKeepingUrl(storage);
                                }
                                label = "Error Code: " + errorCode;
                                BranotiaUtils.logWithPriority(Log.ERROR, getLogTag(), error.getMessage());
                                // Only status 1 appends the server message to the label. Other
                                // failure codes log just the code, for example "Error Code: 5002".
                                if(status == 1)
                                {
                                    label += ", Message: " + error.getMessage();
                                }

                                BranotiaUtils.logWithPriority(Log.ERROR, getLogTag(), label);
                            }
                            else
                            {
                                // A failure without error options still produces a non-null error,
                                // so the session ends as failed.
                                error = new ErrorResponse();
                                error.setMessage("Error in making init api request");
                                BranotiaUtils.logWithPriority(Log.ERROR, getLogTag(), "Error in init api with status: " + status);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        label = "Exception in init api";
                        error = new ErrorResponse();
                        error.setMessage(label);
                        BranotiaUtils.logError(getLogTag(),e);
                    }
                    finally {
                        // Skipped when the session was removed meanwhile by dropSession,
                        // removeSession or a later startInit for another transaction, so a
                        // cancelled init does not notify. Otherwise the error decides between
                        // failed and synced, and the session is put back under the same id.
                        if (sessions.containsKey(txnId)) {
                            session.setState((error != null) ? "failed" : "synced");
                            session.setError(error);
                            sessions.put(txnId, session);
                            notifyListeners(txnId, session);
                        }
                    }
                }
            }
        };
        syncThread.start();
    }

    public synchronized void removeSession(final String txnId) {
        if (sessions != null) sessions.remove(txnId);
    }
    /**
     * Clears only the three bank lists, leaving state, merchant ids and key intact. An unknown id
     * is ignored.
     */
    public synchronized void resetSession(final String txnId) {
        if (sessions != null && sessions.containsKey(txnId)) {
            final BankSession session = sessions.get(txnId);
            if (session != null) {
                session.setDisabledBanks((Map<Integer,ArrayList<Integer>>) null);
                session.setEnabledBanks((Map<Integer,ArrayList<Integer>>) null);
                session.setFobBanks((Set<Integer>) null);
            }
        }
    }
    /**
     * Copies the map and this transaction's set under lock, then calls listeners outside it. A
     * callback that adds or removes listeners therefore neither blocks on lock nor changes the set
     * being iterated. Each listener receives what = 1 and the session. The final clear empties
     * only the local copy.
     */
    public final void notifyListeners(final String txnId, final BankSession session) {
        if (listeners == null) return;

        Map<String, Set<Listener>> listeners;

        synchronized (lock) {
            listeners = new HashMap<>(this.listeners);
            final Set<Listener> current = listeners.get(txnId);
            if (current != null) listeners.put(txnId, new HashSet<>(current));
        }

        if (listeners.containsKey(txnId)) {
            final Set<Listener> listenerSet = listeners.get(txnId);
            if (listenerSet != null) {
                for (final Listener listener : listenerSet) {
                    listener.onResult(1, session);
                }
            }
        }
        listeners.clear();
    }
    /**
     * Adds the listener to its transaction's set, creating the map and set on first use, then
     * hands it the current session, which may be in_progress, synced or failed. The callback runs
     * while lock is held, so it must not wait on another thread that needs lock. Adding the same
     * listener twice keeps one entry but calls it twice.
     */
    public void addListener(final String txnId, final BankSyncManager.Listener listener) {
        if (listener == null) return;

        synchronized (lock) {
            if (listeners == null) {
                listeners = new HashMap<>();
            }

            final Set<Listener> listenerSet;

            listenerSet = listeners.containsKey(txnId) ? listeners.get(txnId) : null;

            Set<Listener> set = (listenerSet != null) ? listenerSet : new HashSet<>();
            set.add(listener);
            listeners.put(txnId, set);
            // If startInit has never run, there are no sessions and null is delivered.
            listener.onResult(1, sessions != null ? sessions.get(txnId) : null);
        }
    }
    /**
     * Removes the transaction's entry once its set is empty, so a later addListener starts a fresh
     * set.
     */
    public void removeListener(final String txnId, final BankSyncManager.Listener listener) {
        if (listener == null) return;

        synchronized (lock) {
            if (listeners != null && listeners.containsKey(txnId)) {
                Set<Listener> listenerSet;
                listenerSet = listeners.get(txnId);
                if (listenerSet != null) listenerSet.remove(listener);
                if (listenerSet == null || listenerSet.size()==0) listeners.remove(txnId);
            }
        }
    }
    /**
     * Stops the init thread before removing the session, so an init still running finds no session
     * in its finally block and does not notify.
     */
    public void dropSession(final String txnId) {

        stopSync();

        removeSession(txnId); // remove from our session list..
    }
    /**
     * Callback for session updates. Both calls made here pass what = 1 and ignore the return
     * value.
     */
    public interface Listener {
        // Receives the transaction's session on registration and when its init completes.
        Object onResult(final int what, final Object data);
    }
}
