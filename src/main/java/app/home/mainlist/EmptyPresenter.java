/*
 * Presenter with no behaviour. Dagger builds it with a RemoteRepository, but onLoad is empty, so
 * the view never receives a call from it.
 */
package app.home.mainlist;

import app.contract.LifecycleContract;
import app.data.remote.RemoteRepository;
import app.ui.mvp.BasePresenter;

import javax.inject.Inject;

public class EmptyPresenter extends BasePresenter<LifecycleContract.View2> implements LifecycleContract.Presenter {

    private RemoteRepository repository;

    @Inject
    public EmptyPresenter(RemoteRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onLoad() {

    }

}
