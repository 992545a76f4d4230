/*
 * UpdateService fills this at the end of a download: success flag and APK path.
 */
package com.melvovia.siyue.module.event;

public class UpdateEvent {
    public boolean updateStatus;
    public String filePath;
}
