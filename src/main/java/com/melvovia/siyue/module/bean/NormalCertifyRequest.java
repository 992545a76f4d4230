/*
 * Identity verification request: ID number, expiry date, front and back image URLs and real name.
 * All are Strings held privately behind getters and setters.
 */
package com.melvovia.siyue.module.bean;

public class NormalCertifyRequest {
    private String idCard;//  身份证号
    /**
     * The date is kept as a String, and its format is not checked here.
     */
    private String idCardExpiredDate;//身份证到期时间
    private String idCardNegativeUrl;//身份证反面
    private String idCardPositiveUrl;//身份证正面
    private String realName;//真实姓名

    /**
     * Parameters run number, expiry, back URL, front URL, name, so the back image comes before the
     * front one. Swapping two String arguments still compiles.
     */
    public NormalCertifyRequest(String idCard, String idCardExpiredDate, String idCardNegativeUrl, String idCardPositiveUrl, String realName) {
        this.idCard = idCard;
        this.idCardExpiredDate = idCardExpiredDate;
        this.idCardNegativeUrl = idCardNegativeUrl;
        this.idCardPositiveUrl = idCardPositiveUrl;
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardExpiredDate() {
        return idCardExpiredDate;
    }

    public String getIdCardNegativeUrl() {
        return idCardNegativeUrl;
    }

    public String getIdCardPositiveUrl() {
        return idCardPositiveUrl;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * The setters assign without validation, so empty or null values pass straight through.
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardExpiredDate(String idCardExpiredDate) {
        this.idCardExpiredDate = idCardExpiredDate;
    }

    public void setIdCardNegativeUrl(String idCardNegativeUrl) {
        this.idCardNegativeUrl = idCardNegativeUrl;
    }

    public void setIdCardPositiveUrl(String idCardPositiveUrl) {
        this.idCardPositiveUrl = idCardPositiveUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
