/*
 * Both tests sign in, open the profile through ABProfileDetailFragmentTest.openProfile and follow
 * its saved-cards row to ABSavedCardsListFragment. They then wait until the backend's two cards
 * are in the adapter and position 0 has a view holder. The first test reads that row through its
 * CardInfoBinding and deletes the card with the row's action button and the confirm dialog. The
 * second reads the number and type TextViews by id.
 */
package com.zensavel.mobile.fragments

import android.content.DialogInterface
import android.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.JobTestSupport
import com.zensavel.mobile.AccountTestSupport
import com.zensavel.mobile.databinding.CardInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile's saved cards list the user's cards; deleting one (confirmed) takes it off the list. */
@RunWith(RobolectricTestRunner::class)
class ABSavedCardsListFragmentTest {

    @Test
    fun aSavedCardIsListedAndDeleted() {
        val main = JobTestSupport.launchMain()
        AccountTestSupport.signIn(main, "9876543210")
        val profile = ABProfileDetailFragmentTest.openProfile(main)
        profile.findViewById<android.view.View>(R.id.savedCardsLayout1).performClick()
        val cards = AccountTestSupport.followTo(profile, ABSavedCardsListFragment::class.java)
        val list = cards.findViewById<RecyclerView>(R.id.itemRecyclerView)
        // The adapter can count its items before the list has laid out a view holder for them, so
        // both conditions are polled together.
        assertTrue(JobTestSupport.awaitMain { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null })
        val row = DataBindingUtil.getBinding<CardInfoBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!
        // Only the last four digits are checked, since the shown number is masked.
        assertTrue(JobTestSupport.texts(row.root).any { it.contains("1111") })
        assertTrue(JobTestSupport.texts(row.root).contains("12/2030")) // the card's expiry

        row.actionButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirmation message is awaited first; the list's count is then polled until the
        // deleted card is gone.
        assertTrue(JobTestSupport.awaitMain { AccountTestSupport.lastDialogMessage() == "Card deleted" })
        assertTrue(JobTestSupport.awaitMain { list.adapter!!.itemCount == 1 })
        assertEquals(1, list.adapter!!.itemCount)
    }

    /** A card's row shows its number and its type, each in its own place. */
    @Test
    fun aSavedCardShowsItsNumberAndItsType() {
        val main = JobTestSupport.launchMain()
        AccountTestSupport.signIn(main, "9876543210")
        val profile = ABProfileDetailFragmentTest.openProfile(main)
        profile.findViewById<android.view.View>(R.id.savedCardsLayout1).performClick()
        val cards = AccountTestSupport.followTo(profile, ABSavedCardsListFragment::class.java)
        val list = cards.findViewById<RecyclerView>(R.id.itemRecyclerView)
        assertTrue(JobTestSupport.awaitMain { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The number shows its first and last groups, with the middle ones replaced by X and
        // joined with hyphens; the type sits in a separate view.
        assertEquals("4111-XXXX-XXXX-1111", row.findViewById<android.widget.TextView>(R.id.card_number).text.toString())
        assertEquals("CREDIT", row.findViewById<android.widget.TextView>(R.id.card_type).text.toString())
    }
}
