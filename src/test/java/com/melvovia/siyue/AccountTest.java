/*
 * Robolectric scenarios for sign-up, sign-in, password reset, banning and logout, each driving
 * real screens against the local backend from AppRun. A test seeds the backend's Store and opens a
 * screen, usually through loginScreen, which also points the app at the backend. It types into
 * fields and taps with click, which lets ButterKnife's next tap through, then follows each started
 * intent with next and open. The settle rule runs after every test, so pending answers and timers
 * end before the next test begins. Assertions check both the screen reached and the Store's
 * records.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.secure.Md5Utils;
import app.db.DbManager;
import app.share.SpHelper;
import backend.Store;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.LoginPhoneBean;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.activity.WelcomeActivity;
import com.melvovia.siyue.ui.mine.activity.CompleteInfoActivity;
import com.melvovia.siyue.ui.mine.activity.ForgetPwdActivity;
import com.melvovia.siyue.ui.mine.activity.LoginActivity;
import com.melvovia.siyue.ui.mine.activity.LoginBindPhoneActivity;
import com.melvovia.siyue.ui.mine.activity.LoginPhoneActivity;
import com.melvovia.siyue.ui.mine.activity.RegisterActivity;
import com.melvovia.siyue.ui.mine.module.UserInfoData;
import com.melvovia.siyue.ui.setting.activity.SettingActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * After each test, settle drains the backend's answers, stops timers and resets app
     * singletons.
     */
    @Rule
    public final TestRule settle = AppRun.settle();

    /**
     * ButterKnife takes one tap a frame: a static flag, reopened by a main-looper post. A test that
     * ended right after a tap leaves it shut (the looper is reset between tests), so reopen it.
     */
    @Before
    public void reopenTaps() throws Exception {
        AppRun.reopenTaps();
    }

    /**
     * Points the app at the backend with consent stored, then waits until mTvLoginProtocol has
     * text before a test types into the screen.
     */
    private static LoginActivity loginScreen() {
        AppRun.pointAtBackend(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.waitFor(() -> login.mTvLoginProtocol.getText().length() > 0);
        return login;
    }

    private static Intent next(Activity from) {
        // A one-element array lets the lambda keep the intent it found, so the intent returned is
        // the one that ended the wait.
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.started(from)) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with the expected and actual class names when the intent targets another screen,
        // before any activity is built from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user's tap: ButterKnife takes the next one only after the main looper has run once. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        // A latest dialog without R.id.dialog_message yields an empty string rather than null.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    private static Store.Person person(String mobile, String password) {
        // Registers with the password's MD5, the form the tests compare p.password with, and marks
        // the profile as completed.
        Store.Person p = AppRun.BACKEND.store.register(mobile, Md5Utils.md5(password));
        p.improved = true;
        return p;
    }

    /** A new install from the start: consent, then register (the domain lookup keeps url_formal at the backend). */
    @Test
    public void registerWithTheSmsCodeThenCompleteTheProfileLandsOnMain() throws Exception {
        // With false, no consent is stored, so the login screen shows the consent dialog that the
        // next lines wait for and confirm.
        AppRun.pointAtBackend(false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        LoginActivity login = open(LoginActivity.class, next(welcome));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        // Confirming consent must leave url_formal pointing at the backend.
        assertEquals(AppRun.BACKEND.url(), new SpHelper(login).getString("url_formal", ""));
        click(login.findViewById(R.id.register));
        RegisterActivity register = open(RegisterActivity.class, next(login));
        register.mRegisterEdtPhoneNum.setText("13800000601");
        register.mRegisterEdtSetPwd.setText("secret6");
        click(register.mRegisterTvGetCode);
        // A countdown label ending in S shows that the code request was accepted and the timer is
        // running.
        AppRun.waitFor(() -> register.mRegisterTvGetCode.getText().toString().endsWith("S"));
        register.mRegisterEdtCode.setText("000000");
        click(register.mRegisterTvRegister);
        // A guessed code is expected to be refused with the wrong-code toast.
        AppRun.waitFor(() -> ShadowToast.showedToast("验证码错误"));
        // When the minute is up the button offers a voice code, which replaces the first.
        java.lang.reflect.Field left = RegisterActivity.class.getDeclaredField("countdown");
        left.setAccessible(true);
        // Writing 0 into the private countdown field by reflection ends the wait at once instead
        // of sleeping out the minute.
        left.setInt(register, 0);
        AppRun.waitFor(() -> register.getString(R.string.voice_code).equals(register.mRegisterTvGetCode.getText().toString()));
        // The earlier code is kept so the wait below can tell when the voice request has issued a
        // different one.
        String sms = AppRun.BACKEND.smsCode("13800000601");
        click(register.mRegisterTvGetCode);
        AppRun.waitFor(() -> !sms.equals(AppRun.BACKEND.smsCode("13800000601")));

        // The code is read again because the voice request replaced the first one.
        register.mRegisterEdtCode.setText(AppRun.BACKEND.smsCode("13800000601"));
        click(register.mRegisterTvRegister);
        CompleteInfoActivity complete = open(CompleteInfoActivity.class, next(register));
        complete.mRbBoy.setChecked(true);
        click(complete.findViewById(R.id.btn_submit));
        assertEquals(MainActivity.class.getName(), next(complete).getComponent().getClassName());
        Store.Person p = AppRun.BACKEND.store.byMobile("13800000601");
        // sex 1 matches the boy button checked above, and the matching customerId shows the app is
        // logged in as the new account.
        assertEquals(1, p.sex);
        assertTrue(p.improved);
        assertEquals(p.customerId, MsApplication.customerId);
    }

    @Test
    public void phoneAndPasswordLoginChecksTheFormThenLandsOnMain() {
        Store.Person p = person("13800000602", "secret6");
        LoginActivity login = loginScreen();
        // An empty number is refused on the device with a dialog, before any request is sent.
        login.mEdtPhoneNum.setText("");
        click(login.mTvLoginPhone);
        assertEquals(login.getString(R.string.phone_num_illegal), dialogText());
        login.mEdtPhoneNum.setText("13800000602");
        login.mEdtPwd.setText("wrong66");
        click(login.mTvLoginPhone);
        // A wrong password reaches the server, which answers with the wrong-credentials toast.
        AppRun.waitFor(() -> ShadowToast.showedToast("账号或密码错误"));

        login.mEdtPwd.setText("secret6");
        // Checking the box asks the app to remember the password, which the last assertions check.
        login.mCheckBox.setChecked(true);
        // The real login route is kept and wrapped so the raw request body can be recorded. It is
        // put back after the tap, so later tests see the plain route.
        backend.BackendServer.Route loginRoute = AppRun.BACKEND.route("customer/login");
        StringBuilder body = new StringBuilder();
        AppRun.BACKEND.route("customer/login", call -> {
            body.append(new String(call.raw));
            return loginRoute.handle(call);
        });
        click(login.mTvLoginPhone);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        AppRun.BACKEND.route("customer/login", loginRoute);
        // The password goes in the request body, not in the address.
        assertTrue(body.toString().contains("password=" + Md5Utils.md5("secret6")));
        // The stored token and the saved user row show that the login answer was kept.
        assertEquals(p.token, MsApplication.token);
        assertEquals("13800000602", DbManager.getInstance().getUser(p.customerId).phoneNum);
        // A remembered password is stored encrypted and filled in again on the next visit.
        assertNotEquals("secret6", DbManager.getInstance().getUser(p.customerId).pwd);
        // A fresh login screen reads the stored record and shows the password in clear again.
        assertEquals("secret6", loginScreen().mEdtPwd.getText().toString());
    }

    /** Nothing in the app starts LoginPhoneActivity (see README), so the run opens it itself. */
    @Test
    public void loginPhoneScreenLogsIn() {
        Store.Person p = person("13800000603", "secret6");
        AppRun.pointAtBackend(true);
        // Built directly with setup, then filled and tapped like the login screen.
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        screen.mLoginEdtNum.setText("13800000603");
        screen.mLoginEdtPwd.setText("secret6");
        screen.mCheckBox.setChecked(true);
        click(screen.mTvLoginPhone);
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(p.customerId, MsApplication.customerId);
        assertNotEquals("secret6", DbManager.getInstance().getUser(p.customerId).pwd);
        // A second instance shows that this screen restores the remembered password too.
        LoginPhoneActivity again = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        assertEquals("secret6", again.mLoginEdtPwd.getText().toString());
    }

    @Test
    public void weChatSignInOfANewAccountAsksToBindAPhone() {
        // The identity put into UMShareAPI.identities is what the WeChat sign-in returns here. It
        // is cleared after the tap so later tests do not reuse it.
        Map<String, String> identity = new HashMap<>();
        identity.put("uid", "wx-0604");
        identity.put("access_token", "at-0604");
        identity.put("name", "微信小月");
        UMShareAPI.identities.put(SHARE_MEDIA.WEIXIN, identity);
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.login_wechat));
        Intent bind = next(login);
        UMShareAPI.identities.clear();
        assertEquals(LoginBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        LoginPhoneBean bean = (LoginPhoneBean) bind.getSerializableExtra("loginBean");
        assertEquals("wx-0604", bean.account);
        // A WeChat sign-in is expected to hand the bind screen loginType 2, with the account's uid
        // and name.
        assertEquals(2, bean.loginType);
        assertEquals("微信小月", bean.otherName);
    }

    @Test
    public void bindingAPhoneAfterSignInRegistersAndAsksForTheProfile() {
        AppRun.pointAtBackend(true);
        // The bean carries what a sign-in passes to the bind screen, including a name in data that
        // should reach the profile screen.
        LoginPhoneBean bean = new LoginPhoneBean();
        bean.account = "wx-0605";
        bean.loginType = 2;
        bean.otherName = "小雨";
        bean.data = new HashMap<>();
        bean.data.put("name", "小雨");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBindPhoneActivity.class).putExtra("loginBean", bean);
        LoginBindPhoneActivity bind = Robolectric.buildActivity(LoginBindPhoneActivity.class, intent).setup().get();
        bind.mBindEdtPhoneNum.setText("13800000605");
        bind.mBindEdtSetPwd.setText("secret6");
        click(bind.mTvGetCode);
        AppRun.waitFor(() -> bind.mTvGetCode.getText().toString().endsWith("S"));
        bind.mBindEdtCode.setText(AppRun.BACKEND.smsCode("13800000605"));
        click(bind.mTvBingPhone);
        Intent complete = next(bind);
        assertEquals(CompleteInfoActivity.class.getName(), complete.getComponent().getClassName());
        // The name from the bean's data is passed on to the profile screen.
        assertEquals("小雨", ((UserInfoData) complete.getSerializableExtra("user")).name);
        Store.Person p = AppRun.BACKEND.store.byMobile("13800000605");
        assertEquals(p.customerId, MsApplication.customerId);
        // The password typed on the bind screen is stored as its MD5.
        assertEquals(Md5Utils.md5("secret6"), p.password);
    }

    @Test
    public void completingTheProfileSendsInviteCodeSexAndName() {
        AppRun.pointAtBackend(true);
        // Registered without person, so the profile is not yet complete. The id and token are set
        // by hand, as a login would set them.
        Store.Person p = AppRun.BACKEND.store.register("13800000606", Md5Utils.md5("secret6"));
        MsApplication.customerId = p.customerId;
        MsApplication.token = AppRun.BACKEND.store.login(p);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class)
                .putExtra("user", new UserInfoData("月光下的小雨", "女", ""));
        CompleteInfoActivity complete = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
        // 13800000001 is expected to be an account the Store already holds. Its customerId serves
        // as the invite code.
        String inviter = AppRun.BACKEND.store.byMobile("13800000001").customerId;
        complete.mEditText.setText(inviter);
        complete.mRbGirl.setChecked(true);
        click(complete.findViewById(R.id.btn_submit));
        assertEquals(MainActivity.class.getName(), next(complete).getComponent().getClassName());
        // The girl button maps to sex 2, where the register test's boy button gave 1.
        assertEquals(2, p.sex);
        assertEquals("月光下的小雨", p.nickName);
        assertEquals(inviter, p.invitedBy);
        assertTrue(p.improved);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Store.Person p = person("13800000607", "secret6");
        ForgetPwdActivity forget = forgetPasswordWithTheSmsCode("13800000607");
        // A code that begins with 0 reaches the server as it was typed.
        AppRun.BACKEND.store.smsCodes.put("13800000607", "012345");
        forget.mEdtCode.setText("012345");
        forget.mEdtSetPwd.setText("newpass7");
        forget.mEdtEnsurePwd.setText("newpass7");
        click(forget.mTvSubmit);
        // The screen finishing marks success, and the Store's password confirms it.
        AppRun.waitFor(forget::isFinishing);
        assertEquals(Md5Utils.md5("newpass7"), p.password);
    }

    /** The forgotten-password screen, opened from the login screen, with phone's SMS code asked for and typed in. */
    private static ForgetPwdActivity forgetPasswordWithTheSmsCode(String phone) {
        // Reaches the reset screen the way a user does, through the login screen's link.
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tv_forget_pwd));
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, next(login));
        forget.mEdtPhoneNum.setText(phone);
        click(forget.mTvGetCode);
        AppRun.waitFor(() -> forget.mTvGetCode.getText().toString().endsWith("S"));
        // Returns with the issued code already typed, so a caller can still replace it.
        forget.mEdtCode.setText(AppRun.BACKEND.smsCode(phone));
        return forget;
    }

    @Test
    public void forgottenPasswordIsResetWhenTheConfirmationIsTypedFirst() {
        Store.Person p = person("13800000610", "secret6");
        ForgetPwdActivity forget = forgetPasswordWithTheSmsCode("13800000610");
        // Typing the confirmation before the new password must still give a matching pair at
        // submit.
        forget.mEdtEnsurePwd.setText("newpass7");
        forget.mEdtSetPwd.setText("newpass7");
        click(forget.mTvSubmit);
        AppRun.waitFor(forget::isFinishing);
        assertEquals(Md5Utils.md5("newpass7"), p.password);
    }

    @Test
    public void bannedAccountCanAppeal() {
        Store.Person p = person("13800000608", "secret6");
        // banned makes the backend refuse the login, which shows the banned dialog awaited below.
        p.banned = true;
        LoginActivity login = loginScreen();
        login.mEdtPhoneNum.setText("13800000608");
        login.mEdtPwd.setText("secret6");
        click(login.mTvLoginPhone);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && "该账号已被封禁".equals(dialogText()));
        // The dialog's positive button sends an appeal, confirmed by the toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        AppRun.waitFor(() -> ShadowToast.showedToast("申诉已提交，请耐心等待审核"));
        // No screen was started, so a banned account stays on the login screen.
        assertNull(AppRun.started(login));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        AppRun.pointAtBackend(true);
        Store.Person p = person("13800000609", "secret6");
        // The stored user row, MsApplication's id and token, and the current user recreate what a
        // previous login leaves behind.
        UserBean user = new UserBean();
        user.customerId = MsApplication.customerId = p.customerId;
        user.token = MsApplication.token = AppRun.BACKEND.store.login(p);
        DbManager.getInstance().getUserDao().insertOrReplace(user);
        MsApplication.setCurrentUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.tv_logout));
        // The user row is already gone right after the tap, before any waiting.
        assertNull(DbManager.getInstance().getUser(p.customerId));
        // The login screen is started from the main activity, which is finishing.
        LoginActivity login = open(LoginActivity.class, next(main));
        assertTrue(main.isFinishing());
        AppRun.waitFor(() -> login.mTvLoginProtocol.getText().length() > 0);
        login.mEdtPhoneNum.setText("13800000609");
        login.mEdtPwd.setText("secret6");
        // Logging in again shows that logout left the account usable.
        click(login.mTvLoginPhone);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(p.customerId, MsApplication.customerId);
    }
}
