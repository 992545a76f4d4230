/*
 * Bundles examine base info, personal details, anchor attributes and an int part_time, set
 * together by the constructor.
 */
package com.melvovia.siyue.module.bean;

public class CustomerInfoAnchor {
    public CustomerBaseExamineInfoEntity baseInfo;
    public CustomerBaseInfoDtoEntity infoDto;
    public AnchorBaseInfoDtoEntity anchorExamineInfo;
    public int part_time;

    /**
     * Anchor info comes before part_time here; CustomerInfoAuthentication's constructor takes them
     * in the reverse order.
     */
    public CustomerInfoAnchor(CustomerBaseExamineInfoEntity baseInfo, CustomerBaseInfoDtoEntity infoDto, AnchorBaseInfoDtoEntity anchorExamineInfo, int part_time) {
        this.baseInfo = baseInfo;
        this.infoDto = infoDto;
        this.anchorExamineInfo = anchorExamineInfo;
        this.part_time = part_time;
    }
}
