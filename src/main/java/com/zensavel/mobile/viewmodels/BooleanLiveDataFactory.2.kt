package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Each call returns a new holder whose value stays unset, not false, until posted.
 */
internal object BooleanLiveDataFactory : kotlin.Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
