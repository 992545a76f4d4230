/*
 * Plain holder for one folder's summary, read and written through public fields, with no methods.
 */
package com.melvovia.siyue.ui.mine.module;

/**
 * 图片文件夹结构
 */
public class ImageFolder {

    public String firstImagePath;           //第一张图片路径
    public String folderName;               //文件夹名
    public int count;                       //文件夹内文件（图片）个数
}
