package com.zensavel.mobile.viewmodels

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.interactors.AbTicketBookInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.app.abhibus.R
import com.orm.SugarRecord

class TicketViewModel {
    object ResultPairLiveDataFactory : () -> MutableLiveData<Pair<Boolean, String?>> {
        override fun invoke(): MutableLiveData<Pair<Boolean, String?>> = MutableLiveData()
    }

    object BooleanLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    object BooleanStateLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    object BooleanEventLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    object BooleanFlagLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
    }

    object TicketResponseLiveDataFactory : () -> MutableLiveData<GetTicketResponse> {
        override fun invoke(): MutableLiveData<GetTicketResponse> = MutableLiveData()
    }

    object LoginResponseLiveDataFactory : () -> MutableLiveData<ABLoginResponse> {
        override fun invoke(): MutableLiveData<ABLoginResponse> = MutableLiveData()
    }

    /**
     * Failures while loading the passenger list are dropped, leaving the stored list as it was.
     */
    object PassengerListErrorIgnorer : (String?) -> Unit {
        override fun invoke(message: String?) {
        }
    }

    object PassengerSaver : (ABPassengerResponse?) -> Unit {
        override fun invoke(passengerResponse: ABPassengerResponse?) {
            if (passengerResponse == null) return
            val passengers = passengerResponse.getPassengers()
            if (passengers == null || passengers.size <= 0) return
            // All stored passengers are wiped only after a non-empty list arrives, so a null or
            // empty response leaves the local copy untouched.
            SugarRecord.deleteAll(ABPassengerInfo::class.java)
            for (p in passengers) {
                val passengerInfo = ABPassengerInfo()
                var fullNameSb: Any? = null
                if (p.getFirst_name() != null) fullNameSb = p.getFirst_name()
                // A null first name stays null, and with a last name present the result then reads
                // "null Smith"-style, since string templates print null as "null".
                var fullName = fullNameSb as String?
                if (p.getLast_name() != null) {
                    val ln = fullName
                    fullName = "$ln ${p.getLast_name()}"
                }
                passengerInfo.setFullname(fullName)
                if (p.getAge() != null) {
                    passengerInfo.setAge(p.getAge())
                } else {
                    // Missing age is stored as "0" and missing gender as "M", so every saved row
                    // has both fields set.
                    passengerInfo.setAge("0")
                }
                if (p.getGender() != null) {
                    passengerInfo.setGender(p.getGender())
                } else {
                    passengerInfo.setGender("M")
                }
                if (p.getId() != null) {
                    passengerInfo.setPassengerid(p.getId())
                }
                // Rows built from the server list are marked as already synced.
                passengerInfo.setSync_status("true")
                passengerInfo.save()
            }
        }
    }

    object ManageSavedPassengersErrorIgnorer : (String?) -> Unit {
        override fun invoke(message: String?) {
        }
    }

    object LoginResponseEventLiveDataFactory : () -> MutableLiveData<ABLoginResponse> {
        override fun invoke(): MutableLiveData<ABLoginResponse> = MutableLiveData()
    }

    object SaveUpiErrorIgnorer : (String?) -> Unit {
        override fun invoke(message: String?) {
        }
    }



    private fun getPassengerList(req: ABRequest) {
        AbTicketBookInteractor().bookTicket(req,PassengerSaver, PassengerListErrorIgnorer)
    }

    private fun getTicketDetails(req: GetTicketRequest) {
        AbTicketBookInteractor().getTicket(req, { getTicketResponse ->
            loadingLiveData.postValue(false)
            // Success is posted as false here and true in the error path, so observers read it as
            // an error flag, not a success flag.
            successLiveData.postValue(false)
            getTicketResponse?.let { respBody ->
                if (respBody.getStatus().equals("Success", ignoreCase = true)) {
                    // Resume state is cleared only on a "Success" status; any other status posts
                    // loading false and nothing else.
                    ResumeBookingUtils.resetResumeBooking(application)
                    if (AppPreferences.getInstance().getUser() != null) {
                        refreshPushProfile()
                    }
                    ticketLiveData.postValue(respBody)
                    // Keep the first feedback token found among the tickets
                    val ticketCount = respBody.getTicketList().size
                    for (i in 0 until ticketCount) {
                        // The null check runs on every pass, so once a token is set later tickets
                        // never replace it; a token already held before this response also stays.
                        val existingToken = feedbackToken
                        if (existingToken == null) {
                            val ticketToken = respBody.getTicketList()[i].getFeedbackToken()
                            if (ticketToken != null) {
                                feedbackToken = ticketToken
                            }
                        }
                    }

                    for (ticket in respBody.getTicketList()) {
                        saveContactDetails(ticket, null)
                    }
                    if (respBody.getFares() != null && respBody.getFares().getFare() != null) {
                        // The fare is shown prefixed with the rupee string, e.g. a fare of 450
                        // becomes the symbol followed by 450.
                        setOriginalFareReturnAndOnward(application.getString(R.string.rupee_string) + respBody.getFares().getFare())
                    }
                }
            }
        }, { errorMessage ->
            loadingLiveData.postValue(false)
            successLiveData.postValue(true)
            // The pair's true marks a failure and carries the error message, which may be null.
            resultLiveData.postValue(Pair(true, errorMessage))
        })
    }

    private fun manageSavedPassengerList(req: ABRequest) {
        AbTicketBookInteractor().bookTicketRetry(
            req,
            { passengerResponse ->
                val status = passengerResponse?.getStatus()
                // Comparing from the literal keeps a null status from throwing and simply skips
                // the refresh.
                if ("Success".equals(status, ignoreCase = true)) {
                    // After a successful save the list is fetched again with a fresh request
                    // holding only the user key; with no user or key the request goes out keyless.
                    val ticketReq = ABRequest()
                    AppPreferences.getInstance().getUser()?.let { user ->
                        user.getKey()?.let { key ->
                            ticketReq.setKey(key)
                        }
                    }
                    submitRequest(ticketReq)
                }
            },
            ManageSavedPassengersErrorIgnorer
        )
    }

    private fun resendTicket(request: ABRequest) {
        AbTicketBookInteractor().bookTicketWithLogin(request, { loginResponse ->
            loadingLiveData.postValue(false)
            if (loginResponse != null && "Success".equals(loginResponse.getStatus(), ignoreCase = true)) {
                loginResult.postValue(loginResponse)
            } else {
                // A non-success reply shows the server message; a null reply shows a toast with
                // null text.
                Toast.makeText(application, loginResponse?.getMessage(), Toast.LENGTH_SHORT).show()
            }
        }, { errorMessage ->
            loadingLiveData.postValue(false)
            Toast.makeText(application, errorMessage, Toast.LENGTH_SHORT).show()
        })
    }

    private fun saveUPIId(request: ABRequest, upi: String) {
        AbTicketBookInteractor().bookTicketLoginRetry(request, { loginResponse ->
            if (loginResponse != null && loginResponse.getStatus() != null && loginResponse.getStatus().equals("success", ignoreCase = true)) {
                // The UPI id is stored on the cached user only after a "success" status; a null
                // user is passed back to setUser unchanged.
                val user = utils.getUser()
                user?.setUpiId(upi)
                utils.setUser(user)
            }
        },SaveUpiErrorIgnorer)
    }

}
