/*
 * Checks under Robolectric that ToastUtils.showToast shows exactly the text it is given and uses
 * Toast.LENGTH_SHORT. The text is the app_name resource read through the application context, so
 * the first assertion also pins that resource to "Siyue". ShadowToast records the latest toast for
 * both checks.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.base.secure.ToastUtils;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void toastShowsTextFromTheAppResources() {
        Context context = RuntimeEnvironment.getApplication();
        ToastUtils.showToast(context, context.getString(R.string.app_name));
        assertEquals("Siyue", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
