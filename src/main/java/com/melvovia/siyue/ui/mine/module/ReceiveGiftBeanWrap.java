package com.melvovia.siyue.ui.mine.module;

import java.util.List;

/**
 * Wraps a list of records whose six string fields describe one received gift each.
 */
public class ReceiveGiftBeanWrap {

    public List<ReceiveGiftBean> list;

    /**
     * This inner class is not static, so each instance needs an enclosing ReceiveGiftBeanWrap.
     */
    public class ReceiveGiftBean {

        public String payCustomerName;
        public String payCustomerId;
        public String giftName;
        public String giftPrice;
        public String createTime;
        public String payCustomerPhoto;
    }
}
