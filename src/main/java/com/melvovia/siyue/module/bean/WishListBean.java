/*
 * A list of WishGiftBean entries plus one myWishGiftId string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class WishListBean {
    public List<WishGiftBean> wishGiftList;
    public String myWishGiftId;
}
