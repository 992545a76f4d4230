// Stand-in for the NetEase NIM SDK (not served with these classes; its cloud can't be reached here).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String displayName;

    public FileAttachment() {
    }

    public FileAttachment(File file) {
        path = file.getAbsolutePath();
        size = file.length();
        displayName = file.getName();
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\",\"size\":" + size + "}";
    }
}
