/*
 * Loads accounts through the welcome screen and stores them in the shared atomic reference.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABAccount
import java.util.concurrent.atomic.AtomicReference

suspend fun accountsLoader(first: AtomicReference<List<ABAccount>?>, welcomeScreen: WelcomeScreen) {
        first.set(welcomeScreen.loadAccounts())
}
