/*
 * Shows the referral landing page: it loads page content through ABReferLandingPageViewModel,
 * draws banners, heading links and referral stats, and lets the user copy the referral code or
 * share it through several apps. Data moves through a chain of observers. The features result
 * fills the page and calls initUser, and a non-null user triggers fetchReferralStatus. The status
 * result stores the code and share texts and hands its stats to setReferralList, and populateStats
 * draws them. onCreate must create the binding and view model before fetchReferralData and
 * setupObservers run, because both read them.
 */
package com.zensavel.mobile.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.databinding.ActivityAbReferLandingBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse
import com.zensavel.mobile.prime.datamodel.ABReferralHeadings
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABReferLandingPageViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements FeedbackToggleListener so that onToggle can expand the page and reload the user when
 * the listener reports true.
 */
class ABReferLandingPageActivity : BaseActivity(), FeedbackToggleListener {
    private lateinit var viewModelRefer: ABReferLandingPageViewModel
    private lateinit var binding: ActivityAbReferLandingBinding
    /**
     * The share texts below come from the last successful status response and stay null until it
     * arrives, so a share before then carries no message.
     */
    private var shareMessage: String? = null
    private var shortLink: String? = null
    private var emailMessage: String? = null

    private fun closeActivity(view: View) {
        finish()
    }

    /**
     * When offline this shows the details area through showLoginView instead of an error, and no
     * request is made.
     */
    private fun fetchReferralData() {
        if (viewModelRefer.utils.isNetworkConnected()) {
            viewModelRefer.fetchInitialData()
        } else {
            showLoginView()
        }
    }

