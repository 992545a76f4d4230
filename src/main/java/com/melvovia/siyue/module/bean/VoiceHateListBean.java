/*
 * A list of customer entries, each a customerId and nickname; the field is nickname, not nickName
 * as in other beans.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class VoiceHateListBean {
    public List<CustomerItemListBean> customerItemList;

    public static class CustomerItemListBean {
        public String customerId;
        public String nickname;
    }
}
