/*
 * Holds one ranking row: a customer id, a photo and a share count, all kept as strings.
 */
package com.melvovia.siyue.ui.share.module;

public class RankListBean {

	/**
	 * customerId
	 */
	public String customerId;

	/**
	 * photo
	 */
	public String photo;

	/**
	 * shareNumber
	 */
	public String shareNumber;

}
