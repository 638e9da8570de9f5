/*
 * Acts as the success handler for a Play Core update check. It either restarts an update flow that
 * is already underway, or asks the view model to show the install prompt once a download has
 * finished. The update manager and the chosen update type both come from the shared
 * MainActivityUiModel. Any other availability or install state is ignored.
 */
package com.zensavel.mobile.viewmodels

import android.content.IntentSender
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

internal class AppUpdateCallback(
    private val model: MainActivityUiModel,
    private val activity: ABMainActivity,
    private val viewModel: MainActivityViewModel,
) : (AppUpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        // Resume an update already in progress, or offer to install a downloaded one
        when {
            // This case is checked first, so an update in progress wins even when the install
            // status is also DOWNLOADED.
            appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                try {
                    // An updateType of 1 selects the flexible flow; every other value falls
                    // through to the immediate flow.
                    if (model.updateType == 1) {
                        // When appUpdateManager is null, the safe call skips the flow silently.
                        // The flow's result comes back to the activity under request code 41600.
                        model.appUpdateManager?.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            activity,
                            41600
                        )
                    } else {
                        model.appUpdateManager?.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            41600
                        )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
            appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                try {
                    // Nothing is shown while the activity is finishing, so the prompt is never
                    // attached to a closing screen.
                    if (!activity.isFinishing) {
                        viewModel.showUpdateSnackbar(activity, model)
                    }
                } catch (xp: Exception) {
                    xp.printStackTrace()
                }
            }
            else -> return
        }
    }
}
