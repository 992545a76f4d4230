// Stands in for Fragmentation (me.yokeyword.fragmentation): the activity base over androidx, with
// a root fragment in a container, back handled by onBackPressedSupport(), and (from its swipe-back
// part) a swipe from the left edge that closes the activity unless turned off.
package me.yokeyword.fragmentation;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {
    private boolean swipeBackEnable = true;
    private float swipeStartX = -1;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** A drag that starts within 20dp of the left edge and crosses a third of the width closes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float edge = 20 * getResources().getDisplayMetrics().density;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swipeStartX = swipeBackEnable && ev.getX() < edge ? ev.getX() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
            boolean far = ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f;
            swipeStartX = -1;
            if (far) {
                onBackPressedSupport();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Puts the fragment into the container as the activity's first fragment. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops a fragment pushed over the root if there is one, else closes the activity. */
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
