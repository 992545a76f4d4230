/*
 * A Dialog whose content and window settings come from a DialogController. Builder collects
 * settings in a ControllerParams. show() builds the dialog, and params.apply then inflates or
 * attaches the content view and sets texts, click listeners, animation, dim and size before the
 * dialog is shown. findView, setViewClickListener and setViewText on the dialog use the
 * controller's ViewHolder, which exists only after apply. Before that, findView throws
 * NullPointerException and the other two do nothing.
 */
package app.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.ms.baselibrary.R;


public class CustomDialog2 extends Dialog {

    /**
     * Field initializers run after the Dialog constructor, so getWindow() here returns the window
     * that Dialog has already created.
     */
    private final DialogController controller = new DialogController(this, getWindow());


    public CustomDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type throws ClassCastException in
     * the caller.
     */
    public <T extends View> T findView(@IdRes int id) {
        return controller.findView(id);
    }

    /**
     * 注意调用时机
     *
     * @param id
     * @param clickListener
     */
    public void setViewClickListener(int id, View.OnClickListener clickListener) {
        // Before the content is applied the controller has no ViewHolder and drops the listener;
        // Builder.setViewClickListener stores listeners that are applied at build time.
        controller.setOnClickListener(id, clickListener);
    }

    public void setViewText(int id, CharSequence text) {
        controller.setText(id, text);
    }

    public static class Builder {

        /**
         * Every builder call changes this one object, and each show() builds a new dialog from it
         * as it stands.
         */
        private DialogController.ControllerParams params = null;

        /**
         * 默认Dialog Style ：R.style.dialog
         *
         * @param context
         */
        public Builder(@NonNull Context context) {
            this(context, R.style.dialog);
        }

        public Builder(@NonNull Context context, @StyleRes int themeResId) {
            params = new DialogController.ControllerParams(context, themeResId);

        }

        private CustomDialog2 buildDialog() {
            DialogController.ControllerParams params = this.params;
            CustomDialog2 dialog = new CustomDialog2(params.context, params.themeResId);
            // apply must run after the dialog is created and before it is shown; it throws
            // IllegalArgumentException when neither a layout id nor a view was set.
            params.apply(dialog.controller);
            dialog.setCancelable(params.cancelable);
            // A cancelable dialog also closes when the user touches outside it; a non-cancelable
            // dialog makes no outside-touch call.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            // Listeners go in as they are, including null.
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);

            // A key listener is set only when one was given.
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            return dialog;
        }

        /**
         * dialog 缩放动画
         *
         * @return
         */
        public Builder withScaleAnimation() {
            // withScaleAnimation and withAnimation write the same field, so the last call wins.
            this.params.animationResId = R.style.dialog_scale_anim;
            return this;
        }

        /**
         * 设置宽度为屏幕宽度
         *
         * @return
         */
        public Builder setFullWidth() {
            // Only the width changes and the height keeps its current value; a later setSize
            // replaces both.
            this.params.width = WindowManager.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 设置动画
         *
         * @param animationResId
         * @return
         */
        public Builder withAnimation(@StyleRes int animationResId) {
            this.params.animationResId = animationResId;
            return this;
        }

        /**
         * 设置背景
         *
         * @param backgroundResId
         * @return
         */
        public Builder withBackground(@DrawableRes int backgroundResId) {
            this.params.backgroundResId = backgroundResId;
            return this;
        }

        /**
         * 在底部。默认居中
         *
         * @return
         */
        public Builder atBottom() {
            // The builder offers only BOTTOM; otherwise the gravity stays at the CENTER default.
            this.params.gravity = Gravity.BOTTOM;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        /**
         * 设置点击事件
         *
         * @param viewId
         * @param clickListener
         * @return
         */
        public Builder setViewClickListener(@IdRes int viewId, View.OnClickListener clickListener) {
            // SparseArray.put replaces any listener already set for the same id.
            this.params.clickListeners.put(viewId, clickListener);
            return this;
        }

        /**
         * 设置布局
         *
         * @param layoutResId
         * @return
         */
        public Builder setViewLayout(@LayoutRes int layoutResId) {
            // The two setViewLayout overloads clear each other's field, so the last call decides
            // the content.
            params.customView = null;
            this.params.layoutResId = layoutResId;
            return this;
        }

        public Builder setViewLayout(View view) {
            params.customView = view;
            params.layoutResId = 0;
            return this;
        }

        /**
         * 设置是否显示dim
         *
         * @param dimEnabled
         * @return
         */
        public Builder setDimEnabled(boolean dimEnabled) {
            // false sets the dim amount to 0 when the dialog is built; true adds FLAG_DIM_BEHIND.
            this.params.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            params.cancelListener = cancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            params.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            params.keyListener = keyListener;
            return this;
        }

        /**
         * The values go straight into the window's LayoutParams, so they are pixel sizes or the
         * MATCH_PARENT and WRAP_CONTENT constants.
         */
        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * 设置Text
         *
         * @param viewId
         * @param text
         * @return
         */
        public Builder setViewText(@IdRes int viewId, String text) {
            // Ids not found in the content are skipped; an id whose view is not a TextView throws
            // ClassCastException when the text is applied.
            this.params.texts.put(viewId, text);
            return this;
        }


        /**
         * 显示dialog
         *
         * @return dialog 实例
         */
        public CustomDialog2 show() {
            // Each call builds and shows a new dialog from the current params.
            CustomDialog2 dialog = buildDialog();
            dialog.show();
            return dialog;
        }
    }


}
