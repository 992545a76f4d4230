/*
 * Wraps one HtmlPropertiesItem declared inside FindCusResultBean.
 */
package com.melvovia.siyue.module.bean;

public class CommonBannerBean {
    public FindCusResultBean.HtmlPropertiesItem customerCenterHtmlPropertiesItem;
}
