/*
 * Holds two double balances and an int named notes.
 */
package com.melvovia.siyue.module.bean;

public class AccountEntity {
    public double gainsBal;
    public double rechargeBal;
    public int notes;
}
