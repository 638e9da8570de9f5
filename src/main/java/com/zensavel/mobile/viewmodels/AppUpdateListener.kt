/*
 * Reacts to a Play Core AppUpdateInfo result. When an update is available, it starts the update
 * flow on the activity through the UI model's update manager. When a download has finished, it
 * asks the view model to show the update snackbar. Invoking the object simply forwards to
 * handleUpdateInfo.
 */
package com.zensavel.mobile.viewmodels

import android.content.IntentSender
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Handles play-core update info callbacks.
 */
internal class AppUpdateListener(
    private val updateType: Int,
    private val uiModel: MainActivityUiModel,
    private val activity: ABMainActivity,
    private val viewModel: MainActivityViewModel
) : (AppUpdateInfo) -> Unit {

    override fun invoke(info: AppUpdateInfo) {
        handleUpdateInfo(info)
    }

    fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        // 2: an update is available; 11: an update has been downloaded
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // Only an updateType of exactly 1 picks the flexible flow; any other value, such
                // as 0 or 2, falls through to the immediate flow.
                if (updateType == 1) {
                    uiModel.appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        activity,
                        41600
                    )
                } else {
                    uiModel.appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        41600
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                // A failure to launch the flow is only logged; nothing is retried or posted.
                e.printStackTrace()
            }

        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            viewModel.showUpdateSnackbar(activity, uiModel)
        }
    }
}
