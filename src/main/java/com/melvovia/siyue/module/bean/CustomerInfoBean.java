/*
 * One customer's own profile state: identity and photo fields, and paired current and new values
 * (photo/photoNew, nickName/nickNameNew, album/albumNew). It also holds copywriting strings,
 * counts as strings, per-area privacy ints and anchor attributes. Only sex, extInfo and
 * customerExtInfoDtoEntity have accessors; all other fields are read and written directly.
 */
package com.melvovia.siyue.module.bean;

public class CustomerInfoBean {
    public String certification;
    public String sex;
    public String videoCollectFees;
    public String photoNew;
    public String chatTheme;
    public String album;
    public String nickName;
    public String photo;
    public String birthday;
    public String city;
    public String job;
    public String attentionCnt;
    public String todayAccess;
    public String fansCnt;
    public String vipStatus;
    public int vipGrade;
    public String videoOnOff;
    public String messageOnOff;
    public String customerId;
    public boolean editNickName;
    public String vipIconUrl;
    public String nickNameNew;
    public String nicknameCopyWriting;
    public int privateStatus;
    public int giftPrivateStatus;
    public int wealthPrivateStatus;
    public int watchPrivateStatus;
    public int consumptionPrivateStatus;
    public String nicknamePassCopyWriting;
    public String signature;
    public String albumNew;
    public int emotionStatus;
    public int constellationType;
    public int bloodType;
    public int height;
    public int weight;
    public int acceptDateType;
    public String oftenGoArea;
    public String character;
    public String infoNewStatus;
    public String signatureCopyWriting;
    /**
     * The anchor attributes also appear as flat fields above (emotionStatus through character).
     * setExtInfo copies nothing between the two.
     */
    public AnchorBaseInfoDtoEntity extInfo;
    public CustomerHomeBean.CustomerExtInfoDto customerExtInfoDtoEntity;
    /**
     * An int here, whereas CustomerHomeBean.BaseInfo holds plate as a nullable Integer.
     */
    public int plate;

    public String getSex() {
        return sex;
    }

    public void setExtInfo(AnchorBaseInfoDtoEntity extInfo) {
        this.extInfo = extInfo;
    }

    public void setCustomerExtInfoDtoEntity(CustomerHomeBean.CustomerExtInfoDto customerExtInfoDtoEntity) {
        this.customerExtInfoDtoEntity = customerExtInfoDtoEntity;
    }
}