    /**
     * Click listeners are set here after onCreate's own back listener, and a View keeps only one
     * click listener, so onBackClicked replaces closeActivity; both end in finish().
     */
    private fun setupObservers() {

        binding.copyToClipboardImageView.setOnClickListener { copyReferralCode(it) }
        binding.actionButton.setOnClickListener { onLoginClick(it) }

        binding.backImageView.setOnClickListener { onBackClicked(it) }
        binding.whatsappImageView.setOnClickListener { shareWhatsapp(it) }
        binding.facebookImageView.setOnClickListener { shareFacebook(it) }
        binding.twitterImageView.setOnClickListener { shareTwitter(it) }
        binding.shareImageView.setOnClickListener { shareGeneric(it) }

        viewModelRefer.primeFeaturesLiveData.observe(this, Observer { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // Each state launches its matching coroutine object on the main dispatcher
                    // inside lifecycleScope, so work still pending is cancelled when the activity
                    // is destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        ReferLandingFeaturesLoadingCoroutine(this@ABReferLandingPageActivity).invoke(this)
                    }
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ReferLandingFeaturesLoadedCoroutine(this@ABReferLandingPageActivity).invoke(this)
                    }
                    // A Success with null data falls through to the run block and shows the
                    // generic error dialog.
                    result.data?.let { data ->

                        binding.hideLayout.visibility = View.GONE
                        // A retry from the network error screen puts the page back in its place.
                        binding.primeErrorScreen.root.visibility = View.GONE
                        binding.mainLayouts.visibility = View.VISIBLE

                        // Empty or null banner URLs skip Picasso, so the image view keeps whatever
                        // the layout gives it, and a failed load falls back to the same drawable
                        // used as placeholder.
                        data.banner?.let {
                            if (it.isNotEmpty()) {
                                Picasso.get().load(it).placeholder(R.drawable.refer_banner)
                                    .error(R.drawable.refer_banner).into(binding.referBannerImageView)
                            }
                        }

                        // The same hiwDetailBanner URL is loaded into two image views,
                        // referImageView here and referDetailImageView below.
                        data.hiwDetailBanner?.let {
                            if (it.isNotEmpty()) {
                                Picasso.get().load(it).placeholder(R.drawable.ref_full_image)
                                    .error(R.drawable.ref_full_image).into(binding.referImageView)
                            }
                        }

                        data.hiwDetailBanner?.let {
                            if (it.isNotEmpty()) {
                                Picasso.get().load(it).placeholder(R.drawable.ref_full_image)
                                    .error(R.drawable.ref_full_image).into(binding.referDetailImageView)
                            }
                        }
                        // renderHeadings clears the container first, so it is called only for a
                        // non-empty list; an empty or null list leaves any earlier headings on
                        // screen.
                        if (!data.headings.isNullOrEmpty()) {
                            renderHeadings(data)
                        }
                        if (data.shareTitle != null) {
                            binding.shareWithFriendsTextView.text = data.shareTitle
                        }

                        // initUser is the step that leads to the status request, through the user
                        // observer below.
                        viewModelRefer.initUser()

                    } ?: run {

                        viewModelRefer.utils.showMessageDialog(this, getString(R.string.something_went_wrong))
                    }
                }
                is ApiResult.Error -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ReferLandingFeaturesFailedCoroutine(this@ABReferLandingPageActivity).invoke(this)
                    }
                    viewModelRefer.utils.showMessageDialog(this, result.message ?: getString(R.string.something_went_wrong))
                }
            }
        })

        viewModelRefer.user.observe(this, Observer { user ->
            if (user != null) {
                // The status is requested only for a non-null user, so a null emission loads
                // nothing.
                viewModelRefer.fetchReferralStatus()
            }
        })

        viewModelRefer.referralList.observe(this, Observer { referralList ->
            if (referralList != null) populateStats(referralList)
        })

        viewModelRefer.loginResultLiveData.observe(this, Observer { result ->
            when (result) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ReferLandingStatusLoadingCoroutine(this@ABReferLandingPageActivity).invoke(this)
                    }
                }
                is ApiResult.Success -> {
                    // The "landing" event is tracked on both Success and Error, so a status reply
                    // is recorded whatever its outcome.
                    viewModelRefer.trackReferralEvent("landing")
                    lifecycleScope.launch(Dispatchers.Main) {
                        ReferLandingStatusLoadedCoroutine(this@ABReferLandingPageActivity).invoke(this)
                    }
                    result.data?.let { data ->

                        if (data.status.equals("Success", ignoreCase = true) && data.referralStats != null) {
                            binding.referCodeTextView.text = data.referralStats?.refCode
                            shareMessage = data.referralStats?.message
                            shortLink = data.referralStats?.shortLink
                            emailMessage = data.referralStats?.emailMessage
                            // Only a non-empty stats list is forwarded, so an empty one keeps the
                            // rows already drawn by populateStats.
                            if (!data.referralStats?.stats.isNullOrEmpty()) {
                                viewModelRefer.setReferralList(data.referralStats?.stats)
                            }
                        }
                    }
                }
                is ApiResult.Error -> {
                    viewModelRefer.trackReferralEvent("landing")
                    lifecycleScope.launch(Dispatchers.Main) {
                        ReferLandingStatusFailedCoroutine(this@ABReferLandingPageActivity).invoke(this)
                    }
                    viewModelRefer.utils.showMessageDialog(this, result.message ?: getString(R.string.something_went_wrong))
                }

            }
        })
    }

    private fun onLoginClick(v: View) {
        openLoginSheet()
    }

    private fun shareGeneric(v: View) {
        // shareOption is assigned first, so it already holds "Others" when trackReferralEvent runs
        // at the end.
        viewModelRefer.shareOption = "Others"
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Busline Referral Code")
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        startActivity(Intent.createChooser(sendIntent, "Share via"))
        viewModelRefer.trackReferralEvent("sharing")
    }

    private fun copyReferralCode(v: View) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever referCodeTextView shows at that moment, which is the layout's own text
        // until a successful status response sets the code.
        val clip = ClipData.newPlainText("referralCode", binding.referCodeTextView.text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_LONG).show()
    }

    private fun shareWhatsapp(v: View) {
        viewModelRefer.shareOption = "Whatsapp"
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            // setPackage limits the send to the WhatsApp package, and the chooser then offers only
            // that app's targets.
            sendIntent.setPackage("com.whatsapp")
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(sendIntent, "Share with"))
        } catch (exception: PackageManager.NameNotFoundException) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show()
        }
        viewModelRefer.trackReferralEvent("sharing")
    }

    private fun shareFacebook(v: View) {
        viewModelRefer.shareOption = "Facebook"
        shareToFacebook(shareMessage, shortLink)
        viewModelRefer.trackReferralEvent("sharing")
    }

    private fun shareTwitter(v: View) {
        viewModelRefer.shareOption = "Twitter"
        // The message is URL-encoded into the query; for example "Join now" becomes "Join+now",
        // and a null message gives an empty text parameter.
        val tweetUrl =
            "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(shareMessage ?: "", "UTF-8")
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl))
        startActivity(webIntent)
        viewModelRefer.trackReferralEvent("sharing")
    }

    /**
     * Rebuilds the row of heading links; every heading but the last gets a " | " separator, so
     * headings "FAQ" and "Terms" show as "FAQ | " and "Terms".
     */
    private fun renderHeadings(respnse: ABPrimeFeaturesRespnse) {
        binding.termsDynamicLayout.removeAllViews()
        val inflater = LayoutInflater.from(this)
        for (i in 0 until respnse.headings.size) {
            val derivedHeaderView =
                inflater.inflate(R.layout.include_refer_terms, binding.termsDynamicLayout, false)
            val tvHeading = derivedHeaderView.findViewById<TextView>(R.id.termsTextview)
            val heading = respnse.headings[i].heading

            // A null heading leaves the inflated text as it is, but the tag and click listener are
            // still set on that view.
            if (heading != null) {
                if (respnse.headings.size - 1 == i) {
                    tvHeading.text = heading
                } else {
                    tvHeading.text = "$heading | "
                }
            }
            // The heading object is stored as the view's tag so that onHeadingClick can read it
            // back without an index.
            tvHeading.tag = respnse.headings[i]
            tvHeading.setOnClickListener { onHeadingClick(it) }
            binding.termsDynamicLayout.addView(derivedHeaderView)
        }
    }

    private fun onHeadingClick(v: View) {
        if (v.tag != null) {
            val headings = v.tag as ABReferralHeadings
            viewModelRefer.utils.trackEvent("heading", headings.heading)
            // The match is case-sensitive: a heading "FAQs" sets faqsViewed, while "faqs" or
            // "Terms" sets termsViewed.
            if (headings.heading.contains("FAQ")) {
                viewModelRefer.faqsViewed = true
            } else {
                viewModelRefer.termsViewed = true
            }
            viewModelRefer.trackReferralEvent("landing")
            val intent = Intent(this@ABReferLandingPageActivity, ABReferelInfoActivity::class.java)
            val bundle = Bundle()
            // The heading is passed as a Serializable under "referTerms", nested in a Bundle
            // stored under "referel", so the receiving screen must read both keys in that order.
            bundle.putSerializable("referTerms", headings)
            intent.putExtra("referel", bundle)
            startActivity(intent)
        }
    }

    /**
     * title is the share message and text is the short link; other apps get both joined by a
     * space, for example "Join me" and a link give "Join me <link>".
     */
    private fun shareToFacebook(title: String?, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val chooserIntent = Intent.createChooser(intent, "Share")
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + text)
        // Facebook receives only the link instead of the full message
        val bundle = Bundle()
        bundle.putString(Intent.EXTRA_TEXT, text)
        val extras = Bundle()
        // EXTRA_REPLACEMENT_EXTRAS maps a package name to the extras that replace the shared ones
        // when that target is chosen.
        extras.putBundle("com.facebook.katana", bundle)
        chooserIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, extras)
        chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(chooserIntent)
    }

    /**
     * Rebuilds the stats table from scratch; a title or value that is missing leaves that row's
     * inflated text unchanged.
     */
    private fun populateStats(statsList: ArrayList<ABLoginResponse>) {
        val inflater = LayoutInflater.from(this)
        binding.sharingLayout.removeAllViews()
        for (i in statsList.indices) {
            val derivedHeaderView =
                inflater.inflate(R.layout.row_referral_table, binding.sharingLayout, false)
            val referTypeTextView = derivedHeaderView.findViewById<TextView>(R.id.referTypeTextView)
            val lineView = derivedHeaderView.findViewById<View>(R.id.lineView)
            val countTextview = derivedHeaderView.findViewById<TextView>(R.id.countTextview)
            if (!statsList[i].title.isNullOrEmpty()) {
                referTypeTextView.text = statsList[i].title
            }
            if (statsList[i].value != null) {
                countTextview.text = statsList[i].value
            }

            // Only the string "1" makes a row bold; any other value, null included, keeps the
            // default typeface.
            if (statsList[i].isHighlight != null && statsList[i].isHighlight == "1") {
                referTypeTextView.typeface = viewModelRefer.utils.boldTypeface
                countTextview.typeface = viewModelRefer.utils.boldTypeface
            }
            // The divider is hidden on the last row only; with three stats, i = 2 gives 2 + 1 ==
            // 3.
            if (i + 1 == statsList.size) {
                lineView.visibility = View.GONE
            }
            binding.sharingLayout.addView(derivedHeaderView)
        }
    }

    /**
     * Swaps the main content for the error screen; the features Success path later hides it again
     * and brings mainLayouts back.
     */
    private fun showError(type: String?, errorMessage: String) {

        binding.hideLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.primeErrorScreen.errorLayout.visibility = View.VISIBLE
        binding.mainLayouts.visibility = View.GONE

        binding.primeErrorScreen.errorMessageTextView.text = errorMessage
        binding.primeErrorScreen.retryTextView.visibility = View.GONE
        // Only the "Network" type shows the retry and sets its tag, so onRetryClick ignores clicks
        // for every other error type.
        if (type.equals("Network", ignoreCase = true)) {
            binding.primeErrorScreen.retryTextView.visibility = View.VISIBLE
            binding.primeErrorScreen.retryTextView.text = getString(R.string.alert_retry)
            binding.primeErrorScreen.retryTextView.tag = getString(R.string.alert_retry)

        }
        val imageId = viewModelRefer.utils.getErrorDrawable(type)
        // A drawable id of 0 means getErrorDrawable has no image for this type, so the image view
        // is left untouched.
        if (imageId != 0) {
            binding.primeErrorScreen.errorImageView.visibility = View.VISIBLE
            Picasso.get().load(imageId).into(binding.primeErrorScreen.errorImageView)
        }

        // The listener is attached for every error type, but it only acts on the tag that the
        // Network branch sets.
        binding.primeErrorScreen.retryTextView.setOnClickListener { onRetryClick(it) }
    }

    private fun onRetryClick(v: View) {
        if (v.tag != null && v.tag.toString()
                .equals("Retry", ignoreCase = true)
        ) {
            fetchReferralData()
        }
    }

    private fun showLoginView() {
        binding.loginLayout.visibility = View.GONE
        binding.detailsScrollView.visibility = View.VISIBLE
    }

    private fun openLoginSheet() {
        try {
            val loginSheetFragment: ABBottomSheetLoginFragment = ABBottomSheetLoginFragment()
            // These preferences are written before the sheet is shown, so the login flow can read
            // the referral origin and sheet type as it opens.
            AppPreferences.getInstance().loginOrigin = "referal"
            AppPreferences.getInstance().loginSheetType = "manual_expose"
            loginSheetFragment.show(supportFragmentManager, "Login")
            loginSheetFragment.setOnDismissCallback { }
            val eventProperties = HashMap<String, Any>()
            AppPreferences.getInstance().trackAnalyticsEvent("login_sheet_exp", eventProperties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A false value does nothing; true reloads the user, which leads back to a fresh status
     * request through the user observer.
     */
    override fun onToggle(value: Boolean) {
        if (value) {
            viewModelRefer.initUser()
            viewModelRefer.toggleExpanded(true)

            lifecycleScope.launch(Dispatchers.Main) {
                binding.detailsScrollView.fullScroll(View.FOCUS_UP)
                // The second jump to the top, one second later, puts the scroll view back at its
                // start after the content has had time to change.
                delay(1000)
                binding.detailsScrollView.fullScroll(View.FOCUS_UP)
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAbReferLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is scoped to this activity, so it survives configuration changes and
        // keeps its LiveData values.
        viewModelRefer = ViewModelProvider(this).get(ABReferLandingPageViewModel::class.java)
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModelRefer
        val configs = AppPreferences.getInstance().referralConfig
        configs?.let {
            if (!it.referralPageHeader.isNullOrEmpty()) {
                binding.toolbarTitleTextView.text = it.referralPageHeader
            }
        }


        // Offline, the network error screen with its retry link is shown at once, before any fetch
        // is attempted.
        if (!AppPreferences.getInstance().isNetworkConnected) showError("Network", getString(
            R.string.no_internet_connection_refresh
        ))

        // The origin defaults to "NA" when the launching intent has no "Origin" extra.
        viewModelRefer.origin = intent.extras?.getString("Origin") ?: "NA"

        binding.backImageView.setOnClickListener { closeActivity(it) }
        // The fetch starts before setupObservers, but observe delivers a LiveData's latest value
        // when the observer attaches, so a result set in between still reaches it.
        fetchReferralData()
        binding.referDetailImageView.visibility = View.VISIBLE
        setupObservers()
    }
}
