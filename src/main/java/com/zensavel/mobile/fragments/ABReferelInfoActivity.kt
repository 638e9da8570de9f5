/*
 * Builds a screen of referral info rows from an ABReferralHeadings object read out of the
 * "referel" bundle extra under the key "referTerms". onCreate sets the toolbar title from the
 * heading and hides the prime button layout. When info is non-empty, it passes the grouped info
 * and the titles list to populateFeatureRows. That method rebuilds the feature container with one
 * inflated row per item, showing a heading only on the first row of each group, with titles
 * matched to groups by index.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.AbprimeFeatureInfoBinding
import com.zensavel.mobile.prime.datamodel.ABReferralHeadings
import com.zensavel.mobile.prime.datamodel.ABprimeInfo
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABReferelInfoActivity : BaseActivity() {
    private var referelBundle: Bundle? = null
    private var referralHeadings: ABReferralHeadings? = null
    private lateinit var binding: AbprimeFeatureInfoBinding
    private lateinit var analytics: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AbprimeFeatureInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)


        analytics = AppPreferences.getInstance()

        referelBundle = intent.getBundleExtra("referel")
        if (referelBundle != null) {
            // The cast expects "referTerms" to hold an ABReferralHeadings whenever the bundle is
            // present.
            referralHeadings = referelBundle!!.getSerializable("referTerms") as ABReferralHeadings
        }
        binding.primeButtonLayout.visibility = View.GONE
        binding.menuImageView.setOnClickListener {
            finish()
        }
        referralHeadings?.let {
            if (it.heading != null) {
                // With no heading, the toolbar keeps the title from its layout.
                binding.toolbarTitleTextView.text = "AbhiRefer " + it.heading
            }
        }

        referralHeadings?.let {
            // Headings whose info is null or empty build no rows.
            if (!it.info.isNullOrEmpty()) {
                val headings = arrayListOf<String>()
                // Null titles leave headings empty, so no row's heading view is touched.
                it.titles?.let {
                    headings.addAll(it)
                }
                populateFeatureRows(it.info!!, headings)

            }
        }

        // This replaces the listener set earlier, so tapping the menu image runs onBackPressed
        // rather than finish.
        binding.menuImageView.setOnClickListener {
            onBackPressed()
        }

    }

    private fun populateFeatureRows(
        refeInfo: ArrayList<ArrayList<ABprimeInfo>>,
        headings: ArrayList<String>
    ) {

        val inflater = LayoutInflater.from(this)
        // Clearing first keeps repeated calls from stacking old rows.
        binding.primeFeaturesLayoutInfo.removeAllViews()
        for (i in refeInfo.indices) {
            val pInfo = refeInfo[i]
            for (j in pInfo.indices) {
                // The row is inflated against the container for its layout params but not
                // attached; addView below attaches it.
                val rowView: View = inflater.inflate(R.layout.row_primefeatures, binding.primeFeaturesLayoutInfo, false)
                val heading = rowView.findViewById<TextView>(R.id.primeHeadingTextView)
                // Only the first row of each group shows its heading
                if (headings.size > 0 && j == 0) {
                    // Groups past the end of titles still get a visible blank heading; with three
                    // groups and two titles, the first row of group 2 shows an empty heading.
                    if (headings.size > i) {
                        if (headings[i]!=null && headings[i].isNotEmpty()) {
                            heading.text = headings[i]
                            heading.visibility = View.VISIBLE
                        } else {
                            heading.text = ""
                            heading.visibility = View.VISIBLE
                        }
                    } else {
                        heading.text = ""
                        heading.visibility = View.VISIBLE
                    }
                }
                val primeFeatureTextView: TextView = rowView.findViewById(R.id.primeFeatureTextView)
                val primeFeatureSubTextView: TextView = rowView.findViewById(R.id.primeFeatureSubTextView)

                if (refeInfo[i][j].title != null && refeInfo[i][j].title!="") {
                    primeFeatureTextView.text = refeInfo[i][j].title
                } else {
                    primeFeatureTextView.visibility = View.GONE
                }
                // Only null hides the description; an empty string keeps the view visible with no
                // text, unlike the title check above.
                if (refeInfo[i][j].desc != null) {
                    primeFeatureSubTextView.text = refeInfo[i][j].desc
                } else {
                    primeFeatureSubTextView.visibility = View.GONE
                }
                binding.primeFeaturesLayoutInfo.addView(rowView)
            }
        }



    }
}
