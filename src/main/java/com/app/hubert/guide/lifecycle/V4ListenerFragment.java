package com.app.hubert.guide.lifecycle;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.lifecycle.FragmentLifecycle;
import com.app.hubert.guide.util.LogUtil;

/**
 * Forwards lifecycle callbacks to a_4 without a null check, so v0(...) must be called before the
 * first onStart.
 */
public class V4ListenerFragment extends Fragment {
    public FragmentLifecycle a_4;
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestroy: ");
        a_4.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        a_4.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("onStart: ");
        a_4.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        a_4.onStop();
    }

    public void v0(FragmentLifecycle listener) {
        this.a_4 = listener;
    }
}
