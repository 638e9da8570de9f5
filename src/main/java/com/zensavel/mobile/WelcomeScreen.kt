package com.zensavel.mobile

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.User
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Onboarding pager. Besides the auto-scrolling pages (autoScrollLoop), it moves the stored
 * users and accounts over to the encrypted form (accountsLoader, userFieldsLoader,
 * encryptionUserSaver, encryptionFollowUp).
 */
class WelcomeScreen : AppCompatActivity() {

    var viewPager: ViewPager? = null

    // set once the auto scroll has finished or the user moved the pager by hand
    var isLoaded: Boolean = false

    // page number (1-based) where the last auto-scroll step began
    var skipcount: Int = 0

    // true while the next page change comes from the auto scroll, not from a swipe
    var pageSelected: Boolean = false

    suspend fun loadAccounts(): List<ABAccount>? = withContext(Dispatchers.IO) {
        SugarRecord.listAll(ABAccount::class.java)
    }

    suspend fun saveUser(user: User?) {
        withContext(Dispatchers.IO) {
            user?.save()
        }
    }

    suspend fun clearUsers() {
        withContext(Dispatchers.IO) {
            SugarRecord.deleteAll(User::class.java)
        }
    }

    /**
     * The string stored under key, or null when the key is missing or holds JSON null.
     */
    fun readJsonString(jsonObject: JSONObject, key: String): String? {
        if (!jsonObject.has(key) || jsonObject.isNull(key)) return null
        return jsonObject.optString(key)
    }
}
