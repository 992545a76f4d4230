/*
 * A bean with no fields, so its instances carry no data.
 */
package com.melvovia.siyue.ui.order.module;

public class BankListBean {
}
