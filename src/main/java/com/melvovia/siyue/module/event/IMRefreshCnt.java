/*
 * Empty class; an instance holds nothing beyond its type.
 */
package com.melvovia.siyue.module.event;

public class IMRefreshCnt {
}
