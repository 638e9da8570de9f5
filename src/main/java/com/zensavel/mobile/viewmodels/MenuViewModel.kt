/*
 * Backs the navigation menu by reading the current user and prime status from the AppPreferences
 * singleton and exposing them as LiveData for the layout, together with notification badge state.
 * On construction it records a screen hit and caches the stored user. refreshNotifications prunes
 * expired and subtitle-less notifications from the SugarRecord table, picks one to represent the
 * badge, and then sets notificationCount and showNotifications. refreshUser republishes the user
 * and membership flags. A companion binding adapter loads images with Picasso, and
 * createInboxStyleConfig builds the styled inbox configuration.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.orm.SugarRecord
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class MenuViewModel(mContext: Application) : AndroidViewModel(mContext) {
    /**
     * Resolved on first use, which happens in init, so the singleton is fetched when the view
     * model is constructed.
     */
    val manager : AppPreferences by lazy { AppPreferences.getInstance() }
    private val appContext: Application = mContext
    /**
     * Callers can read it but only loadSelectedUser assigns it, so it stays null when no user was
     * stored at construction.
     */
    var selectedUser: User? = null
        private set

    val showNotifications = MutableLiveData(false)
    /**
     * Nullable because refreshNotifications assigns it the size of a list that may itself be null.
     */
    val notificationCount = MutableLiveData<Int?>(0)
    val userLiveData = MutableLiveData<User?>()
    val profileComplete = MutableLiveData(false)

    // The navigation drawer shows the prime badge row while this is true.
    val primeMember = MutableLiveData(false)
    /**
     * Set by refreshUser: true when a stored user exists, false otherwise.
     */
    val userAvailable = MutableLiveData(false)
    init {
        manager.trackScreenHit("Abhibus Menu")
        loadSelectedUser()

    }

    /**
     * Sends the event with an empty parameter map.
     */
    fun trackEvent( eventName:String?) {
        val map = HashMap<String, Any>()
        manager.trackAnalyticsEvent(eventName, map)

    }
    /**
     * The business mode becomes "bus" for every event except the three named ones, and only
     * "abhiwin_start" is actually sent, with the user parameters and source "menu" added.
     */
    fun trackHomeEvent(eventName: String) {
        if (eventName.equals("trains_home", ignoreCase = true) || eventName.equals("hotel_home", ignoreCase = true) || eventName.equals("rental_home", ignoreCase = true)) {
        } else {
            manager.setBusinessMode("bus")
        }
        val trainParams = java.util.HashMap<String, Any>()
        if (eventName.equals("abhiwin_start", ignoreCase = true)) {
            val updatedParams = manager.addUserParams(trainParams)
            updatedParams["source"] = "menu"
            manager.trackEvent2(eventName, updatedParams)
        }
    }
    companion object ImageBinding {

        @JvmStatic
        @BindingAdapter(value = ["imageUrl", "placeholder"],requireAll = false)
        fun bindImage(imageView: ImageView, imageUrl: String?, placeholder: Drawable?) {
            loadImage(imageView, imageUrl, placeholder)
        }
        fun loadImage(imageView: ImageView, imageUrl: String?, placeholder: Drawable?) {
            // A null or empty URL shows the placeholder directly; otherwise Picasso loads the URL,
            // using the placeholder only when one is supplied.
            if (imageUrl == null || imageUrl.isEmpty()) {
                imageView.setImageDrawable(placeholder)
            } else {
                val request = Picasso.get().load(imageUrl)
                if (placeholder != null) request.placeholder(placeholder)
                request.into(imageView)
            }
        }
    }

    // Cache the manager's current user
    private fun loadSelectedUser() {
        // When the manager has no user, selectedUser keeps its current value instead of being
        // cleared.
        if (manager.getUser() != null) {
            selectedUser = manager.getUser()
        }
    }

    /**
     * Fields are not zero-padded, so day 5 of March gives "5-3-" followed by the year, because
     * Calendar.MONTH is zero-based and 1 is added.
     */
    fun formatDate(calendar: Calendar): String {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        return "$day-$month-$year"
    }
    /**
     * The calendar argument is changed: its time is set to the parsed completeDate, and that date
     * is then used in yyyy-MM-dd form for all expiry comparisons.
     */
    fun refreshNotifications(calendar: Calendar, completeDate: String, model: ABInitialFlagsModel?) {
        var notificationArray: ArrayList<ABNotification>? = null
        var showCount = false
        try {
            // A failed read leaves the list null, which skips the expiry pass.
            notificationArray = SugarRecord.listAll(ABNotification::class.java) as ArrayList<ABNotification>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var currentDate: Date?
        val df = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var date: String? = null
        try {
            // completeDate must be in day-month-year form; if parsing fails, date stays null and
            // no notification is expired.
            currentDate = df.parse(completeDate)
            calendar.time = currentDate
            date = dateFormat.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var latestNotification: ABNotification? = null
        // Delete notifications whose expiry date has passed
        if (notificationArray != null && notificationArray.size > 0) {
            if (date != null) {
                for (i in notificationArray.indices) {
                    latestNotification = notificationArray[i]
                    try {
                        val currentDate1: Date = dateFormat.parse(date)
                        var expirationDate: Date? = null
                        if (latestNotification.expDate != null && !TextUtils.isEmpty(latestNotification.expDate)) expirationDate = dateFormat.parse(latestNotification.expDate)
                        if (expirationDate != null) {
                            // Only a notification whose expiry is strictly before the current day
                            // is deleted, so one expiring today survives. An unparsable expiry is
                            // logged and the loop moves on.
                            if (currentDate1.after(expirationDate) && expirationDate != currentDate1) {
                                latestNotification.delete()
                                latestNotification = null
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        try {
            // The table is read again so that notifications deleted above are no longer counted.
            notificationArray = SugarRecord.listAll(ABNotification::class.java) as ArrayList<ABNotification>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Take the newest notification of type 1, 0 or 3, falling back to the oldest one
        if (notificationArray != null && notificationArray.size > 0) {
            // The loop scans from the end and stops at the first type 1, 0 or 3. If none match, it
            // runs to index 0 and leaves the first listed notification selected.
            for (i in notificationArray.indices.reversed()) {
                latestNotification = notificationArray[i]
                if (latestNotification.notificationType != null && (latestNotification.notificationType == "1" || latestNotification.notificationType == "0" || latestNotification.notificationType == "3")) {
                    break
                }
            }
            latestNotification?.let {
                if (it.notificationType != null && it.notificationType == "3") {
                    // For type 3, any stored copy with the same id and type that is marked isHome
                    // "1" replaces the selection; if several match, the last one wins.
                    val notificationList: List<ABNotification> = SugarRecord.find(ABNotification::class.java, "notification_id = ? and notification_type = ?", it.notificationId, it.notificationType)
                    for (dbNotification in notificationList) if (dbNotification != null && dbNotification.isHome != null && dbNotification.isHome == "1") {
                        latestNotification = dbNotification
                    }
                }
            }
        }
        var shouldDeleteNotification = false
        // A null or empty subtitle marks the selected notification for deletion.
        if (latestNotification?.subTitle != null) {
            latestNotification?.subTitle?.let { _ ->
                if (latestNotification?.subTitle == "") {
                    shouldDeleteNotification = true
                }
            }
        } else {
            shouldDeleteNotification = true
        }
        if (shouldDeleteNotification) {
            latestNotification?.let { notification ->
                try {
                    notification.delete()
                    latestNotification = null
                    val updatedNotificationArray: ArrayList<ABNotification>? = try {
                        SugarRecord.listAll(ABNotification::class.java) as ArrayList<ABNotification>?

                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // If the reload fails, the earlier list is kept, so the count may still
                    // include the deleted row.
                    notificationArray = updatedNotificationArray ?: notificationArray
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // After a deletion, latestNotification is null and the badge is hidden; otherwise a title
        // and an expiry date are both needed before the count is shown.
        if (latestNotification != null) {
            if (latestNotification?.title != null) {
                latestNotification?.expDate?.let {
                    showCount = true
                    notificationCount.value= notificationArray?.size
                    // Besides a countable notification, the badge also needs a non-empty
                    // notification flag in the model and that the notifications have not been
                    // viewed yet.
                    showNotifications.value = model?.notification?.isNotEmpty() == true && !manager.isNotificationViewed
                }
            }
        }
        // Every path that does not reach the count step hides the badge, including a null model or
        // an empty table.
        if (!showCount) showNotifications.value = false
    }

    fun createInboxStyleConfig(): CTInboxStyleConfig {
        trackEvent("app_inbox")
        val tabs = ArrayList<String>()
        // Tabs, with their colour settings, are added only when the manager returns at least one
        // notification tag.
        if (manager.getNotificationTags() != null && manager.getNotificationTags().size > 0) tabs.addAll(manager.getNotificationTags())
        val inboxStyleConfig = CTInboxStyleConfig()
        if (tabs.size > 0) {
            inboxStyleConfig.setTabs(tabs)
            inboxStyleConfig.setTabBackgroundColor("#FFFFFF")
            inboxStyleConfig.setSelectedTabIndicatorColor("#dc635b")
            inboxStyleConfig.setSelectedTabColor("#dc635b")
            inboxStyleConfig.setUnselectedTabColor("#dc635b")
        }

        inboxStyleConfig.setBackButtonColor("#FFFFFF")
        inboxStyleConfig.setNavBarTitleColor("#FFFFFF")
        inboxStyleConfig.setNavBarTitle("Notifications")
        inboxStyleConfig.setNavBarColor("#474747")
        inboxStyleConfig.setInboxBackgroundColor("#f8f8fa")
        return inboxStyleConfig
    }
    fun refreshUser()
      {
       val user = manager.getUser()
          if (user != null) {
              // Blank names are turned into null so that bindings treat them as missing.
              if (user.firstName != null && user.firstName == "") user.firstName = null
              if (user.name != null && user.name == "") user.name = null
              // setValue must run on the main thread, while the two flags below use postValue and
              // may update later than these.
              userLiveData.value = user
              userAvailable.value = true
          }else userAvailable.value = false

          // The profile counts as complete only for a prime member whose stored user has a
          // non-null key.
          profileComplete.postValue(manager.isPrimeMember() && manager.getUser() != null && manager.getUser().key != null)
          primeMember.postValue(manager.isPrimeMember())
    }

}
