/*
 * Holds a friend-search response: a status code, a message and a list of matched users, each with
 * profile, VIP and activity fields, all public and Serializable so a whole response can go through
 * Java serialization.
 */
package com.melvovia.siyue.ui.main.bean;

import com.melvovia.siyue.module.bean.LabelCustomer;

import java.io.Serializable;
import java.util.List;

public class SearchFriendBean implements Serializable {

    public int code;
    public String message;
    public List<DataEntity> data;



    /**
     * One matched user; the fields are filled straight from the response, and nothing here checks
     * or converts them.
     */
    public static class DataEntity implements Serializable {



        public String nickName;

        public int sex;

        public int customerId;

        public String photo;

        public String age;

        public String signature;

        public String currentCity;

        public int vipGrade;

        public long activeTime;

        public LabelCustomer labelCustomerResDto;

        public String vipPhotoPendantUrl;

        public String  vipStatus;

        /**
         * Prints only nickname, sex, customerId and photo; the other fields are left out of logs.
         */
        @Override
        public String toString() {
            return "AudioData{" +
                    "nickName='" + nickName + '\'' +
                    ", sex=" + sex +
                    ", customerId=" + customerId +

                    ", photo='" + photo + '\'' +

                    '}';
        }
    }

    /**
     * The data list prints through each entry's own shortened toString.
     */
    @Override
    public String toString() {
        return "SearchFriendBean{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }


}
