/*
 * Collects the insurance records to show from the intent extras and lays each one out as a run of
 * plain text lines, from the largest size down. A single "insurance" record takes precedence over
 * the list. Empty fields add no line.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord
import com.app.abhibus.R

/**
 * Travel-insurance details of the passenger page: one record under "insurance", or a list under
 * "insuranceList" shown from "insurancePosition" on. Each record shows its title, text, premium,
 * details and note.
 */
class ABInsuranceFragment : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_details)
        supportActionBar?.title = getString(R.string.pax_insurance_details_title)

        val records = ArrayList<ABInsuranceDetailsSugarRecord>()
        val single = intent.getSerializableExtra("insurance") as ABInsuranceDetailsSugarRecord?
        if (single != null) {
            records.add(single)
        } else {
            @Suppress("UNCHECKED_CAST")
            val list = intent.getSerializableExtra("insuranceList") as ArrayList<ABInsuranceDetailsSugarRecord>?
            val position = intent.getIntExtra("insurancePosition", 0)
            // The range check keeps subList from throwing. With 3 records, position 1 shows
            // records 1 and 2 and position 3 shows none; position 4 or -1 shows nothing.
            if (list != null && position in 0..list.size) records.addAll(list.subList(position, list.size))
        }

        val container = findViewById<LinearLayout>(R.id.insuranceDetailsContainer)
        for (record in records) {
            addLine(container, record.insuranceTitle, 18f)
            addLine(container, record.insuranceText, 15f)
            // The premium line needs its own check: the formatted string would not be empty even
            // with no amount, so addLine would not skip it.
            if (!TextUtils.isEmpty(record.amount)) {
                addLine(container, getString(R.string.pax_insurance_amount, record.amount), 15f)
            }
            addLine(container, record.insuranceInfo, 14f)
            addLine(container, record.insuranceNote, 13f)
        }
    }

    /**
     * Adds one padded line of the given text size. Null or empty text adds nothing, so a record
     * with no fields leaves no trace.
     */
    private fun addLine(container: LinearLayout, text: String?, size: Float) {
        if (TextUtils.isEmpty(text)) return
        val line = TextView(this)
        line.text = text
        line.textSize = size
        line.setPadding(0, 8, 0, 8)
        container.addView(line)
    }
}
