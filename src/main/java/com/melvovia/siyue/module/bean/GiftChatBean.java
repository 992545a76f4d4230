/*
 * Pairs a GiftTradeBean with a SignalExBean, both null until assigned.
 */
package com.melvovia.siyue.module.bean;

public class GiftChatBean {
    public GiftTradeBean giftTrade;
    public SignalExBean signalExtDto;
}
