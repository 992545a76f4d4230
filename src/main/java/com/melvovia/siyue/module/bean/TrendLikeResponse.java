/*
 * A long like count plus a list of entries, each an int customerId and a nickName.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class TrendLikeResponse {
    public long likeCountCount;
    public List<CustomerInfoDtoLikeEntity> customerInfoDtoLike;

    public static class CustomerInfoDtoLikeEntity {
        public int customerId;
        public String nickName;
    }
}
