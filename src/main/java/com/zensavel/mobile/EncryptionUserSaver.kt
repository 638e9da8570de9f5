/*
 * Passes the given user, which may be null, to the welcome screen's saveUser.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.User

suspend fun encryptionUserSaver(welcomeScreen: WelcomeScreen, user: User?) {
        welcomeScreen.saveUser(user)
}
