package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.AssuredFaqAdapter
import com.zensavel.mobile.adapter.AssuredFaqHeadingAdapter
import com.zensavel.mobile.datamodel.ABAssuredFAQ
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent
import com.zensavel.mobile.hireBus.ItemClickListener
import com.app.abhibus.R

/**
 * Assured-trip FAQ screen opened from the assured info sheet with the "abAssuredFAQ" extra. The
 * headings are chips; tapping one shows the questions that carry the same filterId.
 */
class ABAssuredFAQActivity : BaseActivity(), ItemClickListener {

    private var faq: ABAssuredFAQ? = null
    private var headingAdapter: AssuredFaqHeadingAdapter? = null
    private var faqRecyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abassured_faq)
        faq = intent.extras?.getSerializable("abAssuredFAQ") as? ABAssuredFAQ
        findViewById<ImageView>(R.id.assuredFaqBackImageView).setOnClickListener { finish() }

        faqRecyclerView = findViewById(R.id.assuredFaqRecyclerView)
        faqRecyclerView?.layoutManager = LinearLayoutManager(this)

        val headings = faq?.faqsHeadings ?: ArrayList()
        val chipsRecyclerView = findViewById<RecyclerView>(R.id.assuredFaqChipsRecyclerView)
        chipsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        headingAdapter = AssuredFaqHeadingAdapter(this, headings).also {
            it.setListener(this)
            chipsRecyclerView.adapter = it
        }

        // The heading marked selected (else the first one) decides which questions show first;
        // without headings every question is listed.
        val firstHeading = headings.firstOrNull { it.selected == true } ?: headings.firstOrNull()
        if (firstHeading != null) {
            selectHeading(firstHeading.filterId)
        } else {
            showFaqs(faq?.faqsList ?: ArrayList())
        }
    }

    /**
     * The chip adapter passes the tapped heading's filterId as the position.
     */
    override fun onItemClick2(view: View?, position: Int, item: String?) {
        selectHeading(position.toString())
    }

    private fun selectHeading(filterId: String?) {
        faq?.faqsHeadings?.forEach { it.selected = it.filterId == filterId }
        headingAdapter?.notifyDataSetChanged()
        showFaqs(ArrayList(faq?.faqsList?.filter { it.filterId == filterId } ?: emptyList()))
    }

    private fun showFaqs(faqs: ArrayList<ABAssuredFaqsContent>) {
        faqRecyclerView?.adapter = AssuredFaqAdapter(this, faqs)
    }
}
