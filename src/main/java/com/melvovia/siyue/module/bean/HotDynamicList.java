/*
 * Lists hot dynamics, each with an int type, a photo url and an int id.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class HotDynamicList {
    public List<DynamicHotListBean> dynamicHotList;

    public static class DynamicHotListBean {
        public int dynamicType;
        public String photo;
        public int dynamicId;
    }
}
