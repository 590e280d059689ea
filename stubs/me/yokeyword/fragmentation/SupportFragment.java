// Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentationx), which no registry
// here serves: a Fragment that may take the back key and can remove itself.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    /** Returns true when the fragment handled the back key; by default it does not. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Removes this fragment from its container. */
    public void pop() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
