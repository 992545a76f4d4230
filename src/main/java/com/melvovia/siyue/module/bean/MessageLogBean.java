/*
 * Page of voice and video call records, each holding the other party's profile and a selection
 * flag, plus a page type.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class MessageLogBean {


    public int lastPageType;

    public List<DataBean> videoCallRecordList;

    /**
     * This inner class and DataBean are non-static, so creating one outside this class needs an
     * enclosing MessageLogBean instance.
     */
    public class CustomerDto {

        public String customerId;
        public int age;
        public String sex;
        public String nickName;
        public String photo;
        public String vipStatus;
        public int vipGrade;
        public String vipIconUrl;
        public String vipPhotoPendantUrl;

    }

    public class DataBean {

        public String type; //所有类型：语音类型为voice 视频类型为video
        public String id;
        public String status; // 状态： 2 拨打被拒绝 3 通话取消  4 通话成功 0 未接通
        public String createTime;
        public String callDuration; // 通话时长
        public CustomerDto customerCommonViewDto;
        public String sessionNo; // 房间号
        public boolean isSelected;// 是否选中
    }
}
