/*
 * Binds a list of ABStateList entries into rows inflated from the given layout, showing each
 * entry's stateName. It keeps its own reference to the list, and the overridden getItem, getCount,
 * getItemId and getView all read that same list.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.zensavel.mobile.datamodel.ABStateList
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

// ArrayAdapter class that is used to bind the state list
// to the state item views
class StateAdapter(
    context: Context,
    @LayoutRes private val layoutResource: Int, stateList: List<ABStateList>
) :
    ArrayAdapter<ABStateList>(
        context, layoutResource, stateList
    ), Filterable {
    private val originalStates: List<ABStateList> = stateList
    /**
     * Every override reads this list, so count, item, id and bound text always refer to the same
     * position.
     */
    private var states: List<ABStateList> = stateList


    override fun getItem(position: Int): ABStateList {
        return states[position]
    }

    override fun getCount(): Int {
        return states.size
    }

    override fun getItemId(position: Int): Long {
        // A state whose id is 7 gets row id 7.
        return states[position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A recycled row is reused, and inflation happens only when none is given; in both cases
        // the row must be a LinearLayout, or the cast throws.
        var view = convertView as LinearLayout?
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(layoutResource, parent, false) as LinearLayout
        }

        val stateItem: ABCustomTextView = view.findViewById(R.id.stateItemTextView)

        val state: ABStateList = states[position]
        stateItem.text = state.stateName

        return view;
    }
}
