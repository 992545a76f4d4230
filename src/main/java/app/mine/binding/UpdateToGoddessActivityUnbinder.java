/*
 * Binds the title, the upload-picture row and five status or step texts of an
 * UpdateToGoddessActivity through a ButterKnife Finder. It then attaches debounced listeners to
 * six views: the perfect-info, self-auth, upload-picture and chat-theme rows, the submit button
 * and the return icon. All six call onViewClicked(View) with the tapped view, sharing one handler.
 * unbind() nulls the seven fields and removes the six listeners, and it can run only once.
 */
package app.mine.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.UpdateToGoddessActivity;

/**
 * Binds the views and click handlers of UpdateToGoddessActivity; unbind() clears them and may run only once.
 */
public class UpdateToGoddessActivityUnbinder<T extends UpdateToGoddessActivity> implements Unbinder {
  public T target;

  /**
   * Five of the six clicked views have no field on the activity. The upload row does
   * (mRlUploadSelfPic), but unbind() nulls it before removing listeners, so all six are kept here.
   */
  private View viewRlPerfectContainer;
  private View viewRlSelfAuth;
  private View viewRlUploadSelfPic;
  private View viewRlAddChatTheme;
  private View viewBtnSubmit;
  private View viewIvReturn;

  public UpdateToGoddessActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mRlUploadSelfPic is cast to RelativeLayout here, while the click lookup below for the same
    // id only needs a View.
    target.mRlUploadSelfPic = finder.findRequiredViewAsType(source, R.id.rl_upload_self_pic, "field 'mRlUploadSelfPic'", RelativeLayout.class);
    target.mTvSelfInfoStep = finder.findRequiredViewAsType(source, R.id.tv_self_info_step, "field 'mTvSelfInfoStep'", TextView.class);
    target.mTvChatThemeStatus = finder.findRequiredViewAsType(source, R.id.tv_chat_theme_status, "field 'mTvChatThemeStatus'", TextView.class);
    target.mTvSelfAuthStatus = finder.findRequiredViewAsType(source, R.id.tv_self_auth_status, "field 'mTvSelfAuthStatus'", TextView.class);
    target.mTvUploadStatus = finder.findRequiredViewAsType(source, R.id.tv_upload_status, "field 'mTvUploadStatus'", TextView.class);
    target.mTvSelfInfoStatus = finder.findRequiredViewAsType(source, R.id.tv_self_info_status, "field 'mTvSelfInfoStatus'", TextView.class);
    // Each listener is independent, so wiring order has no effect on behaviour. A missing id still
    // throws here and leaves the later rows without listeners.
    view = finder.findRequiredView(source, R.id.rl_perfect_container, "method 'onViewClicked'");
    viewRlPerfectContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_self_auth, "method 'onViewClicked'");
    viewRlSelfAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_upload_self_pic, "method 'onViewClicked'");
    viewRlUploadSelfPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_chat_theme, "method 'onViewClicked'");
    viewRlAddChatTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Because all six listeners share the debounce flag, a tap here immediately after a tap on a
    // row is dropped until the main thread runs again.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(): this.target becomes null only after every field and
    // listener below is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRlUploadSelfPic = null;
    target.mTvSelfInfoStep = null;
    target.mTvChatThemeStatus = null;
    target.mTvSelfAuthStatus = null;
    target.mTvUploadStatus = null;
    target.mTvSelfInfoStatus = null;
    // Listeners are removed in the order they were attached; each removal drops the view's
    // reference to the captured target.
    viewRlPerfectContainer.setOnClickListener(null);
    viewRlPerfectContainer = null;
    viewRlSelfAuth.setOnClickListener(null);
    viewRlSelfAuth = null;
    viewRlUploadSelfPic.setOnClickListener(null);
    viewRlUploadSelfPic = null;
    viewRlAddChatTheme.setOnClickListener(null);
    viewRlAddChatTheme = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
