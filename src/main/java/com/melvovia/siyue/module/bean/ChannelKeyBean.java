/*
 * Groups video-session data (channel key and name, session number, token and call duration, all
 * strings) with fee and balance strings, a long maxSeconds, a wallet bill coin and reward data.
 */
package com.melvovia.siyue.module.bean;

public class ChannelKeyBean {
    public String answerVideoCollectFees;
    public String askTotalBal;
    public long maxSeconds;
    public VideoSession videoSessionHistory;
    public WalletBill walletBill;
    public PayRewardBean walletRewardCoinVO;

    public static class VideoSession {
        public String agoraChannelKey;
        public String agoraChannel;
        public String sessionNo;
        public String sessionToken;
        public String callDuration;
    }

    public static class WalletBill {
        public String coin;
    }
}
