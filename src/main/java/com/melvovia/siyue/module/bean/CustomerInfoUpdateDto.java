/*
 * Pairs an examine-info entity with a base-info DTO in one object; the constructor stores both
 * references as given, without checks.
 */
package com.melvovia.siyue.module.bean;

public class CustomerInfoUpdateDto {
    public CustomerBaseExamineInfoEntity baseInfo;
    public CustomerBaseInfoDtoEntity infoDto;

    public CustomerInfoUpdateDto(CustomerBaseExamineInfoEntity baseInfo, CustomerBaseInfoDtoEntity infoDto) {
        this.baseInfo = baseInfo;
        this.infoDto = infoDto;
    }
}
