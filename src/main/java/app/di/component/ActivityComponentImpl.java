/*
 * Supplies activity screens with the objects they need. Each inject(...) call hands the screen to
 * a matching fill method, which writes a presenter, the data repository or the RealmHelper into it
 * through the static injector helpers. The Activity comes from ActivityModule through one
 * DoubleCheck provider set up in initialize, so every presenter completed here sees the same
 * Activity object. The repository and RealmHelper are read from the parent AppComponent on each
 * use and null-checked. Presenters are built fresh by the create methods on every injection, then
 * finished by their fill method before being set on the screen.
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
import app.di.module.ActivityFactory;
import app.home.mainlist.CustomPresenter;
import app.home.mainlist.ActivityPresenter;
import app.home.mainlist.ActivityPresenterFactory;
import app.home.mainlist.ActivityMembersInjector;
import app.home.mainlist.MainPresenter;
import app.home.mainlist.MainPresenterFactory;
import app.home.mainlist.MainPresenterMembersInjector;
import app.home.mainlist.VideoCallPresenter;
import app.home.mainlist.WelcomePresenter;
import app.home.mainlist.WelcomePresenterFactory;
import app.home.mainlist.WelcomePresenterMembersInjector;
import app.ui.mvp.ActivityPresenterInjector;
import app.binding.ComplainForMainActivity_MembersInjector;
import app.binding.GiftOrSendReceiveActivityInjector;
import app.binding.GiftShopActivityInjector;
import app.binding.MainActivityInjector;
import app.binding.RecRandomInjector;
import app.mine.binding.CompleteInfoActivityInjector;
import app.mine.binding.DelCallActivityInjector;
import app.mine.binding.FanListMembersInjector;
import app.mine.binding.FollowListMembersInjector;
import app.mine.binding.LoginPhoneInjector;
import app.mine.binding.NewFansActivityInjector;
import app.mine.binding.ReceiveGiftMembersInjector;
import app.mine.binding.RegisterMembersInjector;
import app.mine.binding.UpdateToGoddessInjector;
import app.mine.binding.WhoVisitedMeActivityInjector;
import com.example.app.ui.setting.activity.AboutActivityInjector;
import app.setting.binding.BindPhoneNumInjector;
import app.setting.binding.BlacklistMembersInjector;
import app.setting.binding.ChangePhoneMembersInjector;
import app.setting.binding.MarkListMembersInjector;
import app.setting.binding.SettingActivityInjector;
import app.setting.binding.VerificationPhoneInjector;
import com.example.app.ui.trend.activity.CustomerTrendInjector;
import app.video.bind.ComplainActivityMembersInjector;
import app.video.bind.EvaluateActivityMembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings("unchecked")
public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Parent component. Every repository and RealmHelper handed out here is read from it at the
   * moment of injection; none is cached in this class.
   */
  private final AppComponent appComponent;

  /**
   * Memoized by DoubleCheck: the first get() obtains the Activity from ActivityModule's factory,
   * and every later call returns that same object, whether from a fill method or getActivity. It
   * is assigned only in initialize, so it is null until the constructor finishes.
   */
  private Provider<Activity> activityProvider;

  /**
   * Private, so only Builder.build() reaches it, after both arguments were checked as present. The
   * parent reference is stored before initialize runs.
   */
  private ActivityComponentImpl(ActivityModule activityModule, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(activityModule, appComponentParam);
  }

  /**
   * The only way to obtain an instance, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModule, final AppComponent appComponentParam) {
    // The DoubleCheck wrapper is what makes the Activity a single object per component; a bare
    // factory provider would be asked again on each get().
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
  }

  @Override
  public Activity getActivity() {
    // Resolves the scoped Activity lazily on the first call; repeated calls return the identical
    // object.
    return activityProvider.get();
  }

  /**
   * Second phase of the ActivityPresenter built by createLoginPresenter. Its constructor only
   * receives the repository, so this is the one place the Activity reaches it.
   */
  private ActivityPresenter fillLoginPresenter(ActivityPresenter instance) {
    ActivityMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  /**
   * Same two-phase pattern for MainPresenter: the constructor takes the repository and
   * RealmHelper, and this step adds the shared Activity.
   */
  private MainPresenter fillMainPresenter(MainPresenter instance) {
    MainPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  /**
   * Unlike MainPresenter, WelcomePresenter receives the RealmHelper as a member rather than
   * through its constructor. Both the Activity and the RealmHelper are therefore set here, and
   * dropping the second call would leave that member unset.
   */
  private WelcomePresenter fillWelcomePresenter(WelcomePresenter instance) {
    WelcomePresenterMembersInjector.injectActivity(instance, activityProvider.get());
    WelcomePresenterMembersInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    return instance;
  }

  /**
   * Builds a new ActivityPresenter on each call; it is the presenter handed to LoginActivity.
   * checkNotNullFromComponent throws NullPointerException if the parent returns null, rather than
   * passing null into the constructor.
   */
  private ActivityPresenter createLoginPresenter() {
    return fillLoginPresenter(ActivityPresenterFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getDataRepository())));
  }

  /**
   * Each MainActivity injection gets its own MainPresenter, so two MainActivity instances never
   * share one.
   */
  private MainPresenter createMainPresenter() {
    return fillMainPresenter(MainPresenterFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()), Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper())));
  }

  private WelcomePresenter createWelcomePresenter() {
    return fillWelcomePresenter(WelcomePresenterFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getDataRepository())));
  }

  /**
   * WelcomeActivity, LoginActivity, MainActivity, CallLiveActivity and CustomerInfoActivity all
   * receive their presenter through the same ActivityPresenterInjector.injectMPresenter helper.
   */
  private WelcomeActivity fillWelcomeActivity(WelcomeActivity instance) {
    ActivityPresenterInjector.injectMPresenter(instance, createWelcomePresenter());
    return instance;
  }

  /**
   * RegisterActivity gets no presenter, only the RealmHelper.
   */
  private RegisterActivity fillRegisterActivity(RegisterActivity instance) {
    RegisterMembersInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    return instance;
  }

  private LoginActivity fillLoginActivity(LoginActivity instance) {
    ActivityPresenterInjector.injectMPresenter(instance, createLoginPresenter());
    return instance;
  }

  /**
   * MainActivity gets both a presenter and its own RealmHelper member. Its presenter also got a
   * RealmHelper through its constructor. With AppComponentImpl as parent, whose RealmHelper
   * provider is memoized, the activity and its presenter hold the same RealmHelper object.
   */
  private MainActivity fillMainActivity(MainActivity instance) {
    ActivityPresenterInjector.injectMPresenter(instance, createMainPresenter());
    MainActivityInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    return instance;
  }

  private BindPhoneNumActivity fillBindPhoneNumActivity(BindPhoneNumActivity instance) {
    BindPhoneNumInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    return instance;
  }

  private LoginPhoneActivity fillLoginPhoneActivity(LoginPhoneActivity instance) {
    LoginPhoneInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    return instance;
  }

  private VerificationPhoneActivity fillVerificationPhoneActivity(VerificationPhoneActivity instance) {
    VerificationPhoneInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    return instance;
  }

  /**
   * The object passed to injectRetrofitHelper is the getDataRepository result, the same kind of
   * value every other screen here receives from the parent.
   */
  private GiftShopActivity fillGiftShopActivity(GiftShopActivity instance) {
    GiftShopActivityInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    GiftShopActivityInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private SettingActivity fillSettingActivity(SettingActivity instance) {
    SettingActivityInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    SettingActivityInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private GiftOrSendReceiveActivity fillGiftOrSendReceiveActivity(GiftOrSendReceiveActivity instance) {
    GiftOrSendReceiveActivityInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    GiftOrSendReceiveActivityInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  /**
   * Unlike the factory-built presenters, VideoCallPresenter is constructed directly and gets no
   * member injection. It therefore never receives the Activity from activityProvider.
   */
  private VideoCallPresenter createCallPresenter() {
    return new VideoCallPresenter(Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()), Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
  }

  private CallLiveActivity fillCallLiveActivity(CallLiveActivity instance) {
    ActivityPresenterInjector.injectMPresenter(instance, createCallPresenter());
    return instance;
  }

  /**
   * DelCallActivity's injectPresenter receives the data repository itself, not a presenter object
   * built by this component.
   */
  private DelCallActivity fillDelCallActivity(DelCallActivity instance) {
    DelCallActivityInjector.injectPresenter(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private ChangePhoneActivity fillChangePhoneActivity(ChangePhoneActivity instance) {
    ChangePhoneMembersInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    return instance;
  }

  private CompleteInfoActivity fillCompleteInfoActivity(CompleteInfoActivity instance) {
    CompleteInfoActivityInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    return instance;
  }

  /**
   * NewFansActivity gets the repository through injectFansApi; the value is the same
   * getDataRepository result the other screens get.
   */
  private NewFansActivity fillNewFansActivity(NewFansActivity instance) {
    NewFansActivityInjector.injectFansApi(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private CustomerInfoActivity fillCustomerInfoActivity(CustomerInfoActivity instance) {
    ActivityPresenterInjector.injectMPresenter(instance, createCustomerPresenter());
    return instance;
  }

  /**
   * Like createCallPresenter, builds CustomPresenter directly with only the repository and applies
   * no member injection.
   */
  private CustomPresenter createCustomerPresenter() {
    return new CustomPresenter(Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
  }

  /**
   * From here through fillAboutActivity, every fill method sets only the data repository, with one
   * injector call each.
   */
  private CustomerTrendActivity fillCustomerTrendActivity(CustomerTrendActivity instance) {
    CustomerTrendInjector.injectRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private FollowListActivity fillFollowListActivity(FollowListActivity instance) {
    FollowListMembersInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private FanListActivity fillFanListActivity(FanListActivity instance) {
    FanListMembersInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private BlacklistActivity fillBlacklistActivity(BlacklistActivity instance) {
    BlacklistMembersInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private ReceiveGiftActivity fillReceiveGiftActivity(ReceiveGiftActivity instance) {
    ReceiveGiftMembersInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private WhoVisitedMeActivity fillWhoVisitedMeActivity(WhoVisitedMeActivity instance) {
    WhoVisitedMeActivityInjector.injectUserApi(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private RecRandomActivity fillRecRandomActivity(RecRandomActivity instance) {
    RecRandomInjector.injectRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private ComplainForMainActivity fillComplainForMainActivity(ComplainForMainActivity instance) {
    ComplainForMainActivity_MembersInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private ComplainActivity fillComplainActivity(ComplainActivity instance) {
    ComplainActivityMembersInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private UpdateToGoddessActivity fillUpdateToGoddessActivity(UpdateToGoddessActivity instance) {
    UpdateToGoddessInjector.injectRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private MarkListActivity fillMarkListActivity(MarkListActivity instance) {
    MarkListMembersInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private EvaluateActivity fillEvaluateActivity(EvaluateActivity instance) {
    EvaluateActivityMembersInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private AboutActivity fillAboutActivity(AboutActivity instance) {
    AboutActivityInjector.injectRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  /**
   * Entry points each screen calls with itself. Each one only delegates to its fill method and
   * discards the returned instance, because injection changes the screen in place.
   */
  @Override
  public void inject(LoginPhoneActivity activity) {
    fillLoginPhoneActivity(activity);
  }

  @Override
  public void inject(VerificationPhoneActivity activity) {
    fillVerificationPhoneActivity(activity);
  }

  @Override
  public void inject(BindPhoneNumActivity activity) {
    fillBindPhoneNumActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    fillLoginActivity(activity);
  }

  // ForgetPwdActivity has no injected members.
  @Override
  public void inject(ForgetPwdActivity activity) {
  }

  @Override
  public void inject(RegisterActivity activity) {
    fillRegisterActivity(activity);
  }

  @Override
  public void inject(WelcomeActivity activity) {
    fillWelcomeActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    fillMainActivity(activity);
  }

  @Override
  public void inject(GiftShopActivity activity) {
    fillGiftShopActivity(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    fillSettingActivity(activity);
  }

  @Override
  public void inject(GiftOrSendReceiveActivity activity) {
    fillGiftOrSendReceiveActivity(activity);
  }

  /**
   * Each call creates a new VideoCallPresenter, so injecting the same CallLiveActivity twice hands
   * it a second presenter instance.
   */
  @Override
  public void inject(CallLiveActivity activity) {
    fillCallLiveActivity(activity);
  }

  @Override
  public void inject(DelCallActivity activity) {
    fillDelCallActivity(activity);
  }

  @Override
  public void inject(ChangePhoneActivity activity) {
    fillChangePhoneActivity(activity);
  }

  @Override
  public void inject(CompleteInfoActivity activity) {
    fillCompleteInfoActivity(activity);
  }

  @Override
  public void inject(NewFansActivity activity) {
    fillNewFansActivity(activity);
  }

  @Override
  public void inject(CustomerInfoActivity activity) {
    fillCustomerInfoActivity(activity);
  }

  @Override
  public void inject(CustomerTrendActivity activity) {
    fillCustomerTrendActivity(activity);
  }

  @Override
  public void inject(FollowListActivity activity) {
    fillFollowListActivity(activity);
  }

  @Override
  public void inject(FanListActivity activity) {
    fillFanListActivity(activity);
  }

  @Override
  public void inject(BlacklistActivity activity) {
    fillBlacklistActivity(activity);
  }

  @Override
  public void inject(ReceiveGiftActivity activity) {
    fillReceiveGiftActivity(activity);
  }

  @Override
  public void inject(WhoVisitedMeActivity activity) {
    fillWhoVisitedMeActivity(activity);
  }

  @Override
  public void inject(RecRandomActivity activity) {
    fillRecRandomActivity(activity);
  }

  @Override
  public void inject(ComplainForMainActivity activity) {
    fillComplainForMainActivity(activity);
  }

  @Override
  public void inject(ComplainActivity activity) {
    fillComplainActivity(activity);
  }

  @Override
  public void inject(UpdateToGoddessActivity activity) {
    fillUpdateToGoddessActivity(activity);
  }

  @Override
  public void inject(MarkListActivity activity) {
    fillMarkListActivity(activity);
  }

  @Override
  public void inject(EvaluateActivity activity) {
    fillEvaluateActivity(activity);
  }

  @Override
  public void inject(AboutActivity activity) {
    fillAboutActivity(activity);
  }

  /**
   * Collects the two required inputs. Both setters reject null at once with NullPointerException.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Example: builder().appComponent(app).build() without activityModule fails at the first
     * checkBuilderRequirement with IllegalStateException, before any provider exists.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivityComponentImpl(activityModule, appComponent);
    }
  }
}
