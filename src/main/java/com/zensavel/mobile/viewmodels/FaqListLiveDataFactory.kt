/*
 * Each invoke creates a new, empty MutableLiveData holding a list of frequently asked questions.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions

internal object FaqListLiveDataFactory : kotlin.Function0<MutableLiveData<List<FrequentlyAskedQuestions>>> {
    override fun invoke(): MutableLiveData<List<FrequentlyAskedQuestions>> = MutableLiveData()
}
