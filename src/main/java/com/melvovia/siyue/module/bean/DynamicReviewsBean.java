/*
 * Wraps a list of DynamicReviewsEntity rows under dynamicReviewDtos.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicReviewsBean {
    public List<DynamicReviewsEntity> dynamicReviewDtos;
}
