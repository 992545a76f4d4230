/*
 * Holds one song's hash, an int durationSecond, the singer and the song name.
 */
package com.melvovia.siyue.module.bean;

public class HkMusicInfo {
    public String hash;
    public int durationSecond;
    public String singerName;
    public String songName;
}
