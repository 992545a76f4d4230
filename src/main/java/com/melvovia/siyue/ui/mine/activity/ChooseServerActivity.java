/*
 * Lets the user pick days for a paid promotion and hands the choice on to
 * DynamicPromotionPayActivity. The launching intent decides the mode. A JSON post in "dataDynamic"
 * selects post promotion, and that post is shown as a one-item feed; otherwise a person product is
 * promoted in a city. Tapping the day field first asks the server about the chosen product, then
 * opens a calendar dialog whose confirmed days are kept in selectedDates. The next button needs a
 * product and at least one day before it forwards everything as JSON extras.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.AdPromoteProductList;
import com.melvovia.siyue.module.bean.DynamicPromoteProductCheck;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.trend.adapter.TrendAdapter;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.melvovia.siyue.widget.calendarview.utils.CalendarUtil;
import com.melvovia.siyue.widget.dialog.DialogCalendar;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseServerActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.top_audio_view)
    public AudioTopView mTopAudioView;
    @BindView(R.id.tv_select_days)
    public TextView mTvSelect;
    @BindView(R.id.btn_next)
    public Button mBtnNext;
    @BindView(R.id.recycler_dynamic)
    public RecyclerView mRecyclerDynamic;
    @BindView(R.id.layout_dynamic)
    public CardView mCardView;
    /**
     * Read from the "mProtocolUrl" extra and forwarded under the key "protocolUrl". city is
     * forwarded only in person mode and is sent with the person availability check.
     */
    private String protocolUrl;
    private String city;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_server;
    }

    /**
     * Set only in post mode. onMBtnNextClicked and onSelectClicked both test it to choose between
     * the post path and the person path.
     */
    private DynamicsEntity dynamicsEntity;

    private TrendAdapter trendAdapter;

    @Override
    public void initData() {
        mTvTitle.setText("选择服务");
        String dataDynamic = getIntent().getStringExtra("dataDynamic");
        String dataDynamicProduct = getIntent().getStringExtra("dataDynamicProduct");
        String dataPersonProduct = getIntent().getStringExtra("dataPersonProduct");
        protocolUrl = getIntent().getStringExtra("mProtocolUrl");
        city = getIntent().getStringExtra("city");
        // A non-empty post payload selects post mode. dynamicProduct is parsed only here and
        // personProduct only in the else branch, so at most one of the two product fields is ever
        // set.
        if (!TextUtils.isEmpty(dataDynamic)) {
            LogUtils.debug("SkinActivity", "dataDynamic = " + dataDynamic);
            dynamicsEntity = JSON.parseObject(dataDynamic, DynamicsEntity.class);
            dynamicProduct = JSON.parseObject(dataDynamicProduct, AdPromoteProductList.DynamicProductListBean.class);
            List<DynamicsEntity> dynamicsEntityList = new ArrayList<>();
            dynamicsEntityList.add(dynamicsEntity);
            // The post is wrapped in a one-element list so the shared feed adapter can draw it as
            // a preview, with its follow controls hidden.
            mRecyclerDynamic.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            trendAdapter = new TrendAdapter(activity, dynamicsEntityList);
            trendAdapter.setHideFollow(true);
            mRecyclerDynamic.setAdapter(trendAdapter);
        } else {
            mCardView.setVisibility(View.GONE);
            personProduct = JSON.parseObject(dataPersonProduct, AdPromoteProductList.PersonProductListBean.class);
        }
    }

    @OnClick(R.id.btn_next)
    public void onMBtnNextClicked() {
        // The checks run in order: product first, then days. selectedDates starts empty and the
        // dialog callback can set it to null, so both cases are tested.
        if (dynamicProduct == null && personProduct == null) {
            ToastUtils.showToast("请先选择推荐版块和位置!");
        } else if (selectedDates == null || selectedDates.size() == 0) {
            ToastUtils.showToast("请选择推广时间!");
        } else {
            Intent i = new Intent(activity, DynamicPromotionPayActivity.class);
            // The mode is chosen by whether a post exists, as in initData. Both branches send the
            // dates as a JSON array of the strings the calendar dialog returned.
            if (dynamicsEntity != null) {
                i.putExtra("dynamicData", JSON.toJSONString(dynamicsEntity));
                i.putExtra("dynamicProduct", JSON.toJSONString(dynamicProduct));
                i.putExtra("date", JSON.toJSONString(selectedDates));
            } else {
                i.putExtra("personProduct", JSON.toJSONString(personProduct));
                i.putExtra("date", JSON.toJSONString(selectedDates));
                i.putExtra("city", city);
            }
            i.putExtra("protocolUrl", protocolUrl);
            launchActivity(i);
        }
    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The audio bar is reattached on every resume, and the one-item feed is redrawn each time
        // the screen comes back.
        if (mTopAudioView != null) {
            mTopAudioView.attachToPlayer();
        }
        if (trendAdapter != null) {
            trendAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_select_days)
    public void onSelectClicked() {
        // Post mode asks about availability by product id and post id; person mode asks by product
        // id and city. Both paths open the same calendar when the result is non-null. With neither
        // product set, the user is told to choose one first.
        if (dynamicsEntity != null && dynamicProduct != null) {
            addDisposable(apiService.checkDynamicPromote(dynamicProduct.productId, dynamicsEntity.dynamicId).compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<DynamicPromoteProductCheck>() {
                        @Override
                        public void onNext(DynamicPromoteProductCheck dynamicPromoteProductCheck) {
                            if (dynamicPromoteProductCheck != null) {
                                showCalendarDialog(dynamicPromoteProductCheck);
                            }
                        }
                    }));
        } else if (personProduct != null) {
            addDisposable(apiService.checkPersonPromote(personProduct.productId, city).compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<DynamicPromoteProductCheck>() {
                        @Override
                        public void onNext(DynamicPromoteProductCheck dynamicPromoteProductCheck) {
                            if (dynamicPromoteProductCheck != null) {
                                showCalendarDialog(dynamicPromoteProductCheck);
                            }
                        }
                    }));
        } else {
            ToastUtils.showToast("请先选择推荐版块和位置!");
        }
    }

    private void showCalendarDialog(DynamicPromoteProductCheck dynamicPromoteProductCheck) {
        // Do not open a second dialog while one is showing
        if (calendarDialog != null && calendarDialog.isShowing()) {
            return;
        }
        // endDay is the purchase deadline rebuilt by formatDate. currentDay uses the same
        // year.month.day form, but its day-of-month is raised by one, so the range begins after
        // today.
        String endDay = formatDate(dynamicPromoteProductCheck.buyAbleDeadlineDate);
        Calendar calendarCurrent = Calendar.getInstance();
        String currentDay = calendarCurrent.get(Calendar.YEAR) + "." + (calendarCurrent.get(Calendar.MONTH) + 1) + "." + (calendarCurrent.get(Calendar.DAY_OF_MONTH) + 1);
        List<String> canSelectDates = new ArrayList<>();
        List<String> endDates = CalendarUtil.getDays(currentDay, endDay);
        LogUtils.debug("SkinActivity", "days = " + endDates);
        // Days that appear in the check's dateList are dropped. The rest, passed through
        // formatDataString, are used only to decide whether anything is left; the dialog itself
        // receives dateList and endDay, not this list.
        for (int i = 0; i < endDates.size(); i++) {
            String date = endDates.get(i);
            if (!dynamicPromoteProductCheck.dateList.contains(date)) {
                canSelectDates.add(CalendarUtil.formatDataString(date));
            }
        }
        LogUtils.debug("SkinActivity", "canSelectDates = " + canSelectDates);
        // When every day in the range is listed in dateList, no dialog opens and a sold-out toast
        // is shown instead.
        if (canSelectDates.size() == 0) {
            ToastUtils.showToast("该广告位已售完，请明天再来看看");
        } else {
            LogUtils.debug("SkinActivity", "lastDate = " + endDay);
            // The handle is kept in calendarDialog so the guard above can skip repeat opens. The
            // current selectedDates are passed back in together with endDay and dateList.
            calendarDialog = DialogUtils.showCalendar(activity, new DialogCalendar.CalendarListener() {
                @Override
                public void onPositive(List<String> selectedDate) {
                    // The result replaces the earlier selection even when it is null or empty, and
                    // in that case the label goes back to its prompt styling. Otherwise the days
                    // are joined with the ideographic comma, so three days become "d1、d2、d3".
                    selectedDates = selectedDate;
                    if (selectedDate != null && selectedDate.size() > 0) {
                        StringBuilder dateStr = new StringBuilder();
                        for (int i = 0; i < selectedDate.size(); i++) {
                            dateStr.append(selectedDate.get(i));
                            if (i != selectedDate.size() - 1) {
                                dateStr.append("、");
                            }
                        }
                        mTvSelect.setText(dateStr);
                        mTvSelect.setTextColor(getResources().getColor(R.color.main_red));
                        mTvSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        mTvSelect.setText("选择时间");
                        mTvSelect.setBackgroundResource(R.drawable.sp_red_note_product);
                        mTvSelect.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }, endDay, dynamicPromoteProductCheck.dateList, selectedDates);
        }
    }

    private DialogCalendar calendarDialog;

    /**
     * Parses the server deadline with StringUtils.parseDate and rebuilds it as year.month.day.
     * Calendar months are zero-based, so a month field of 0 is written as 1, and no part is
     * zero-padded.
     */
    @NonNull
    private String formatDate(String endDay) {
        Date date = StringUtils.parseDate(endDay);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(date);
        endDay = calendarEnd.get(Calendar.YEAR) + "." + (calendarEnd.get(Calendar.MONTH) + 1) + "." + calendarEnd.get(Calendar.DAY_OF_MONTH);
        return endDay;
    }

    /**
     * Starts as an empty list, not null. The dialog callback may replace it with whatever the
     * dialog returns, including null.
     */
    private List<String> selectedDates = new ArrayList<>();

    /**
     * initData sets at most one of these, depending on the mode, and the one that is set is sent
     * to the pay screen.
     */
    private AdPromoteProductList.DynamicProductListBean dynamicProduct;
    private AdPromoteProductList.PersonProductListBean personProduct;
}
