/*
 * Declares the Dagger component for activities, which draws on AppComponent for application-wide
 * objects and on ActivityModule for per-activity ones. Its inject methods fill the @Inject fields
 * of each listed screen. Because it is marked ActivityScope, a scoped binding is created once per
 * component instance, so each activity that builds its own component gets its own copies.
 */
package app.di.component;

import android.app.Activity;

import com.melvovia.siyue.ui.main.activity.ComplainForMainActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.GiftOrSendReceiveActivity;
import com.melvovia.siyue.ui.main.activity.GiftShopActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.activity.RecRandomActivity;
import com.melvovia.siyue.ui.main.activity.WelcomeActivity;
import com.melvovia.siyue.ui.mine.activity.CompleteInfoActivity;
import com.melvovia.siyue.ui.mine.activity.DelCallActivity;
import com.melvovia.siyue.ui.mine.activity.FanListActivity;
import com.melvovia.siyue.ui.mine.activity.FollowListActivity;
import com.melvovia.siyue.ui.mine.activity.ForgetPwdActivity;
import com.melvovia.siyue.ui.mine.activity.LoginActivity;
import com.melvovia.siyue.ui.mine.activity.LoginPhoneActivity;
import com.melvovia.siyue.ui.mine.activity.NewFansActivity;
import com.melvovia.siyue.ui.mine.activity.ReceiveGiftActivity;
import com.melvovia.siyue.ui.mine.activity.RegisterActivity;
import com.melvovia.siyue.ui.mine.activity.UpdateToGoddessActivity;
import com.melvovia.siyue.ui.mine.activity.WhoVisitedMeActivity;
import com.melvovia.siyue.ui.setting.activity.AboutActivity;
import com.melvovia.siyue.ui.setting.activity.BindPhoneNumActivity;
import com.melvovia.siyue.ui.setting.activity.BlacklistActivity;
import com.melvovia.siyue.ui.setting.activity.ChangePhoneActivity;
import com.melvovia.siyue.ui.setting.activity.MarkListActivity;
import com.melvovia.siyue.ui.setting.activity.SettingActivity;
import com.melvovia.siyue.ui.setting.activity.VerificationPhoneActivity;
import com.melvovia.siyue.ui.trend.activity.CustomerTrendActivity;
import com.melvovia.siyue.ui.video.activity.CallLiveActivity;
import com.melvovia.siyue.ui.video.activity.ComplainActivity;
import com.melvovia.siyue.ui.video.activity.EvaluateActivity;

import app.di.module.ActivityModule;
import app.di.scope.ActivityScope;

import dagger.Component;

/**
 * Per-activity component, made by createComponent() in BaseActivity and SimpleActivity. Each
 * inject method has its implementation in ActivityComponentImpl.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Exposes the Activity to code holding the component; AppComponent provides none, so it must
     * come from ActivityModule.
     */
    Activity getActivity();

    /**
     * Dagger injects by the declared parameter type, so each screen needs its own method here, and
     * a subclass passed to a parent's method gets only the parent's fields filled.
     */
    void inject(LoginPhoneActivity activity);

    void inject(VerificationPhoneActivity activity);

    void inject(BindPhoneNumActivity activity);

    void inject(LoginActivity activity);

    void inject(ForgetPwdActivity activity);

    void inject(RegisterActivity activity);

    void inject(WelcomeActivity activity);

    void inject(MainActivity activity);

    void inject(GiftShopActivity activity);

    void inject(SettingActivity activity);

    void inject(GiftOrSendReceiveActivity activity);

    void inject(CallLiveActivity activity);

    void inject(DelCallActivity activity);

    void inject(ChangePhoneActivity activity);

    void inject(CompleteInfoActivity activity);

    void inject(NewFansActivity activity);

    void inject(CustomerInfoActivity activity);

    void inject(CustomerTrendActivity activity);

    void inject(FollowListActivity activity);

    void inject(FanListActivity activity);

    void inject(BlacklistActivity activity);

    void inject(ReceiveGiftActivity activity);

    void inject(WhoVisitedMeActivity activity);

    void inject(RecRandomActivity activity);

    void inject(ComplainForMainActivity activity);

    void inject(ComplainActivity activity);

    void inject(UpdateToGoddessActivity activity);

    void inject(MarkListActivity activity);

    void inject(EvaluateActivity activity);

    void inject(AboutActivity activity);
}
