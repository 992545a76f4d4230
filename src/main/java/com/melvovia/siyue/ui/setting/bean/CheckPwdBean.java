/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.melvovia.siyue.ui.setting.bean;

public class CheckPwdBean {

}
