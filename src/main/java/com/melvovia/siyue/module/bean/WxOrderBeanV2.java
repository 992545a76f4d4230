/*
 * Empty class with no fields; only its type is meaningful.
 */
package com.melvovia.siyue.module.bean;

public class WxOrderBeanV2 {
}
