/*
 * Supplies the Activity that a FragmentModule's fragment is attached to, asking the module again
 * on every get().
 */
package app.di.module;

import android.app.Activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class FragmentActivityFactory implements Factory<Activity> {
  private final FragmentModule module;

  public FragmentActivityFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideFragmentActivity(module);
  }

  public static FragmentActivityFactory create(FragmentModule module) {
    return new FragmentActivityFactory(module);
  }

  public static Activity provideFragmentActivity(FragmentModule instance) {
    // Fragment.getActivity() is null before attach and after detach, so calling this at those
    // times throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFragmentActivity());
  }
}
