package com.melvovia.siyue.ui.share.module;

import java.util.List;

/**
 * Share reward reply: total share count as a string plus the invited users.
 */
public class RewardResponseData {
    //number          累计分享数
//    myInvitedList        邀请好友集合
    public String number;

    public List<MyInvitedPerson> myInvitedList;//我邀请的
}
