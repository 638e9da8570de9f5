/*
 * Each lifecycle callback forwards to the helper, which receives this activity as its
 * ActivityActionListener. activityAction passes its (type, data) pair to helper.handleEvent and
 * returns that result unchanged.
 */
package com.drabedor.android.twofa.sdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drabedor.android.twofa.R;

import branotia.ActivityActionListener;
import branotia.DrabedorSdkHelper;
import branotia.FragmentCallbacks;

/**
 * Host screen of the SDK's operations: holds the fragment slot and hands its lifecycle to
 * DrabedorSdkHelper, which runs the flow.
 */
public class DrabedorSDKActivity extends AppCompatActivity implements ActivityActionListener {

    /**
     * One helper per activity instance, created with the activity before onCreate runs.
     */
    public final FragmentCallbacks helper = new DrabedorSdkHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the helper is attached; savedInstanceState is null on a first
        // launch.
        setContentView(R.layout.mk_activity_drabedor_sdk);
        helper.attachListener(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, pairing with clear() in onPause, which runs before
        // super.onPause.
        helper.setListener(this);
    }

    @Override
    protected void onPause() {
        helper.clear();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper gets outState after super has saved the view state into it.
        helper.restoreState(outState);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity on its own; the helper
        // decides.
        helper.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still intact.
        helper.stop();
        super.onDestroy();
    }

    @Override
    public Object activityAction(int type, Object data) {
        return helper.handleEvent(type, data);
    }
}
