/*
 * Pairs a dynamic id with a review id, both ints set by the constructor.
 */
package com.melvovia.siyue.module.bean;

public class DynamicRewLikePost {
    public int dynamicId;
    public int reviewId;

    public DynamicRewLikePost(int dynamicId, int reviewId) {
        this.dynamicId = dynamicId;
        this.reviewId = reviewId;
    }
}
