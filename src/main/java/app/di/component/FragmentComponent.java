/*
 * Declares the fragment-level injection graph. It depends on AppComponent for shared objects,
 * takes its Activity from FragmentModule under FragmentScope, and offers one inject method for
 * each of seven fragment types.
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

import app.di.module.FragmentModule;
import app.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(
    dependencies = AppComponent.class,
    modules = FragmentModule.class
)
public interface FragmentComponent {
  /**
   * Exposes the Activity that FragmentModule supplies.
   */
  Activity getActivity();

  void inject(MainFragment fragment);

  void inject(ActiveFragment fragment);

  void inject(MineFragment fragment);

  void inject(FollowFragment fragment);

  void inject(NewFragment fragment);

  void inject(AuthUploadFragment fragment);

  void inject(RecFragment fragment);
}
