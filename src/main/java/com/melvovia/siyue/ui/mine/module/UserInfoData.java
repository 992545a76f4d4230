/*
 * Serializable holder of three strings, all set together by its only constructor and printed by
 * toString.
 */
package com.melvovia.siyue.ui.mine.module;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    public String name;
    public String gender;
    public String iconurl;

    /**
     * No no-argument constructor is declared, so every instance is built with all three values at
     * once, any of which may be null.
     */
    public UserInfoData(String name, String gender, String iconurl) {
        this.name = name;
        this.gender = gender;
        this.iconurl = iconurl;
    }

    @Override
    public String toString() {
        return "UserInfoData{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", iconurl='" + iconurl + '\'' +
                '}';
    }
}
