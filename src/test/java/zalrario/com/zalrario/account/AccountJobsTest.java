/*
 * Drives the account screens through typed text and clicks: register, login, the Me tab, profile,
 * password change, settings, and a login replaced elsewhere. Each test checks what the screens
 * show (toasts, dialogs, view text, started activities) and also what the backend replacement
 * stored in server.db. Asynchronous results are awaited as conditions handed to waitFor, not as
 * fixed delays.
 */
package zalrario.com.zalrario.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.AboutUsActivity;
import zalrario.com.zalrario.activity.ChangeNickNameActivity;
import zalrario.com.zalrario.activity.ChangePassWordActivity;
import zalrario.com.zalrario.activity.ContactUsActivity;
import zalrario.com.zalrario.activity.LoginActivity;
import zalrario.com.zalrario.activity.PersonalActivity;
import zalrario.com.zalrario.activity.RegisterActivity;
import zalrario.com.zalrario.activity.SettingActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each through the app's own screens against the backend replacement. */
public class AccountJobsTest extends AppCase {
    /**
     * Used as the new account's username; no user row may exist for it after the failed attempt.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void registerChecksTheSmsCode() {
        final RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_phone_edt, NEW_PHONE);
        click(register, R.id.register_get_yzm);
        // The SMS code can be read only after it lands in server.db.codes under this phone, so the
        // test waits for that key first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.db.codes.containsKey(NEW_PHONE);
            }
        });
        type(register, R.id.register_password_edt, "secret1");
        // This always types a code that differs from the stored one: "111111" if the stored code
        // is "000000", and "000000" otherwise.
        type(register, R.id.register_yzm_edt, "000000".equals(server.db.codes.get(NEW_PHONE)) ? "111111" : "000000");
        click(register, R.id.register_register);
        waitForToast("验证码错误");
        // A rejected code must create no user row.
        assertNull(server.db.find("users", "username", NEW_PHONE));

        // This time the real stored code is typed, and it replaces the wrong one because type
        // calls setText.
        type(register, R.id.register_yzm_edt, server.db.codes.get(NEW_PHONE));
        click(register, R.id.register_register);
        // The wait uses peekNextStartedActivity, which leaves the intent queued, so
        // getNextStartedActivity can still read it below.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(register).peekNextStartedActivity() != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("secret1", server.db.find("users", "username", NEW_PHONE).get("password").getAsString());
    }

    @Test
    public void loginStoresTheTokenAndOpensMain() {
        final LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phone_edt, "13800000001");
        // The second field takes the password here; a wrong one must leave the screen open and
        // show the error toast.
        type(login, R.id.login_yzm_edt, "wrong");
        click(login, R.id.login_login);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.login_yzm_edt, "123456");
        click(login, R.id.login_login);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The token kept on the device must equal the one the backend wrote into user 1's row, so
        // a later request can be matched to that user.
        assertEquals(server.db.byId("users", 1).get("token").getAsString(), SpUtils.getTokenToSp(login));
        assertEquals("13800000001", SpUtils.getUsernameToSp(login));
    }

    @Test
    public void meTabShowsTheUserAndLogsOut() {
        FragmentActivity main = openTab(R.id.main_tab_me);
        // Before login, the Me tab shows customer_layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.customer_layout).getVisibility());

        login("13800000001", "123456");
        // The tab is opened again after login so that it loads this user's data instead of the
        // guest view.
        main = openTab(R.id.main_tab_me);
        waitForText(main, R.id.me_name, "小厨娘");
        // Gold, focus and fans come from the seeded user row, read back as text.
        assertEquals("200", text(main, R.id.me_gold));
        assertEquals("1", text(main, R.id.me_focus));
        assertEquals("1", text(main, R.id.me_fans));

        click(main, R.id.me_quit);
        // Logout runs only after the confirm dialog; the stored token and username then become
        // empty strings, and LoginActivity is started.
        clickInDialog("确定");
        assertEquals("", SpUtils.getTokenToSp(main));
        assertEquals("", SpUtils.getUsernameToSp(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabLeftBeforeTheUserInfoShowsNoError() {
        login("13800000001", "123456");
        // userInfo is made slow so that the Me fragment can be removed while that request is still
        // outstanding.
        slow("userInfo");
        FragmentActivity main = openTab(R.id.main_tab_me);
        // Toasts are cleared here so that any toast found later came after the removal.
        ShadowToast.reset();
        // commitNow removes the fragment found by tag "main_me" at once, before the slow answer is
        // settled.
        main.getSupportFragmentManager().beginTransaction()
                .remove(main.getSupportFragmentManager().findFragmentByTag("main_me")).commitNow();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileChangesAvatarAndNickname() {
        login("13800000001", "123456");
        // The gallery result is set up before the avatar click; the picker screen's result is then
        // returned to PersonalActivity.
        useGallery(1);
        PersonalActivity personal = start(PersonalActivity.class);
        click(personal, R.id.personal_header);
        returnResult(personal, follow(personal));
        // The upload counts as done only once headImage exists and holds a "/files/" path.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.db.byId("users", 1).has("headImage")
                        && server.db.byId("users", 1).get("headImage").getAsString().contains("/files/");
            }
        });

        click(personal, R.id.personal_user);
        final Activity nick = follow(personal);
        assertEquals(ChangeNickNameActivity.class, nick.getClass());
        type(nick, R.id.name_et, "新名字");
        click(nick, R.id.name_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return nick.isFinishing();
            }
        });
        // The nickname screen must finish with RESULT_OK; returnResult hands that result back to
        // PersonalActivity, which must then show the new name somewhere in its view tree.
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        returnResult(personal, nick);
        final View root = personal.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ArrayList<View> found = new ArrayList<>();
                root.findViewsWithText(found, "新名字", View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        });
        // No WeChat is bound yet: the row hands binding to WeChat.
        click(personal, R.id.personal_wx);
        assertOpened(personal, WXEntryActivity.class, null, null);
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        login("13800000001", "123456");
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.change_password);
        Activity change = follow(settings);
        assertEquals(ChangePassWordActivity.class, change.getClass());
        type(change, R.id.data_old_pwd, "654321");
        type(change, R.id.data_new_pwd, "abcdef");
        type(change, R.id.data_confirm_pwd, "abcdef");
        click(change, R.id.data_confirm);
        // The wrong old password is refused with this toast, and the password is changed only
        // after the right old password is typed.
        waitForToast("原密码错误");

        type(change, R.id.data_old_pwd, "123456");
        click(change, R.id.data_confirm);
        waitForToast("修改成功~");
        assertEquals("abcdef", server.db.byId("users", 1).get("password").getAsString());
    }

    @Test
    public void settingsAboutAndContactOpen() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.about_us);
        assertEquals(AboutUsActivity.class, follow(settings).getClass());
        click(settings, R.id.contact_us);
        Activity contact = follow(settings);
        assertEquals(ContactUsActivity.class, contact.getClass());
        // The contact screen's version text must contain "1.0".
        assertTrue(text(contact, R.id.contact_version).contains("1.0"));
        click(contact, R.id.contact_phone);
        // The phone row asks for confirmation first; confirming starts an ACTION_DIAL intent whose
        // data is a tel: URI.
        clickInDialog("拨打");
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }

    @Test
    public void aNewerLoginElsewhereForcesLogout() {
        login("13800000001", "123456");
        // The same account logs in on another phone, which replaces the token.
        assertEquals("0", Api.getInstance().getApiService().login("", "13800000001", "123456").toBlocking().first().getFlag());
        ChangeNickNameActivity nick = start(ChangeNickNameActivity.class);
        type(nick, R.id.name_et, "新名字");
        click(nick, R.id.name_confirm);
        // The rename sent with the old token leads to a dialog; the test waits for it before
        // confirming.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        clickInDialog("确定");
        assertEquals("", SpUtils.getTokenToSp(nick));
        assertEquals("", SpUtils.getUsernameToSp(nick));
        // Confirming clears both stored values and finishes the screen, and the next activity,
        // LoginActivity, is started from the application rather than from this activity.
        assertTrue(nick.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The name on the server stays as seeded, so the rejected rename changed nothing.
        assertEquals("小厨娘", server.db.byId("users", 1).get("name").getAsString());
    }

    /**
     * setText replaces the field's whole text, so a second call overwrites the first rather than
     * appending.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
