package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.DbManager;
import app.share.SpHelper;
import backend.Store;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.main.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void startUpSyncStoresTheBackendsGiftsAndChatNotice() {
        AppRun.pointAtBackend(true);
        Store.Person person = AppRun.BACKEND.store.register("13912340002", "pw");
        UserBean user = new UserBean();
        user.customerId = person.customerId;
        user.token = AppRun.BACKEND.store.login(person);
        MsApplication.setCurrentUser(user);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> DbManager.getInstance().getGiftList().size() == 3);
        assertEquals("玫瑰", DbManager.getInstance().getGiftList().get(0).giftName);
        assertEquals("文明聊天，保护隐私", new SpHelper(RuntimeEnvironment.getApplication()).getString("chat_config", ""));
        assertEquals(true, main.mTvTabHome.isSelected());
    }
}
