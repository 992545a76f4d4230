/*
 * Dagger members injector for MainFragment: it holds two providers and, on injectMembers, fetches
 * one value from each and stores them in the fragment. The static inject methods each write a
 * single field and work without an injector instance; the repository is written to the fragment's
 * presenter field.
 */
package app.ui.dialog;

import app.data.remote.RemoteRepository;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.ui.main.fragment.MainFragment;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class MainFragmentMembersInjector implements dagger.MembersInjector<MainFragment> {

	private final Provider<RealmHelper> realmHelperProvider;

	private final Provider<RemoteRepository> retrofitHelperProvider;

	public MainFragmentMembersInjector(Provider<RealmHelper> realmHelperProvider,
									Provider<RemoteRepository> retrofitHelperProvider) {
		this.realmHelperProvider = realmHelperProvider;
		this.retrofitHelperProvider = retrofitHelperProvider;
	}

	public static dagger.MembersInjector<MainFragment> create(Provider<RealmHelper> realmHelperProvider,
			Provider<RemoteRepository> retrofitHelperProvider) {
		return new MainFragmentMembersInjector(realmHelperProvider, retrofitHelperProvider);
	}

	@dagger.internal.InjectedFieldSignature("com.melvovia.siyue.ui.main.fragment.MainFragment.mRealmHelper")
	public static void injectRealmHelper(MainFragment instance, RealmHelper realmHelper) {
		instance.realmHelper = realmHelper;
	}

	@dagger.internal.InjectedFieldSignature("com.melvovia.siyue.ui.main.fragment.MainFragment.mRetrofitHelper")
	public static void injectRetrofitHelper(MainFragment instance,
			RemoteRepository retrofitHelper) {
		instance.presenter = retrofitHelper;
	}

	@Override
	public void injectMembers(MainFragment instance) {
		// get() is called on every injection, so whether instances are shared between fragments
		// depends on how the providers are scoped, not on this class.
		injectRealmHelper(instance, realmHelperProvider.get());
		injectRetrofitHelper(instance, retrofitHelperProvider.get());
	}
}
