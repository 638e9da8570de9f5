/*
 * Drives the two-factor SDK's screens through its example activity under Robolectric. Each test
 * builds the example, starts a card payment or an operation, and follows the DrabedorSDKActivity
 * that it starts. setUp registers the in-memory key store and empties the SDK's storage;
 * customerWithPin seeds the backend stub and writes storage entries for an already registered
 * customer "cust-1". The tests then fill fields and click, wait with awaitMain for a fragment tag,
 * a dialog text or a payment result, and check the PIN the backend stub holds.
 */
package com.zensavel.mobile.twofa

import android.Manifest
import android.app.KeyguardManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import backend.BackendServer
import backend.TwoFaApi
import branotia.ChangePinFragment
import branotia.SecureStorage
import branotia.EnableDisableFingerprintFragment
import com.drabedor.android.twofa.R
import com.drabedor.android.twofa.enums.BranotiaOperationType
import com.drabedor.android.twofa.example.TwoFaExampleActivity
import com.drabedor.android.twofa.sdk.DrabedorSDKActivity
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadow.api.Shadow
import java.time.Duration

/** The two-factor SDK's jobs as its example (TwoFaExampleActivity) starts them. */
@RunWith(RobolectricTestRunner::class)
class TwoFaExampleTest {

    @Before
    fun setUp() {
        // The key store provider must exist before the SDK asks for keys; install is a no-op after
        // the first test.
        FakeAndroidKeyStore.install()
        JobTestSupport.prepare()
        // the SDK's storage outlives a test in this JVM, as it outlives an app start on a phone
        SecureStorage.getInstance(RuntimeEnvironment.getApplication()).clearAll()
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist.
     */
    private fun example(): TwoFaExampleActivity =
        Robolectric.buildActivity(TwoFaExampleActivity::class.java).setup().get()

    /**
     * Starts the operation, follows the started SDK activity, then idles the main looper so the
     * operation's first fragment is added before callers look it up by tag.
     */
    private fun operation(type: BranotiaOperationType): DrabedorSDKActivity {
        val example = example()
        example.startOperation(type)
        val sdk = JobTestSupport.follow(example, DrabedorSDKActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        return sdk
    }

    /**
     * Gives "" when no alert dialog has appeared yet; the newest dialog is returned even once
     * dismissed, so callers compare against an expected text rather than mere presence.
     */
    private fun lastDialogMessage(): String =
        ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() } ?: ""

    /** A customer whose Pay PIN was created on the first payment, as the SDK keeps them. */
    private fun customerWithPin(pin: String) {
        // The value seedCustomer returns is stored as the local key fragment, tying the device's
        // storage to the stub's customer "cust-1".
        val keyFragment = TwoFaApi.seedCustomer("cust-1", pin)
        val storage = SecureStorage.getInstance(RuntimeEnvironment.getApplication())
        storage.putString("branotia_pk_local_fragment", keyFragment)
        storage.putString("branotia_customer_id", "cust-1")
        storage.putString("branotia_mk_accesstoken_reg", "token-1")
        storage.putBoolean("branotia_isVerified", true)
        storage.putBoolean("branotia_migration_for_rbi", true)
    }

    /**
     * The confirm field always mirrors the new PIN, so the mismatch case fills the fields itself.
     */
    private fun changePin(sdk: DrabedorSDKActivity, current: String, new: String) {
        val screen = sdk.supportFragmentManager.findFragmentByTag("changepin") as ChangePinFragment
        screen.currentPinField.setText(current)
        screen.newPinField.setText(new)
        screen.confirmPinField.setText(new)
        screen.changeButton.performClick()
    }

    /** Types [pin] into the four Pay PIN boxes, one digit a box. */
    private fun typePin(sdk: DrabedorSDKActivity, pin: String) =
        listOf(R.id.etPin1, R.id.etPin2, R.id.etPin3, R.id.etPin4).forEachIndexed { i, id -> sdk.findViewById<EditText>(id).setText(pin[i].toString()) }

    /** A card payment from the example's payment page, up to the SDK's screen. */
    private fun payByCard(example: TwoFaExampleActivity): DrabedorSDKActivity {
        example.openPaymentPage(TwoFaApi.paymentPage(BackendServer.current()))
        // The same amounts, order and card number serve every payment test.
        example.payByCard(999, 10000, "order-1", "4111111111111111")
        return JobTestSupport.follow(example, DrabedorSDKActivity::class.java)
    }

    @Test
    fun firstPaymentVerifiesTheOtpAndCreatesThePin() {
        val example = example()
        val sdk = payByCard(example)
        val storage = SecureStorage.getInstance(RuntimeEnvironment.getApplication())
        // the OTP is typed once the SDK holds the customer id that the registration answered
        assertTrue(JobTestSupport.awaitMain {
            sdk.supportFragmentManager.findFragmentByTag("verifyotp") != null && TwoFaApi.lastOtp() != null &&
                !storage.getString("branotia_customer_id", "").isNullOrEmpty()
        })
        // a wrong OTP is refused with the SDK's message, the field cleared for another try
        val otp = TwoFaApi.lastOtp()!!
        // Picks an OTP that differs from the sent one: "111111" when the sent one is "000000",
        // otherwise "000000".
        sdk.findViewById<EditText>(R.id.txtOtp).setText(if (otp == "000000") "111111" else "000000")
        sdk.findViewById<Button>(R.id.btnVerifyOTP).performClick()
        assertTrue(JobTestSupport.awaitMain { lastDialogMessage() == sdk.getString(R.string.branotia_err_2513) })
        assertEquals("", sdk.findViewById<EditText>(R.id.txtOtp).text.toString())
        // Dismissed so that the resend's dialog becomes the newest one read next.
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // Resend sends a new OTP to the customer's mobile (+91 98765 43210) and says where
        sdk.findViewById<Button>(R.id.btnResendOTP).performClick()
        assertTrue(JobTestSupport.awaitMain { lastDialogMessage() == "A new OTP was sent to the mobile number ending in 10." })
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // lastOtp now gives the resent OTP, which is accepted.
        sdk.findViewById<EditText>(R.id.txtOtp).setText(TwoFaApi.lastOtp())
        sdk.findViewById<Button>(R.id.btnVerifyOTP).performClick()
        assertTrue(JobTestSupport.awaitMain { sdk.supportFragmentManager.findFragmentByTag("createpin") != null })

        sdk.findViewById<EditText>(R.id.txtPin).setText("2468")
        sdk.findViewById<EditText>(R.id.txtReEnterPin).setText("2468")
        sdk.findViewById<Button>(R.id.btnPay).performClick()
        assertTrue(JobTestSupport.awaitMain {
            example.results.any { it.data.optString("status") == "SUCCESS" }
        })
        // The id is read back from storage because this customer was registered during the test,
        // not seeded.
        val customer = storage.getString("branotia_customer_id", "")
        assertEquals("2468", TwoFaApi.pinOf(customer))
    }

    @Test
    fun cardPaymentIsAuthenticatedWithThePin() {
        customerWithPin("1234")
        val example = example()
        val sdk = payByCard(example)
        // With a seeded customer the SDK goes straight to the Pay PIN screen, with no OTP step.
        assertTrue(JobTestSupport.awaitMain { sdk.supportFragmentManager.findFragmentByTag("authpay") != null })
        typePin(sdk, "1234")
        assertTrue(JobTestSupport.awaitMain {
            example.results.any { it.data.optString("status") == "SUCCESS" }
        })
    }

    @Test
    fun aWrongPayPinNamesTheCardsEnding() {
        customerWithPin("1234")
        val sdk = payByCard(example())
        assertTrue(JobTestSupport.awaitMain { sdk.supportFragmentManager.findFragmentByTag("authpay") != null })
        typePin(sdk, "4321")
        // Waits for the message to appear, then checks its exact wording.
        assertTrue(JobTestSupport.awaitMain { lastDialogMessage().startsWith("Incorrect Pay PIN") })
        // the SDK puts in the card's last two digits (4111 ... 1111), not a count of attempts
        assertEquals("Incorrect Pay PIN for the card ending in 11.", lastDialogMessage())
    }

    @Test
    fun aNewFingerprintIsTakenUpWhenItsChoiceIsPicked() {
        customerWithPin("1234")
        val app = RuntimeEnvironment.getApplication()
        SecureStorage.getInstance(app).putBoolean("branotia_use_fingerprint", true)
        // the phone has a screen lock and a fingerprint enrolled since the key was made
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        // The shadow both sets the hardware and one enrolled fingerprint and later reports a
        // successful touch in finger.
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
            .apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        val example = example()
        val sdk = payByCard(example)
        assertTrue(JobTestSupport.awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnContinue) != null })
        val dialog = ShadowDialog.getLatestDialog()
        // The two choices are matched by label, since either radio button may carry the
        // fingerprint option.
        listOf(R.id.radioButton1, R.id.radioButton2).map { dialog.findViewById<RadioButton>(it) }
            .first { it.text.contains("fingerprint") }.performClick()
        dialog.findViewById<Button>(R.id.btnContinue).performClick()
        // the Pay PIN then goes with taking up the new fingerprint, not with the PIN alone
        assertTrue(sdk.findViewById<CheckBox>(R.id.chkEnrollFingerPrint).isChecked)
        // and the right PIN goes on to the fingerprint scan that takes it up
        typePin(sdk, "1234")
        assertTrue(JobTestSupport.awaitMain { sdk.supportFragmentManager.findFragmentByTag("authentication_fp_verification_fragment") != null })
        // "SUCCESS F" is the result's status and auth_type joined by a space, as finger builds it.
        assertEquals("SUCCESS F", finger(sensor, example))

