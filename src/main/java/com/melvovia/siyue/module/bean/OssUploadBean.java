/*
 * Describes one upload: a local file path, an int type and, in the three-argument constructor, an
 * object name. The two-argument form leaves objectName null, and neither constructor sets
 * ossAbsPath or path.
 */
package com.melvovia.siyue.module.bean;

public class OssUploadBean {
    public String ossAbsPath;
    public String uploadFilePath;
    public String objectName;
    public int type;
    public String path;

    public OssUploadBean(String uploadFilePath, int type) {
        this.uploadFilePath = uploadFilePath;
        this.type = type;
    }

    public OssUploadBean(String objectName, String uploadFilePath, int type) {
        this.objectName = objectName;
        this.uploadFilePath = uploadFilePath;
        this.type = type;
    }
}
