/*
 * Shows a full-width dialog at the bottom of the screen holding a paged grid of sound effects
 * built by EffectPagerHelper, and passes a tapped effect to the caller's listener. The dialog and
 * its pages are built only on the first showDialog call. Later calls re-show the same dialog, so
 * the items and listener passed to them are not used. dismissDialog hides the dialog but keeps it
 * for the next show.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.db.MusicBean;

import app.base.ui.dialog.CustomDialog2;
import app.share.LogUtils;

import java.util.List;

public class AudioEffectDialog {
    private CustomDialog2 dialog;

    private Context context;
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog(Context context, List<MusicBean> items, OnEffectClickListener listener) {
        this.context = context;
        // Building only once also keeps the pager from being added to the container a second time.
        if (dialog == null) {

            dialog = new CustomDialog2.Builder(context)
                    .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setViewLayout(R.layout.dialog_audio_effect)
                    .setFullWidth().atBottom().show();
            EffectPagerHelper helper = new EffectPagerHelper();
            helper.setListener(new EffectPagerHelper.OnMusicClickListener() {

                @Override
                public void onMusicClick(MusicBean emoji, View view) {
                    LogUtils.log(emoji.toString());
                    if (listener != null) {
                        listener.onEffectClick(view, emoji);
                    }
                }
            });
            View childView = helper.createView(context, items);
            // The dialog layout must hold this id as a FrameLayout, or the cast fails.
            FrameLayout flAudioContainer = (FrameLayout) dialog.findView(R.id.fl_audio_container);
            //将音效页加入到容器中
            flAudioContainer.addView(childView);
        } else {
            dialog.show();
        }
    }

    public interface OnEffectClickListener {
        void onEffectClick(View view, MusicBean emoji);
    }
}
