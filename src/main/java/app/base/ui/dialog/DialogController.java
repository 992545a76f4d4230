/*
 * Links a CustomDialog2 to its window and, once ControllerParams.apply has run, to the ViewHolder
 * of its content. ControllerParams holds the builder's settings in public fields. apply turns them
 * into the content view, texts, click listeners and window attributes, in that order. Before apply
 * the ViewHolder is null: findView throws NullPointerException, findViewSafe returns null, and
 * setText and setOnClickListener do nothing.
 */
package app.base.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * 控制器
 */


public class DialogController {
    /**
     * Public and null until apply sets it.
     */
    public ViewHolder viewHolder;
    private CustomDialog2 dialog;
    private Window window;

    public DialogController(CustomDialog2 dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    private void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Has no null check, unlike findViewSafe.
     */
    public <T extends View> T findView(@IdRes int id) {
        return viewHolder.findView(id);
    }

    public CustomDialog2 getDialog() {
        return dialog;
    }

    public <T extends View> T findViewSafe(@IdRes int id) {
        if (viewHolder == null) {
            return null;
        }
        return viewHolder.findView(id);
    }

    public Window getWindow() {
        return window;
    }

    public void setOnClickListener(int viewId, View.OnClickListener clickListener) {
        if (viewHolder != null) {
            viewHolder.setOnClickListener(viewId, clickListener);
        }
    }

    public void setText(int viewId, CharSequence text) {
        if (viewHolder != null) {
            viewHolder.setText(viewId, text);
        }
    }

    public static class ControllerParams {

        public boolean cancelable = true;

        public Context context;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;

        /**
         * Zero means no layout id; apply needs this field or customView to be set.
         */
        @LayoutRes
        public int layoutResId;//DialogView
        public View customView;
        @StyleRes
        public int themeResId;

        public SparseArray<CharSequence> texts = new SparseArray<>();
        public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        /**
         * Window size defaults to wrap content and gravity defaults to center; these values are
         * written into the window attributes by apply.
         */
        public int width = WindowManager.LayoutParams.WRAP_CONTENT;
        public int height = WindowManager.LayoutParams.WRAP_CONTENT;
        public int gravity = Gravity.CENTER;

        /**
         * Zero means no background; animationResId below uses zero in the same way.
         */
        public int backgroundResId = 0;

        public int animationResId = 0;

        public boolean dimEnabled = true;

        public ControllerParams(Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public void apply(DialogController controller) {
            ViewHolder viewHolder = null;
            // If both are set, customView wins because it is checked second, and the inflated
            // layout is thrown away.
            if (layoutResId != 0) {
                viewHolder = new ViewHolder(context, layoutResId);
            }
            if (customView != null) {
                viewHolder = new ViewHolder(context);
                viewHolder.setRootView(customView);
            }
            if (viewHolder == null) {
                // Thrown before the dialog or its window has been changed.
                throw new IllegalArgumentException("请设置设置布局 setContentView");
            }
            if (backgroundResId != 0) {
                viewHolder.getRootView().setBackgroundResource(backgroundResId);
            }
            // The root view becomes the dialog content before the ViewHolder is handed to the
            // controller.
            controller.getDialog().setContentView(viewHolder.getRootView());

            controller.setViewHolder(viewHolder);
            int size = texts.size();
            for (int i = 0; i < size; i++) {
                // Texts and listeners are looked up through the ViewHolder, so each id found is
                // cached for later findView calls.
                viewHolder.setText(texts.keyAt(i), texts.valueAt(i));
            }

            size = clickListeners.size();
            for (int i = 0; i < size; i++) {
                viewHolder.setOnClickListener(clickListeners.keyAt(i), clickListeners.valueAt(i));
            }

            Window window = controller.getWindow();
            if (animationResId != 0) {
                window.setWindowAnimations(animationResId);
            }
            if (!dimEnabled) {
                // With dim turned off, the amount is set to 0 and FLAG_DIM_BEHIND is not touched.
                window.setDimAmount(0);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // The attributes are edited and then set back, and setAttributes is the call that
            // applies the new width, height and gravity.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);

        }
    }


}
