package com.zensavel.mobile.twofa

import android.os.Looper
import branotia.ChangePinFragment
import branotia.EnableDisableFingerprintFragment
import com.drabedor.android.twofa.R
import com.drabedor.android.twofa.enums.BranotiaOperationType
import com.drabedor.android.twofa.example.TwoFaExampleActivity
import com.drabedor.android.twofa.sdk.DrabedorSDKActivity
import com.zensavel.mobile.JobTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The two-factor SDK's jobs as its example (TwoFaExampleActivity) starts them. */
@RunWith(RobolectricTestRunner::class)
class TwoFaExampleTest {

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        JobTestSupport.prepare()
    }

    private fun example(): TwoFaExampleActivity =
        Robolectric.buildActivity(TwoFaExampleActivity::class.java).setup().get()

    private fun operation(type: BranotiaOperationType): DrabedorSDKActivity {
        val example = example()
        example.startOperation(type)
        val sdk = JobTestSupport.follow(example, DrabedorSDKActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        return sdk
    }

    private fun lastDialogMessage(): String =
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun changePinRefusesMismatchedOrUnchangedPin() {
        val sdk = operation(BranotiaOperationType.CHANGE_PAYPIN)
        val screen = sdk.supportFragmentManager.findFragmentByTag("changepin") as ChangePinFragment

        screen.currentPinField.setText("1234")
        screen.newPinField.setText("5678")
        screen.confirmPinField.setText("5679")
        screen.changeButton.performClick()
        assertEquals(sdk.getString(R.string.branotia_Pin_Err1), lastDialogMessage())
        assertEquals("", screen.newPinField.text.toString())

        screen.currentPinField.setText("1234")
        screen.newPinField.setText("1234")
        screen.confirmPinField.setText("1234")
        screen.changeButton.performClick()
        assertEquals(sdk.getString(R.string.branotia_Pin_Err2), lastDialogMessage())
    }

    @Test
    fun fingerprintOperationOpensTheToggleScreen() {
        val sdk = operation(BranotiaOperationType.ENABLE_BIOMETRICS)
        assertNotNull(sdk.supportFragmentManager.findFragmentByTag("enablefp") as? EnableDisableFingerprintFragment)
    }
}
