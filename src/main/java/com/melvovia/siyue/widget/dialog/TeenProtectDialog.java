/*
 * Shows a full-screen dialog about teen protection mode whose content and back-key behaviour
 * depend on whether that mode is on. The Builder inflates the layout, binds its views through
 * ButterKnife, chooses which button row and warning text to show, and copies the mode flag into
 * the dialog. When the mode is on, the dialog cannot be cancelled, and two back presses within two
 * seconds post a CloseApp event on RxBus. The themed constructor subscribes to that event and to
 * CloseTeenDialogEvent, so one bus event either finishes the hosting Activity or cancels the
 * dialog.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.InitBean;
import com.melvovia.siyue.module.event.CloseApp;
import com.melvovia.siyue.module.event.CloseTeenDialogEvent;
import com.melvovia.siyue.ui.setting.activity.CloseTeenSecretActivity;
import com.melvovia.siyue.ui.setting.activity.ForgetPwdCloseTeenActivity;
import com.melvovia.siyue.ui.setting.activity.TeenProtectActivity;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.LogUtils;
import app.share.rx.RxBus;

public class TeenProtectDialog extends Dialog {

	public final static String TAG = "TeenProtectDialog";
	/**
	 * Subscription that cancels this dialog when a CloseTeenDialogEvent arrives; it exists only
	 * for dialogs made with the themed constructor.
	 */
	private HttpObserver<CloseTeenDialogEvent> mCommonSubscriber1;
	private HttpObserver<CloseApp> mCommonSubscriber;
	/**
	 * Copied from the Builder in create; when false, onKeyDown goes straight to the default
	 * handling.
	 */
	private boolean mIsOpenTeenProtect;
	/**
	 * Time of the last back press that showed the hint toast; starting at 0 makes the first press
	 * always fall into the toast branch.
	 */
	private long firstTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		// Example: a press at 10000 ms sees 10000 - 0 >= 2000, so it shows the toast and records
		// 10000; a press at 11500 sees 1500 < 2000 and posts CloseApp.
		if (mIsOpenTeenProtect) {
			long secondTime = System.currentTimeMillis();
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK: {
					LogUtils.d(TAG, "back");
					Context context = getContext();
					// A second back press within two seconds closes the app
					if (secondTime - firstTime < 2000) {
						RxBus.getDefault().post(new CloseApp());
					} else {
						ToastUtils.showToast(context.getString(R.string.tx_second_click_back));
						firstTime = System.currentTimeMillis();
					}
					// Consuming the back key keeps the default handling from cancelling the dialog
					// while the mode is on.
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public TeenProtectDialog(Context context) {
		super(context);
	}

	public TeenProtectDialog(Context context, int themeResId) {
		super(context, themeResId);
		// Both subscriptions are set up here, so only dialogs built through this constructor, as
		// the Builder does, react to the bus events.
		mCommonSubscriber1 = RxBus.getDefault().toFlowable(CloseTeenDialogEvent.class)
			.subscribeWith(new HttpObserver<CloseTeenDialogEvent>() {
				@Override
				public void onNext(CloseTeenDialogEvent obj) {
					try {
						TeenProtectDialog.this.cancel();
						// Disposing after the first event stops this dialog from reacting to later
						// events once it is cancelled.
						mCommonSubscriber1.dispose();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		mCommonSubscriber = RxBus.getDefault().toFlowable(CloseApp.class)
			.subscribeWith(new HttpObserver<CloseApp>() {
				@Override
				public void onNext(CloseApp obj) {
					// Only an Activity context can be finished; with any other context the event
					// just disposes the subscription.
					if (context instanceof Activity) {
						((Activity) context).finish();
					}
					mCommonSubscriber.dispose();
				}
			});
	}

	/**
	 * Collects the mode flag, builds the dialog and receives the bound views and click callbacks;
	 * create must run before any click method, because they use mDialog.
	 */
	public static class Builder {

		@BindView(R.id.tv_teen_protect)
		public TextView mTvTeenProtect;
		@BindView(R.id.tv_forget_pwd)
		public TextView mTvForget;
		@BindView(R.id.tv_close_teen)
		public TextView mTvCloseTeen;
		@BindView(R.id.layout_forget_pwd)
		public LinearLayout mLayoutForgetPwd;
		@BindView(R.id.layout_i_know)
		public LinearLayout mLayoutIKnow;

		private Context mContext;
		private TeenProtectDialog mDialog;
		private boolean mIsOpenTeenProtect;

		public Builder(Context context) {
			this.mContext = context;
		}

		private void initView(View root) {
			// Fills the @BindView fields through the binding class, so they are null until this
			// line runs.
			ButterKnife.bind(this, root);
			mLayoutForgetPwd.setVisibility(mIsOpenTeenProtect ? View.VISIBLE : View.GONE);
			mLayoutIKnow.setVisibility(mIsOpenTeenProtect ? View.GONE : View.VISIBLE);
			// Needs mDialog already created; an open mode makes the dialog non-cancellable, so
			// back presses reach onKeyDown instead.
			mDialog.setCancelable(!mIsOpenTeenProtect);
			if (!mIsOpenTeenProtect) {
				InitBean.JuvenileMode juvenileMode = MsApplication.juvenileMode;
				if (juvenileMode != null) {
					// With no juvenileMode loaded, the closed-mode text keeps whatever the layout
					// defines.
					mTvTeenProtect.setText(juvenileMode.openWarnText);
				}
			}
			if (mIsOpenTeenProtect) {
				InitBean.JuvenileMode juvenileMode = MsApplication.juvenileMode;
				if (juvenileMode != null) {
					// When the mode is open and no config is loaded, a fixed built-in message is
					// shown instead.
					mTvTeenProtect.setText(juvenileMode.openedPopupWarnText);
				} else {
					mTvTeenProtect.setText("你已开启未成年模式，所有功能已关闭");
				}
			}
		}

		public TeenProtectDialog show() {
			TeenProtectDialog dialog = create();
			dialog.show();
			return dialog;
		}

		public TeenProtectDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new dialog is created on every call, so each show opens a separate instance with
			// its own bus subscriptions.
			mDialog = new TeenProtectDialog(mContext, R.style.dialog_center);
			Window window = mDialog.getWindow();
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
			attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(attributes);
			View root = inflater.inflate(R.layout.dialog_teen_protect, null);
			mDialog.addContentView(root, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
			initView(root);
			// Without this copy the dialog would treat the mode as off and ignore the back-press
			// rule.
			mDialog.mIsOpenTeenProtect = mIsOpenTeenProtect;
			mDialog.setContentView(root);
			return mDialog;
		}

		public Builder setIsOpenTeenProtect(boolean isOpenTeenProtect) {
			this.mIsOpenTeenProtect = isOpenTeenProtect;
			return this;
		}

		@OnClick(R.id.tv_forget_pwd)
		public void onTvForgetPwdClicked() {
			mContext.startActivity(new Intent(mContext, ForgetPwdCloseTeenActivity.class));
		}

		@OnClick(R.id.tv_close_teen)
		public void onTvCloseTeenClicked() {
			mContext.startActivity(new Intent(mContext, CloseTeenSecretActivity.class));
		}

		@OnClick(R.id.tv_set_teen)
		public void onTvSetClicked() {
			// Dismisses before opening the settings screen; the forget-password and close-mode
			// clicks leave the dialog showing.
			mDialog.dismiss();
			mContext.startActivity(new Intent(mContext, TeenProtectActivity.class));
		}

		@OnClick(R.id.tv_i_know)
		public void onTvIKnowClicked() {
			mDialog.dismiss();
		}
	}
}
