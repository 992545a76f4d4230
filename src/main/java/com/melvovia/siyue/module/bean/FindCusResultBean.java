/*
 * Gathers the customer-centre payload: customer, account, banners, labels, anchor info, extended
 * info, page links, the nickname-edit permission and VIP state. vipStatus is a String, while
 * vipGrade is an int.
 */
package com.melvovia.siyue.module.bean;

import java.util.ArrayList;

public class FindCusResultBean {
    public CustomerInfoBean customerInfo;
    public String sex;
    public AccountEntity account;
    public ArrayList<BannerEntity> banner;
    public LabelCustomer labelCustomerResDto;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;
    public CustomerHomeBean.CustomerExtInfoDto customerExtInfoDto;
    public HtmlPropertiesItem customerCenterHtmlPropertiesItem;
    public boolean editNickName;
    public String vipStatus;
    public int vipGrade;
    public String vipIconUrl;

    /**
     * Links of the customer centre: guides, rules and the per-brand permission guides.
     */
    public static class HtmlPropertiesItem {
        /**
         * Each Guide field has a matching GuideBanner field with the same prefix; the three
         * userGuide links come in general, boy and girl variants.
         */
        public String huaweiGuide;
        public String xiaomiGuide;
        public String vivoGuide;
        public String oppoGuide;
        public String meizuGuide;
        public String huaweiGuideBanner;
        public String xiaomiGuideBanner;
        public String vivoGuideBanner;
        public String oppoGuideBanner;
        public String meizuGuideBanner;
        public String userGuideBoyUrl;
        public String userGuideUrl;
        public String userGuideGirlUrl;
        public String commonProblemUrl;
        public String platFromRuleUrl;
    }
}
