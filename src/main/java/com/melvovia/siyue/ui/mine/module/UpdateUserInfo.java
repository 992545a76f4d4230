/*
 * Plain holder of an int status code and two strings, with no behaviour.
 */
package com.melvovia.siyue.ui.mine.module;

public class UpdateUserInfo {

    public int status;
    public String msg;
    public String text;
}
