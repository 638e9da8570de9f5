/*
 * Shows a list of passenger offers passed in by the launching intent, lets the user pick one or
 * type a coupon code, validates it through ABApiClient and returns the outcome to the caller.
 * Validation replies arrive through the CouponListener callbacks: success ends the screen via
 * returnResult, a login-required reply opens the login screen, and onActivityResult retries the
 * pending code afterwards. couponRequest, couponText, isOfferSelected, selectedOffer and
 * couponCodeSource are shared state that must be set before applyCoupon runs, because returnResult
 * reads them back. In the hotel flow no validation request is sent; only labels and the result
 * code differ.
 */
package com.zensavel.mobile

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zensavel.mobile.adapter.MoreOffersAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.MoreOffersLayoutBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABLoginActivity
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABMoreOffersListActivity : BaseActivity(), ABApiClient.CouponListener, ItemClickListener {
    private lateinit var binding: MoreOffersLayoutBinding
    /**
     * Read from the launching extras; switches labels, the login origin text and the result code
     * (577 versus 578).
     */
    private var fromHotel: Boolean = false
    /**
     * Replaced in onCreate by the "offersList" extra; offerSelectedPos holds an index into this
     * list as a string.
     */
    private var offers: ArrayList<ABPassengerOffers>? = ArrayList()
    /**
     * Replaced by the "abCouponRequest" extra; key and couponCode are overwritten before each
     * validateCoupon call.
     */
    private var couponRequest: ABRequest? = ABRequest()
    private var selectedOffer: ABPassengerOffers? = ABPassengerOffers()
    /**
     * Last validation reply, kept even when it failed, and passed back in the bus-flow result.
     */
    private var couponResponse: ABLoginResponse? = ABLoginResponse()
    private var user: User? = null
    private var session: AppPreferences? = null
    /**
     * Code awaiting validation; sent to the login screen and read back so validation can resume
     * after login, and cleared on any failure.
     */
    private var couponText: String? = null
    /**
     * Chooses which extras returnResult writes: the typed-code set when false, the picked-offer
     * set when true.
     */
    private var isOfferSelected = false
    /**
     * Starts from the launching extra and is set by a row click or recomputed in returnResult by
     * matching the typed code.
     */
    var offerSelectedPos = ""
    /**
     * Becomes true only after the login screen returns data, telling the caller a login happened
     * here.
     */
    private var bindLoginDetails = false
    private var couponCodeSource : String?= null

    /**
     * Sends couponRequest as it stands, so callers fill key and couponCode first; the reply comes
     * to onLoginSuccessM or onError4, each of which calls dismissProgressDialog.
     */
    private fun applyCoupon() {
        if (AppPreferences.getInstance().isNetworkConnected) {
            showLoader()
            ABApiClient.getInstance().validateCoupon(couponRequest, this)
        } else {
            showErrorDialog(getString(R.string.no_internet_connection))
        }
    }

    /**
     * Copies the stored user only when one exists, so an earlier value is kept otherwise.
     */
    private fun loadUser() {
        if (AppPreferences.getInstance().user != null) {
            user = AppPreferences.getInstance().user
        }
    }

    private fun showLoginDialog(message: String) {
        // Skips the dialog while the activity is finishing, since showing one then would attach to
        // a closing window.
        if (!isFinishing) {
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setMessage(getString(R.string.login_signup_message))
            // The negative button, labelled OK, starts login; the positive one, labelled Cancel,
            // only dismisses.
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.alert_ok)
            ) { dialog, which ->
                val loginIntent = Intent(this, ABLoginActivity::class.java)
                if (!fromHotel) {
                    loginIntent.putExtra("Origin", "bus passenger page")
                } else {
                    loginIntent.putExtra("Origin", "hotel guest details page")
                }
                // Passes the pending code to the login screen, which onActivityResult expects back
                // under the same key.
                loginIntent.putExtra("tempSelectedCouponCode", couponText)
                // Request code 1001 is the value onActivityResult checks for.
                startActivityForResult(loginIntent, 1001)
                dialog.dismiss()
            }
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                getString(R.string.alert_cancel)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }
    }

    private fun showErrorDialog(errorMessage: String) {
        if (!isFinishing) {
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setMessage(errorMessage)
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.alert_ok)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }
    }

    private fun returnResult(abCouponResponse: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("couponText", binding.couponCodeEditText.text.toString())
        // Finds the offer whose coupon equals the typed text; the last match wins, so coupons
        // ["A","B","A"] with "A" typed give "2", and with no match the earlier value stays.
        offers!!.forEachIndexed { index, offer ->
            if (offer.coupon != null) {
                if (offer.coupon.toString().trim() != "") {
                    val coupon = offer.coupon
                    if (coupon == binding.couponCodeEditText.text.toString()) {
                        offerSelectedPos = index.toString()
                    }
                }
            }
        }

        // A typed code returns its text and the reply message; a picked offer returns the offer
        // object and its coupon name instead.
        if (!isOfferSelected) {
            resultIntent.putExtra("couponcode", binding.couponCodeEditText.text.toString())
            resultIntent.putExtra("bindLoginDetails", bindLoginDetails)
            resultIntent.putExtra("moreCouponCodeApplied", true);
            resultIntent.putExtra("offerSelectedPos", offerSelectedPos);
            resultIntent.putExtra("couponMessage", abCouponResponse);
            if (!fromHotel) {
                resultIntent.putExtra("couponResponse", couponResponse);
            }
        } else {
            if (selectedOffer != null) {
                resultIntent.putExtra("selectedOffer", selectedOffer);//Selected offer object
                resultIntent.putExtra(
                    "selectedOfferName",
                    selectedOffer!!.coupon
                ); // Store name of selected offer
            }
            resultIntent.putExtra("bindLoginDetails", bindLoginDetails)
            resultIntent.putExtra("offerSelectedPos", offerSelectedPos)

            if (!fromHotel) {
                resultIntent.putExtra("couponResponse", couponResponse)
            }
            resultIntent.putExtra("couponCodeSource", couponCodeSource)
        }

        // The caller tells the flows apart by result code: 577 for bus, 578 for hotel.
        if (!fromHotel) {
            setResult(577, resultIntent)
        } else {
            setResult(578, resultIntent)
        }
        finish()
    }

    /**
     * List-row click, acting only in the bus flow; the request key is the user's key or an empty
     * string when there is no user or key.
     */
    override fun onItemClick2(view: View?, position: Int, reply: String?) {
        if (!fromHotel) {
            if (user != null) {
                if (user!!.key != null) {
                    couponRequest!!.key = user!!.key
                } else {
                    couponRequest!!.key = ""
                }
            } else {
                couponRequest!!.key = ""
            }
            offerSelectedPos = position.toString()
            selectedOffer = offers!![position]
            isOfferSelected = true
            couponCodeSource = "offer_page_selected"
            couponText = offers!![position].coupon
            couponRequest!!.couponCode = offers!![position].coupon

            applyCoupon()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login screen launched from showLoginDialog is handled; with no data nothing
        // changes.
        if (requestCode == 1001) {
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    // Takes the logged-in user and the pending code echoed back by the login
                    // screen.
                    user = extras["user"] as User
                    couponText = extras.getString("tempSelectedCouponCode")
                }
                bindLoginDetails = true
                // Stores the returned user and marks the passenger as logged in for the rest of
                // the app.
                session!!.user = user
                session!!.isLoggedInPassenger = true
                // Retries the pending code in the bus flow; with no pending code it clicks the
                // apply button, which validates the typed text or shows the empty-code error.
                if (couponText != null && couponText!!.isNotEmpty()) {
                    if (!fromHotel) {
                        if (user != null) {
                            if (user!!.key != null) {
                                couponRequest!!.key = user!!.key
                            } else {
                                couponRequest!!.key = ""
                            }
                        } else {
                            couponRequest!!.key = ""
                        }
                        couponRequest!!.couponCode = couponText
                        applyCoupon()
                    }
                } else {
                    binding.applyCouponsText.performClick()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MoreOffersLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        if (extras != null) {
            // A missing or wrongly typed extra leaves offers and couponRequest null because of the
            // safe casts.
            offers = extras.getSerializable("offersList") as? ArrayList<ABPassengerOffers>
            couponRequest =
                extras.getSerializable("abCouponRequest") as? ABRequest
            // The launching intent must carry an "offerSelectedPos" string; a missing one throws
            // here.
            offerSelectedPos = extras.getString("offerSelectedPos")!!
            fromHotel = extras.getBoolean("fromHotel")
        }

        session = AppPreferences.getInstance()
        // Only the bus flow shows the manual coupon entry card and its styling.
        if (!fromHotel) {
            binding.applyCouponLayout.visibility = View.VISIBLE
            binding.offersHeadingText.text = getText(R.string.available_coupons)
            binding.toolbarTitleTextView.text = getText(R.string.offers_n_discounts)
            binding.catCardApplyLayout.cardElevation = 10f
            binding.catCardApplyLayout.radius = 10f
            binding.applyCouponsText.typeface = session!!.getBoldTypeface()
            binding.couponImageView.visibility = View.GONE
            binding.couponCodeEditText.hint = getText(R.string.enter_coupon_code)
        } else {
            binding.couponCodeEditText.hint = getText(R.string.coupon_prompt)
        }

        //Populate list
        var adapter = MoreOffersAdapter(this, R.layout.row_more_offers_list, offers, fromHotel)
        // The adapter reports row clicks back through onItemClick2.
        adapter.setListener(this)
        binding.moreOfferListView.adapter = adapter


        // Loads the user before any click can build a request key.
        loadUser()

        binding.commonPaymentErrorLayout.errorLayout.visibility = View.GONE

        //Click Handlers
        //Back button Handler
        binding.moreOfferBackImageView.setOnClickListener {
            AppPreferences.getInstance().hideKeyboard(this)
            onBackPressed()
        }

        // Only a completely empty field is rejected; whitespace-only text still counts as a code.
        binding.applyCouponsText.setOnClickListener {
            if (binding.couponCodeEditText.text != null && !binding.couponCodeEditText.text
                    .toString()
                    .equals("", ignoreCase = true)
            ) {
                // The source is recorded in both flows, but a request is built only in the bus
                // flow.
                couponCodeSource = "offer_page_entered"
                if (!fromHotel) {
                    if (user != null) {
                        if (user!!.key != null) {
                            couponRequest!!.key = user!!.key
                        } else {
                            couponRequest!!.key = ""
                        }
                    } else {
                        couponRequest!!.key = ""
                    }
                    couponRequest!!.couponCode = binding.couponCodeEditText.text.toString()
                    binding.couponCodeEditText.clearFocus()
                    applyCoupon()
                }
            } else {
                binding.commonPaymentErrorLayout.errorLayout.visibility = View.VISIBLE
                binding.commonPaymentErrorLayout.errorText.text = "Please enter coupon code"
            }

        }
        binding.couponCodeEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            }
        }
    }

    /**
     * Request failure: clears the pending code and field so a retry needs fresh input, then shows
     * the error or a fallback message.
     */
    override fun onError4(error: String?) {
        dismissProgressDialog()
        couponText = null
        binding.couponCodeEditText.setText("")
        binding.commonPaymentErrorLayout.errorLayout.visibility = View.VISIBLE
        if (error != null) {
            binding.commonPaymentErrorLayout.errorText.text = error
        } else {
            binding.commonPaymentErrorLayout.errorText.text = "Something went wrong"
        }
    }

    override fun onLoginSuccessM(abCouponResponse: ABLoginResponse?) {
        // Stored before checking status so a later returnResult carries this reply.
        couponResponse = abCouponResponse
        dismissProgressDialog();

        binding.commonPaymentErrorLayout.errorLayout.visibility = View.GONE
        if (abCouponResponse != null) {
            // The status match is case-sensitive: only "success" ends the screen.
            if (abCouponResponse.status.equals("success")) {
                returnResult(abCouponResponse.message)
            } else { //Coupon or Offer is not valid
                //check if login is required
                if (abCouponResponse.isLoginRequired != null && abCouponResponse.isLoginRequired.equals(
                        "1",
                        ignoreCase = true
                    )
                ) {
                    var errorMessage = ""
                    errorMessage = if (abCouponResponse.message != null) {
                        abCouponResponse.message!!
                    } else {
                        "Please login to avail this offer"
                    }
                    showLoginDialog(errorMessage)
                } else {
                    //Show Status message
                    binding.couponCodeEditText.setText("")
                    couponText = null
                    isOfferSelected = false
                    binding.commonPaymentErrorLayout.errorLayout.visibility = View.VISIBLE
                    if (abCouponResponse.message != null) {
                        binding.commonPaymentErrorLayout.errorText.text = abCouponResponse.message
                    } else {
                        binding.commonPaymentErrorLayout.errorText.text = "Something went wrong"
                    }
                }
            }
        } else {
            // A null reply is handled like a rejection with a generic message.
            binding.couponCodeEditText.setText("")
            couponText = null
            isOfferSelected = false
            binding.commonPaymentErrorLayout.errorLayout.visibility = View.VISIBLE
            binding.commonPaymentErrorLayout.errorText.text = "Something went wrong"
        }
    }

    /**
     * Public selection path like onItemClick2, but it does not set offerSelectedPos; a null offer
     * throws at the first dereference.
     */
    fun selectOffer(selectedOffer: ABPassengerOffers?) {
        binding.commonPaymentErrorLayout.errorLayout.visibility = View.GONE
        this.selectedOffer = selectedOffer
        couponText = selectedOffer!!.coupon
        isOfferSelected = true
        couponCodeSource = "offer_page_selected"
        // An offer without a coupon cannot be validated, so the bus flow shows an error and clears
        // the selection.
        if (selectedOffer!!.coupon != null) {
            couponText = selectedOffer.coupon
            if (!fromHotel) {
                if (user != null) {
                    if (user!!.key != null) {
                        couponRequest!!.key = user!!.key
                    } else {
                        couponRequest!!.key = ""
                    }
                } else {
                    couponRequest!!.key = ""
                }
                couponRequest!!.couponCode = selectedOffer.coupon
                applyCoupon()
            }
        } else {
            if (!fromHotel) {
                binding.couponCodeEditText.setText("")
                couponText = null
                isOfferSelected = false
                binding.commonPaymentErrorLayout.errorLayout.visibility = View.VISIBLE
                binding.commonPaymentErrorLayout.errorText.text =
                    "Couldn't find coupon code for selected offer"
            }
        }
    }

}
