// Stands in for NewbieGuide (com.app.hubert.guide): the fragment lifecycle a guide follows
// (ListenerFragment / V4ListenerFragment pass it on).
package com.app.hubert.guide.lifecycle;

public interface FragmentLifecycle {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
