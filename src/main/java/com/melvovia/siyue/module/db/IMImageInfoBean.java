package com.melvovia.siyue.module.db;

/**
 * The result of one image upload: where it went and what the check found. isCheck is 1 when the
 * image passed, -100 when the check could not be done; a non-empty qrCode means a QR code was
 * found in it. upLoadType is the upload type the caller asked for (1 avatar, 3 album, ...).
 */
public class IMImageInfoBean {
    public String imageLocalPath;
    public String imageUrl;
    public String imageMd5;
    public String qrCode;
    public int isCheck;
    public int upLoadType;
    public String errorMsg;
}
