/*
 * Supplies a RealmHelper by calling AppModule.provideRealmHelper, which constructs a new one on
 * every call. This factory stores none, and a null result throws NullPointerException.
 */
package app.di.module;

import com.melvovia.siyue.module.db.RealmHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RealmHelperFactory implements Factory<RealmHelper> {
  private final AppModule module;

  public RealmHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RealmHelper get() {
    return provideRealmHelper(module);
  }

  public static RealmHelperFactory create(AppModule module) {
    return new RealmHelperFactory(module);
  }

  public static RealmHelper provideRealmHelper(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRealmHelper());
  }
}
