package com.zensavel.mobile.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zensavel.mobile.datamodel.ABPermissionModel
import com.app.abhibus.R

/**
 * Asks for one runtime permission at a time for an activity or a fragment, with an optional
 * in-app prompt (title, message and icon of an ABPermissionModel) before the system dialog.
 * The caller forwards onRequestPermissionsResult / activity results to onPermissionResult.
 *
 * "Manifest.permission.POST_NOTIFICATIONS" (the literal string) stands for "notifications are
 * turned on": below API 33 there is no runtime permission for it, so the app's notification
 * settings are opened instead and the result is read back from NotificationManagerCompat.
 */
class PermissionHelper(
    private val activity: Activity?,
    private val fragment: Fragment?
) {
    /**
     * The in-app prompt shown before the system request, while it is up.
     */
    var permissionDialog: Dialog? = null
        private set

    private var permissionFrom: String? = null
    private var pending: PermissionRequest? = null

    private val hostActivity: Activity?
        get() = activity ?: fragment?.activity

    fun setPermissionFrom(permissionFrom: String) {
        this.permissionFrom = permissionFrom
    }

    fun getPermissionFrom(): String? = permissionFrom

    fun withPermission(permission: String): PermissionRequest = PermissionRequest(permission)

    /**
     * Forgets the running request, so no listener of it is called any more.
     */
    fun dispose() {
        pending = null
        cancelRequest()
    }

    /**
     * Takes the in-app prompt down.
     */
    fun cancelRequest() {
        permissionDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        permissionDialog = null
    }

    /**
     * Asks the system for the permissions straight away (no prompt, no listeners).
     */
    fun requestPermissions(requestCode: Int, permissions: Array<String>?) {
        if (permissions.isNullOrEmpty()) return
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode)
        } else {
            hostActivity?.let { ActivityCompat.requestPermissions(it, permissions, requestCode) }
        }
    }

    /**
     * Whether the app may post notifications.
     */
    fun isGranted(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Result of the system request (or of the settings screen) for requestCode: calls the
     * success, denied or never-ask-again listener of the running request.
     */
    fun onPermissionResult(requestCode: Int, permissions: Array<String>?) {
        val request = pending ?: return
        if (request.requestCode != requestCode) return
        val host = hostActivity ?: return
        pending = null
        when {
            request.isGranted(host) -> request.successListener?.run()
            request.isSettingsOnly() -> request.deniedListener?.run()
            ActivityCompat.shouldShowRequestPermissionRationale(host, request.permission) ->
                request.deniedListener?.run()
            else -> request.neverListener?.run()
        }
    }

    inner class PermissionRequest(val permission: String) {
        var forceDialog = false
            private set
        var requestCode = DEFAULT_REQUEST_CODE
            private set
        var permissionModel: ABPermissionModel? = null
            private set
        var successListener: Runnable? = null
            private set
        var deniedListener: Runnable? = null
            private set
        var neverListener: Runnable? = null
            private set

        fun setForceDialog(forceDialog: Boolean): PermissionRequest {
            this.forceDialog = forceDialog
            return this
        }

        fun setRequestCode(requestCode: Int): PermissionRequest {
            this.requestCode = requestCode
            return this
        }

        fun setPermissionModel(permissionModel: ABPermissionModel?): PermissionRequest {
            this.permissionModel = permissionModel
            return this
        }

        fun setSuccessListener(listener: Runnable): PermissionRequest {
            this.successListener = listener
            return this
        }

        fun setDeniedListener(listener: Runnable): PermissionRequest {
            this.deniedListener = listener
            return this
        }

        fun setNeverListener(listener: Runnable): PermissionRequest {
            this.neverListener = listener
            return this
        }

        /**
         * Calls the success listener at once when the permission is held already; otherwise
         * shows the in-app prompt first when forced (and a model is set), then asks the system.
         */
        fun request() {
            val host = hostActivity ?: return
            if (isGranted(host)) {
                successListener?.run()
                return
            }
            pending = this
            val model = permissionModel
            if (forceDialog && model != null) {
                showPrompt(host, model)
            } else {
                askSystem(host)
            }
        }

        internal fun isSettingsOnly(): Boolean =
            permission == NOTIFICATION_SETTINGS ||
                (permission == android.Manifest.permission.POST_NOTIFICATIONS && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)

        internal fun isGranted(context: Context): Boolean {
            return if (isSettingsOnly()) {
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            } else {
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        }

        private fun showPrompt(host: Activity, model: ABPermissionModel) {
            cancelRequest()
            val dialog = AlertDialog.Builder(host)
                .setTitle(model.titleRes)
                .setMessage(model.messageRes)
                .setIcon(model.imageRes)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_allow) { _, _ ->
                    permissionDialog = null
                    askSystem(host)
                }
                .setNegativeButton(R.string.permission_not_now) { _, _ ->
                    permissionDialog = null
                    pending = null
                    deniedListener?.run()
                }
                .create()
            permissionDialog = dialog
            dialog.show()
        }

        private fun askSystem(host: Activity) {
            if (isSettingsOnly()) {
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, host.packageName)
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", host.packageName, null))
                }
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode)
                } else {
                    host.startActivityForResult(intent, requestCode)
                }
            } else {
                requestPermissions(requestCode, arrayOf(permission))
            }
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 9584

        // the notification pseudo-permission the callers pass on older versions
        const val NOTIFICATION_SETTINGS = "Manifest.permission.POST_NOTIFICATIONS"
    }
}
