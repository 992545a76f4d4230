// Stands in for Fragmentation (me.yokeyword.fragmentation): the fragment base over androidx, with
// start()/pop() of a fragment stacked over this one in the same container.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    /** Shows the fragment over this one in this one's container; back or pop() returns here. */
    public void start(SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Removes the fragment started last, showing the one under it again. */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** True when the fragment used the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    /** Called with the saved state when the fragment is recreated. */
    public void onRestoreState(Bundle savedState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }
}
