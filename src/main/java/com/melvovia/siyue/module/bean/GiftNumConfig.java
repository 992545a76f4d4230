/*
 * Wraps a config that holds a list of gift number options; each option pairs a number string with
 * a blessing text.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class GiftNumConfig {
    public GiftConfigBean giftNumberConfig;

    public static class GiftConfigBean {
        public List<GiftNumBean> giftNumberList;
    }

    public static class GiftNumBean {
        public String giftNumber;
        public String giftBlessing;
    }
}
