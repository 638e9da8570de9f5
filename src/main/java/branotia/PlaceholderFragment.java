/*
 * Fragment that only inflates a fixed placeholder layout and keeps no state or arguments.
 */
package branotia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drabedor.android.twofa.R;

public class PlaceholderFragment extends Fragment {

    public static PlaceholderFragment newInstance() {

        return new PlaceholderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.mk_fragment_placeholder, viewGroup, false);
    }
}
