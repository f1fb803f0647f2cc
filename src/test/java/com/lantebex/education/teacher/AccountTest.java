/*
 * Robolectric tests drive the login, school-choice, registration and password-reset screens
 * against the test server from TestSupport.server(), and check the next started screen, what lands
 * in shared preferences and what the server's store holds. A principal with one school is taken
 * straight to MainActivity, while one with several gets SelectSchoolActivity, whose list
 * pickSchool lays out and taps. Failure cases arm a failure on one named request with failNext,
 * expect a failure toast, then tap again and expect success. Registration tests read the code the
 * server sent from the activity's securityCode field through getCode before filling the form.
 */
package com.lantebex.education.teacher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.mode.UserPrincipal;
import com.lantebex.education.teacher.ui.activity.LoginActivity;
import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.activity.RegisterActivity;
import com.lantebex.education.teacher.ui.activity.principal.SelectSchoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import server.Json;

import static com.lantebex.education.teacher.TestSupport.nextStarted;
import static com.lantebex.education.teacher.TestSupport.open;
import static com.lantebex.education.teacher.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner gives each test a simulated Android environment, so activities are built
 * and clicked on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {


    /** Lays the school list out and taps the row at index; answers the screen that opens. */
    static Intent pickSchool(SelectSchoolActivity select, int index, String name) throws Exception {
        // A RecyclerView only creates its row views during layout, so the list is measured and
        // laid out at a fixed 480x800; without this getChildAt would find no rows to tap.
        RecyclerView list = (RecyclerView) select.findViewById(R.id.select_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Every caller logs in with an account that has exactly two schools.
        assertEquals(2, list.getAdapter().getItemCount());
        // The child index matches the adapter position only because the list has not been scrolled
        // and both rows fit in 800 pixels.
        TextView row = (TextView) list.getChildAt(index);
        assertEquals(name, row.getText().toString());
        TestSupport.click(row);
        // Whatever the tap started is read back through nextStarted, so callers can check which
        // screen followed the choice.
        return nextStarted(select);
    }

    /**
     * Looks up the user whose userName is the phone in the "users" collection and answers its
     * schoolId, so a test can prove the choice reached the server and not just local preferences.
     */
    static int selectedSchoolOnServer(String phone) {
        return Json.num(TestSupport.server().store().find("users", "userName", phone), "schoolId", 0);
    }

    /**
     * Calls the OK handler directly with a null view. Each validation step shows its own toast and
     * stops, so tests call this in the order the checks run and compare the latest toast with the
     * expected string resource.
     */
    private static void toastAfterOk(RegisterActivity reg, int message) {
        reg.onOkClick(null);
        assertEquals(reg.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the code button and answers the code the server sent. */
    private static int getCode(final RegisterActivity reg, String phone) throws Exception {
        ((EditText) reg.findViewById(R.id.register_account)).setText(phone);
        // The code request is asynchronous, so waitFor polls until the activity's securityCode
        // field leaves 0, which stands for no code received yet.
        TestSupport.click(reg.findViewById(R.id.register_security_button));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return (Integer) ReflectionHelpers.getField(reg, "securityCode") != 0;
            }
        });
        // The field is read a second time and unboxed to an int.
        return ReflectionHelpers.getField(reg, "securityCode");
    }

    /**
     * Sets the code, password and confirmation fields together. Tests pass empty strings to reach
     * the checks for missing values.
     */
    private static void fill(RegisterActivity reg, String code, String password, String confirm) {
        ((EditText) reg.findViewById(R.id.register_security_code)).setText(code);
        ((EditText) reg.findViewById(R.id.register_password)).setText(password);
        ((EditText) reg.findViewById(R.id.register_confirm)).setText(confirm);
    }

    @Test
    public void principalWithOneSchoolSelectsItAndSeesThePrincipalCells() throws Exception {
        // This account has a single school, so login selects it without showing the school list.
        Intent next = TestSupport.loginAs("13900000002", "123456", false);
        // School 1 has to be stored both in the local preference and on the server.
        assertEquals(1, JUtils.getSharedPreference().getInt("select_school_id", 0));
        assertEquals(1, selectedSchoolOnServer("13900000002"));
        MainActivity main = open(MainActivity.class, next);
        GridView grid = TestSupport.homeGrid(main);
        // The principal's home grid has six cells. Index 1 and index 5 are checked by their label
        // text.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(main.getString(R.string.home_work_assistant),
                ((TextView) grid.getChildAt(1).findViewById(R.id.item_home_tv)).getText().toString());
        assertEquals(main.getString(R.string.home_mailbox),
                ((TextView) grid.getChildAt(5).findViewById(R.id.item_home_tv)).getText().toString());
    }

    @Test
    public void aFailedPrincipalLoginOrSchoolChoiceShowsTheFailureAndTheNextTapLogsIn() throws Exception {
        // The test server is obtained before the login screen is built, and
        // App.setIsTeacher(false) puts the app in principal mode.
        TestSupport.server();
        App.setIsTeacher(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("13900000002");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        // The first tap fails at the login request itself.
        TestSupport.server().failNext("POST user/login");
        TestSupport.click(login.findViewById(R.id.login_button));
        TestSupport.waitForToast(login.getString(R.string.account_login_failure));
        // Clearing the toast record keeps the second waitForToast from matching the first
        // failure's toast.
        ShadowToast.reset();
        // This time login succeeds but choosing school 1 fails, and the user sees the same failure
        // toast.
        TestSupport.server().failNext("POST school/select/1");
        TestSupport.click(login.findViewById(R.id.login_button));
        TestSupport.waitForToast(login.getString(R.string.account_login_failure));
        // Neither failure may start a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // With no failure armed, a third tap logs in and reaches MainActivity.
        TestSupport.click(login.findViewById(R.id.login_button));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void principalWithSeveralSchoolsPicksOne() throws Exception {
        // This account has several schools, so the login intent opens the school list.
        SelectSchoolActivity select = open(SelectSchoolActivity.class, TestSupport.loginAs("13900000001", "123456", false));
        // Row 1 is expected to carry this school name.
        Intent next = pickSchool(select, 1, "星星幼儿园");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Choosing row 1 stores school id 2 both locally and on the server.
        assertEquals(2, JUtils.getSharedPreference().getInt("select_school_id", 0));
        assertEquals(2, selectedSchoolOnServer("13900000001"));
    }

    @Test
    public void aSelectionTheServerFailsSaysSoAndTheNextTapGoesThrough() throws Exception {
        // The layout steps of pickSchool are repeated here because the first tap has to fail
        // before pickSchool is used.
        SelectSchoolActivity select = open(SelectSchoolActivity.class, TestSupport.loginAs("13900000001", "123456", false));
        RecyclerView list = (RecyclerView) select.findViewById(R.id.select_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Only the selection request for school 2 fails. After the error toast, pickSchool lays
        // out and taps row 1 again, and that request goes through.
        TestSupport.server().failNext("POST school/select/2");
        TestSupport.click(list.getChildAt(1));
        TestSupport.waitForToast("选择学校失败，请重试");
        assertEquals(MainActivity.class.getName(), pickSchool(select, 1, "星星幼儿园").getComponent().getClassName());
    }

    @Test
    public void registerChecksInOrderThenLogsTheNewTeacherIn() throws Exception {
        // Teacher mode. The register link on the login screen opens RegisterActivity, titled as a
        // registration.
        TestSupport.server();
        App.setIsTeacher(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login.findViewById(R.id.login_register));
        RegisterActivity reg = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals(reg.getString(R.string.account_register), text(reg, R.id.bar_title));

        // The checks run in this order: phone, then code, then wrong code, then empty password,
        // then mismatched passwords. Each step fixes only the earlier problem.
        toastAfterOk(reg, R.string.account_phone_null);
        int code = getCode(reg, "13800000031");
        TextView button = (TextView) reg.findViewById(R.id.register_security_button);
        // After a code is sent, the button is disabled and shows the countdown text formatted with
        // 60.
        assertFalse(button.isEnabled());
        assertEquals(String.format(reg.getString(R.string.account_get_code_new), 60), button.getText().toString());
        toastAfterOk(reg, R.string.account_security_null);
        // The wrong code is the real code plus one, so it never matches the real code. A real code
        // of 9999 uses 1000 instead of 10000. Example: 4321 gives 4322.
        fill(reg, String.valueOf(code == 9999 ? 1000 : code + 1), "", "");
        toastAfterOk(reg, R.string.account_security_error);
        fill(reg, String.valueOf(code), "", "");
        toastAfterOk(reg, R.string.account_password_null);
        fill(reg, String.valueOf(code), "abc123", "abc124");
        toastAfterOk(reg, R.string.account_password_different);

        // Once every check passes, the new teacher is logged in. Their class id and name are saved
        // to preferences.
        fill(reg, String.valueOf(code), "abc123", "abc123");
        reg.onOkClick(null);
        assertEquals(MainActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertEquals(21, JUtils.getSharedPreference().getInt("select_school_class_id", 0));
        assertEquals("吴丹", JUtils.getSharedPreference().getString("user_custname", ""));
    }

    @Test
    public void registeringAPhoneOffTheRosterShowsTheServersMessage() throws Exception {
        TestSupport.server();
        App.setIsTeacher(true);
        // The register screen is built directly from an intent carrying from_tag "register",
        // skipping the login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("from_tag", "register");
        RegisterActivity reg = open(RegisterActivity.class, intent);
        // This phone gets a code but is not on a school's roster. The server's own message is
        // shown as a toast and no screen starts.
        int code = getCode(reg, "13800000099");
        fill(reg, String.valueOf(code), "abc123", "abc123");
        reg.onOkClick(null);
        TestSupport.waitForToast("该手机号未在幼儿园登记，请联系园长");
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void aFailedCodeRequestAsksToTryAgain() throws Exception {
        TestSupport.server();
        App.setIsTeacher(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("from_tag", "register");
        RegisterActivity reg = open(RegisterActivity.class, intent);
        ((EditText) reg.findViewById(R.id.register_account)).setText("13800000031");
        // When the code request fails, a toast asks the user to request a code again.
        TestSupport.server().failNext("GET user/securityCode/13800000031");
        TestSupport.click(reg.findViewById(R.id.register_security_button));
        TestSupport.waitForToast(reg.getString(R.string.account_security_again));
    }

    @Test
    public void forgottenPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        TestSupport.server();
        App.setIsTeacher(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link opens the same RegisterActivity, with the reset title in place
        // of the registration title.
        TestSupport.click(login.findViewById(R.id.login_forget));
        RegisterActivity reg = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals(reg.getString(R.string.account_forget_password), text(reg, R.id.bar_title));
        int code = getCode(reg, "13900000003");
        fill(reg, String.valueOf(code), "654321", "654321");
        reg.onOkClick(null);
        // The automatic login of a principal with two schools opens the school list with the principal.
        Intent next = nextStarted(reg);
        assertEquals(SelectSchoolActivity.class.getName(), next.getComponent().getClassName());
        // The principal object passed to the school list carries both of the account's schools.
        assertEquals(2, ((UserPrincipal) next.getSerializableExtra("user_principal")).getSchools().size());
        // Logging in again with the new password reaches the same school list, which shows the
        // reset was saved on the server.
        assertEquals(SelectSchoolActivity.class.getName(),
                TestSupport.loginAs("13900000003", "654321", false).getComponent().getClassName());
    }
}
