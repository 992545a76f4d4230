// Stands in for ClearScreenHelper (yellow5a5.clearscreenhelper): a swipe to the right over the
// root slides the bound views off screen; a swipe to the left brings them back.
package yellow5a5.clearscreenhelper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yellow5a5.clearscreenhelper.View.FrameRootView;

public class ClearScreenHelper {
    private final List<View> views = new ArrayList<>();

    public ClearScreenHelper(Context context, FrameRootView root) {
        root.setSwipeListener(toRight -> {
            for (View view : views) {
                view.animate().translationX(toRight ? root.getWidth() : 0).setDuration(300).start();
            }
        });
    }

    public void bind(View... bound) {
        views.addAll(Arrays.asList(bound));
    }
}
