/*
 * Builds the body for posting a review on a dynamic as either text or a voice clip. The two
 * constructors differ in arity, so passing six arguments selects the voice form.
 */
package com.melvovia.siyue.module.bean;

public class DynamicReviewDto {
    public int dynamicId;
    public int parentReviewId;
    public int replyReviewId;
    public int reviewType;
    public String reviewText;
    public int reviewVoiceTime;
    public String reviewVoiceUrl;

    /**
     * A text review (reviewType 1); replyReviewId 0 when it answers the dynamic itself.
     */
    public DynamicReviewDto(int dynamicId, int parentReviewId, int replyReviewId, int reviewType, String reviewText) {
        // reviewVoiceTime stays 0 and reviewVoiceUrl null here, so a text review carries no voice
        // data.
        this.dynamicId = dynamicId;
        this.parentReviewId = parentReviewId;
        this.replyReviewId = replyReviewId;
        this.reviewType = reviewType;
        this.reviewText = reviewText;
    }

    /**
     * A voice review (reviewType 2) of reviewVoiceTime seconds at reviewVoiceUrl.
     */
    public DynamicReviewDto(int dynamicId, int parentReviewId, int replyReviewId, int reviewType, int reviewVoiceTime, String reviewVoiceUrl) {
        // reviewText stays null for a voice review.
        this.dynamicId = dynamicId;
        this.parentReviewId = parentReviewId;
        this.replyReviewId = replyReviewId;
        this.reviewType = reviewType;
        this.reviewVoiceTime = reviewVoiceTime;
        this.reviewVoiceUrl = reviewVoiceUrl;
    }
}
