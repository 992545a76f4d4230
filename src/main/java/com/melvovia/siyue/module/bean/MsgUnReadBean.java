/*
 * Empty type with no fields or methods.
 */
package com.melvovia.siyue.module.bean;

public class MsgUnReadBean {
}
