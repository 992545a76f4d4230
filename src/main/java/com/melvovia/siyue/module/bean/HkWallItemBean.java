/*
 * Describes one wall entry between a customer and a target customer; each side has an id, name,
 * sex, birthday, photo, signature, VIP data and label data.
 */
package com.melvovia.siyue.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HkWallItemBean implements MultiItemEntity {
    public String customerId;
    public String nickName;
    public int wallId;
    /**
     * There is no separate item-type field, so changing wallType also changes which row layout the
     * entry gets.
     */
    public int wallType;
    public int sexType;
    public String birthday;
    public String photo;
    public String signature;
    public VipCustomer vipCustomer;
    public LabelCustomer labelCustomerResDto;
    public String targetNickName;
    public String targetCustomerId;
    public int targetSexType;
    public String targetBirthday;
    public String targetPhoto;
    public String targetSignature;
    public VipCustomer targetVipCustomer;
    public LabelCustomer targetLabelCustomerResDto;

    /**
     * The history list lays a row out by its wall type.
     */
    @Override
    public int getItemType() {
        return wallType;
    }
}
