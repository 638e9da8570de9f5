/*
 * Drives the travellers screen end to end. The test signs in, opens the profile and follows its
 * travellers row to ABPassengersActivity. It then fills the add form shown in a dialog and checks
 * the backend's GetPassengersList answer as well as the RecyclerView. The list row is matched to
 * the server's record by the id on its secondary view's tag. Deleting through that view, once
 * confirmed, must empty both the list and the backend of the traveller.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.databinding.FragmentAddPassengerBinding
import com.zensavel.mobile.databinding.PassengerInfoBaseBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the profile a saved traveller is added (name, age, gender) and deleted again. */
@RunWith(RobolectricTestRunner::class)
class ABPassengersActivityTest {

    @Test
    fun aTravellerIsAddedAndDeleted() {
        val main = JobTestSupport.launchMain()
        val key = AccountTestSupport.signIn(main, "9876543210")
        val profile = ABProfileDetailFragmentTest.openProfile(main)
        profile.findViewById<View>(R.id.passengersLayout).performClick()
        val travellers = AccountTestSupport.followTo(profile, ABPassengersActivity::class.java)
        val list = travellers.findViewById<RecyclerView>(R.id.orderRecyclerView)

        travellers.findViewById<View>(R.id.contentLayout).performClick()
        // Idling the main looper lets the dialog opened by the click be shown before
        // ShadowDialog.getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        // The add form is the data binding of the dialog content's first child; the !! fails the
        // test at once if that view carries no FragmentAddPassengerBinding.
        val form = DataBindingUtil.findBinding<FragmentAddPassengerBinding>(
            (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))!!
        // Pending bindings are run so the views tied to viewModel are set before text is typed
        // into them.
        form.executePendingBindings()
        form.fullNameEditText.setText("Kiran Das")
        form.ageEditText.setText("34")
        form.maleLayout.performClick()
        // The save is tapped only once the view model holds gender true after the male layout was
        // tapped.
        JobTestSupport.awaitMain { form.viewModel!!.gender.value == true }
        form.doneButton.performClick()
        // The save reaches the backend asynchronously, so the passengers list is polled until it
        // names the traveller.
        assertTrue(JobTestSupport.awaitMain { AccountTestSupport.ask("GetPassengersList", key).contains("Kiran") })
        // single() also asserts that the account holds exactly one saved passenger.
        val saved = com.google.gson.JsonParser.parseString(AccountTestSupport.ask("GetPassengersList", key)).asJsonObject
            .getAsJsonArray("passengers").single().asJsonObject
        assertEquals("Kiran Das", saved["first_name"].asString)
        // the list shows the traveller as the server keeps it (its id) once the app has synced
        fun row() = list.findViewHolderForAdapterPosition(0)?.let { DataBindingUtil.getBinding<PassengerInfoBaseBinding>(it.itemView) }
        // row() is evaluated anew on each poll because the view holder can change as the list
        // refreshes; the tag matching the server id shows the row came from the synced copy.
        assertTrue(JobTestSupport.awaitMain { list.adapter!!.itemCount == 1 && row()?.secondaryView?.tag == saved["id"].asString })
        val row = row()!!
        assertTrue(JobTestSupport.texts(row.root).contains("Kiran Das"))

        row.secondaryView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(JobTestSupport.awaitMain { list.adapter!!.itemCount == 0 })
        // Once the list is empty, the backend must no longer hold the traveller either.
        assertFalse(AccountTestSupport.ask("GetPassengersList", key).contains("Kiran"))
    }
}
