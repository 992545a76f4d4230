// Stands in for FloatWindow (com.yhao.floatwindow): which screen side a position ratio is of.
package com.yhao.floatwindow.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Screen.WIDTH, Screen.HEIGHT})
@Retention(RetentionPolicy.SOURCE)
public @interface Screen {
    int WIDTH = 0;
    int HEIGHT = 1;
}
