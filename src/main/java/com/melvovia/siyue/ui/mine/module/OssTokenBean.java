/*
 * Plain holder of five public string fields, with no methods or behaviour.
 */
package com.melvovia.siyue.ui.mine.module;

public class OssTokenBean {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String bucket;
    public String httpUrlPre;
}
