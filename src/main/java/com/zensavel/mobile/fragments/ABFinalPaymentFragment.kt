package com.zensavel.mobile.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.amazon.pwain.sdk.PwainRequest
import com.airbnb.lottie.LottieAnimationView
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.BookingOffersViewModel
import com.app.abhibus.R
import com.orm.SugarRecord

/**
 * Payment-options screen of a booking: opened after the seats are blocked (passenger page, prime
 * purchase, resumed bookings). It lists the payment options stored with the last payment-card
 * response, then the user's saved cards, and hands the chosen option to the gateway screen
 * (ABPaymentActivity) together with the booking extras it was opened with.
 */
class ABFinalPaymentFragment : BaseActivity() {

    private var optionsLayout: LinearLayout? = null
    private val paymentOptions = ArrayList<Any>()
    private var savedCardTypes: ArrayList<ABSavedCardType>? = null
    private var selectedPosition = -1
    private var orderProgress: LottieAnimationView? = null
    private var bookingInProgress = false
    private var searchInfo: Bundle? = null
    private var finalPaymentAmount: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_final_payment_options)
        val toolbar = findViewById<Toolbar>(R.id.finalPaymentToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.pax_payment_options_title)
        AppPreferences.getInstance().trackScreenHit("Payment options")

        searchInfo = intent.getBundleExtra("searchInfo")
        finalPaymentAmount = intent.getStringExtra("finalPaymentAmount") ?: intent.getStringExtra("amount") // the wallet and the plan hand on "amount"
        if (!finalPaymentAmount.isNullOrEmpty()) {
            findViewById<TextView>(R.id.finalPaymentAmountText)?.text =
                getString(R.string.pax_amount_payable, finalPaymentAmount)
        }
        optionsLayout = findViewById(R.id.finalPaymentOptionsLayout)
        loadPaymentOptions()
    }

    /**
     * The options saved by the last payment-card response, in their sequence order; with none
     * saved, the booking's payment options are asked from the backend.
     */
    private fun loadPaymentOptions() {
        paymentOptions.clear()
        try {
            val stored = SugarRecord.listAll(ABPaymentCardType::class.java)
            paymentOptions.addAll(stored.sortedBy { it.seqNo?.toIntOrNull() ?: Int.MAX_VALUE })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        savedCardTypes?.let { paymentOptions.addAll(0, it) }
        if (paymentOptions.isEmpty()) {
            ABApiClient.getInstance().getCommonPaymentCardInfo("bus", object : ABApiClient.PaymentCardCallback {
                override fun onPaymentCardLoaded(response: ABPaymentCardResponse?) {
                    if (response != null) {
                        for (list in listOf(response.upi, response.creditCards, response.debitCards, response.netBanking, response.amazonPay)) {
                            if (list != null) paymentOptions.addAll(list)
                        }
                    }
                    showOptions()
                }

                override fun onPaymentCardError(error: String?) {
                    showOptions()
                }
            })
            return
        }
        showOptions()
    }

    private fun showOptions() {
        val layout = optionsLayout ?: return
        layout.removeAllViews()
        if (paymentOptions.isEmpty()) {
            val empty = TextView(this)
            empty.setPadding(32, 32, 32, 32)
            empty.text = getString(R.string.pax_no_payment_options)
            layout.addView(empty)
            return
        }
        val inflater = LayoutInflater.from(this)
        for (position in paymentOptions.indices) {
            val row = inflater.inflate(R.layout.row_final_payment_option, layout, false)
            val title = row.findViewById<TextView>(R.id.paymentOptionTitle)
            val check = row.findViewById<ImageView>(R.id.paymentOptionCheck)
            val progress = row.findViewById<LottieAnimationView>(R.id.paymentOptionProgress)
            val option = paymentOptions[position]
            title.text = when (option) {
                is ABPaymentCardType -> option.title ?: option.payTypeName ?: option.type
                is ABSavedCardType -> getString(R.string.pax_saved_card_row, option.card_number ?: "")
                else -> option.toString()
            }
            check.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
            row.setOnClickListener(PaymentClickListener(this, position, paymentOptions, check, progress))
            layout.addView(row)
        }
    }

    /** Saved cards arrive with the payment response; they are offered first. */
    fun setSavedCardTypes(cards: ArrayList<ABSavedCardType>?) {
        savedCardTypes = cards
        if (optionsLayout != null) loadPaymentOptions()
    }

    /**
     * Back to the seat layout (seat block failed or the user chose to change seats): with an
     * overlay the seat screen shows it, without one it reloads the layout.
     */
    fun onSeatBlockResult(response: ABInfoOverlayResponse?) {
        val intent = Intent(this, ABBoardingDroppingSeatSelectionFragment::class.java)
        if (response != null) {
            intent.putExtra("seatBlockingObj", response)
        } else {
            intent.putExtra("refreshLayout", true)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    /** Marks the chosen row and opens the gateway with it. */
    private fun onPaymentOptionSelected(position: Int, items: List<*>, imageView: ImageView?, animationView: LottieAnimationView?) {
        if (bookingInProgress) return
        selectedPosition = position
        val layout = optionsLayout
        if (layout != null) {
            for (i in 0 until layout.childCount) {
                layout.getChildAt(i).findViewById<ImageView>(R.id.paymentOptionCheck)?.visibility = View.INVISIBLE
            }
        }
        imageView?.visibility = View.VISIBLE
        animationView?.visibility = View.VISIBLE
        animationView?.playAnimation()
        val option = items.getOrNull(position) ?: return
        bookingInProgress = true
        orderProgress = animationView
        openGateway(option)
    }

    /** The booking has answered: the row's progress is stopped and another option may be chosen. */
    private fun endBooking() {
        bookingInProgress = false
        orderProgress?.cancelAnimation()
        orderProgress?.visibility = View.GONE
        orderProgress = null
    }

    /**
     * The chosen option is sent with the order blocked on the passenger page (PgRedirect); its
     * answer opens the gateway screen with the booking's payment info.
     */
    private fun openGateway(option: Any) {
        if (intent.getBooleanExtra("isFromAddMoney", false)) return openAddMoneyGateway(option)
        if (intent.getBooleanExtra("isFromPrime", false)) return openPrimeGateway(option)
        val bundle = Bundle(searchInfo ?: Bundle())
        val request = paymentRequest(option)
        request.setOrderId(intent.getStringExtra("orderIdAtSeatBlock"))
        when (option) {
            is ABPaymentCardType -> {
                bundle.putString("paymentModeName", option.payTypeName)
                bundle.putString("cardType", option.type)
                bundle.putBoolean("isSavedCard", false)
                bundle.putBoolean("netBank", option.payTypeName == getString(R.string.netBanking))
            }
            is ABSavedCardType -> {
                bundle.putBoolean("isSavedCard", true)
                bundle.putString("cardType", option.card_brand)
                bundle.putString("cardMake", option.card_issuer)
            }
        }
        bookOrder(request) { response ->
            bundle.putSerializable("ABPaymentResponse", response)
            bundle.putSerializable("ABPaymentRequest", request)
            bundle.putSerializable("PassengerDetailList", bundle.getSerializable("PassengerDetailsList"))
            if (request.paymentMode == AMAZON_PAY) payWithAmazon(bundle, response) else startGateway(bundle)
        }
    }

    /** Wallet top-up (opened by the wallet's Add Money): the amount is ordered, the gateway gets the order in "addMoneyInfo". */
    private fun openAddMoneyGateway(option: Any) {
        val request = paymentRequest(option)
        request.setIs_add_money(true)
        request.setAbhicash(intent.getStringExtra("amount"))
        bookWalletOrPrime(request, option, "isFromAddMoney", "addMoneyInfo")
    }

    /** Membership purchase (opened by the membership screen): the plan is ordered, the gateway gets the order in "primeInfo". */
    private fun openPrimeGateway(option: Any) {
        val request = paymentRequest(option)
        request.setIs_prime(true)
        request.setPrimeId(intent.getStringExtra("primeId"))
        request.setPrimeAmount(intent.getStringExtra("amount"))
        bookWalletOrPrime(request, option, "isPrime", "primeInfo")
    }

    /** The order request of every payment from this screen: the user, no UPI intent, the chosen option's mode. */
    private fun paymentRequest(option: Any): ABPaymentRequest {
        val request = ABPaymentRequest()
        request.setKey(AppPreferences.getInstance().user?.key)
        request.setIntent("0")
        if (option is ABPaymentCardType) request.setPaymentMode(option.payment_mode)
        return request
    }

    /** The order's id goes with the request, which the gateway screen posts and checks the status of. */
    private fun bookWalletOrPrime(request: ABPaymentRequest, option: Any, flag: String, infoKey: String) {
        bookOrder(request) { response ->
            request.setOrder(response.order_id)
            val info = Bundle()
            info.putSerializable("ABPaymentResponse", response)
            info.putSerializable("ABPaymentRequest", request)
            if (option is ABPaymentCardType) info.putString("paymentModeName", option.payTypeName)
            val gateway = Intent(this, ABPaymentActivity::class.java)
            gateway.putExtra(flag, true)
            gateway.putExtra(infoKey, info)
            gateway.putExtra("clevertapHashMap", landingEvent(info.getString("paymentModeName"), intent.getStringExtra("amount")))
            startActivityForResult(gateway, WALLET_OR_PRIME_PAYMENT)
        }
    }

    /** bookPayment makes the order; an answer other than "Success", or an error, leaves the user here with its message. */
    private fun bookOrder(request: ABPaymentRequest, onBooked: (ABPaymentResponse) -> Unit) {
        ABApiClient.getInstance().bookPayment("bus", request, object : ABApiClient.PaymentCallback2 {
            override fun onPaymentSuccess(response: ABPaymentResponse?) {
                endBooking()
                if (response == null || !"Success".equals(response.status, ignoreCase = true)) {
                    Toast.makeText(this@ABFinalPaymentFragment, response?.message ?: getString(R.string.payment_failure_message), Toast.LENGTH_LONG).show()
                    return
                }
                onBooked(response)
            }

            override fun onPaymentErrorD(message: String?) {
                endBooking()
                Toast.makeText(this@ABFinalPaymentFragment, message ?: getString(R.string.payment_failure_message), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * The gateway's outcome (10015: message and amount) goes back to the wallet as 10011, the code it waits for; a
     * failed payment keeps the options open with its message, as the add-money options screen did.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WALLET_OR_PRIME_PAYMENT && resultCode == 10015) {
            val failure = data?.getStringExtra("Failure_message")
            if (failure != null) {
                Toast.makeText(this, failure, Toast.LENGTH_LONG).show()
                return
            }
            setResult(10011, data)
            finish()
        }
    }

    /**
     * Amazon Pay: the SDK has the order signed by the backend and takes the payment on Amazon's page
     * (PWAINActivity), then comes back to this screen; its answer goes on to the status screen.
     */
    private fun payWithAmazon(bundle: Bundle, response: ABPaymentResponse) {
        val params = hashMapOf("sellerOrderId" to (response.order_id ?: ""), "orderTotalAmount" to (response.finalPaymentAmount ?: ""),
            "orderTotalCurrencyCode" to "INR")
        val merchantBackend = PwainRequest(Uri.parse(ABApiClient.baseUrl + "/amazonpay/sign"), params,
            Uri.parse(ABApiClient.baseUrl + "/amazonpay/verify"), PwainRequest.HttpMethod.POST)
        ViewModelProvider(this)[BookingOffersViewModel::class.java].launchPwainCheckout(merchantBackend,
            AmazonPayResult(this, bundle, response), Intent(this, ABFinalPaymentFragment::class.java), this)
    }

    /** The gateway screen's landing event: the payment's mode and amount. */
    private fun landingEvent(paymentMode: String?, amount: String?): HashMap<String, Any> =
        hashMapOf("payment_mode" to (paymentMode ?: ""), "amount" to (amount ?: ""))

    private fun startGateway(bundle: Bundle) {
        val intent = Intent(this, ABPaymentActivity::class.java)
        intent.putExtra("paymentInfo", bundle)
        intent.putExtra("clevertapHashMap", landingEvent(bundle.getString("paymentModeName"), finalPaymentAmount))
        intent.putExtra("passengerMobile", getIntent().getStringExtra("passengerMobile"))
        intent.putExtra("passengerEmail", getIntent().getStringExtra("passengerEmail"))
        intent.putExtra("isFirstPurchase", getIntent().getBooleanExtra("isFirstPurchase", false))
        intent.putExtra("isRescheduleBooking", getIntent().getBooleanExtra("isRescheduleBooking", false))
        intent.putExtra("reScheduleTicketNo", getIntent().getStringExtra("reScheduleTicketNo"))
        intent.putExtra("reScheduleTicketAmount", getIntent().getStringExtra("reScheduleTicketAmount"))
        intent.putExtra("reScheduleOrderId", getIntent().getStringExtra("reScheduleOrderId"))
        intent.putExtra("rescheduleToken", getIntent().getStringExtra("rescheduleToken"))
        intent.putExtra("rsOldDoj", getIntent().getStringExtra("rsOldDoj"))
        intent.putExtra("rsOldPaxCount", getIntent().getStringExtra("rsOldPaxCount"))
        @Suppress("UNCHECKED_CAST")
        val blockOffers = getIntent().getSerializableExtra("blockOffers") as? ArrayList<ABDiscountTagModel>
        if (blockOffers != null) intent.putExtra("blockOffers", blockOffers)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val WALLET_OR_PRIME_PAYMENT = 10014

        /** The payment mode of the Amazon Pay option. */
        private const val AMAZON_PAY = "10"

        /** Row click of a payment option (PaymentClickListener). */
        @JvmStatic
        fun forwardPassengerUpdate(fragment: ABFinalPaymentFragment, position: Int, items: List<*>, imageView: ImageView?, animationView: LottieAnimationView?, view: View?) {
            fragment.onPaymentOptionSelected(position, items, imageView, animationView)
        }
    }
}
