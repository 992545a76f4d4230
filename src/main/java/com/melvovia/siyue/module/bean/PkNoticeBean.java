/*
 * Wraps one nested notice board holding an int status and a message.
 */
package com.melvovia.siyue.module.bean;

public class PkNoticeBean {
    public ChallengeNoticeBoardBean challengeNoticeBoard;

    public static class ChallengeNoticeBoardBean {
        public int challengeStatus;
        public String message;
    }
}
