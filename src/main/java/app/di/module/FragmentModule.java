/*
 * Binds the host Activity of one Fragment for @FragmentScope injection; the Activity is read from
 * the fragment when provided, not at construction.
 */
package app.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @FragmentScope
    @Provides
    public Activity provideFragmentActivity() {
        return fragment.getActivity();
    }
}
