/*
 * Describes one voice clip for playback. It is either a local recording flagged by isNative or a
 * published dynamic with ids and a default photo. Getters expose the fields.
 */
package com.melvovia.siyue.module.bean;

import android.text.TextUtils;

public class AudioData {
    public String photoUrl;
    public String audioUrl;
    public int dynamicId;
    public int customerId;
    /**
     * The published-dynamic constructor never sets this, so it stays false there.
     */
    public boolean isNative;
    public String defaultPhoto;
    public int duration;
    /**
     * Neither constructor sets audioFilePath, so it stays null until assigned directly.
     */
    public String audioFilePath;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public boolean isNative() {
        return isNative;
    }

    public String getDefaultPhoto() {
        return defaultPhoto;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * A local recording that is not published yet.
     */
    public AudioData(String audioUrl, String photoUrl, int duration, boolean isNative) {
        this.audioUrl = audioUrl;
        this.photoUrl = photoUrl;
        this.duration = duration;
        this.isNative = isNative;
    }

    /**
     * A published voice dynamic; voiceTime is the length in seconds as the backend sends it.
     */
    public AudioData(String audioUrl, String photoUrl, String defaultPhoto, String voiceTime, int dynamicId, int customerId) {
        this.audioUrl = audioUrl;
        this.photoUrl = photoUrl;
        this.defaultPhoto = defaultPhoto;
        // The int cast truncates toward zero, so "12.7" becomes 12. Null or empty gives 0, and a
        // non-numeric string throws NumberFormatException.
        this.duration = TextUtils.isEmpty(voiceTime) ? 0 : (int) Double.parseDouble(voiceTime);
        this.dynamicId = dynamicId;
        this.customerId = customerId;
    }
}
