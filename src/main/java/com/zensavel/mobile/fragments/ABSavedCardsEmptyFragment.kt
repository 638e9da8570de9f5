/*
 * An activity (it extends BaseActivity) that shows a toolbar screen for an empty saved-cards list,
 * with one action button. It reads an "is_deleted" flag from the launching intent, keeps it in a
 * field, and returns it to the caller in a RESULT_OK intent when the user leaves through back or
 * the toolbar's up arrow. The action button leaves by a different path: it finishes without
 * setting a result and opens ABMainActivity with a "bookNow" extra.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.CoordinatorToolbarBinding
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

@StabilityInferred(parameters = 0)
class ABSavedCardsEmptyFragment : BaseActivity() {

    private lateinit var dataBinding: CoordinatorToolbarBinding
    /**
     * Echoed back unchanged to the caller; it stays false unless the launching intent carries
     * "is_deleted" as true.
     */
    private var isDeleted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.fragment_savedcards_empty)
        val appPref = AppPreferences.getInstance()

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar!!.title = appPref.createRobotoSpannable("Your Saved Cards")

        isDeleted = false

        if (intent.extras != null) {
            // The current value (false) is the fallback, so a missing key leaves the flag false.
            isDeleted = intent.getBooleanExtra("is_deleted", isDeleted)
        }

        dataBinding.titleTextView.typeface = appPref.appTypeface

        dataBinding.actionButton.setOnClickListener { v: View? -> navigateToBookNow() }
    }


    /**
     * The intent built here is passed to setResult, so callers get "is_deleted" back.
     */
    override fun onBackPressed() {
        dismissProgressDialog()
        val returnIntent = Intent()
        returnIntent.putExtra("is_deleted", isDeleted)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through onBackPressed so it returns the same result intent as the
            // hardware back button.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    private fun navigateToBookNow() {
        // No setResult is called on this path, so the caller gets Android's default
        // RESULT_CANCELED rather than the "is_deleted" flag.
        finish()
        val intent = Intent(this, ABMainActivity::class.java)
        // Together with NEW_TASK, an existing ABMainActivity is brought forward and the activities
        // above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("bookNow", true)
        startActivity(intent)

    }


}
