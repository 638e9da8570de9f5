package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.abhibus.R

class WelcomeScreenFragment : Fragment() {
    companion object Factory {
        /**
         * @param image image resource for slider.
         * @return a new instance of fragment WelcomeScreenFragment.
         */
        fun newInstance(image: Int): WelcomeScreenFragment {
            // Arguments go through a Bundle rather than a constructor so the value survives when
            // the system recreates the fragment.
            val fragment = WelcomeScreenFragment()
            // Supply the image as an argument.
            val args = Bundle()
            // The key "image" must match the one read in onCreateView.
            args.putInt("image", image)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * If the argument is missing, getInt returns -1, which is passed to setImageResource
     * unchanged.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout resource that'll be returned
        val rootView = inflater.inflate(R.layout.fragment_screen, container, false) as ViewGroup
        // Set the image for the current slider.
        val imageresource = requireArguments().getInt("image", -1)
        // The layout must contain an ImageView with id img, or this cast fails.
        val imageView = rootView.findViewById<View>(R.id.img) as ImageView
        imageView.setImageResource(imageresource)
        return rootView
    }
}
