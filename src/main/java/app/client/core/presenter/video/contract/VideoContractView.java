package app.client.core.presenter.video.contract;

import app.contract.VideoContract;

/**
 * The call screen as VideoCallPresenter drives it: VideoContract's view plus the running call
 * timer.
 */
public interface VideoContractView extends VideoContract.View2 {
    void updateCallTime(int seconds, String timeText, int leftCoins);
}
