/*
 * Profile attributes: int codes for emotion, constellation, blood type and accepted date type,
 * plus int body measures and string character and area.
 */
package com.melvovia.siyue.module.bean;

public class AnchorBaseInfoDtoEntity {
    public int emotionStatus;
    public int constellationType;
    public String character;
    public int height;
    public int weight;
    public String oftenGoArea;
    public int bloodType;
    public int acceptDateType;
    public int id;
    public int chest;
    public int waist;

    /**
     * Parameters come in a different order than the fields: id, character, emotionStatus, chest,
     * waist, constellationType, weight, acceptDateType, bloodType, oftenGoArea, height. Most are
     * ints, so a swapped argument still compiles.
     */
    public AnchorBaseInfoDtoEntity(int id, String character, int emotionStatus, int chest, int waist, int constellationType, int weight, int acceptDateType, int bloodType, String oftenGoArea, int height) {
        this.id = id;
        this.character = character;
        this.emotionStatus = emotionStatus;
        this.chest = chest;
        this.waist = waist;
        this.constellationType = constellationType;
        this.weight = weight;
        this.acceptDateType = acceptDateType;
        this.bloodType = bloodType;
        this.oftenGoArea = oftenGoArea;
        this.height = height;
    }
}
