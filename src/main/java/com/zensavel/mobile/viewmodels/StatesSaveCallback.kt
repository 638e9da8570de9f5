/*
 * Stores a states response. On status Success with a non-empty states list, it replaces every
 * saved ABStateList row. If the reread table is then non-empty, it records the token through
 * setUpdateStateValue.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABStateList
import com.zensavel.mobile.datamodel.ABStatesResponse
import com.orm.SugarRecord

internal class StatesSaveCallback(
    private val viewModel: MainActivityViewModel,
    private val token: String?,
) : (ABStatesResponse?) -> Unit {
    override fun invoke(t: ABStatesResponse?) {
        if (t?.status.equals("Success", ignoreCase = true)) {
            try {
                t?.statesList?.let {
                    // A null or empty list keeps the existing rows and leaves the token
                    // unrecorded.
                    if (it.isNotEmpty()) {
                        SugarRecord.deleteAll(ABStateList::class.java)
                        SugarRecord.saveInTx(it)
                        val savedRecords = SugarRecord.listAll(ABStateList::class.java)
                        if (savedRecords != null && savedRecords.isNotEmpty()) {
                            viewModel.appPreferences.setUpdateStateValue(token)
                        }
                    }
                }
            } catch (xp: Exception) {
                // An exception from any step is printed and swallowed, and the remaining steps are
                // skipped.
                xp.printStackTrace()
            }
        }
    }
}
