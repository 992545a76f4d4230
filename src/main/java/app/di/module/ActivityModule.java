/*
 * Binds one Activity, fixed at construction, for @ActivityScope injection; provideActivity always
 * returns that same object.
 */
package app.di.module;

import android.app.Activity;

import app.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @ActivityScope
    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
