/*
 * Holds two lists for one same-city page. The first holds plain CustomerSameCityVOListBean
 * entries. In the second, each entry wraps one such bean together with a rank and a promote
 * product type.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class SameCityBean {
    public List<CustomerSameCityVOListBean> customerSameCityVOList;
    public List<CustomerSameCityPromoteListBean> customerPromoteList;

    public static class CustomerSameCityPromoteListBean {
        public CustomerSameCityVOListBean customerSameCityVO;
        public int rank;
        /**
         * Held as a string here but as an int in CustomerSameCityVOListBean, so a value has to be
         * converted when it moves between them.
         */
        public String promoteProductType;
    }

    public static class CustomerSameCityVOListBean {
        public String customerId;
        public boolean promote;
        public String photo;
        public String nickName;
        public int promoteProductType;
        public LabelCustomer labelCustomerResDto;
        public String vipPhotoPendantUrl;
        public String city;
        public String signature;
        public String age;
        public String sex;
        public String vipStatus;
        public int vipGrade;
        public int rank;
        public String promoteType;

        /**
         * Only promote, rank and promoteType have setters, each a plain assignment with no checks;
         * all other fields are assigned directly.
         */
        public void setPromote(boolean promote) {
            this.promote = promote;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setPromoteType(String promoteType) {
            this.promoteType = promoteType;
        }
    }
}
