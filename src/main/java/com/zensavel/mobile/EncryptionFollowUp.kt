/*
 * Asks the welcome screen to clear its users, and does nothing else.
 */
package com.zensavel.mobile

suspend fun encryptionFollowUp(welcomeScreen: WelcomeScreen) {
        welcomeScreen.clearUsers()
}
