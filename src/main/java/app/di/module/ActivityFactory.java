/*
 * Hands the Activity stored in an ActivityModule to injection sites; this factory keeps no
 * instance of its own and asks the module again on every get().
 */
package app.di.module;

import android.app.Activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityFactory create(ActivityModule module) {
    return new ActivityFactory(module);
  }

  public static Activity provideActivity(ActivityModule instance) {
    // Throws NullPointerException when the module was built with a null Activity.
    return Preconditions.checkNotNullFromProvides(instance.provideActivity());
  }
}
