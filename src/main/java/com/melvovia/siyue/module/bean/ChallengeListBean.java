/*
 * Wraps a list of PkItem entries named challengeList.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class ChallengeListBean {
    public List<PkItem> challengeList;
}
