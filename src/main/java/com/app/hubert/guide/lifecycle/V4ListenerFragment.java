package com.app.hubert.guide.lifecycle;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.lifecycle.FragmentLifecycle;
import com.app.hubert.guide.util.LogUtil;

/**
 * Forwards lifecycle callbacks to fragmentLifecycle without a null check, so setFragmentLifecycle(...) must be called before the
 * first onStart.
 */
public class V4ListenerFragment extends Fragment {
    public FragmentLifecycle fragmentLifecycle;
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestroy: ");
        fragmentLifecycle.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentLifecycle.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("onStart: ");
        fragmentLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentLifecycle.onStop();
    }

    public void setFragmentLifecycle(FragmentLifecycle listener) {
        this.fragmentLifecycle = listener;
    }
}
