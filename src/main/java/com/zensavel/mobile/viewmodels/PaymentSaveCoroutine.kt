/*
 * Replaces the locally stored payment data with a new payment card response and passes the result
 * to an ABPassengerInfoFragmentViewModel. Run as a suspend function of a CoroutineScope, it clears
 * the stored ABPaymentCardType and ABPaymentSeqOrder rows in Sugar ORM. It then sorts the
 * response's sequence list, saves each entry, and hands each payment group with its localized
 * label to the model. Last, it sets the UPI and Cred flags and posts the response, so observers
 * get it only after storage and flags are updated.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder
import com.app.abhibus.R
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope
import java.util.Collections

/**
 * As a suspend function type taking a CoroutineScope, an instance can be passed where a suspend
 * CoroutineScope block is expected, such as launch.
 */
internal class PaymentSaveCoroutine(
    private val paymentCardResponse: ABPaymentCardResponse,
    private val model: ABPassengerInfoFragmentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val comparator = PaymentSeqOrderComparator()
        var listCardType: MutableList<ABPaymentCardType>? = null
        var listSeqs: MutableList<ABPaymentSeqOrder>? = null
        // If listing fails, the error is printed and the list stays null, so the matching
        // deleteAll is skipped and the old rows remain.
        try {
            listCardType = SugarRecord.listAll(ABPaymentCardType::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (listCardType != null) {
            SugarRecord.deleteAll(ABPaymentCardType::class.java)
        }
        try {
            listSeqs = SugarRecord.listAll(ABPaymentSeqOrder::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (listSeqs != null) {
            SugarRecord.deleteAll(ABPaymentSeqOrder::class.java)
        }
        try {
            // Sorts the response's own list in place; any exception, including a null list, is
            // ignored and the entries are saved in their current order.
            Collections.sort(paymentCardResponse.seqList, comparator)
        } catch (e: Exception) {
        }
        // Each entry is saved in sorted order as a new row.
        if (paymentCardResponse.seqList != null && paymentCardResponse.seqList.size > 0) {
            for (info: ABPaymentSeqOrder in paymentCardResponse.seqList) {
                info.save()
            }
        }
        // Each group is paired with a label read from the model's appContext string resources, one
        // call per group in this fixed order.
        model.applyPaymentCards(paymentCardResponse.cashCards, model.appContext.getString(R.string.cash_cards))
        model.applyPaymentCards(paymentCardResponse.creditCards, model.appContext.getString(R.string.creditcard))
        model.applyPaymentCards(paymentCardResponse.debitCards, model.appContext.getString(R.string.debitcard))
        model.applyPaymentCards(paymentCardResponse.netBanking, model.appContext.getString(R.string.netBanking))
        model.applyPaymentCards(paymentCardResponse.wallets, model.appContext.getString(R.string.wallet))
        model.applyPaymentCards(paymentCardResponse.payLater, model.appContext.getString(R.string.pay_later))
        model.applyPaymentCards(paymentCardResponse.specialOffers, model.appContext.getString(R.string.special_offer))
        model.applyPaymentCards(paymentCardResponse.getUPI(), model.appContext.getString(R.string.upi))
        model.applyPaymentCards(paymentCardResponse.lazyPay, model.appContext.getString(R.string.lazypay))
        model.applyPaymentCards(paymentCardResponse.phonePe, model.appContext.getString(R.string.phone_pe))
        model.applyPaymentCards(paymentCardResponse.amazonPay, model.appContext.getString(R.string.amazon))
        model.applyPaymentCards(paymentCardResponse.olapostpaid, model.appContext.getString(R.string.olaPostpaids))
        model.applyPaymentCards(paymentCardResponse.tez, model.appContext.getString(R.string.tez))
        model.applyPaymentCards(paymentCardResponse.paypal, model.appContext.getString(R.string.payPal))
        model.applyPaymentCards(paymentCardResponse.simplPay, model.appContext.getString(R.string.simplPay))
        model.applyPaymentCards(paymentCardResponse.credPay, model.appContext.getString(R.string.credPay))
        model.applyPaymentCards(paymentCardResponse.twidpay, model.appContext.getString(R.string.twid))

        // The first UPI entry decides whether Dortarix is enabled for UPI.
        if (paymentCardResponse.getUPI() != null && paymentCardResponse.getUPI().size > 0) {
            // For example, a first entry with enable_dortarix "1" sets true, while "0", null or a
            // null first entry sets false; a null or empty UPI list leaves the flag unchanged.
            model.setFirstTimeUpiAppsCheck(paymentCardResponse.getUPI().get(0) != null && paymentCardResponse.getUPI().get(0).enable_dortarix != null && paymentCardResponse.getUPI().get(0).enable_dortarix.equals("1", ignoreCase = true))
        }
        // Only ever sets true; nothing here resets it to false.
        if (paymentCardResponse.credPay != null && paymentCardResponse.credPay.size > 0) {
            model.setCredAvailabletoPay(true)
        }

        // Stored on the model before posting, so observers reading the model see the new response.
        model.setPaymentCardResponse(paymentCardResponse)
        model.paymentCardResponseLiveData.postValue(paymentCardResponse)
    }
}
