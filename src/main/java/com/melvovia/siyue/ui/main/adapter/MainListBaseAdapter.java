/*
 * Base for the home-list adapters: it binds the shared user card and a banner row, and runs a
 * long-press menu on each item whose actions call the server through the activity's apiService.
 * Subclasses supply the hosting activity and a type string, and the constructor reads both once.
 * The type decides how blocking reorders the list. Every request is added to the activity's
 * disposables and runs through RxSchedulers and an HttpObserver, whose onNext updates the bean and
 * shows a toast. Whether a menu is open is stored in each bean's isShowLikeLayout flag, so
 * recycled rows show the right state when they are bound again.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HkWallAfterPayBean;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.HomePageBannerListBean;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.ParamBean;
import com.melvovia.siyue.module.bean.WallPriceBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.widget.ScaleTransformer;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;

import app.data.remote.observer.HttpObserver;
import app.lib.core.ui.home.holder.BannerViewHolder;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxSchedulers;

import java.util.List;

/**
 * @描述 列表适配器
 */
public abstract class MainListBaseAdapter extends BaseMultiItemQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Hosting activity, which supplies resources, apiService and the disposables that every
     * request is added to. It is set from getActivity() in the constructor and is public so
     * subclasses can assign it again.
     */
    public SkinActivity activity;
    /**
     * Cached wall price from getWallPrice. While it is empty, promptLetToWall fetches it before
     * showing the dialog; after that the cached value is reused for the adapter's lifetime.
     */
    public String helpPrice = "";
    public int screenWidth;//屏幕宽度
    /**
     * Set once in the constructor. blockUser compares it with "recommend" to choose how to remove
     * an item.
     */
    private String adapterType;//适配器类型

    /**
     * 列表适配器
     *
     * @param datas 数据
     */
    public MainListBaseAdapter(List<HomeListBean.HomeDataDtosBean> datas) {
        super(datas);
        openLoadAnimation();
        // The adapter handles long presses itself, through onItemLongClick below.
        setOnItemLongClickListener(this);
        // Both abstract getters run here, before the subclass constructor body, so they must not
        // depend on fields the subclass sets later.
        this.activity = getActivity();
        this.adapterType = getAdapterType();
        // Read once. Subclasses use it to size their cards.
        screenWidth = SystemUtils.getScreenWidth();

    }

    /**
     * 获取所在的Activity
     *
     * @return Activity
     */
    public abstract SkinActivity getActivity();

    /**
     * 获取适配器类型
     */
    public abstract String getAdapterType();

    /**
     * 关注状态变更【事件】，默认为空
     */
    public void onFollowChanged() {

    }

    /*
     * 取消关注
     */
    private void cancelFollow(final HomeListBean.HomeDataDtosBean bean) {
        // Unfollows bean.customerId for the current user. Only on success is bean.follow cleared
        // and the onFollowChanged hook called; that hook does nothing unless a subclass overrides
        // it.
        activity.addDisposable(activity.apiService.cancelFollow(MsApplication.customerId, bean.customerId)
                .compose(RxSchedulers.applySchedulers()).subscribeWith(new HttpObserver<Object>(activity) {
                    @Override
                    public void onNext(Object dataBase) {
                        bean.follow = false;
                        onFollowChanged();
                        ToastUtils.show(activity.getString(R.string.txt_follow_can_celsuc));
                    }
                }));
    }

    /**
     * 让Ta上墙，必要时先获取上墙价格
     *
     * @param bean   eventBean
     * @param holder ViewHolder
     */
    private void promptLetToWall(final HomeListBean.HomeDataDtosBean bean, final BaseViewHolder holder) {
        // If the price is cached, go straight to the dialog; otherwise fetch it first and open the
        // dialog from onNext.
        if (TextUtils.isEmpty(helpPrice)) {
            activity.addDisposable(activity.apiService.getWallPrice()
                    .compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<WallPriceBean>(activity) {
                        @Override
                        public void onNext(WallPriceBean data) {
                            // Stored before the dialog is shown, so the message reads the fresh
                            // value and later calls skip the request.
                            helpPrice = data.helpPrice;
                            showLetToWallDialog(bean, holder);
                        }

                        // A failed price fetch uses the default error handling and the dialog is not shown.
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                        }
                    }));
        } else {
            showLetToWallDialog(bean, holder);
        }
    }

    /**
     * 显示上墙确认弹出框
     *
     * @param bean   bean
     * @param holder ViewHolder
     */
    private void showLetToWallDialog(final HomeListBean.HomeDataDtosBean bean, final BaseViewHolder holder) {

        // The message is three spans, with the price in red between two black parts; for example,
        // a price of 10 shows "10 心币" in red.
        SpannableStringBuilder message = new SpanUtils()
                .append("是否愿意消耗").setForegroundColor(activity.getResources().getColor(R.color.main_text_black))
                .append(helpPrice + " 心币").setForegroundColor(activity.getResources().getColor(R.color.main_red))
                .append("让Ta上墙").setForegroundColor(activity.getResources().getColor(R.color.main_text_black))
                .create();
        DialogUtils.showConfirmDialog(activity, message,
                activity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Hides the long-press menu on the bound holder's view; the click that
                        // opened this dialog has already cleared bean.isShowLikeLayout.
                        holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                        // Pays to put bean.customerId on the wall. handleResult lets the observer
                        // receive the unwrapped HkWallAfterPayBean.
                        activity.addDisposable(activity.apiService.payWallHelp(bean.customerId)
                                .compose(RxSchedulers.applySchedulers())
                                .compose(RxSchedulers.handleResult())
                                .subscribeWith(new HttpObserver<HkWallAfterPayBean>(activity) {
                                    @Override
                                    public void onNext(HkWallAfterPayBean result) {
                                        ToastUtils.show(activity.getString(R.string.tx_let_to_wall_success));
                                    }

                                    @Override
                                    public void onError(ApiException e) {
                                        // Failures are reported through showPayResult with the
                                        // server code and message, in place of the default error
                                        // handling.
                                        SystemUtils.showPayResult(activity, e.getCode(), e.getDisplayMessage());
                                        closeDialog();
                                    }
                                }));
                    }
                }, activity.getResources().getText(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 不喜欢
     */

    public void blockUser(final HomeListBean.HomeDataDtosBean bean) {
        // Refuses to block yourself before any request is made.
        if (MsApplication.customerId.equals(bean.customerId)) {
            ToastUtils.show("好好爱自己，不要和自己过不去。");
            return;
        }
        // The user is removed from the local list only after the server accepts the block.
        activity.addDisposable(activity.apiService.addBlackList(MsApplication.customerId, bean.customerId)
                .compose(RxSchedulers.applySchedulers()).subscribeWith(new HttpObserver<Object>(activity) {
                    @Override
                    public void onNext(Object result) {
                        try {
                            // 1.获取集合数据源
                            List<HomeListBean.HomeDataDtosBean> dataList = getData();
                            // In the recommend list, the fifth entry keeps its position when an
                            // earlier entry is removed. For example, with A to F and B blocked: E
                            // is taken out, B is removed giving A C D F, and E is put back at
                            // index 4, giving A C D F E instead of A C D E F.
                            if ("recommend".equals(getAdapterTypeOf(MainListBaseAdapter.this))) {//当前是推荐适配器
                                // 2.获取当前要移除的位置
                                int indexOf = dataList.indexOf(bean);
                                if (indexOf < 4) {//如果是前4条中移除，要考虑第5条数据
                                    HomeListBean.HomeDataDtosBean fifthBean = null;//第五条数据
                                    if (dataList.size() > 4) {//长度必须大于4，否则会有越界问题。
                                        // 4.获取第五条.
                                        fifthBean = dataList.get(4);//
                                        // 4.1移除第五条
                                        dataList.remove(fifthBean);
                                    }
                                    // 3.移除当前数据
                                    dataList.remove(bean);
                                    // 5.将第五条重新插入到第5条位置，长度不足时插入到末尾.
                                    if (fifthBean != null) {
                                        // fifthBean is set only when more than four items existed,
                                        // so it is put back whenever it was taken.
                                        dataList.add(Math.min(4, dataList.size()), fifthBean);
                                    }
                                } else {
                                    // 3.移除当前数据
                                    dataList.remove(bean);
                                }

                            } else {// 其他适配器
                                dataList.remove(bean);
                            }
                            // A full refresh, because the recommend case can move two rows.
                            notifyDataSetChanged();
                            ToastUtils.show(activity.getString(R.string.txt_black_suc));

                        } catch (Exception e) {
                            // Any failure while editing the list is printed and swallowed, so the
                            // success toast is skipped.
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * 关注
     */
    public void followUser(final HomeListBean.HomeDataDtosBean bean) {
        // The same self-check as in blockUser.
        if (MsApplication.customerId.equals(bean.customerId)) {
            ToastUtils.show("不能关注自己。");
            return;
        }
        activity.
                addDisposable(activity.apiService.addFollow(MsApplication.customerId
                        , bean.customerId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new HttpObserver<Object>(activity) {
                            @Override
                            public void onNext(Object result) {
                                // Set only after success, so the menu label, which is read from
                                // bean.follow, shows 取消关注 on the next bind.
                                bean.follow = true;
                                ToastUtils.show(activity.getString(R.string.txt_follow_suc));
                            }
                        }));
    }

    /**
     * 绑定通用Item
     */

    public void bindCommonItem(final BaseViewHolder holder, final HomeListBean.HomeDataDtosBean bean) {
        // Binds the fields shared by the card layouts; subclasses call it from convert, so every
        // layout passed in must contain these view IDs. The photo uses the 480 URL form, or an
        // empty string when no photo is set, with ic_load_none shown on load failure.
        ImageView imgPhoto = holder.getView(R.id.iv_photo);
        ImageLoader.loadWithError(activity, TextUtils.isEmpty(bean.photo) ? "" : ImageUrlHelper.toUrl480(bean.photo), R.drawable.ic_load_none, imgPhoto);

        String nickName = bean.nickName;
        // Falls back to customerId when there is no nickname. The call rate starts hidden, and
        // tv_tag gets a default text that the label logic below replaces or hides.
        holder.setText(R.id.tv_nick_name, TextUtils.isEmpty(nickName) ? bean.customerId : nickName)
                .setVisible(R.id.tv_call_rate, false)//默认不显示接通率
                .setText(R.id.tv_tag, "唱歌跳舞");

        TextView tvNickName = holder.getView(R.id.tv_nick_name);
        //vip昵称为红色
        if ("1".equals(bean.vipStatus)) {
            // vipStatus "1" colors the nickname red. Every other value, including null, sets white
            // explicitly, because views are recycled.
            tvNickName.setTextColor(activity.getResources().getColor(R.color.main_red));
        } else {
            tvNickName.setTextColor(activity.getResources().getColor(R.color.white));
        }

        // 年龄和性别
        int age = StringUtils.getAge(bean.birthday);
        // 显示年龄和性别
        if (age >= 18) {
            // For an age of 18 or over, the number is shown along with a background and icon
            // chosen by sex: sex 1 gives the male style and any other value the female one.
            holder.setText(R.id.tv_age, String.valueOf(age));
            if (bean.sex == 1) {
                holder.setBackgroundRes(R.id.layout_age_sex, R.drawable.sp_tv_age_bg_boy)
                        .setImageResource(R.id.iv_sex, R.drawable.ic_mine_male);

            } else {
                holder.setBackgroundRes(R.id.layout_age_sex, R.drawable.sp_tv_age_bg)
                        .setImageResource(R.id.iv_sex, R.drawable.ic_mine_female);
            }
            holder.setVisible(R.id.layout_age_sex, true);

        } else {
            // Any age below 18 is displayed as 18.
            holder.setText(R.id.tv_age, "18");//年龄不足18时显示18
        }
        // 签名
        holder.setText(R.id.tv_signature, bean.signature);
        // An onLine value of "1" puts the status icon in its selected state.
        holder.getView(R.id.iv_status).setSelected("1".equals(bean.onLine));


        LabelCustomer labelCustomerResDto = bean.labelCustomerResDto;

        // The tag is hidden when there is no label, when its labelStatus is 3, or when its name is
        // empty; otherwise it shows labelName.
        if (labelCustomerResDto == null || labelCustomerResDto.labelStatus == 3) {
            //标签
            holder.setGone(R.id.tv_tag, false);
        } else {
            String tempLabel = labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(tempLabel)) {
                //标签
                holder.setGone(R.id.tv_tag, false);
            } else {
                //标签
                holder.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, tempLabel);
            }
        }

        // 接通率
        try {
            // answerRate is a fraction string: "0.857" gives 85.7, which is truncated to "85%". A
            // null or non-numeric value is caught and the old text stays; the view was hidden
            // above anyway.
            holder.setText(R.id.tv_call_rate, (int) (Double.parseDouble(bean.answerRate) * 100) + "%");
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        // 显示长按布局
        holder.setVisible(R.id.layout_long_click, bean.isShowLikeLayout);
        final TextView tvLike = holder.getView(R.id.tv_like);
        // The label and the action both follow bean.follow: a followed user gets unfollow, and an
        // unfollowed one gets follow.
        tvLike.setText(bean.follow ? "取消关注" : "关注");
        // 喜欢
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏菜单
                holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                // Each menu action first hides the menu and clears the flag, so a rebind during
                // the request does not reopen it.
                bean.isShowLikeLayout = false;
                if (bean.follow) {//取消关注
                    cancelFollow(bean);
                } else {//关注
                    followUser(bean);
                }
            }
        });
        // 不喜欢
        holder.getView(R.id.tv_unlike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏菜单
                holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                bean.isShowLikeLayout = false;
                blockUser(bean);
            }
        });
        // 让Ta上墙
        holder.getView(R.id.iv_let_it_wall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏菜单
                holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                bean.isShowLikeLayout = false;
                // Putting yourself on the wall is refused with a toast.
                if (!MsApplication.customerId.equals(bean.customerId)) {
                    promptLetToWall(bean, holder);
                } else {
                    ToastUtils.show("不能选择自己");
                }
            }
        });

    }

    /**
     * 绑定Banner
     */
    public void bindBanner(BaseViewHolder holder, final HomeListBean.HomeDataDtosBean item) {
        // Fills the banner row from item.banner. The pager gets one BannerViewHolder per page, and
        // the click handler indexes into the same list.
        ConvenientBanner convenientBanner = holder.getView(R.id.trend_item_banner);
        final List<HomePageBannerListBean> banners = item.banner;// Banner数据
        // Read before setPages, so a rotation that is already running is not started again on
        // rebind.
        boolean turning = convenientBanner.isTurning();
        LogUtils.debug(BaseQuickAdapter.TAG, "isTurning = " + turning);
        convenientBanner.setPages(new CBViewHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, banners)
                .setOnItemClickListener(new com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        final HomePageBannerListBean banner = banners.get(position);
                        // redirectType 2 opens redirectUrl in WebViewActivity with the title,
                        // description and image. Type 3 starts an activity named by redirectUrl.
                        // Other values do nothing.
                        int redirectType = banner.redirectType;//重定向类型 2-网页，3-原生功能
                        if (2 == redirectType) {//WEB_URL
                            WebViewActivity.startDetailed(activity,
                                    banner.redirectUrl,
                                    banner.title,
                                    banner.description,
                                    true,
                                    banner.imgUrl,
                                    true);
                        } else if (3 == redirectType) {//NATIVE_FUNC
                            // The package prefix of the class name is rewritten to this app's
                            // before lookup. If present, param is a JSON array of key/value pairs,
                            // each put as a String extra. Any Throwable here, such as an unknown
                            // class or bad JSON, is caught so one banner cannot crash the list.
                            try {
                                //处理跳转的类包名
                                banner.redirectUrl = banner.redirectUrl.replace("com.ms.flowerlive", "com.melvovia.siyue");
                                // 通过类名获取Class
                                Class aClass = StringUtils.getClassByName(banner.redirectUrl);
                                // 跳转到Activity
                                Intent intent = new Intent(activity, aClass);
                                //设置额外参数
                                String params = banner.param;
                                if (!TextUtils.isEmpty(params)) {
                                    List<ParamBean> paramBeanList = JSON.parseArray(params, ParamBean.class);
                                    if (null != paramBeanList && paramBeanList.size() > 0) {
                                        for (ParamBean bean : paramBeanList) {
                                            String key = bean.key;
                                            String value = bean.value;
                                            intent.putExtra(key, value);
                                        }
                                    }
                                }
                                // 启动Activity
                                activity.startActivity(intent);
                            } catch (Throwable throwable) {
                                getLogTag();
                                String error = "onItemClick: error = " + throwable.toString();
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
        // A single page stops rotation. With more pages, rotation starts only when it is not
        // already turning, using a centered two-dot indicator, a scale transform and 3000 as the
        // interval.
        if (banners.size() == 1) {
            convenientBanner.stopTurning();
        } else {
            if (!turning) {
                convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageTransformer(new ScaleTransformer())
                        .startTurning(3000);
            }
        }
    }

    /**
     * Returns the TAG of the library adapter.
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static helpers give outside callers access to the private type and private actions of
     * a given adapter; each one delegates to m.
     */
    public static String getAdapterTypeOf(MainListBaseAdapter m) {
        return m.adapterType;
    }

    public static void cancelFollowOf(MainListBaseAdapter m, HomeListBean.HomeDataDtosBean bean) {
        m.cancelFollow(bean);
    }

    public static void promptLetToWallOf(MainListBaseAdapter m, HomeListBean.HomeDataDtosBean bean, BaseViewHolder holder) {
        m.promptLetToWall(bean, holder);
    }

    public static void showLetToWallDialogOf(MainListBaseAdapter m, HomeListBean.HomeDataDtosBean bean, BaseViewHolder holder) {
        m.showLetToWallDialog(bean, holder);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the menu views in the long-pressed row view itself rather than through a
        // holder.
        TextView tvLike = view.findViewById(R.id.tv_like);
        View viewLikeMenu = view.findViewById(R.id.layout_long_click);
        List<HomeListBean.HomeDataDtosBean> data = getData();
        // Clears the flag on any bean whose menu is showing and rebinds, so at most one menu is
        // open after this call.
        for (HomeListBean.HomeDataDtosBean bean : data) {// 隐藏其他条目的菜单
            if (bean.isShowLikeLayout) {
                bean.isShowLikeLayout = false;
                notifyDataSetChanged();
            }
        }
        // Shown directly on the pressed view, then recorded in its bean so that rebinding keeps it
        // visible.
        viewLikeMenu.setVisibility(View.VISIBLE);//设置菜单可见
        HomeListBean.HomeDataDtosBean bean = data.get(position);
        if (null != tvLike) tvLike.setText(bean.follow ? "取消关注" : "关注");
        if (bean != null) bean.isShowLikeLayout = true;//显示菜单
        // Returning true consumes the long press.
        return true;
    }

}
