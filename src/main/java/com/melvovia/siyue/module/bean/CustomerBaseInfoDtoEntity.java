/*
 * Birthday, chat theme, hometown and job strings, set by the constructor in that order.
 */
package com.melvovia.siyue.module.bean;

public class CustomerBaseInfoDtoEntity {
    public String birthday;
    public String chatTheme;
    public String hometown;
    public String job;

    public CustomerBaseInfoDtoEntity(String birthday, String chatTheme, String hometown, String job) {
        this.birthday = birthday;
        this.chatTheme = chatTheme;
        this.hometown = hometown;
        this.job = job;
    }
}
