/*
 * Shows one user's profile screen, keyed by the customer id passed in through start(). initData2
 * reads the extras, requests the profile through the presenter, and builds three tabbed pages with
 * a title navigator. The presenter reports back through the View2 callbacks: showHome fills the
 * header, banner, counts and relation state. onLogout, showEmpty, showProfile and onBlocked update
 * the cached relation code. The field customerHome stays null until showHome runs, so click
 * handlers and menus check it before using it.
 */
package com.melvovia.siyue.ui.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerHomeBean;
import com.melvovia.siyue.module.bean.DynamicPageView;
import com.melvovia.siyue.module.bean.IMUserBean;
import com.melvovia.siyue.module.bean.NimUserInfoImp;
import com.melvovia.siyue.module.bean.OtherShareUrlBean;
import com.melvovia.siyue.module.event.GuardianRefreshEvent;
import com.melvovia.siyue.module.event.IMRelogIn;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.BaseActivity;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.main.adapter.RecommendPagerAdapter;
import com.melvovia.siyue.ui.main.fragment.CustomerInfoFragment;
import com.melvovia.siyue.ui.main.fragment.GuardianFragment;
import com.melvovia.siyue.ui.mine.activity.MarkNameActivity;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;
import com.melvovia.siyue.ui.mine.activity.VideoPlayerActivity;
import com.melvovia.siyue.ui.msg.activity.NIMConversationActivity;
import com.melvovia.siyue.ui.trend.fragment.CustomerTrendFragment;
import com.melvovia.siyue.ui.video.activity.CallLiveActivity;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.GuardianView;
import com.melvovia.siyue.widget.MarkPagerTitleView;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.holder.Holder;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.umeng.socialize.UMShareAPI;

