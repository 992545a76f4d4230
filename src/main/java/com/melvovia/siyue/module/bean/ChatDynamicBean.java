/*
 * Combines one user's latest dynamic, a profile summary and relation fields. The dynamic carries
 * type, text, id, creation date and a voice background image. The profile carries sex, age,
 * nickname, photo, theme, label and VIP display data.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class ChatDynamicBean {
    public LatestDynamicDtoBean latestDynamicDto;
    public CustomerCommonViewDtoBean customerCommonViewDto;
    public int relation;
    public String processType;
    public String showMsg;
    public String freezeTimestamp;
    public String blackRelation;

    public static class CustomerCommonViewDtoBean {
        public int sex;
        public String chatTheme;
        public LabelCustomer labelCustomerResDto;
        public String photo;
        public String nickName;
        public String vipStatus;
        public int vipGrade;
        public String vipPhotoPendantUrl;
        public String age;
    }

    public static class LatestDynamicDtoBean {
        public ImgUrlBean imgUrl;
        public int dynamicType;
        public String voiceBackgroudImageUrl;
        public String createdDate;
        public String dynamicText;
        public String dynamicId;

        public static class ImgUrlBean {
            /**
             * Image URLs sit one level down in imgUrl.imgUrls, so a null imgUrl must be checked
             * before the list is read.
             */
            public List<String> imgUrls;
        }
    }
}
