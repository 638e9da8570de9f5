/*
 * When invoked with a token string, it stores that token in the given activity's uiModel.fcmToken.
 */
package com.zensavel.mobile

internal class FcmTokenCallback(private val activity: ABMainActivity) : (String) -> Unit {
    override fun invoke(token: String) {
        saveFcmToken(token)
    }
    fun saveFcmToken(token: String){
        activity.uiModel.fcmToken = token
    }
}
