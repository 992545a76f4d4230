/*
 * Holds a list of BeWatchDtoListBean entries, each a CustomerCommonViewDto, an isAnonymous flag
 * and a watchNum. GuardianItem implements the adapter library's MultiItemEntity, whose getItemType
 * the multi-item adapter uses to pick a row layout. It can hold three top entries or one
 * customer's own fields.
 */
package com.melvovia.siyue.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class WatchListBean {
    public List<BeWatchDtoListBean> beWatchDtoList;

    public static class BeWatchDtoListBean {
        public CustomerCommonViewDto customerCommonViewDto;
        public boolean isAnonymous;
        public int watchNum;
    }

    public static class GuardianItem implements MultiItemEntity {
        /**
         * Defaults to 0 unless set; getItemType returns it unchanged.
         */
        public int itemType;
        public BeWatchDtoListBean top1;
        public BeWatchDtoListBean top2;
        public BeWatchDtoListBean top3;
        public CustomerCommonViewDto customerCommonViewDto;
        public boolean isAnonymous;
        public int watchNum;

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    public static class CustomerCommonViewDto {
        public String photo;
        public String sex;
        public String customerId;
        public String nickName;
        public String vipStatus;
        public int vipGrade;
        public LabelCustomer labelCustomerResDto;
        public String vipPhotoPendantUrl;
        public String age;
        public String signature;
    }
}
