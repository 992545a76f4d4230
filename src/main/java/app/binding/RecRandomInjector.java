/*
 * Dagger member injector for RecRandomActivity: injectMembers takes one RemoteRepository from the
 * provider and hands it to the static injectRepository, which writes it into the activity's
 * repository field.
 */
package app.binding;

import com.melvovia.siyue.ui.main.activity.RecRandomActivity;
import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class RecRandomInjector implements MembersInjector<RecRandomActivity> {
    private final Provider<RemoteRepository> repositoryProvider;

    public RecRandomInjector(Provider<RemoteRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<RecRandomActivity> create(Provider<RemoteRepository> repositoryProvider) {
        return new RecRandomInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(RecRandomActivity instance) {
        // The provider is asked on each call, so how it was bound decides whether two activities
        // share one repository.
        injectRepository(instance, repositoryProvider.get());
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.main.activity.RecRandomActivity.repository")
    public static void injectRepository(RecRandomActivity instance, RemoteRepository repository) {
        instance.repository = repository;
    }
}
