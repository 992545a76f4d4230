// Stands in for FloatWindow (com.yhao.floatwindow): how the window moves when dragged.
package com.yhao.floatwindow.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({MoveType.FIXED, MoveType.SLIDE})
@Retention(RetentionPolicy.SOURCE)
public @interface MoveType {
    /** Not movable. */
    int FIXED = 0;
    /** Follows the finger, then slides to the nearer side edge. */
    int SLIDE = 3;
}
