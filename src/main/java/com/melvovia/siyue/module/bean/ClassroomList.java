/*
 * A list of classroom items, each with a detail URL, cover title, content and image, and a start
 * time string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class ClassroomList {
    public List<ClassRoomInfoBean> spreadClassroomItemList;

    public static class ClassRoomInfoBean {
        public String contentDetailUrl;
        public String coverTitle;
        public String coverContent;
        public String coverImageUrl;
        public String startTime;
    }
}
