/*
 * Groups the counts for new dynamics, follows, watches, classroom items and visits, each in its
 * own holder.
 */
package com.melvovia.siyue.module.bean;

public class MsgNewNumBean {
    public DynamicNewsNumberBean dynamicNewsNumberDto;
    public FollowNumBean followNewNumberDto;
    public NewWatchNumberBean watchNumberDto;
    public ClassroomCntBean spreadClassroomCountVO;
    public VisitCountBean customerVisitCountInfoDto;
}
