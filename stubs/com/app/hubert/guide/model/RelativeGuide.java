// Stands in for NewbieGuide (com.app.hubert.guide): a hint layout shown beside its highlight, on
// the side given by a Gravity (TOP, BOTTOM, LEFT, RIGHT).
package com.app.hubert.guide.model;

public class RelativeGuide {
    public int layout;
    public int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }
}
