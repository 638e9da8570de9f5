package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

import com.zensavel.mobile.datamodel.ABPermissionModel
import com.zensavel.mobile.utils.PermissionHelper
import com.app.abhibus.R

/**
 * This class handles view for all the permission related stuffs and related callbacks
 * Permission request code you can set using {@link #setRequestCode(int)}, if not set default one will be used
 * This class supports Notification permission
 */
class PermissionHandler(
    private val activity: Activity? = null,
    private val fragment: Fragment? = null
) {
    /**
     * Built on first use from whichever of activity or fragment was given.
     */
    val helper by lazy { PermissionHelper(activity, fragment) }
    private val permissions: ArrayList<String> = arrayListOf()
    private var successListener: Runnable? = null
    private var deniedListener: Runnable? = null
    private var neverListener: Runnable? = null
    // default request code, used unless setRequestCode is called
    private var requestCode = 9584
    private var forceDialog = false
    
    /**
     * Permissions are asked in the order added; duplicates are asked again.
     */
    fun addPermission(permission: String) : PermissionHandler{
        this.permissions.add(permission)
        return this
    }

    fun setPermissionFrom(permissionFrom: String): PermissionHandler {
        helper.setPermissionFrom(permissionFrom)
        return this
    }

    fun dispose(){
        helper.dispose()
    }

    fun cancelRequest(){
        helper.cancelRequest()
    }

    fun onPause(){
    }

    /**
     * With no permissions added, the success listener runs at once.
     */
    fun start() {
        requestPermissionAt(0,null)
    }

    // Requests the permissions one by one; the result of the last request picks the listener
    private fun requestPermissionAt(index:Int, result:String?){
        // Each outcome moves on to the next permission, so one denial does not stop the rest. The
        // listener chosen follows only the last outcome: with two permissions, Denied then Success
        // runs the success listener.
        if(index < permissions.size){
            val permission = permissions[index]
            helper.withPermission(permission).setForceDialog(forceDialog)
                .setRequestCode(requestCode)
                .setPermissionModel(getPermissionModel(permission))
                .setSuccessListener { requestPermissionAt(index+1,"Success") }
                .setDeniedListener { requestPermissionAt(index+1,"Denied") }
                .setNeverListener { requestPermissionAt(index+1,"Never") }
                .request()
        }else{
            // A null result, which only happens when no permissions were added, falls to success.
            when(result){
                "Denied" -> deniedListener?.run()
                "Never" -> neverListener?.run()
                else -> successListener?.run()
            }
        }
    }

    private fun getPermissionModel(
        permission: String
    ) : ABPermissionModel?{
        // Gives the prompt text and icon for known permissions; any other permission gets null.
        return when (permission) {
            "android.permission.ACCESS_FINE_LOCATION" -> {
                ABPermissionModel(
                    R.string.enable_location_services,
                    R.string.location_prompt_message,
                    R.drawable.location_permission_icon
                )
            }
            "android.permission.POST_NOTIFICATIONS","Manifest.permission.POST_NOTIFICATIONS"  -> {
                ABPermissionModel(
                    R.string.enable_push_services,
                    R.string.push_prompt_message,
                    R.drawable.notification_permission_icon
                )
            }
            else -> null
        }
    }

    fun setSuccessListener(listener: Runnable) : PermissionHandler{
        this.successListener = listener
        return this
    }

    fun setDeniedListener(listener: Runnable) : PermissionHandler {
        this.deniedListener = listener
        return this
    }

    fun setNeverListener(listener: Runnable) : PermissionHandler {
        this.neverListener = listener
        return this
    }

    /**
     * Read when start runs, so it must be set before start.
     */
    fun setForceDialog(forceDialouge: Boolean) : PermissionHandler {
        this.forceDialog = forceDialouge
        return this
    }

    /**
     * Read when start runs, so it must be set before start.
     */
    fun setRequestCode(permRequestCode: Int) : PermissionHandler {
        this.requestCode = permRequestCode
        return this
    }

    /**
     * The hosts call this from onRequestPermissionsResult (with the permissions) and from
     * onActivityResult after the settings screen (with null): the result goes to the helper,
     * which runs the success, denied or never-ask listener of the pending request.
     */
    fun requestPermissions(requestCode: Int, permissions: Array<out String>?) {
        helper.onPermissionResult(requestCode, permissions?.let { arrayOf(*it) })
    }

    fun isGranted(context: Context): Boolean {
        return helper.isGranted(context)
    }

    /**
     * Hands a permission (or settings-screen) result back to the helper that asked for it.
     */
    fun onPermissionResult(requestCode: Int, permissions: Array<String>?) {
        helper.onPermissionResult(requestCode, permissions)
    }

    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Opens this app's page in the system settings, where a permission denied for good can be
     * turned on.
     */
    fun openAppSettings() {
        val context = activity ?: fragment?.activity ?: return
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }
}
