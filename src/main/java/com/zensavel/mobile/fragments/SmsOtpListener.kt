/*
 * Takes SMS text from the SMS receiver, pulls out the code and posts it to the fragment's view
 * model, both whole and as six single digits. A six-digit code starts verification and detaches
 * the receiver's listener.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.service.SMSReciever
import com.zensavel.mobile.service.StringResultListener

class SmsOtpListener internal constructor(private val fragment: ABOTPFragment) : StringResultListener {

    override fun onSuccess(message: String) {
        try {
            // the OTP is the second word of the received SMS
            val msgList =  message.split(" ")
            // A message of fewer than two words throws here and is caught below.
            fragment._viewModel.otpDigits.postValue(msgList[1])
            // A non-digit character makes toInt throw, after otpDigits has already been posted;
            // "482915" gives [4,8,2,9,1,5].
            var digits: IntArray = msgList[1].map{it.toString().toInt()}.toIntArray()
            // Any other length posts no single digits and leaves the listener attached.
            if(digits.size == 6){
                fragment._viewModel.digit1.postValue(digits[0].toString())
                fragment._viewModel.digit2.postValue(digits[1].toString())
                fragment._viewModel.digit3.postValue(digits[2].toString())
                fragment._viewModel.digit4.postValue(digits[3].toString())
                fragment._viewModel.digit5.postValue(digits[4].toString())
                fragment._viewModel.digit6.postValue(digits[5].toString())
                fragment._viewModel.verifyOtp(msgList[1])
                SMSReciever.clearListener(null)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onError(message: String) {

    }
}
