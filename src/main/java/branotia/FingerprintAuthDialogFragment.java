/*
 * Shows a fingerprint dialog that cannot be cancelled by back press or outside touch, and reports
 * its outcome to a FingerprintAuthCallback set by the caller. On attach it passes itself to the
 * host activity as action 1254. onResume starts the FingerprintHelper and onPause stops it, both
 * only on API 23 and above. Success arrives through onFinished and is reported as onAuthSuccess;
 * user cancel, onRetry and onPause all go through the cancel button's click handler, which reports
 * onAuthResult. View requests given to showImage are kept in pendingViews and forwarded to the
 * activity as action 1250.
 */
package branotia;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drabedor.android.twofa.R;

import java.util.ArrayList;

public class FingerprintAuthDialogFragment extends DialogFragment
        implements FingerprintHelper.FingerprintCallback, ActionCallback {

    @Override
    public void onFinished() {
        // authenticated is set before dismiss so that the onPause which follows does not also fire
        // the cancel path.
        this.authenticated = true;
        this.listener.onAuthSuccess(true, cryptoObject);
        dismiss();
    }

    public interface FingerprintAuthCallback {
        void onAuthSuccess(boolean success, @Nullable FingerprintManager.CryptoObject cryptoObject);
        void onAuthResult(Boolean cancelled, String message);
    }

    public FingerprintAuthCallback listener;

    public String title = null;
    public String statusText = null;
    public FingerprintHelper authenticator;
    public FingerprintManager.CryptoObject cryptoObject;
    public Button cancelButton;
    public ActivityActionListener activityListener;
    public ArrayList<PinRequest<? extends View>> pendingViews;
    public Boolean userCancelled = false;
    public Boolean authenticated = false;
    public Boolean fallbackRequested = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof ActivityActionListener)) {
            // The host must implement ActivityActionListener, or attaching fails with a
            // RuntimeException.
            throw new RuntimeException(context + " must implement ActivityInteractionListener");
        }
        activityListener = (ActivityActionListener)context;
        activityListener.activityAction(1254, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it pendingViews, the listener and the crypto object,
        // across configuration changes.
        this.setRetainInstance(true);
        this.setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        // The second setStyle call switches to the no-title style; with theme 0 it keeps the
        // Material light dialog theme from the first call.
        this.setStyle(STYLE_NO_TITLE, 0);
        pendingViews = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.mk_fingerprint_dialog_container, container, false);

        if((this.title != null && this.title.length() > 0)) {
            ((TextView)containerView.findViewById(R.id.dialog_title)).setText(this.title);
        }

        if((this.statusText != null && this.statusText.length() > 0)) {
            ((TextView) containerView.findViewById(R.id.fingerprint_status)).setText(this.statusText);
        }

        // Assigned before initAuthenticator runs, because the button is passed into the
        // FingerprintHelper.
        this.cancelButton =(Button) containerView.findViewById(R.id.cancel_button);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((FingerprintAuthCallback)listener).onAuthResult(userCancelled,null);
                dismiss();
            }
        });

        initAuthenticator(containerView);

        setCancelable(false);
        return containerView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(BranotiaUtils.isApiAtLeast23()){
            authenticator.cancelAuthentication();
        }
        // Leaving without success or a fallback request counts as a cancel and reports
        // userCancelled as false.
        if(!this.authenticated && !this.fallbackRequested &&  this.cancelButton != null) {
            this.cancelButton.performClick();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(BranotiaUtils.isApiAtLeast23()){
            // authenticator is built only on API 23 and above, which matches this check.
            authenticator.startAuthentication(cryptoObject, getString(R.string.branotia_fingerprint_description));
        }
    }

    public final void initAuthenticator (View containerView) {
        if(getActivity() != null && BranotiaUtils.isApiAtLeast23()) {
                authenticator = new FingerprintHelper(
                        getActivity().getSystemService(FingerprintManager.class),
                        (ImageView) containerView.findViewById(R.id.fingerprint_icon),
                        (TextView) containerView.findViewById(R.id.fingerprint_status),
                        cancelButton,
                        this);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onRetry() {
        this.userCancelled = true;
        // fallbackRequested stops the later onPause from clicking cancel a second time; the click
        // reports userCancelled as true.
        this.fallbackRequested = true;
        if(BranotiaUtils.isApiAtLeast23()){
            authenticator.cancelAuthentication();
        }

        this.cancelButton.performClick();

    }

    @Override
    public Object onAction(int type, Object object) {
        // Type 1253 resends each pending request that is not enabled to the activity as type 1250;
        // other types are ignored, and null is always returned.
        if(type == 1253){
            if(this.pendingViews != null){
                for (PinRequest request: this.pendingViews) {
                    if((request != null) && !request.isEnabled()){
                        if(activityListener != null) {
                            activityListener.activityAction(1250 , request);
                        }
                    }
                }
            }
        }
        return null;
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    /**
     * Must be called before authentication can finish or be cancelled, since both paths call the
     * listener without a null check.
     */
    public void setListener(FingerprintAuthCallback listener) {
        this.listener = listener;
    }

    @Override
    public void showImage(PinRequest<? extends View> viewRequest, int state) {
        this.updateViewState(viewRequest, state);
    }
    public final void updateViewState(PinRequest<? extends View> viewRequest, int state) {
        // Does nothing after onDetach, because activityListener is then null.
        if((activityListener != null) && (viewRequest != null)) {
            boolean add = true;
            // search for view in list; a known request is only replaced in state 1.
            int index = this.pendingViews.indexOf(viewRequest);
            if (index != -1) {
                // For example, if request R is already listed, state 1 detaches the stored R and
                // appends the new one, while state 2 leaves the list unchanged; either way R is
                // forwarded as 1250.
                if (state == 1) {
                    PinRequest pr = this.pendingViews.get(index);
                    pr.setTransformer((PinRequest.PinRequestCallback) null);
                    pr.setViewRef(null);
                    this.pendingViews.remove(index);
                } else {
                    add = false;
                }

            }
            if (add) {
                this.pendingViews.add(viewRequest);
            }
            activityListener.activityAction(1250,viewRequest);
        }

    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

}
