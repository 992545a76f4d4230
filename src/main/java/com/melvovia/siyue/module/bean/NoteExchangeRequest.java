/*
 * Request to exchange a number of notes for an amount of phone credit.
 */
package com.melvovia.siyue.module.bean;

public class NoteExchangeRequest {
    public int exchangeBal; // 兑换话费的额度
    public int spendNoteNum; // 消耗的数量

    public NoteExchangeRequest(int exchangeBal, int spendNoteNum) {
        this.exchangeBal = exchangeBal;
        this.spendNoteNum = spendNoteNum;
    }
}
