/*
 * Pairs an image path with whether that image is currently selected.
 */
package com.melvovia.siyue.module.bean;

public class ImageSelectBean {
    public String imgPath;
    public boolean isSelect;

    public ImageSelectBean(String imgPath, boolean isSelect) {
        this.imgPath = imgPath;
        this.isSelect = isSelect;
    }
}
