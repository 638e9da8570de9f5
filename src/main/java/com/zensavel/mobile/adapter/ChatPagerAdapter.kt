/*
 * Feeds a ViewPager with three fixed introduction pages for a chat feature, each built from the
 * same layout with its own image, title and subtitle. instantiateItem inflates and attaches a page
 * and returns the view as its key, which isViewFromObject and destroyItem compare and remove. No
 * page state is saved or restored.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.PagerAdapter

import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

@StabilityInferred(parameters = 0)
class ChatPagerAdapter(private val context: Context) : PagerAdapter() {
    /**
     * Both fields are set once in init, and the inflater comes from the context's system service.
     */
    private val inflater: LayoutInflater
    private val utils: AppPreferences

    init {
        inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        utils = AppPreferences.getInstance()
    }

    override fun getCount(): Int {
        // The page count is fixed and does not depend on any data.
        return 3
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key must be the view returned by instantiateItem, and the cast throws if the root of
        // include_chat is not a LinearLayout.
        return view === `object` as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.include_chat, container, false)
        val chatImageView = view.findViewById<ImageView>(R.id.chatImageView)
        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
        val subTitleTextView = view.findViewById<TextView>(R.id.subTitleTextView)
        // Positions 0 and 1 have their own content; position 2, and any higher position, falls to
        // the else branch.
        when (position) {
            0 -> {
                chatImageView.setImageDrawable(context.resources.getDrawable(R.drawable.chat_one))
                titleTextView.text = "Hi, I am Abhi"
                subTitleTextView
                    .text = "I am here to help you with your travel related queries"
            }
            1 -> {
                chatImageView.setImageDrawable(context.resources.getDrawable(R.drawable.chat_two))
                titleTextView.text = "24*7 Support"
                subTitleTextView.text = "I am always there to answer your questions"
            }
            else -> {
                chatImageView.setImageDrawable(context.resources.getDrawable(R.drawable.chat_three))
                titleTextView.text = "Quick Resolution"
                subTitleTextView
                    .text = "I make sure all your queries and issues get quickly resolved"
            }
        }
        // Added to the end of the container.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The same LinearLayout cast as in isViewFromObject applies, so the page root must be a
        // LinearLayout.
        container.removeView(`object` as LinearLayout)
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }
}
