/*
 * Coroutine body that stores a successful cross-sell result's data on the activity and binds it
 * there; null data leaves the activity untouched.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.CrossSellUiModel
import com.zensavel.mobile.utils.sealedutil.ApiResult

import kotlinx.coroutines.CoroutineScope

internal class ApplyModelCoroutine(
    private val result: ApiResult<CrossSellUiModel>,
    private val activity: CrossSellActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (result as ApiResult.Success<CrossSellUiModel>).data?.let {
            activity.uiModel = it
            activity.bindUiModel(activity.uiModel)
        }
    }
}
