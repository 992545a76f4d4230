package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.hubert.guide.model.HighlightOptions;

/**
 * <h2>需要高亮的view</h2>
 */
public interface HighLight {


    /**
     * Each value names one outline for the highlighted area; getShape() reports which one an
     * implementation uses.
     */
    enum Shape {
        /**
         * 高亮区域显示圆形
         */
        CIRCLE,
        /**
         * 高亮区域显示方形
         */
        RECTANGLE,
        /**
         * 高亮区域显示为椭圆
         */
        OVAL,

        /**
         * 高亮区域显示为圆角矩形
         */
        ROUND_RECTANGLE
    }

    /**
     * 获取高亮区域
     *
     * @param anchor 高亮的view
     * @return 高亮区域
     */
    RectF getRectF(View anchor);

    /**
     * 获取高亮区域的样式
     *
     * @return 高亮的样式
     */
    Shape getShape();

    /**
     * 获取提示信息,不需要时，返回null即可
     */
    @Nullable
    HighlightOptions getOptions();


    /**
     * 获取圆角半径
     *
     * @return 圆角半径
     */
    float getRadius();

    int getRound();
}
