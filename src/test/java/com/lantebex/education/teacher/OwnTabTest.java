/*
 * Tests the fourth bottom tab of MainActivity, the user's own page, against the test server. It
 * covers the name and the avatar loaded through Picasso, the notification switch kept in
 * preferences and passed to the IM kit, and the software info screen with its cache. It also
 * covers password change, profile picture upload, a principal's school switch, and account
 * switching with its logout and cleanup. Helpers log in and open the tab, follow a tapped button
 * to the activity it starts, and wait for a Picasso drawable of a given width. The teacher flag
 * passed to loginAs picks a teacher or a principal account.
 */
package com.lantebex.education.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.ui.activity.AccountDetialActivity;
import com.lantebex.education.teacher.ui.activity.InfoActivity;
import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.activity.ModifyPwdActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.activity.principal.SelectSchoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import server.Json;

import static com.lantebex.education.teacher.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnTabTest {


    /** Logs in (a principal here has one school) and opens MainActivity on its own tab. */
    private static MainActivity ownTab(String phone, boolean teacher) throws Exception {
        // loginAs returns the intent the app would start next, and open builds MainActivity from
        // it before the fourth tab is clicked.
        MainActivity main = TestSupport.open(MainActivity.class, TestSupport.loginAs(phone, "123456", teacher));
        TestSupport.click(main.findViewById(R.id.bottom_layout4));
        return main;
    }

    private static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
        TestSupport.click(from.findViewById(id));
        // The click only records the next intent; follow builds the activity of the expected class
        // from it.
        return TestSupport.follow(from, cls);
    }

    /** Waits until Picasso has put a picture of the given width into the view (its dispatcher batches on the clock). */
    private static void waitForPicture(final ImageView view, final int width) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll moves the main looper's clock on by 50 ms; without that the batched
                // delivery never runs.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Drawable d = view.getDrawable();
                // The class-name check skips any drawable that did not come from Picasso, and the
                // width tells which picture arrived: 1 for the server's head image, 6 for the
                // picked picture.
                return d != null && d.getClass().getName().startsWith("com.squareup.picasso")
                        && ((BitmapDrawable) d).getBitmap().getWidth() == width;
            }
        });
    }

    @Test
    public void headerShowsTheUsersNameAndAvatar() throws Exception {
        MainActivity main = ownTab("13800000012", true);
        // The name view shows the user's name followed by the title.
        assertEquals("李静李老师", text(main, R.id.own_name));
        // The server's head.png is one pixel wide.
        waitForPicture((ImageView) main.findViewById(R.id.own_avatar), 1);
    }

    @Test
    public void notificationSwitchIsKeptAndPassedToTheIMKit() throws Exception {
        MainActivity main = ownTab("13800000012", true);
        CompoundButton sw = (CompoundButton) main.findViewById(R.id.own_noice_switch);
        // The switch starts unchecked for this account.
        assertFalse(sw.isChecked());
        TestSupport.click(sw);
        // One click stores notifa_enable as true and turns notification on in the IM kit in the
        // same step.
        assertTrue(JUtils.getSharedPreference().getBoolean("notifa_enable", false));
        assertTrue(App.mIMKit.isEnableNotification());
        // A new MainActivity reads the kept value, so its switch starts checked; clicking it
        // stores false and turns the IM kit's notification off.
        MainActivity again = ownTab("13800000012", true);
        CompoundButton kept = (CompoundButton) again.findViewById(R.id.own_noice_switch);
        assertTrue(kept.isChecked());
        TestSupport.click(kept);
        assertFalse(JUtils.getSharedPreference().getBoolean("notifa_enable", true));
        assertFalse(App.mIMKit.isEnableNotification());
    }

    @Test
    public void softwareInfoIsFetchedOnceThenCachedAndSupportHasItsOwnTitle() throws Exception {
        MainActivity main = ownTab("13800000011", true);
        final InfoActivity info = tap(main, R.id.own_software_info, InfoActivity.class);
        assertEquals(info.getString(R.string.own_soft_info), text(info, R.id.bar_title));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.info_data1).equals("版本：1.0.0");
            }
        });
        assertEquals("联系人：客服小林", text(info, R.id.info_data3));
        assertEquals("版权：阳光幼教科技", text(info, R.id.info_data5));
        // The answer is cached in ACache under soft_info; the second open shows the phone line
        // from the cache, and the soft/info count does not change.
        assertNotNull(ACache.get(info).getAsObject("soft_info"));
        int fetched = Collections.frequency(TestSupport.server().calls(), "GET soft/info");
        InfoActivity second = tap(main, R.id.own_software_info, InfoActivity.class);
        assertEquals("联系电话：4008001234", text(second, R.id.info_data4));
        assertEquals(fetched, Collections.frequency(TestSupport.server().calls(), "GET soft/info"));

        // Support uses the same InfoActivity, but with its own bar title and info title.
        InfoActivity support = tap(main, R.id.own_support, InfoActivity.class);
        assertEquals(support.getString(R.string.own_support), text(support, R.id.bar_title));
        assertEquals(support.getString(R.string.own_support_info_title), text(support, R.id.info_title));
    }

    @Test
    public void softwareInfoThatFailsIsFetchedAgainOnTheNextOpen() throws Exception {
        MainActivity main = ownTab("13800000011", true);
        final int fetched = Collections.frequency(TestSupport.server().calls(), "GET soft/info");
        // Only the first fetch fails, so nothing is cached and the second open fetches again; the
        // first screen stays empty.
        TestSupport.server().failNext("GET soft/info");
        InfoActivity info = tap(main, R.id.own_software_info, InfoActivity.class);
        TestSupport.waitFor(() -> Collections.frequency(TestSupport.server().calls(), "GET soft/info") > fetched);
        final InfoActivity second = tap(main, R.id.own_software_info, InfoActivity.class);
        TestSupport.waitFor(() -> text(second, R.id.info_data1).equals("版本：1.0.0"));
        assertEquals("", text(info, R.id.info_data1));
    }

    @Test
    public void changePasswordChecksThenTheNewPasswordLogsIn() throws Exception {
        ModifyPwdActivity modify = tap(ownTab("13900000004", false), R.id.own_edit_pwd, ModifyPwdActivity.class);
        // onOkClick is called directly with a null view; with empty fields the null-password toast
        // comes first, before any request.
        modify.onOkClick(null);
        assertEquals(modify.getString(R.string.account_password_null), ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.modify_old)).setText("000000");
        ((EditText) modify.findViewById(R.id.modify_new)).setText("abc111");
        ((EditText) modify.findViewById(R.id.modify_confirm)).setText("abc112");
        // The new and confirm fields differ, so the check fails locally with the
        // different-password toast.
        modify.onOkClick(null);
        assertEquals(modify.getString(R.string.account_password_different), ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.modify_confirm)).setText("abc111");
        modify.onOkClick(null);
        // A wrong old password gets past the local checks, and the server's refusal keeps the
        // screen open.
        TestSupport.waitForToast("原密码错误");
        assertFalse(modify.isFinishing());
        ((EditText) modify.findViewById(R.id.modify_old)).setText("123456");
        modify.onOkClick(null);
        // With the right old password the change succeeds and the activity finishes.
        TestSupport.waitForToast("修改成功");
        assertTrue(modify.isFinishing());
        // Logging in with the new password leads straight to MainActivity.
        assertEquals(MainActivity.class.getName(),
                TestSupport.loginAs("13900000004", "abc111", false).getComponent().getClassName());
    }

    @Test
    public void newProfilePictureIsUploadedKeptAndShownInTheTabAndTheBar() throws Exception {
        MainActivity main = ownTab("13900000005", false);
        AccountDetialActivity detail = tap(main, R.id.own_my_profile, AccountDetialActivity.class);
        assertEquals("周平周园长", text(detail, R.id.account_name));
        assertEquals("13900000005", text(detail, R.id.account_phone));
        TestSupport.click(detail.findViewById(R.id.account_avatar));
        Intent picker = shadowOf(detail).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The image picker is asked for exactly one picture.
        assertEquals(1, picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));

        // picture(6, 4) makes the picked file; its width of 6 is what the later picture waits look
        // for.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, TestSupport.picked(TestSupport.picture(6, 4)));
        // The upload keeps the picked image as xlavatar.jpg in the files directory, and its
        // appearance is what the wait watches for.
        final File kept = new File(detail.getFilesDir(), "xlavatar.jpg");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return kept.exists();
            }
        });
        String userUrl = JUtils.getSharedPreference().getString("user_url", "");
        assertTrue(userUrl.endsWith(".jpg"));
        // The server holds a file of the same length, and the user row's userUrl matches the one
        // saved in preferences.
        assertEquals(kept.length(), TestSupport.server().file(userUrl).length);
        assertEquals(userUrl, Json.str(TestSupport.server().store().find("users", "userName", "13900000005"), "userUrl"));
        // Both the tab's avatar and the bar avatar must switch to the new picture.
        waitForPicture((ImageView) main.findViewById(R.id.own_avatar), 6);
        waitForPicture((ImageView) main.findViewById(R.id.bar_avatar), 6);
    }

    @Test
    public void switchSchoolListsThePrincipalsSchoolsAndTakesTheChoice() throws Exception {
        SelectSchoolActivity first = TestSupport.open(SelectSchoolActivity.class, TestSupport.loginAs("13900000001", "123456", false));
        // This principal goes through SelectSchoolActivity after login; picking index 0 leads on
        // to MainActivity.
        MainActivity main = TestSupport.open(MainActivity.class, AccountTest.pickSchool(first, 0, "阳光幼儿园"));
        TestSupport.click(main.findViewById(R.id.bottom_layout4));
        // The switch-school entry is visible for this principal.
        assertEquals(View.VISIBLE, main.findViewById(R.id.own_checkout_school).getVisibility());
        SelectSchoolActivity select = tap(main, R.id.own_checkout_school, SelectSchoolActivity.class);
        // Picking index 1 from the tab returns to MainActivity.
        assertEquals(MainActivity.class.getName(), AccountTest.pickSchool(select, 1, "星星幼儿园").getComponent().getClassName());
        // School id 2 is saved locally and also on the server.
        assertEquals(2, JUtils.getSharedPreference().getInt("select_school_id", 0));
        assertEquals(2, AccountTest.selectedSchoolOnServer("13900000001"));
    }

    @Test
    public void switchAccountLogsOutClearsAndOpensTheRoleScreen() throws Exception {
        final MainActivity main = ownTab("13900000005", false);
        // The token is saved now so it can be put back after logout.
        String token = JUtils.getSharedPreference().getString("token", "");
        assertNotNull(ACache.get(main).getAsObject("user_principal"));
        TestSupport.click(main.findViewById(R.id.own_checkout_account));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the switch.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RoleActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logout removes the token key, clears the principal cache and sends the device reset
        // call.
        assertFalse(JUtils.getSharedPreference().contains("token"));
        assertNull(ACache.get(main).getAsObject("user_principal"));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TestSupport.server().calls().contains("PUT user/restDevice");
            }
        });
        // Putting the old token back and calling getSoftInfo directly checks what the server
        // answers for it after logout; the test expects code 01.
        JUtils.getSharedPreference().edit().putString("token", token).commit();
        assertEquals("01", ApiImpl.getApi().getSoftInfo().execute().body().getCode());
    }

    @Test
    public void switchAccountWhoseDeviceResetFailsStillOpensTheRoleScreen() throws Exception {
        MainActivity main = ownTab("13800000011", true);
        // Even when the device reset call fails, RoleActivity still opens and the main screen
        // still finishes.
        TestSupport.server().failNext("PUT user/restDevice");
        TestSupport.click(main.findViewById(R.id.own_checkout_account));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RoleActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        TestSupport.waitFor(() -> TestSupport.server().calls().contains("PUT user/restDevice"));
        for (int i = 0; i < 50; i++) {                                 // the failed reset's answer arrives
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void nextAccountAfterASwitchHasItsOwnPictureAndIMAccount() throws Exception {
        MainActivity main = ownTab("13800000012", true);
        // The IM kit is logged in as this account's own IM id.
        assertEquals("t12", App.mIMKit.getLoginService().getLoginUserId());
        File kept = new File(main.getFilesDir(), "xlavatar.jpg");
        // Copying a picture to xlavatar.jpg lets the test see that the switch deletes the kept
        // avatar.
        Files.copy(new File(TestSupport.picture(6, 4)).toPath(), kept.toPath());
        TestSupport.click(main.findViewById(R.id.own_checkout_account));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.nextStarted(main);
        assertFalse(kept.exists());
        TestSupport.open(MainActivity.class, TestSupport.loginAs("13900000002", "123456", false));
        // The next login, a principal, gets its own IM id rather than the previous account's.
        assertEquals("y202", App.mIMKit.getLoginService().getLoginUserId());
    }
}
