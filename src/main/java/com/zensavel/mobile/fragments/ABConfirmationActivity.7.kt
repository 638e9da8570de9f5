/*
 * Defines a confirmation screen that subscribes, with itself as lifecycle owner, to the
 * confirmation view model's LiveData streams. Each emission becomes a screen action, such as
 * refreshing details, showing or dismissing the loader, or requesting a permission.
 */
package com.zensavel.mobile.fragments

import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.ClickHandler

@StabilityInferred(parameters = 0)
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    private var isWalletEnabled = false
    internal val uiModel = ABConfirmationActivityUIModel()
    private val requestCode: Int

    // Connects the activity to the view model: reacts to ticket, login,
    // loading and notification-permission results.
    private fun observeViewModel() {
        getConfirmationViewModel().apply {
            ticketInfoResponse.apply {
                observe(this@ABConfirmationActivity) {
                    // A null response produces no callback, and neither does a status other than
                    // "Success" in any letter case, so "SUCCESS" passes and "Failed" does not.
                    it?.takeIf { it.status.equals("Success", true) }?.let {
                        onTicketResponse(it)
                    }
                }
            }

            loginResponse.apply {
                observe(this@ABConfirmationActivity) {
                    it?.let { onLoginResponse(it) }
                }
            }

            showLoaderEvent.apply {
                observe(this@ABConfirmationActivity) {
                    if (it) {
                        invokeRefreshDetails()
                    }
                }
            }

            refreshedLoginResponse.apply {
                observe(this@ABConfirmationActivity) {
                    // Runs on every emission, including null, because the value is never
                    // inspected.
                    showEmailSentStatus()
                }
            }

            isLoading.apply {
                observe(this@ABConfirmationActivity) {
                    if (it) {
                        showLoader()
                    } else {
                        dismissProgressDialog()
                    }
                }
            }

            isShowFullText.apply {
                observe(this@ABConfirmationActivity) {
                }
            }

            isNotificationEnabled.apply {
                observe(this@ABConfirmationActivity) {
                    // Requests only while the flag is true and the handler reports the permission
                    // not yet granted, so a granted permission is not requested again.
                    if (it && !getPermissionHandler().isGranted(this@ABConfirmationActivity)) {
                        requestPermission("notification")
                    }
                }
            }
        }
    }

}
