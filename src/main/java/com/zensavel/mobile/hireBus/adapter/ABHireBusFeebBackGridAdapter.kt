/*
 * Lists feedback questions as tappable rows, each with a title and a tick showing whether it is
 * selected. Selection state lives in the hosting ABTripsHireBusFeedbackActivity, not here:
 * checkedFlags, indexed by row position, drives the tick, and selectedIds collects the feedback_id
 * of each selected question. getView binds a row and wires its click to toggleSelection, which
 * updates both activity fields, the tick and analytics. The context must be that activity and
 * checkedFlags must hold an entry for every question, or the casts and indexing throw.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.zensavel.mobile.hireBus.ABTripsHireBusFeedbackActivity
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFeedbackQuestions
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

import java.util.ArrayList

@StabilityInferred(parameters = 0)
class ABHireBusFeebBackGridAdapter(mContext: Context, feedBackQuestions: ArrayList<ABHireBusFeedbackQuestions>?) : BaseAdapter() {

    private val context: Context = mContext
    /**
     * A null list makes getCount throw, since it is read with !!.
     */
    private val questions: ArrayList<ABHireBusFeedbackQuestions>? = feedBackQuestions

    private var holder: CategoryHolder? = null

    private val utils = AppPreferences.getInstance()
    override fun getCount(): Int {
        return questions!!.size
    }

    override fun getItem(position: Int): Any {
        return questions!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = vi.inflate(R.layout.row_feedbacktitle, parent, false)
            convertView.tag = holder
        }

        holder = CategoryHolder()
        holder!!.itemLayout = convertView!!.findViewById<View>(R.id.itemLayout) as LinearLayout
        holder!!.titleTextView = convertView.findViewById<View>(R.id.questionTitleTextView) as TextView
        holder!!.tickImageView = convertView.findViewById<View>(R.id.tickImageView) as ImageView
        holder!!.titleTextView!!.typeface = utils!!.getAppTypeface()
        val title = questions!![position].title
        // The row position is stored as each view's tag; toggleSelection reads it back from the
        // clicked itemLayout's tag to find the question.
        holder!!.titleTextView!!.tag = position
        holder!!.tickImageView!!.tag = position
        holder!!.itemLayout!!.tag = position

        try {
            holder!!.titleTextView!!.text = title
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A fresh listener is set on each bind, replacing the one left from the row this view
        // showed before.
        holder!!.itemLayout!!.setOnClickListener { view ->
            toggleSelection(this, view)
        }

        // Tick visibility is recomputed from checkedFlags on every bind, so a recycled row shows
        // the state of the question it now holds.
        if ((context as ABTripsHireBusFeedbackActivity).checkedFlags!![position]) {
            holder!!.tickImageView!!.visibility = View.VISIBLE
        } else {
            holder!!.tickImageView!!.visibility = View.GONE
        }
        return convertView
    }

    @StabilityInferred(parameters = 0)
    class CategoryHolder {
        var titleTextView: TextView? = null
        var tickImageView: ImageView? = null
        var itemLayout: LinearLayout? = null
    }

    companion object {
        // Flips the question's checked flag and keeps the activity's selected id list in sync
        private fun toggleSelection(adapter: ABHireBusFeebBackGridAdapter, view: View) {
            // A view without a tag is ignored; otherwise its tag is parsed back to the position
            // with toString().toInt(), and the tick is taken to be the layout's second child,
            // index 1.
            if (view.tag != null) {
                val position = view.tag.toString().toInt()
                val feebBackId = adapter.questions!![position].feedback_id
                val layout = view as LinearLayout
                val tickImageView = layout.getChildAt(1) as ImageView
                if ((adapter.context as ABTripsHireBusFeedbackActivity).checkedFlags!![position]) {
                    (adapter.context as ABTripsHireBusFeedbackActivity).checkedFlags!![position] =
                        false
                    // Removal runs only when the exact id is in the list, then drops every entry
                    // equal to it ignoring case; for example ids [A1, a1, b2] and id a1 leave
                    // [b2].
                    if ((adapter.context as ABTripsHireBusFeedbackActivity).selectedIds!!.contains(
                            feebBackId)) {
                        // Walk backwards so removing an entry does not shift the ones still to check
                        for (i in (adapter.context as ABTripsHireBusFeedbackActivity).selectedIds!!.size - 1 downTo 0) {
                            if ((adapter.context as ABTripsHireBusFeedbackActivity).selectedIds!![i].equals(
                                    feebBackId, ignoreCase = true)) {
                                (adapter.context as ABTripsHireBusFeedbackActivity).selectedIds!!.removeAt(
                                    i)
                            }
                        }
                    }
                    tickImageView.visibility = View.GONE

                } else {
                    (adapter.context as ABTripsHireBusFeedbackActivity).checkedFlags!![position] =
                        true
                    (adapter.context as ABTripsHireBusFeedbackActivity).selectedIds!!.add(
                        feebBackId)
                    tickImageView.visibility = View.VISIBLE


                }
                // Every currently selected id is reported on each tap, not only the toggled one:
                // with two already chosen, selecting a third sends three events.
                for (s in (adapter.context as ABTripsHireBusFeedbackActivity).selectedIds!!) {
                    adapter.utils!!.trackEvent("RATING SELECTED:", s)
                }
            }

        }
    }
}
