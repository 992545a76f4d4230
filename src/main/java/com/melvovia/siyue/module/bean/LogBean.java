/*
 * Links an upload key and a local file path to a send id.
 */
package com.melvovia.siyue.module.bean;

public class LogBean {
    public String sendId;
    public String key;//key,上传成功后可以以此key进行访问
    public String keyPath;// 当前文件的路径

    /**
     * sendId is passed last, after the key and the path.
     */
    public LogBean(String key, String keyPath, String sendId) {

        this.key = key;
        this.keyPath = keyPath;
        this.sendId = sendId;
    }
}
