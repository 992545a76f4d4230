/*
 * Injects fragments: each inject call passes the fragment to a populate method, which sets either
 * a presenter or the repository and RealmHelper taken from the parent AppComponent. The Activity
 * comes from FragmentModule through one DoubleCheck provider, so every presenter built here shares
 * it. MainListPresenter serves four fragment types, but a new instance is made per injection;
 * MinePresenter serves MineFragment alone. Instances come only from Builder, which requires the
 * module and the parent component.
 */
package app.di.component;

import android.app.Activity;

import com.melvovia.siyue.ui.main.fragment.ActiveFragment;
import com.melvovia.siyue.ui.main.fragment.FollowFragment;
import com.melvovia.siyue.ui.main.fragment.MainFragment;
import com.melvovia.siyue.ui.main.fragment.NewFragment;
import com.melvovia.siyue.ui.main.fragment.RecFragment;
import com.melvovia.siyue.ui.mine.fragment.AuthUploadFragment;
import com.melvovia.siyue.ui.mine.fragment.MineFragment;

import app.di.module.FragmentActivityFactory;
import app.di.module.FragmentModule;
import app.home.mainlist.MainListPresenter;
import app.home.mainlist.MainListPresenterFactory;
import app.home.mainlist.MainListPresenterMembersInjector;
import app.home.mainlist.MinePresenter;
import app.home.mainlist.MinePresenterFactory;
import app.home.mainlist.MinePresenterMembersInjector;
import app.ui.mvp.FragmentPresenterInjector;
import app.ui.dialog.MainFragmentMembersInjector;
import com.example.app.ui.mine.fragment.AuthUploadFragmentInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings("unchecked")
public final class FragmentComponentImpl implements FragmentComponent {
  private final AppComponent appComponent;

  /**
   * Memoized Activity: the first get() asks FragmentActivityFactory, and later calls return the
   * same object, so all presenters from one component point to one Activity.
   */
  private Provider<Activity> activityProvider;

  private FragmentComponentImpl(FragmentModule fragmentModule, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(fragmentModule, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModule, final AppComponent appComponentParam) {
    this.activityProvider = DoubleCheck.provider(FragmentActivityFactory.create(fragmentModule));
  }

  @Override
  public Activity getActivity() {
    return activityProvider.get();
  }

  /**
   * Second phase of building a MainListPresenter: the constructor already has the repository and
   * RealmHelper, and this step sets the shared Activity.
   */
  private MainListPresenter injectFragmentPresenter(MainListPresenter instance) {
    MainListPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  private MinePresenter injectUserPresenter(MinePresenter instance) {
    MinePresenterMembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  /**
   * MainFragment takes no presenter; it gets the RealmHelper and repository directly.
   */
  private MainFragment populateMainFragment(MainFragment instance) {
    MainFragmentMembersInjector.injectRealmHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper()));
    MainFragmentMembersInjector.injectRetrofitHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  /**
   * Called separately for ActiveFragment, FollowFragment, NewFragment and RecFragment. For
   * example, injecting two of them from one component yields two presenters that share the same
   * Activity. With AppComponentImpl as parent, they also share the same repository and
   * RealmHelper.
   */
  private MainListPresenter createPresenter() {
    return injectFragmentPresenter(MainListPresenterFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()), Preconditions.checkNotNullFromComponent(appComponent.getRealmHelper())));
  }

  private ActiveFragment populateActiveFragment(ActiveFragment instance) {
    FragmentPresenterInjector.injectMPresenter(instance, createPresenter());
    return instance;
  }

  /**
   * MinePresenter's constructor takes only the repository; injectUserPresenter then adds the
   * Activity.
   */
  private MinePresenter createUserPresenter() {
    return injectUserPresenter(MinePresenterFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getDataRepository())));
  }

  private MineFragment populateMineFragment(MineFragment instance) {
    FragmentPresenterInjector.injectMPresenter(instance, createUserPresenter());
    return instance;
  }

  private FollowFragment populateFollowFragment(FollowFragment instance) {
    FragmentPresenterInjector.injectMPresenter(instance, createPresenter());
    return instance;
  }

  private NewFragment populateNewFragment(NewFragment instance) {
    FragmentPresenterInjector.injectMPresenter(instance, createPresenter());
    return instance;
  }

  /**
   * AuthUploadFragment gets the repository directly and no presenter.
   */
  private AuthUploadFragment populateAuthUploadFragment(AuthUploadFragment instance) {
    AuthUploadFragmentInjector.injectRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getDataRepository()));
    return instance;
  }

  private RecFragment populateRecFragment(RecFragment instance) {
    FragmentPresenterInjector.injectMPresenter(instance, createPresenter());
    return instance;
  }

  /**
   * Each inject delegates to its populate method and ignores the returned fragment, which was
   * changed in place.
   */
  @Override
  public void inject(MainFragment fragment) {
    populateMainFragment(fragment);
  }

  @Override
  public void inject(ActiveFragment fragment) {
    populateActiveFragment(fragment);
  }

  @Override
  public void inject(MineFragment fragment) {
    populateMineFragment(fragment);
  }

  @Override
  public void inject(RecFragment fragment) {
    populateRecFragment(fragment);
  }

  @Override
  public void inject(FollowFragment fragment) {
    populateFollowFragment(fragment);
  }

  @Override
  public void inject(NewFragment fragment) {
    populateNewFragment(fragment);
  }

  @Override
  public void inject(AuthUploadFragment fragment) {
    populateAuthUploadFragment(fragment);
  }

  /**
   * Both inputs are mandatory. Setters reject null at once, and build() throws
   * IllegalStateException for either one never set.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new FragmentComponentImpl(fragmentModule, appComponent);
    }
  }
}
