package com.melvovia.siyue.module.bean;

public class ApplyGoddessBean {
    public int applyStatus;
}
