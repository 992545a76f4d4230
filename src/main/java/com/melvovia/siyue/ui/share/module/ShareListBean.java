/*
 * Pairs an int drawable value with a name; the constructor sets both.
 */
package com.melvovia.siyue.ui.share.module;

public class ShareListBean {
    public int drawable;
    public String name;

    public ShareListBean(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }
}
