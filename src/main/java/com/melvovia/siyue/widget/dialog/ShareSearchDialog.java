/*
 * Shows a centered dialog where the user types an ID, searches for a customer, and opens that
 * customer's profile from the result row. Builder.create inflates and binds the layout and
 * installs a text watcher. The search button sends the typed text to the server, and the response
 * either fills the result row or reveals a tip. resultId holds the last customer ID found, as
 * text, and the watcher hides both the row and the tip when the field no longer matches it, so
 * editing the query clears an earlier result. Requests are subscribed through the SkinActivity's
 * disposables.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.bean.SearchFriendBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.listener.EdtTextWatcher;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxSchedulers;

public class ShareSearchDialog extends Dialog {

    public ShareSearchDialog(@NonNull Context context) {
        super(context);
    }

    public ShareSearchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private boolean cancelable = true;
        private SkinActivity mContext;
        private ShareSearchDialog mDialog;
        /**
         * Starts empty and is replaced with the found customerId after each search that returns a
         * match; for example, a match on 12345 sets it to "12345".
         */
        public String resultId = "";

        @BindView(R.id.edt_search)
        public EditText mEdtSearch;

        @BindView(R.id.iv_head)
        public ImageView mIvHead;
        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.iv_ismale)
        public ImageView mIvIsmale;
        @BindView(R.id.rl_search_result)
        public RelativeLayout mRlSearchResult;
        @BindView(R.id.tv_tips)
        public TextView mTvTips;

        public Builder(SkinActivity context) {
            this.mContext = context;
        }

        private View setView() {
            View view = View.inflate(mContext, R.layout.dialog_hk_share_search, null);
            // Binding right after inflation means the fields are already filled when the watcher
            // below first runs.
            ButterKnife.bind(this, view);
            mEdtSearch.addTextChangedListener(new EdtTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // Only text that differs from resultId hides the views. With resultId "12345",
                    // editing back to "12345" leaves them as they are, while "1234" hides both.
                    if (null != s && !s.toString().equals(resultId)) {
                        mRlSearchResult.setVisibility(View.GONE);
                        mTvTips.setVisibility(View.GONE);
                    }
                }
            });
            return view;
        }

        public ShareSearchDialog create() {
            // Each create builds a new dialog and binds a new view, replacing mDialog, which
            // onClick later dismisses.
            mDialog = new ShareSearchDialog(mContext, R.style.dialog_center);
            View view = setView();
            mDialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(view);
            return mDialog;
        }

        public ShareSearchDialog show() {
            ShareSearchDialog mDialog = create();
            mDialog.show();
            return mDialog;
        }

        private void setEdtSearch(String keyId) {
            // The request runs on the schedulers set by applySchedulers, and the subscription goes
            // to the activity's addDisposable.
            mContext.addDisposable(mContext.apiService.searchShareCustomer(keyId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new HttpObserver<HttpResponse<SearchFriendBean.DataEntity>>() {
                        @Override
                        public void onNext(HttpResponse<SearchFriendBean.DataEntity> value) {
                            // A zero code with non-null data fills the row; any other code, or
                            // null data, shows the tip instead.
                            if (value.getCode() == 0 && value.getData() != null) {
                                SearchFriendBean.DataEntity bean = value.getData();
                                // A customerId of 0 counts as no match, and in that case neither
                                // the row nor the tip is shown.
                                if (bean.customerId != 0) {
                                    mRlSearchResult.setVisibility(View.VISIBLE);
                                    resultId = bean.customerId + ""; // 存当查询的结果数据
                                    // A locally stored remark for this customer replaces the
                                    // server nickname, overwriting the bean's field.
                                    MarkName markName = DbManager.getInstance().getMarkName("" + bean.customerId);
                                    bean.nickName = markName != null ? markName.remark : bean.nickName;
                                    // If no name is left, the numeric ID is shown instead, for
                                    // example "12345".
                                    mTvName.setText(TextUtils.isEmpty(bean.nickName) ? "" + bean.customerId : bean.nickName);
                                    // A sex of 1 selects the male icon and any other value selects
                                    // the female icon; the avatar fallback below follows the same
                                    // rule.
                                    if (bean.sex == 1) {
                                        mIvIsmale.setImageResource(R.drawable.ic_mine_male);
                                    } else {
                                        mIvIsmale.setImageResource(R.drawable.ic_mine_female);
                                    }
                                    // Loads the photo URL from ImageUrlHelper.toUrl200 as a
                                    // circular image, using the sex-based default image on error.
                                    ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(bean.photo),
                                            (1 == bean.sex ? R.drawable.ic_boy : R.drawable.ic_girl), mIvHead);
                                    // vipStatus "1" styles the name by vipGrade; otherwise the
                                    // color is reset, which matters because the same TextView is
                                    // reused from one search to the next.
                                    if ("1".equals(bean.vipStatus)) {
                                        VipUtils.showVipName(mContext, mTvName, bean.vipGrade);
                                    } else {
                                        VipUtils.setNameColor(mContext, mTvName, R.color.main_text_black);
                                    }
                                }
                            } else {
                                // The tip shows without hiding the row, but the row is already
                                // hidden if the text changed since the last match.
                                mTvTips.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(ApiException exception) {
                            super.onError(exception);
                            ToastUtils.showToast(exception.getMessage());
                        }
                    }));

        }

        @OnClick({R.id.rl_search_result, R.id.tv_search, R.id.iv_close})
        public void onClick(View view) {
            // The field text is read on every click, including close, and is used as typed for
            // both the search and the profile.
            String keyId = mEdtSearch.getText().toString();
            switch (view.getId()) {
                case R.id.rl_search_result:
                    // Opens the profile for the current field text rather than for resultId.
                    CustomerInfoActivity.start(mContext, keyId, false);
                    break;
                case R.id.tv_search:
                    // Queries shorter than five characters are refused locally: "1234" hides the
                    // row and tip and shows a hint toast without sending a request, while "12345"
                    // is passed to setEdtSearch.
                    if (TextUtils.isEmpty(keyId) || keyId.length() < 5) {
                        mRlSearchResult.setVisibility(View.GONE);
                        mTvTips.setVisibility(View.GONE);
                        ToastUtils.showToastRes(R.string.tx_search_tips);
                        return;
                    }
                    setEdtSearch(keyId);
                    break;
                case R.id.iv_close:
                    // Close dismisses the dialog built by the latest create.
                    mDialog.dismiss();
                    break;
            }
        }
    }
}
