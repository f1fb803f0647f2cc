/*
 * Robolectric tests of the first screens: whether the splash leads to the role picker or the main
 * screen, how the role icons open login in their role, and how the teacher login checks its input
 * and stores its result. afterSplash builds LaunchActivity, runs two seconds of the main looper so
 * that any start it posted with a delay fires, and answers the started intent. The login test
 * validates empty fields, a wrong password and a server failure, then uses TestSupport.loginAs for
 * the successful login.
 */
package com.lantebex.education.teacher;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.ui.activity.LaunchActivity;
import com.lantebex.education.teacher.ui.activity.LoginActivity;
import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    private Intent afterSplash() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // If nothing is started within those 2000 ms, getNextStartedActivity answers null and the
        // caller's getComponent throws.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void splashLeadsToRoleOrMain() {
        // With no user_id stored the splash opens RoleActivity; after user_id 5 is committed, a
        // second splash opens MainActivity.
        assertEquals(RoleActivity.class.getName(), afterSplash().getComponent().getClassName());
        JUtils.getSharedPreference().edit().putInt("user_id", 5).commit();
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void roleIconsOpenLoginInTheirRole() {
        RoleActivity role = Robolectric.buildActivity(RoleActivity.class).setup().get();
        TestSupport.click(role.findViewById(R.id.role_principal_icon));
        Intent intent = shadowOf(role).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // A default of true means the assertion passes only when the extra is present and false.
        // The app-wide teacher flag must match the icon that was tapped.
        assertFalse(intent.getBooleanExtra("isTeacher", true));
        assertFalse(App.isTeacher());
        TestSupport.click(role.findViewById(R.id.role_teacher_icon));
        assertTrue(shadowOf(role).getNextStartedActivity().getBooleanExtra("isTeacher", false));
        assertTrue(App.isTeacher());
    }

    @Test
    public void teacherLoginChecksAndStoresTheUser() throws Exception {
        // The test server is touched before LoginActivity is built, because the login calls below
        // reach it.
        TestSupport.server();
        App.setIsTeacher(true);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login.findViewById(R.id.login_button));
        // An empty account and then a missing password are each refused with their own
        // string-resource toast.
        assertEquals(login.getString(R.string.account_phone_null), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000011");
        TestSupport.click(login.findViewById(R.id.login_button));
        assertEquals(login.getString(R.string.account_password_null), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        TestSupport.click(login.findViewById(R.id.login_button));
        // A wrong password is answered with the server's own error message as a toast.
        TestSupport.waitForToast("用户名或密码错误");
        // A server error answers with no body: the login fails as on a network error.
        TestSupport.server().failNext("POST user/login");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        TestSupport.click(login.findViewById(R.id.login_button));
        TestSupport.waitForToast(login.getString(R.string.account_login_failure));

        // With true, loginAs answers the intent started after a successful teacher login.
        Intent next = TestSupport.loginAs("13800000011", "123456", true);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login leaves the class and school ids, a non-empty token, the teacher flag
        // and the server root (as weburl) in the shared preferences.
        assertEquals(11, JUtils.getSharedPreference().getInt("select_school_class_id", 0));
        assertEquals(1, JUtils.getSharedPreference().getInt("select_school_id", 0));
        assertFalse(JUtils.getSharedPreference().getString("token", "").isEmpty());
        assertTrue(JUtils.getSharedPreference().getBoolean("isTeacher", false));
        assertEquals(TestSupport.server().root(), JUtils.getSharedPreference().getString("weburl", ""));
    }
}
