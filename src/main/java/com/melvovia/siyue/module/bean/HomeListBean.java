/*
 * Holds one page of home list rows plus lastPageType and two int query settings. Each row is a
 * MultiItemEntity whose getItemType returns itemType, which is 0 until setItemType changes it, so
 * rows of different kinds can share one list.
 */
package com.melvovia.siyue.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HomeListBean {
    public List<HomeDataDtosBean> homeDataDtos;
    public int lastPageType;
    public int mustCityQueryStatus;
    public int countryQueryType;

    public static class HomeDataDtosBean implements MultiItemEntity {
        public String customerId;
        public int topStatus;
        public int relation;
        public String nickName;
        public String photo;
        public String birthday;
        public String updateTime;
        public int sex;
        public String vipPhotoPendantUrl;
        public String vipStatus;
        public int vipGrade;
        public LabelCustomer labelCustomerResDto;
        public boolean isShowLikeLayout;
        /**
         * Each row keeps its own banner list alongside its customer fields.
         */
        public List<HomePageBannerListBean> banner;
        public int itemType;
        public boolean follow;
        public String signature;
        public String onLine;
        public String answerRate;
        public char headLetter;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
