/*
 * Hands an UpdateToGoddessActivity its RemoteRepository. injectMembers fetches one from the
 * provider and writes it into the activity's repository field via injectRepository. Callers can
 * also use injectRepository directly with an instance they already hold.
 */
package app.mine.binding;

import com.melvovia.siyue.ui.mine.activity.UpdateToGoddessActivity;
import app.data.remote.RemoteRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateToGoddessInjector implements MembersInjector<UpdateToGoddessActivity> {
    private final Provider<RemoteRepository> repositoryProvider;

    public UpdateToGoddessInjector(Provider<RemoteRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * create only wraps the constructor and adds no checks, so a null provider fails later, when
     * injectMembers calls get().
     */
    public static MembersInjector<UpdateToGoddessActivity> create(Provider<RemoteRepository> repositoryProvider) {
        return new UpdateToGoddessInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(UpdateToGoddessActivity instance) {
        // The provider is asked afresh on every call, so injecting the same activity twice may
        // replace its repository with another instance.
        injectRepository(instance, repositoryProvider.get());
    }

    @InjectedFieldSignature("com.melvovia.siyue.ui.mine.activity.UpdateToGoddessActivity.repository")
    public static void injectRepository(UpdateToGoddessActivity instance, RemoteRepository repository) {
        instance.repository = repository;
    }
}
