/*
 * Fragment base that holds a cache of views keyed by integer id and empties it whenever the
 * fragment's view is destroyed.
 */
package app.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseFragment extends Fragment {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops references to views of the destroyed hierarchy.
        clearViewCache();
    }
}
