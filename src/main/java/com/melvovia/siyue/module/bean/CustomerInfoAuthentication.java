/*
 * The same bundle as CustomerInfoAnchor plus an authentication photo.
 */
package com.melvovia.siyue.module.bean;

public class CustomerInfoAuthentication {
    public CustomerBaseExamineInfoEntity baseInfo;
    public CustomerBaseInfoDtoEntity infoDto;
    public PhotoBean authPhoto;
    public int part_time;
    public AnchorBaseInfoDtoEntity anchorExamineInfo;

    /**
     * The order is base info, details, photo, part_time, then anchor attributes. Because of the
     * inserted photo and the swapped tail, a call copied from CustomerInfoAnchor does not compile
     * here.
     */
    public CustomerInfoAuthentication(CustomerBaseExamineInfoEntity baseInfo, CustomerBaseInfoDtoEntity infoDto, PhotoBean authPhoto, int part_time, AnchorBaseInfoDtoEntity anchorExamineInfo) {
        this.baseInfo = baseInfo;
        this.infoDto = infoDto;
        this.authPhoto = authPhoto;
        this.part_time = part_time;
        this.anchorExamineInfo = anchorExamineInfo;
    }
}