import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.home.mainlist.CustomPresenter;
import app.contract.CustomerHomeContract;
import app.share.DensityUtils;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.ShareUtils;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.util.statusbar.StatusBarUtils;
import app.permission.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerInfoActivity extends BaseActivity<CustomPresenter> implements CustomerHomeContract.View2, BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = "CustomerInfoActivity";

    /**
     * Declared here; no code in this class reads it.
     */
    private static final int ALBUM_LIMIT = 5;
    private static final int BANNER_TURN_SECONDS = 3;
    /**
     * Request code passed to MarkNameActivity from the more-menu. onActivityResult matches it to
     * pick up the new display name.
     */
    private static final int REQUEST_CODE_MARK_NAME = 0x33;

    /**
     * Set from the intent in initData2. An empty value makes the activity finish before any
     * request is made.
     */
    private String customerId = "";
    /**
     * Guards the video-chat button against repeated taps. It is set when a request starts and
     * cleared only by showSettings.
     */
    private boolean isRequesting = false;
    /**
     * True when opened from a chat screen. The message button then just finishes instead of
     * opening another conversation.
     */
    private boolean isFromIm;

    private List<String> kefuList;
    /**
     * The last profile received by showHome, or null before it arrives. The relation handlers
     * overwrite its relation code in place.
     */
    private CustomerHomeBean customerHome;
    /**
     * Tab titles from a string array. showHome rewrites entries 1 and 2 with counts, and the
     * navigator reads this same array.
     */
    private String[] titles;
    /**
     * Page order is fixed by initData2 as info, trend, guardian. The tab indices 0, 1 and 2 tested
     * elsewhere depend on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();    //装载fragment的集合

    private CustomerInfoFragment infoFragment;
    private CustomerTrendFragment trendFragment;
    private GuardianFragment guardianFragment;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * True when the banner's first page is an approved label video cover. The banner click
     * handler, BannerHolder and openPhotoAt all use it to shift or mark index 0.
     */
    private boolean hasVideo;
    /**
     * Set by onFollowed and cleared when the guardian tab is opened. It drives the dot on tab
     * index 2.
     */
    private boolean showDot;

    @BindView(R.id.rl_bottom_container)
    public LinearLayout mRlBottomContainer;
    @BindView(R.id.iv_sex)
    public ImageView mIvGender;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.tv_job)
    public TextView mTvJob;
    @BindView(R.id.tv_connect_rate)
    public TextView mTvConnectRate;
    @BindView(R.id.tv_price_txt)
    public TextView mTvPriceTxt;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.tv_fans_cnt)
    public TextView mTvFansCnt;
    @BindView(R.id.info_viewpager)
    public ViewPager mMessageViewpager;
    @BindView(R.id.mg_customer_info)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.appbar_container)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.view_line)
    public View mLineView;
    @BindView(R.id.ll_guard_container)
    public LinearLayout mLLGuardContainer;
    @BindView(R.id.tv_follow)
    public TextView mTvFllow;
    @BindView(R.id.iv_add)
    public ImageView mIvAdd;
    @BindView(R.id.ll_chat_im)
    public LinearLayout mLlChatIm;
    @BindView(R.id.ll_relation_container)
    public LinearLayout mLlRelationContainer;
    @BindView(R.id.ll_chat_video)
    public LinearLayout mLlChatVideo;
    @BindView(R.id.layout_age_sex)
    public LinearLayout mLayoutSex;
    @BindView(R.id.ll_send_gift)
    public LinearLayout mLlSendGift;
    @BindView(R.id.iv_send_gift)
    public ImageView mIvSendGift;
    @BindView(R.id.tv_tag)
    public TextView mTvTag;
    @BindView(R.id.iv_guardian)
    public GuardianView mIvGuardian;
    @BindView(R.id.tv_nick_name)
    public TextView mTvNickName;
    @BindView(R.id.tv_custom_id)
    public TextView mTvCustomId;
    @BindView(R.id.tv_signature)
    public TextView mTvSignature;
    @BindView(R.id.iv_plate)
    public ImageView mIvPlate;
    @BindView(R.id.customer_banner)
    public ConvenientBanner mBanner;
    @BindView(R.id.iv_chat_video)
    public ImageView mIvChatVideo;
    @BindView(R.id.fl_bottom_container)
    public FrameLayout mFlBtmContainer;
    /**
     * Name shown in the header: the remark if set, else the nickname, else the customer id.
     * MarkNameActivity results replace it.
     */
    private String displayName;
    private boolean isMale;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_info2;
    }

    /**
     * The extra keys written here must match the ones initData2 reads back.
     */
    public static void start(Context context, String customerId,boolean isFromIm) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("isFromIm", isFromIm);
        context.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData2() {
        // Ids in this resource list get the official badge next to their nickname in showHome.
        kefuList = Arrays.asList(getResources().getStringArray(R.array.kefu_list));
        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerId");
        isFromIm = intent.getBooleanExtra("isFromIm",false);
        // Without an id there is nothing to load, so the screen closes before touching the
        // presenter or views.
        if (TextUtils.isEmpty(customerId)) {
            finish();
            return;
        }

        presenter.onLoginCode(customerId);

        // Viewing one's own profile hides the guardian icon and the follow button and requests the
        // watch number. The next check also hides the bottom chat bar.
        if (customerId.equals(MsApplication.customerId)) {
            //看自己个人主页,隐藏守护
            mIvGuardian.setVisibility(View.GONE);
            presenter.checkWatchNumber(customerId);
            mLlRelationContainer.setVisibility(View.GONE);
        }
        if (customerId.equals(MsApplication.customerId)) {
            mRlBottomContainer.setVisibility(View.GONE);
        }
        // Any GuardianRefreshEvent posted on the bus re-requests this profile on the main thread.
        // The subscription is handed to the presenter's disposable list rather than kept in a
        // field.
        presenter.addDisposable(RxBus.getDefault().toObservable(GuardianRefreshEvent.class).compose(RxSchedulers.ioToMain()).subscribeWith(new HttpObserver<GuardianRefreshEvent>() {
            @Override
            public void onNext(GuardianRefreshEvent event) {
                refreshCustomer();
            }
        }));
        //fragment
        infoFragment = new CustomerInfoFragment();
        trendFragment = CustomerTrendFragment.newInstance(customerId);
        guardianFragment = GuardianFragment.newInstance(customerId);
        titles = getResources().getStringArray(R.array.custom_info_title);
        fragments.add(infoFragment);
        fragments.add(trendFragment);
        fragments.add(guardianFragment);
        RecommendPagerAdapter adapter = new RecommendPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mMessageViewpager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps all three fragments alive when switching tabs,
        // so they are not recreated.
        mMessageViewpager.setOffscreenPageLimit(titles.length);

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // Passed straight to the navigator; the value is not used elsewhere in this class.
        commonNavigator.setScrollPivotX(0.65f);

        // Builds the tab strip from titles on every notifyDataSetChanged. That is why count
        // changes in showHome and dot changes appear after the adapter is notified.
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                int height = UIUtil.dip2px(context, 3);
                indicator.setLineHeight(height);
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_text_black));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Reads the current titles entry, so a count written by showHome shows up once the
                // adapter is rebuilt.
                simplePagerTitleView.setText(titles[index]);

                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setPadding(3);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_text_d3));
                simplePagerTitleView.setSelectTypeBold(true);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                // Tapping a tab switches the page and collapses the app bar with animation, so the
                // selected page gets the full height.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mMessageViewpager.setCurrentItem(index);
                        mAppBarLayout.setExpanded(false, true);
                    }
                });
                MarkPagerTitleView bgaPagerTitleView = new MarkPagerTitleView(activity);
                bgaPagerTitleView.addPagerTitleView(simplePagerTitleView);
                // Only the guardian tab (index 2) can carry the dot, and only while showDot is
                // true.
                boolean noticeCount = index == 2 && showDot;
                bgaPagerTitleView.refreshDot(noticeCount);

                return bgaPagerTitleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);

        mMagicIndicator.setNavigator(commonNavigator);

        // Forwards pager scrolling to the indicator so the line and title scaling follow the
        // swipe, then runs per-tab work on selection.
        mMessageViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                LogUtils.debug(TAG, "position = " + position);
                // Opening the guardian tab reloads it. If a dot was pending it is cleared, the
                // titles are rebuilt, and selection 2 is reapplied to the rebuilt navigator so the
                // tab still shows as selected.
                if (position == 2 && guardianFragment != null) {
                    guardianFragment.reload();
                    if (showDot) {
                        showDot = false;
                        navigatorAdapter.notifyDataSetChanged();
                        mMagicIndicator.onPageSelected(2);
                    }
                }

                // The info page is bound lazily on selection with the latest profile and display
                // name. It stays unbound until the user opens it, and customerHome may still be
                // null then.
                if (position == 0) {
                    if (infoFragment != null) {
                        infoFragment.bindCustomer(customerHome, customerId, displayName);
                    }
                }
            }
        });

        // The screen opens on the trend tab (index 1), not on the info tab.
        mMessageViewpager.setCurrentItem(1);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mAppBarLayout != null) {
                    // The divider shows while the bar is more than 29dp short of fully collapsed.
                    // For example, with a 600px range and 29dp = 87px the threshold is 513: an
                    // offset of -400 shows the line, and -513 or beyond hides it.
                    int total = (int) (mAppBarLayout.getTotalScrollRange() - DensityUtils.dp2px(29.0f));
                    if (Math.abs(verticalOffset) < total) {
                        mLineView.setVisibility(View.VISIBLE);
                    } else {
                        mLineView.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    @Override
    public void initWidget() {
        StatusBarUtils.setTitleBarPadding(this, 88, findViewById(R.id.rl_title_container));
        // Injects this activity's dependencies through the component.
        createComponent().inject(this);
    }

    /**
     * 刷新页面
     */
    private void refreshCustomer() {
        // Repeats the same presenter request initData2 makes on start. It is used when a guardian
        // change is broadcast.
        presenter.onLoginCode(customerId);
    }

    @OnClick({R.id.iv_left_back, R.id.iv_right_more, R.id.ll_relation_container,
            R.id.ll_chat_im, R.id.ll_chat_video, R.id.ll_send_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_right_more:
                showMoreMenu();
                break;
            case R.id.ll_relation_container:
                // The relation code comes from the loaded profile, so a tap before showHome does
                // nothing.
                if (customerHome == null) {
                    return;
                }
                // Codes 1 and 4 both mean already followed, so this branch goes to the presenter
                // call for the followed state and the other branch covers every other code.
                if ("1".equals(customerHome.relation) || "4".equals(customerHome.relation)) {
                    //已关注,点击取消关注
                    presenter.startLogin(customerId, activity);
                } else {
                    presenter.startChat(customerId, activity);
                }
                break;
            case R.id.ll_chat_im:
                // Opened from a chat, so finishing goes back to the previous screen instead of
                // stacking another conversation screen.
                if (isFromIm) {
                    finish();
                    return;
                }
                if (customerHome == null) {
                    return;
                }
                // With no token, the user is told to log in again and an IMRelogIn event is posted
                // instead of opening the chat.
                if (TextUtils.isEmpty(MsApplication.token)) {
                    ToastUtils.showToast(getString(R.string.tx_relog_in));
                    RxBus.getDefault().post(new IMRelogIn());
                    return;
                }
                NIMConversationActivity.start(this, customerId);
                break;
            case R.id.ll_chat_video: {
                // Only one request may be in flight. isRequesting stays true until showSettings
                // clears it, so further taps are ignored until then.
                if (customerHome != null && !isRequesting) {
                    isRequesting = true;
                    presenter.uploadAvatar(new RxPermissions(this), customerId);
                }
                break;
            }
            case R.id.ll_send_gift:
                // The gift shop receives the target id and sex from the loaded profile, so nothing
                // opens before showHome has run.
                if (customerHome != null) {
                    Intent intent = new Intent(activity, GiftShopActivity.class);
                    intent.putExtra("targetId", customerId);
                    intent.putExtra("sex", customerHome.baseInfo.sex);
                    launchActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出更多菜单
     */
    private void showMoreMenu() {
        if (customerHome == null) {
            return;
        }
        String[] menus = null;
        // Relation 3 (blocked) swaps in a different menu array. Item 1 in the click handler
        // branches on the same code, so both arrays must keep the same order.
        if ("3".equals(customerHome.relation)) {
            menus = getResources().getStringArray(R.array.custom_more_black);
        } else {
            menus = getResources().getStringArray(R.array.custom_more);
        }
        List<String> menuItems = Arrays.asList(menus);
        DialogUtils.showListDialog(activity, menuItems, 1, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        // Item 0 opens the complaint screen, but a user viewing their own profile
                        // only gets a tip toast.
                        if (!TextUtils.isEmpty(customerId)) {
                            if (customerId.equals(MsApplication.customerId)) {
                                ToastUtils.showTips("好好爱自己，不要和自己过不去");
                            } else {
                                Intent intent = new Intent(activity, ComplainForMainActivity.class);
                                intent.putExtra("customId", customerId);
                                activity.startActivity(intent);
                            }
                        }
                        break;
                    case 1:
                        if ("3".equals(customerHome.relation)) {
                            presenter.startVideo(customerId, activity);
                        } else {
                            presenter.startShare(customerId, activity);
                        }
                        break;
                    case 2:
                        // The result comes back in onActivityResult under REQUEST_CODE_MARK_NAME.
                        MarkNameActivity.launch(activity, customerId, displayName, REQUEST_CODE_MARK_NAME);
                        break;
                    case 3:
                        shareCustomer();
                        break;
                    default:
                        break;
                }
            }
        }, getString(R.string.cancel), null);
    }

    /**
     * 分享主播
     */
    private void shareCustomer() {
        // customerId must parse as an int. If it does not, parseInt throws NumberFormatException
        // before any request is made.
        presenter.addDisposable(apiService.getOtherShareCode(Integer.parseInt(customerId))
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<OtherShareUrlBean>() {
                    @Override
                    public void onNext(OtherShareUrlBean otherShareUrlBean) {
                        // Title, text and image come from the loaded profile. An empty signature
                        // falls back to the default share text.
                        String title = customerHome.baseInfo.nickName + "邀请你视频聊天";
                        String content = TextUtils.isEmpty(customerHome.customerExtInfoDto.signature) ? getString(R.string.share_default_content) : customerHome.customerExtInfoDto.signature;
                        ShareUtils shareUtils = new ShareUtils(activity, otherShareUrlBean.url,
                                customerHome.baseInfo.photo, title, content, true, false);
                        shareUtils.showShareDialog(otherShareUrlBean.url);
                    }

                }));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void showUserInfo(String agoraUserId, String channelKey, String channelName, String socketId) {
        // Opens the call screen for this customer with the channel details returned by the
        // presenter.
        CallLiveActivity.start(this, customerId, agoraUserId, channelKey, channelName, socketId, 1, 1, false);

    }

    @Override
    public void showRequestError(ApiException apiException) {
        // Errors from a request are shown through the payment-result helper using the exception's
        // code and message.
        SystemUtils.showPayResult(activity, apiException.getCode(), apiException.getDisplayMessage());
    }

    @Override
    public void showSettings() {
        // Clears the video-request guard so the video button responds again.
        isRequesting = false;
    }


    @Override
    public void hideProgress() {

    }

    @Override
    public void showHome(CustomerHomeBean customerInfoBean) {
        // Reports a single view of this profile. The response is ignored.
        List<String> list = new ArrayList<>();
        list.add(customerId);
        //获取客户的动态
        addDisposable(apiService.addHomePageView(list)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<DynamicPageView>() {
                    @Override
                    public void onNext(DynamicPageView dynamicPageView) {

                    }

                }));

        this.customerHome = customerInfoBean;
        String nickName = "";
        // The remark, when set, takes priority over the nickname for both the IM cache and the
        // header.
        if (TextUtils.isEmpty(customerInfoBean.baseInfo.remark)) {
            nickName = customerHome.baseInfo.nickName;
        } else {
            nickName = customerHome.baseInfo.remark;
        }
        String labelName = "";
        int labelStatus = 0;
        if (customerHome.labelCustomerResDto != null) {
            labelName = customerHome.labelCustomerResDto.labelName;
            labelStatus = customerHome.labelCustomerResDto.labelStatus;
        }
        // The same profile data is written to the local IM user table and then to the NIM user
        // cache, so chat screens show the same name, photo and VIP data. This happens before the
        // empty-name fallback below, so both stores get the unfilled name.
        IMUserBean imUserBean = new IMUserBean(customerId, customerHome.baseInfo.photo, nickName, customerHome.baseInfo.sex,
                customerHome.vipStatus, customerHome.vipGrade, "", labelName, labelStatus);
        DbManager.getInstance().getImUserDao().insertOrReplace(imUserBean);

        NimUserInfoImp userInfoImp = new NimUserInfoImp(imUserBean.customerId, imUserBean.nickName, TextUtils.isEmpty(imUserBean.photo) ?
                "" : imUserBean.photo, imUserBean.sex, imUserBean.vipStatus, imUserBean.vipGrade, imUserBean.vipPhotoPendantUrl, imUserBean.labelName, imUserBean.labelStatus);
        NimUserInfoCache.getInstance().addOrUpdateUsers(userInfoImp, true);

        // Sex code "1" counts as male; any other value, including null, is treated as female for
        // the icon and badge background.
        isMale = "1".equals(customerInfoBean.baseInfo.sex);

        if (customerId.equals(MsApplication.customerId)) {
            mIvGuardian.setVisibility(View.GONE);
        } else {
            mIvGuardian.initData(customerId, customerInfoBean.baseInfo.sex);
            mIvGuardian.setImageResource(R.drawable.ic_guardian_png_she);
        }


        mIvGender.setImageResource(isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        mLayoutSex.setBackgroundResource(isMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        // Ages of 18 or less show as "18". For example, 16 shows "18" and 25 shows "25".
        int age = StringUtils.getAge(customerInfoBean.baseInfo.birthday);
        if (age > 18) {
            mTvAge.setText(String.valueOf(age));
        } else {
            mTvAge.setText("18");
        }
        if (!TextUtils.isEmpty(customerInfoBean.customerExtInfoDto.signature)) {
            mTvSignature.setText(customerInfoBean.customerExtInfoDto.signature);
            mTvSignature.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvSignature.setText(getString(R.string.signature_default));
            mTvSignature.setTextColor(getResources().getColor(R.color.grey_text_d3));
        }
        mTvJob.setText(customerInfoBean.baseInfo.job);

        // The rate string is a fraction scaled to a percentage and truncated: "0.856" gives 85.6,
        // then 85, shown as "85%". A null or non-numeric value makes parseDouble throw.
        int rateOfCall = (int) (Double.parseDouble(customerInfoBean.baseInfo.rateOfCall) * 100);//接听率
        mTvConnectRate.setText(getString(R.string.txt_rate_call) + rateOfCall + "%");


        //关注状态: 1、4-已关注; 3-拉黑
        if ("1".equals(customerHome.relation) || "4".equals(customerHome.relation)) {
            //已关注,点击取消关注
            mTvFllow.setText(R.string.tx_has_focus);
            mIvAdd.setVisibility(View.GONE);
        } else if ("3".equals(customerHome.relation)) {
            //黑名单
            mLlRelationContainer.setVisibility(View.GONE);//隐藏关注按钮
            mRlBottomContainer.setVisibility(View.GONE);//隐藏留言聊天按钮

            // A blocked profile hides the follow and chat controls, and the dialog's OK button
            // closes the screen.
            DialogUtils.showAlertDialog(activity, getString(R.string.tx_black_target), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        }

        // An empty name falls back to the id, so the header and displayName are never blank.
        if (TextUtils.isEmpty(nickName)) {
            nickName = customerId;
        }

        displayName = nickName;

        // The plate badge is shown only on one's own profile when the account's certification is
        // "1". Plate values 0, 3 and 1 each pick an icon; any other value leaves the view as it
        // was.
        if (customerId.equals(MsApplication.customerId) && "1".equals(MsApplication.customerInfo.certification)) {
            if (customerInfoBean.baseInfo.plate != null) {
                if (customerInfoBean.baseInfo.plate == 0) {
                    mIvPlate.setImageResource(R.drawable.ic_in_active);
                    mIvPlate.setVisibility(View.VISIBLE);
                } else if (customerInfoBean.baseInfo.plate == 3) {
                    mIvPlate.setImageResource(R.drawable.ic_in_new);
                    mIvPlate.setVisibility(View.VISIBLE);
                } else if (customerInfoBean.baseInfo.plate == 1) {
                    mIvPlate.setImageResource(R.drawable.ic_in_rec);
                    mIvPlate.setVisibility(View.VISIBLE);
                }
            }
        }

        //在线状态：1-在线

        if ("1".equals(customerInfoBean.baseInfo.online) && "1".equals(customerInfoBean.baseInfo.videoOnOff)
                && "0".equals(customerInfoBean.baseInfo.callBusy)) {
            mLlChatVideo.setVisibility(MsApplication.videoVisibility);

        } else {
            mLlChatVideo.setVisibility(View.GONE);
        }


        if (kefuList.contains(customerId)) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_guanfang);
            // 必须设置图片大小，否则不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvNickName.setCompoundDrawables(null, null, drawable, null);
        }

        mTvNickName.setText(nickName);

        // Applied after setText so the VIP styling acts on the final name text.
        if ("1".equals(customerHome.vipStatus)) {
            VipUtils.setVipNickName(activity, mTvNickName, customerHome.vipGrade);
        }

        mTvCustomId.setText(getString(R.string.tx_hk_id) + " " + customerId);

        // Lets the id text be selected and copied.
        mTvCustomId.setTextIsSelectable(true);


        //视频通话费用
        int receiveAudioFees = (int) Double.parseDouble(customerInfoBean.baseInfo.videoCollectFees);
        mTvPrice.setText(receiveAudioFees + getString(R.string.txt_fee_min));

        // A non-zero trend count replaces tab title 1, and the navigator is rebuilt to show it.
        // The guardian count does the same for title 2.
        if (customerHome.dynamicListDto != null && customerHome.dynamicListDto.totalSize != 0) {
            titles[1] = String.format(getString(R.string.tx_trend_num), "" + customerHome.dynamicListDto.totalSize);
            navigatorAdapter.notifyDataSetChanged();
        }

        if (customerHome.watchInfo.amount != 0) {
            titles[2] = String.format(getString(R.string.tx_guard_num), "" + customerHome.watchInfo.amount);
            navigatorAdapter.notifyDataSetChanged();
        }

        // The banner ends up ordered as: optional label video cover, then the avatar, then each
        // non-empty album entry from the comma-separated list. openPhotoAt relies on this order.
        List<String> bannerData = new ArrayList<>();

        if (TextUtils.isEmpty(customerHome.baseInfo.photo)) {
            bannerData.add(ImageUrlHelper.orEmptyChecked(customerHome.baseInfo.photo));
        }

        String multPhotes = customerHome.baseInfo.album;
        if (!TextUtils.isEmpty(multPhotes)) {
            String[] items = multPhotes.split(",");
            if (items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (!TextUtils.isEmpty(items[i])) {
                        bannerData.add(ImageUrlHelper.orEmptyChecked(items[i]));
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(customerHome.baseInfo.photo)) {
            bannerData.add(0, ImageUrlHelper.orEmptyChecked(customerHome.baseInfo.photo));
        }

        // Only an approved label (status 1) with a cover URL puts the video first and shows the
        // tag. This sets hasVideo, which shifts every later banner index by one.
        if (customerHome.labelCustomerResDto != null && customerHome.labelCustomerResDto.labelStatus == 1
                && !TextUtils.isEmpty(customerHome.labelApplyVideoCoverUrl)) {
            //已审核通过的标签视频
            bannerData.add(0, ImageUrlHelper.orEmptyChecked(customerHome.labelApplyVideoCoverUrl));
            mTvTag.setText(customerHome.labelCustomerResDto.labelName);
            mTvTag.setVisibility(View.VISIBLE);
            hasVideo = true;
        } else {
            mTvTag.setVisibility(View.GONE);
            hasVideo = false;
        }

        setupBanner(bannerData, hasVideo);

        mTvFansCnt.setText(customerHome.fansNumber + " " + getString(R.string.tx_ge_fans));

        if (trendFragment != null) {
            // The trend page gets its data directly from the profile rather than loading it
            // separately.
            trendFragment.setTrendData(customerHome.dynamicListDto);
        }

    }

    private void setupBanner(List<String> bannerData, boolean hasVideo) {

        // Rebuilds the banner pages and starts auto-scrolling every BANNER_TURN_SECONDS (3000 ms).
        mBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, bannerData)
                //设置指示器图片
                .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                .hasVideo(hasVideo) //是否包含视频
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(BANNER_TURN_SECONDS * 1000)//设置自动滚动的间隔时间
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (customerHome == null) {
                            return;
                        }
                        // The hasVideo parameter shadows the field, so the field is read
                        // explicitly and the value is taken at click time. Index 0 plays the video
                        // URL, not the cover shown in the banner.
                        if (position == 0 && CustomerInfoActivity.this.hasVideo) {
                            //点击视频
                            VideoPlayerActivity.start(activity, customerHome.labelApplyVideoUrl, false);
                        } else {
                            openPhotoAt(position);
                        }

                    }
                });
    }

    /**
     * An inner class, so it reads the activity's current hasVideo and uses the activity as the
     * image-loading context.
     */
    public class BannerHolder implements Holder<String> {
        private ImageView photoView;
        private ImageView playView;

        @Override
        public View createView(Context context) {
            View view = View.inflate(context, R.layout.layout_photo_video, null);
            photoView = view.findViewById(R.id.iv_photo);
            playView = view.findViewById(R.id.iv_play);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Only the first page gets the play icon, and only when it is the video cover.
            if (position == 0 && hasVideo) {
                //显示播放小图标
                playView.setVisibility(View.VISIBLE);
            } else {
                playView.setVisibility(View.GONE);
            }
            ImageLoader.loadActivity(activity, data, photoView);
        }
    }

    @Override
    public void onLogout() {
        // Sets relation to 0 and restores the follow label and plus icon. showHome and the click
        // handler read that code on later taps.
        customerHome.relation = "0";
        mTvFllow.setText(R.string.tx_focus);
        mIvAdd.setVisibility(View.VISIBLE);
        ToastUtils.showToast(getString(R.string.txt_follow_can_celsuc));
    }

    /**
     * Clears the blocked code to 0 and shows the follow and chat controls again.
     */
    @Override
    public void showProfile() {
        //取消拉黑
        customerHome.relation = "0";
        mRlBottomContainer.setVisibility(View.VISIBLE);
        mLlRelationContainer.setVisibility(View.VISIBLE);
        ToastUtils.showToast(getString(R.string.txt_cancel_black_suc));
    }

    @Override
    public void onBlocked() {
        //拉黑成功
        customerHome.relation = "3";
        mRlBottomContainer.setVisibility(View.GONE);
        mLlRelationContainer.setVisibility(View.GONE);
        ToastUtils.showToast(getString(R.string.txt_black_suc));
        finish();
    }

    @Override
    public void showEmpty() {
        //加关注成功
        customerHome.relation = "1";
        mTvFllow.setText(R.string.tx_has_focus);
        mIvAdd.setVisibility(View.GONE);
        ToastUtils.showToast(getString(R.string.txt_follow_suc));
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showSuccess() {

    }

    /**
     * 显示头像图片
     */
    private void openPhotoAt(int position) {
        // Converts a banner index to a photo index by removing the leading video cover. For
        // example, with a video, an avatar and album "a,b" the banner is [cover, avatar, a, b];
        // tapping 2 gives 1, which points at "a" in [avatar, a, b].
        if (hasVideo) {
            //去掉标签视频
            position -= 1;
        }

        //跳转到大图显示界面
        ArrayList<String> imageList = StringUtils.splitToList(customerHome.baseInfo.album);
        //头像放在第一位
        imageList.add(0, customerHome.baseInfo.photo);
        PhotoActivity.ShowConfig showConfig = new PhotoActivity.ShowConfig();
        showConfig.setUrls(imageList).setComplete(false)
                .setStartPosition(position).setShowBottom(false);
        PhotoActivity.start(activity, showConfig);
    }

    @Override
    public void onFollowed() {
        // Turns on the guardian-tab dot; the rebuilt navigator shows it on index 2.
        showDot = true;
        navigatorAdapter.notifyDataSetChanged();
    }

    @Override
    public SkinActivity getContext() {
        return this;
    }

    @Override
    public void showApiError(ApiException e) {
        // When the message contains the "blocked you" text, the user can either open a
        // conversation or just leave. Every branch of this method closes the screen.
        if (e.getDisplayMessage().contains(getString(R.string.tx_target_black_you))) {
            DialogUtils.showConfirmDialog(activity, e.getDisplayMessage(), getString(R.string.tx_report_he), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NIMConversationActivity.start(activity, customerId);
                    finish();
                }
            }, getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            DialogUtils.showAlertDialog(activity, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result forwarded to deliver its own callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MARK_NAME) {
                // An empty returned remark falls back to the id, the same rule showHome applies.
                displayName = data.getStringExtra("markName");
                if (TextUtils.isEmpty(displayName)) {
                    displayName = customerId;
                }
                mTvNickName.setText(displayName);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK resources held for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * Set before super in both onPause and onResume, so it reads true only between those two
     * calls.
     */
    public boolean resumed = false;

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK save its state with the activity.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onLoadStart() {
        // Asks the user to allow the video permission. "Open" goes to the app settings screen, and
        // "not open" just cancels the dialog.
        DialogUtils.showConfirmDialog(activity, getString(R.string.open_permission_video_tips), getString(R.string.open),
                (dialog, which) -> openAppSettings(dialog, which),
                getString(R.string.not_open), (dialog, which) -> dialog.cancel());
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package URI for this app so the settings screen opens on its details page.
        Uri uri = Uri.fromParts("package", MsApplication.getInstance().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        dialog.dismiss();
    }
}
