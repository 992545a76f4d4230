/*
 * Declares no fields; instances carry no data of their own.
 */
package com.melvovia.siyue.module.bean;

public class ChatMonitorBean {
}
