/*
 * Builds the support tab. Every help row is wired to one click handler, which either opens the
 * chat client held by ABMainActivity's uiModel or starts the matching screen as a new activity. A
 * screen view is logged each time the view is created.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.connection.BackendUrl
import com.zensavel.mobile.utils.AppPreferences

/**
 * Support tab of the main screen (shown in R.id.chat_container): the help centre with the chat,
 * the FAQs, the contact page, terms, privacy policy, about and feedback screens.
 */
class ABHelpFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_abhelp, container, false)
        // All seven rows share this fragment as their listener, so a new row needs both its id
        // here and a branch in onClick.
        intArrayOf(
            R.id.helpChatTextView, R.id.helpFaqTextView, R.id.helpContactTextView,
            R.id.helpTermsTextView, R.id.helpPrivacyTextView, R.id.helpAboutTextView,
            R.id.helpFeedbackTextView
        ).forEach { view.findViewById<View>(it).setOnClickListener(this) }
        // This runs on every view creation, so coming back to the tab after its view was destroyed
        // logs the screen again.
        AppPreferences.getInstance().trackScreenView("Help_Center")
        return view
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.helpChatTextView -> {
                // The chat client is made by ABMainActivity once the customer info has loaded;
                // until then (or after a failure) there is nothing to open.
                val verloop = (activity as? ABMainActivity)?.uiModel?.verloop
                if (verloop == null) {
                    Toast.makeText(requireContext(), R.string.screens_help_chat_unavailable, Toast.LENGTH_SHORT).show()
                } else {
                    verloop.showChat()
                }
            }
            R.id.helpFaqTextView -> startActivity(Intent(activity, ABFaqFragment::class.java))
            R.id.helpContactTextView -> {
                // The contact page opens in ABRouletteFragment. The extras give its url (the
                // resolved base plus the contact path), a "0" post flag, caching off and the
                // toolbar title.
                val intent = Intent(activity, ABRouletteFragment::class.java)
                intent.putExtra("isPostData", "0")
                intent.putExtra("url", BackendUrl.resolve("https://www.farway.example") + "/appcontact?v=81")
                intent.putExtra("cache", false)
                intent.putExtra("title", "Contact Us")
                startActivity(intent)
            }
            R.id.helpTermsTextView -> startActivity(Intent(activity, ABTermsFragment::class.java))
            R.id.helpPrivacyTextView -> {
                val intent = Intent(activity, ABPrivacyPolicyFragment::class.java)
                // Passes this fragment's tag, which is null when the fragment was added without
                // one.
                intent.putExtra("TAG", tag)
                startActivity(intent)
            }
            R.id.helpAboutTextView -> startActivity(Intent(activity, ABAboutFragment::class.java))
            R.id.helpFeedbackTextView -> startActivity(Intent(activity, ABWriteFeedbackFragment::class.java))
        }
    }
}
