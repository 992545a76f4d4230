/*
 * Shows the apply-to-be-a-goddess screen, choosing its texts and image by MsApplication.isMale and
 * then by the status string passed in the launching intent. initData reads status first and fills
 * the gender-specific texts. It then replaces the action button label for status "0" or "2". It
 * also listens for BecomeGodEvent on RxBus so the screen closes once such an event arrives with
 * becomeGod true. Tapping the action button opens UpdateToGoddessActivity only for status "1" or
 * "-1".
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.event.BecomeGodEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.share.rx.RxBus;
import app.data.remote.observer.HttpObserver;

/**
 * 成为女神
 */
public class BecomeGoddessActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_godness_get_detail)
    public TextView mTvGodnessGetDetail;
    @BindView(R.id.tv_godness_get)
    public TextView mTvGodnessGet;
    @BindView(R.id.tv_godness_need_detail)
    public TextView mTvGodnessNeedDetail;
    @BindView(R.id.tv_godness_need)
    public TextView mTvGodnessNeed;
    @BindView(R.id.tv_to_get)
    public TextView mTvToGet;
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    /**
     * Read from the "status" intent extra in initData and compared only as a string, so a missing
     * extra (null) matches none of "0", "1", "2" or "-1": the gender default label stays and the
     * action button does nothing.
     */
    private String status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_godness;
    }

    @Override
    public void initData() {
        status = getIntent().getStringExtra("status");
        if (MsApplication.isMale) {
            mTvTitle.setText(R.string.tx_auth_boy_godness);
            mTvToGet.setText(R.string.tx_want_tobe_ns);
        } else {
            mIvPhoto.setImageResource(R.drawable.ic_girl_godness);
            mTvTitle.setText(R.string.tx_auth_girl_godness);
            mTvGodnessGet.setText(R.string.tx_girl_goddness);
            mTvGodnessGetDetail.setText(R.string.tx_girl_get_txt);
            mTvGodnessNeed.setText(R.string.tx_girl_goddness_need);
            mTvGodnessNeedDetail.setText(R.string.tx_girl_need_txt);
            mTvToGet.setText(R.string.tx_want_tobe_gs);
        }
        // 申请中
        if ("0".equals(status)) {
            // Status "0" overrides the gender label set just above, so this check has to stay
            // after the gender branch.
            mTvToGet.setText(R.string.tx_verying);
        } else if ("2".equals(status)) {
            if (MsApplication.isMale) {
                mTvToGet.setText(R.string.tx_verying_succ);
            } else {
                mTvToGet.setText(R.string.tx_verying_girl_succ);
            }
        }
        // Only an event whose becomeGod flag is true closes this screen; any other event is
        // ignored.
        addDisposable(RxBus.get().toObservable(BecomeGodEvent.class).subscribeWith(new HttpObserver<BecomeGodEvent>() {
            @Override
            public void onNext(BecomeGodEvent becomeGodEvent) {
                if (becomeGodEvent.becomeGod) {
                    finish();
                }
            }
        }));

    }

    @OnClick({R.id.iv_return, R.id.tv_to_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_to_get:
                // Any other status, including "0", "2" and null, makes this tap do nothing.
                if ("1".equals(status) || "-1".equals(status)) {
                    launchActivity(new Intent(this, UpdateToGoddessActivity.class));
                }
                break;
        }
    }
}
