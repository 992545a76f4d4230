/*
 * Builds VideoCallPresenter instances: each get() pulls a RemoteRepository and a RealmHelper from
 * their providers and passes both to the VideoCallPresenter constructor. create wraps the two
 * providers in a new factory. newInstance performs the same construction for callers already
 * holding both dependencies.
 */
package app.home.mainlist;

import app.data.remote.RemoteRepository;
import com.melvovia.siyue.module.db.RealmHelper;
import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class RealmPresenterFactory implements Factory<VideoCallPresenter> {
  private final Provider<RemoteRepository> repositoryProvider;

  private final Provider<RealmHelper> realmHelperProvider;

  public RealmPresenterFactory(Provider<RemoteRepository> repositoryProvider,
      Provider<RealmHelper> realmHelperProvider) {    this.repositoryProvider = repositoryProvider;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public VideoCallPresenter get() {    return newInstance(repositoryProvider.get(), realmHelperProvider.get());
  }

  public static RealmPresenterFactory create(Provider<RemoteRepository> repositoryProvider,
      Provider<RealmHelper> realmHelperProvider) {    return new RealmPresenterFactory(repositoryProvider, realmHelperProvider);
  }

  public static VideoCallPresenter newInstance(RemoteRepository repository, RealmHelper realmHelper) {    return new VideoCallPresenter(repository, realmHelper);
  }
}
