/*
 * Replaces any stored account with a single new one copied from the given account data. The steps
 * run in order: clear the old rows, copy the fields, save, set the account on the view model, then
 * pass it to the callback. The callback gets the same saved instance the view model holds.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.ABAccountData
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

/**
 * Replaces the stored account with one built from [data], sets it on the view model and passes it to [onResult].
 */
class ResetAccountDataCoroutine(
    private val data: ABAccountData,
    private val viewModel: ABProfileDetailFragmentViewModel,
    private val onResult: (ABAccount) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val accounts = try { SugarRecord.listAll(ABAccount::class.java) } catch (e: Exception) { e.printStackTrace(); null }
        // If listing throws, the list is null, so deletion is skipped and any old accounts stay
        // next to the new one.
        if (!accounts.isNullOrEmpty()) SugarRecord.deleteAll(ABAccount::class.java)
        val account = ABAccount()
        // One try guards every copy: if a getter or setter throws, the later fields stay unset,
        // but the partly filled account is still saved and returned.
        try {
            account.setEmailId(data.getEmailId())
            account.setFirstName(data.getFirstName())
            account.setLastName(data.getLastName())
            account.setDOB(data.getDOB())
            account.setGender(data.getGender())
            account.setPhone(data.getPhone())
            account.setUpiId(data.getUpiId())
            account.setUpiName(data.getUpiName())
            account.setIsPrimeMember(data.getIsPrimeMember())
            account.setPrimeExpiryDate(data.getPrimeExpiryDate())
            account.setPrimeExpiryMessage(data.getPrimeExpiryMessage())
            account.setAddress(data.getAddress())
            account.setState(data.getState())
            account.setCity(data.getCity())
            account.setStateCode(data.getStateCode())
            account.setZip(data.getZip())
            account.setGstNo(data.getGstNo())
            account.setReferralCode(data.getReferralCode())
        } catch (e: Exception) { e.printStackTrace() }
        account.save()
        viewModel.setAccount(account)
        onResult(account)
    }
}