        // the next payment is paid with the finger alone
        val next = example()
        val nextSdk = payByCard(next)
        assertTrue(JobTestSupport.awaitMain { nextSdk.supportFragmentManager.findFragmentByTag("authpay") != null })
        assertEquals("SUCCESS F", finger(sensor, next))

        // a fingerprint payment the server refuses (it no longer knows the take-up) says so
        TwoFaApi.seedCustomer("cust-1", "1234")
        val refused = example()
        val refusedSdk = payByCard(refused)
        assertTrue(JobTestSupport.awaitMain { refusedSdk.supportFragmentManager.findFragmentByTag("authpay") != null })
        // No result carries a status here, so finger returns "" and the dialog text is checked
        // instead.
        finger(sensor, refused)
        assertEquals(refusedSdk.getString(R.string.branotia_err_2514_card), lastDialogMessage())
    }

    /** The finger on the sensor: what the payment's status and auth type tell the caller. */
    private fun finger(sensor: ShadowFingerprintManager, example: TwoFaExampleActivity): String {
        // Reports success to whatever fingerprint authentication is pending on the shadow.
        sensor.authenticationSucceeds()
        // the SDK goes on once "Fingerprint recognised" has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Waits for either outcome, a result with a status or a showing alert, without asserting
        // which.
        JobTestSupport.awaitMain { example.results.any { it.data.has("status") } || ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Takes the latest result that has a status; with none, as on a refusal, it gives "".
        return example.results.map { it.data }.lastOrNull { it.has("status") }?.let { it.optString("status") + " " + it.optString("auth_type") } ?: ""
    }

    @Test
    fun changePinChangesTheCustomersPin() {
        customerWithPin("1234")
        val sdk = operation(BranotiaOperationType.CHANGE_PAYPIN)
        changePin(sdk, "1234", "5678")
        assertTrue(JobTestSupport.awaitMain { lastDialogMessage().endsWith(" was changed.") })
        // The stub's stored PIN shows the change reached the backend, not just the screen.
        assertEquals("5678", TwoFaApi.pinOf("cust-1"))
    }

    @Test
    fun changePinWithAWrongCurrentPinKeepsThePin() {
        customerWithPin("1234")
        val sdk = operation(BranotiaOperationType.CHANGE_PAYPIN)
        changePin(sdk, "4321", "5678")
        val wrong = sdk.getString(R.string.branotia_err_2500_changePayPIN)
        assertTrue(JobTestSupport.awaitMain { lastDialogMessage() == wrong })
        // The stub still holds the seeded PIN after the refusal.
        assertEquals("1234", TwoFaApi.pinOf("cust-1"))
    }

    @Test
    fun changePinRefusesMismatchedOrUnchangedPin() {
        // No customer is seeded and the messages are checked right after each click, so the test
        // expects both refusals to appear at once, with no waiting.
        val sdk = operation(BranotiaOperationType.CHANGE_PAYPIN)
        val screen = sdk.supportFragmentManager.findFragmentByTag("changepin") as ChangePinFragment

        screen.currentPinField.setText("1234")
        screen.newPinField.setText("5678")
        screen.confirmPinField.setText("5679")
        screen.changeButton.performClick()
        assertEquals(sdk.getString(R.string.branotia_Pin_Err1), lastDialogMessage())
        // After a mismatch the new-PIN field is emptied.
        assertEquals("", screen.newPinField.text.toString())

        screen.currentPinField.setText("1234")
        screen.newPinField.setText("1234")
        screen.confirmPinField.setText("1234")
        screen.changeButton.performClick()
        assertEquals(sdk.getString(R.string.branotia_Pin_Err2), lastDialogMessage())
    }

    @Test
    fun disableFingerprintTurnsItOffAfterThePin() {
        customerWithPin("1234")
        val storage = SecureStorage.getInstance(RuntimeEnvironment.getApplication())
        storage.putBoolean("branotia_use_fingerprint", true)
        val sdk = operation(BranotiaOperationType.DISABLE_BIOMETRICS)
        // as? yields null for a fragment of another type, so assertNotNull fails unless the
        // fingerprint screen is shown.
        assertNotNull(sdk.supportFragmentManager.findFragmentByTag("enablefp") as? EnableDisableFingerprintFragment)
        typePin(sdk, "1234")
        sdk.findViewById<Button>(R.id.btnSave).performClick()
        val done = sdk.getString(R.string.branotia_confirm_disable)
        assertTrue(JobTestSupport.awaitMain { lastDialogMessage() == done })
        // The default of true means only a stored false passes.
        assertFalse(storage.getBoolean("branotia_use_fingerprint", true))
    }

    @Test
    fun changePinAfterARefusalTakesOnlyTheDigitsTyped() {
        customerWithPin("1234")
        val sdk = operation(BranotiaOperationType.CHANGE_PAYPIN)
        changePin(sdk, "1234", "1234")
        // The first refusal (new PIN equal to the current one) comes before the three-digit try.
        assertEquals(sdk.getString(R.string.branotia_Pin_Err2), lastDialogMessage())
        // three digits in each new-PIN box are not a new Pay PIN, whatever the refused try held
        changePin(sdk, "1234", "567")
        assertEquals(sdk.getString(R.string.branotia_Pin_Err1), lastDialogMessage())
        // Runs pending work first, so a change request that had gone out would already show in the
        // stub's PIN.
        JobTestSupport.settle()
        assertEquals("1234", TwoFaApi.pinOf("cust-1"))
    }
}
