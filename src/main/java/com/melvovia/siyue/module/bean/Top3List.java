package com.melvovia.siyue.module.bean;

/**
 * The podium of a ranking board: its first three entries, each null when the board is shorter.
 */
public class Top3List {
    public RankIdBean firstData;
    public RankIdBean secData;
    public RankIdBean thirdData;
}
