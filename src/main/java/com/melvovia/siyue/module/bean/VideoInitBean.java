/*
 * Holds call settings as ints: check and upload intervals and call-duration thresholds in two
 * parallel sets, one for the ask side and one for the answer side. Popup times, popup images, a
 * notice message and topic display timings are held alongside them.
 */
package com.melvovia.siyue.module.bean;

public class VideoInitBean {
    public int firstAskCheckInterval;
    public int secondAskCheckInterval;
    public int uploadAskInterval;
    public int askCallDurationThreshold;
    public int askCheckIntervalAfterCallDurationThreshold;
    public int videoStartAskPopUpTime;
    public String videoStartAskPopUpImageUrl;
    public int firstAnswerCheckInterval;
    public int secondAnswerCheckInterval;
    public int uploadAnswerInterval;
    public int answerCallDurationThreshold;
    public int answerCheckIntervalAfterCallDurationThreshold;
    public int videoStartAnswerPopUpTime;
    public String videoStartAnswerPopUpImageUrl;
    public String contentNoticeMsg;
    public int contentNoticeMsgShowSecond;
    public int topicShowSecond;
    public int topicShowSecondPeriod;
    public int contentNoticeMsgShowSecondPeriod;
    /**
     * heartbeatVideo stands alone, with no matching ask or answer variant.
     */
    public int heartbeatVideo;
}
