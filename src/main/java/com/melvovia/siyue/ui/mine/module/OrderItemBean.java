/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.melvovia.siyue.ui.mine.module;

public class OrderItemBean {
}
