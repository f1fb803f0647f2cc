/*
 * Robolectric tests of the teacher home screens, run against the in-process server that
 * TestSupport shares between tests. Each test logs in through LoginActivity, opens a home-grid
 * cell and drives views by clicks and text. It then checks both the screen and the records in the
 * server's store. Because the store outlives single tests, new content carries a UUID and is found
 * by that text, not by counts. The helpers row, stored, publish and rotated are shared by the
 * tests: row lays a list out tall so its rows exist, and publish drives the notice form in a
 * list's header.
 */
package com.lantebex.education.teacher;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.ui.activity.CoinActivity;
import com.lantebex.education.teacher.ui.fragment.teacher.CoinMyFragment;
import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.activity.principal.PostActivity;
import com.lantebex.education.teacher.ui.activity.principal.PublishNoticeActivity;
import com.lantebex.education.teacher.ui.activity.teacher.NoticeActivity;
import com.lantebex.education.teacher.ui.activity.teacher.PhotoActivity;
import com.lantebex.education.teacher.ui.activity.teacher.PublishTActivity;
import com.lantebex.education.teacher.ui.fragment.teacher.ActivityFragment;
import com.lantebex.education.teacher.ui.fragment.teacher.PublishNoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import server.Json;

import static com.lantebex.education.teacher.TestSupport.picked;
import static com.lantebex.education.teacher.TestSupport.picture;
import static com.lantebex.education.teacher.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {

    /**
     * Measures the list at exactly 480x8000, so enough rows are bound for the positions the tests
     * read. A position that is not laid out gives a null view holder, and reading itemView from it
     * then throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static JsonObject stored(String kind, String field, String value) throws Exception {
        // A one-element array lets the lambda hand its result out, since a local it captures must
        // be effectively final. waitFor gives up after ten seconds.
        final JsonObject[] found = new JsonObject[1];
        TestSupport.waitFor(() -> (found[0] = TestSupport.server().store().find(kind, field, value)) != null);
        return found[0];
    }

    /**
     * Sends a notice from a publishing list's header, with a picture picked through the header when
     * requestCode is not 0; answers the stored notice once it heads the list.
     */
    static JsonObject publish(Activity host, RecyclerView list, int requestCode, String... meals) throws Exception {
        // The form lives in the list's header, which is adapter position 0.
        View header = row(list, 0);
        TestSupport.click(header.findViewById(R.id.write_diary_title));
        // The UUID makes the text unique in a store that earlier tests also filled, so the
        // searches below find only this notice.
        String content = "通知" + UUID.randomUUID();
        // Without meals the unique text goes into the single content field. With meals, breakfast
        // and lunch take meals[0] and meals[1] and dinner takes the unique text, so the endsWith
        // checks still match. Exactly one meal would throw ArrayIndexOutOfBoundsException at
        // meals[1].
        if (meals.length == 0) {
            ((EditText) header.findViewById(R.id.write_diary_content)).setText(content);
        } else {
            ((EditText) header.findViewById(R.id.food_breakfast)).setText(meals[0]);
            ((EditText) header.findViewById(R.id.food_lunch)).setText(meals[1]);
            ((EditText) header.findViewById(R.id.food_dinner)).setText(content);
        }
        // Only whether requestCode is 0 matters here; 101 and 102 both mean "attach one picture".
        if (requestCode != 0) {
            TestSupport.click(header.findViewById(R.id.publish_pic_add));
            // The picker is started for a result and must allow exactly one picture; the answer is
            // an 8x6 PNG written into the cache.
            Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
            assertEquals(1, pick.getIntExtra("max_select_count", 0));
            shadowOf(host).receiveResult(pick, Activity.RESULT_OK, picked(picture(8, 6)));
            // Row 0 is fetched again rather than reusing header, so the check reads the view that
            // is bound after the list has been laid out anew.
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.publish_pic_show).getVisibility());
        }
        TestSupport.click(row(list, 0).findViewById(R.id.publish_send));
        final String tail = content;
        // Waits until the list holds more than the header and the newest notice, right under the
        // header at position 1, ends with the unique text.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1 && text(row(list, 1), R.id.item_notice_content).endsWith(tail));
        JsonObject n = null;
        // Scans every stored notice, and the last match wins; the UUID makes more than one match
        // unlikely.
        for (JsonObject o : TestSupport.server().store().all("notices"))
            if (Json.str(o, "noticeContext").endsWith(content)) n = o;
        // The stored notice must carry one picture path when a picture was picked and none
        // otherwise.
        assertEquals(requestCode != 0 ? 1 : 0, n.getAsJsonArray("picPaths").size());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.publish_notice_more).getVisibility());
        return n;
    }

    /**
     * Opens the screen again from its intent and, once its tabs have loaded (no new call for 300 ms),
     * recreates it as a rotation does: its container must hold one set of tab fragments, and after a
     * tap on the tab view only one of class shown may show; answers that fragment.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> Fragment rotated(T opened, int tabs, int tab, Class<? extends Fragment> shown) throws Exception {
        // Builds a second instance of the same screen class from the given screen's intent; the
        // instance passed in is not itself recreated.
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) opened.getClass(), opened.getIntent()).setup();
        // Waits until no server call has arrived for 300 ms, so every tab has finished loading
        // before the rebuild.
        TestSupport.waitForQuietServer();
        // recreate() destroys and rebuilds the screen as a configuration change does. The fragment
        // manager restores the old fragments, so fragments added again on top would give, for
        // example, 4 instead of 2.
        T a = screen.recreate().get();
        assertEquals(tabs, a.getFragmentManager().getFragments().size());
        TestSupport.click(a.findViewById(tab));
        List<Fragment> visible = new ArrayList<>();
        // isVisible is true only for a fragment that is added, not hidden and has its view
        // attached, so exactly one may pass after the tab tap.
        for (Fragment f : a.getFragmentManager().getFragments()) if (f.isVisible()) visible.add(f);
        assertEquals(1, visible.size());
        assertTrue(shown.isInstance(visible.get(0)));
        return visible.get(0);
    }

    /**
     * Teacher 13800000011 publishes on the class tab and then on the homework tab. Each tab is
     * posted with and without a picture, and the type and class of each stored notice are checked.
     */
    @Test
    public void publishClassNoticesAndHomework() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        PublishTActivity pub = TestSupport.openHomeCell(0, PublishTActivity.class);
        ViewGroup container = (ViewGroup) pub.findViewById(R.id.fragment_container);
        RecyclerView classList = (RecyclerView) container.getChildAt(0);

        // Sending with no content must show only the empty-content toast.
        TestSupport.click(row(classList, 0).findViewById(R.id.write_diary_title));
        TestSupport.click(row(classList, 0).findViewById(R.id.publish_send));
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());

        JsonObject n = publish(pub, classList, 0);
        // Class notices are stored with type 1 and the logged-in teacher's class 11.
        assertEquals(1, Json.num(n, "noticeTypeId", 0));
        assertEquals(11, Json.num(n, "classId", 0));
        JsonObject withPic = publish(pub, classList, 101);
        String picUrl = Json.str(withPic.getAsJsonArray("picPaths").get(0).getAsJsonObject(), "picUrl");
        // The picture's picUrl must point at a file the server actually received.
        assertNotNull(TestSupport.server().file(picUrl));

        // The second bottom tab sets the bar title to the homework string and selects its label;
        // its list is the container's second child.
        TestSupport.click(pub.findViewById(R.id.publish_bottom_layout2));
        assertEquals(pub.getString(R.string.tab_publish_schoolwork), text(pub.getWindow().getDecorView(), R.id.bar_title));
        assertTrue(pub.findViewById(R.id.publish_bottom_txt2).isSelected());
        RecyclerView homeworkList = (RecyclerView) container.getChildAt(1);
        // Homework notices are stored with type 7, both with and without a picture.
        assertEquals(7, Json.num(publish(pub, homeworkList, 0), "noticeTypeId", 0));
        assertEquals(7, Json.num(publish(pub, homeworkList, 102), "noticeTypeId", 0));
    }

    /**
     * The server fails the next POST to notices. The app must show the failure toast and close its
     * progress dialog. getLatestDialog gives null if no dialog was ever shown, so the check also
     * needs one to have appeared.
     */
    @Test
    public void aSendTheServerFailsSaysSoAndTheNextSendGoesThrough() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        PublishTActivity pub = TestSupport.openHomeCell(0, PublishTActivity.class);
        RecyclerView classList = (RecyclerView) ((ViewGroup) pub.findViewById(R.id.fragment_container)).getChildAt(0);
        TestSupport.click(row(classList, 0).findViewById(R.id.write_diary_title));
        ((EditText) row(classList, 0).findViewById(R.id.write_diary_content)).setText("明天带水杯");
        TestSupport.server().failNext("POST notices");
        TestSupport.click(row(classList, 0).findViewById(R.id.publish_send));
        TestSupport.waitForToast("发送失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A fresh publish with new text must then be stored normally.
        publish(pub, classList, 0);
    }

    /**
     * After a rebuild the homework tab's fragment view is the list itself, and a notice sent from
     * it must still get type 7.
     */
    @Test
    public void rotatedPublishKeepsOneFormPerTabAndHomeworkStaysHomework() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        Fragment homework = rotated(TestSupport.openHomeCell(0, PublishTActivity.class), 2,
                R.id.publish_bottom_layout2, PublishNoticeFragment.class);
        assertEquals(7, Json.num(publish(homework.getActivity(), (RecyclerView) homework.getView(), 102), "noticeTypeId", 0));
    }

    /**
     * A principal sends a teacher-type notice (type 2). Teacher 13800000012 then gets the push
     * broadcast, which sets has_notice, and home cell 2 shows the unread mark. Opening the notices
     * lists the new one first and clears the flag. A pause and resume redraws the grid without the
     * mark.
     */
    @Test
    public void teacherNoticesCarryTheBadgeUntilRead() throws Exception {
        PrincipalPublishTest.loginPrincipal();
        Intent typeTeacher = new Intent(RuntimeEnvironment.getApplication(), PublishNoticeActivity.class)
                .putExtra("publicNoticeTitle", R.string.publish_notice_teacher).putExtra("noticeTypeId", 2);
        PublishNoticeActivity p = Robolectric.buildActivity(PublishNoticeActivity.class, typeTeacher).setup().get();
        String content = Json.str(publish(p, (RecyclerView) p.findViewById(R.id.notice_recyclerview), 0), "noticeContext");

        TestSupport.loginAs("13800000012", "123456", true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XLConstants.ACTION_NOTICE_TEACHER));
        TestSupport.waitFor(() -> JUtils.getSharedPreference().getBoolean("has_notice", false));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        GridView grid = TestSupport.homeGrid(main);
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.item_home_unread).getVisibility());

        // Cell 2 is clicked with no view, which is enough to start its screen.
        grid.performItemClick(null, 2, 0);
        NoticeActivity notices = TestSupport.follow(main, NoticeActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.notice_recyclerview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(content, text(row(list, 0), R.id.item_notice_content));
        // The default here is true, so the check passes only when has_notice is actually stored as
        // false, not when the key is missing.
        assertFalse(JUtils.getSharedPreference().getBoolean("has_notice", true));
        home.pause().resume();
        // Laying the grid out again rebinds its cells, so the badge reflects the state after
        // resume.
        TestSupport.homeGrid(main);
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.item_home_unread).getVisibility());
    }

    /**
     * Each push carries its student id in a JSON data extra. The ids must be collected
     * comma-joined in arrival order, with a repeated id kept once: 1101, 1102, 1101 gives
     * "1101,1102".
     */
    @Test
    public void leaveRequestPushesCollectTheirStudents() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        // Clears the stored ids, which may be left over from earlier tests.
        JUtils.getSharedPreference().edit().putString("has_leave_id", "").commit();
        for (String id : new String[]{"1101", "1102", "1101"}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XLConstants.ACTION_LEAVE_ASK)
                    .putExtra("com.avos.avoscloud.Data", "{\"action\":\"" + XLConstants.ACTION_LEAVE_ASK + "\",\"studentId\":" + id + "}"));
            TestSupport.waitFor(() -> JUtils.getSharedPreference().getString("has_leave_id", "").contains(id));
        }
        assertEquals("1101,1102", JUtils.getSharedPreference().getString("has_leave_id", ""));
    }

    /**
     * An album needs both a title and content, and each one alone gets the same toast. A cancelled
     * pick leaves only the add tile, and a pick allows up to nine pictures.
     */
    @Test
    public void uploadClassAlbum() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        PhotoActivity photo = TestSupport.openHomeCell(4, PhotoActivity.class);
        EditText title = (EditText) photo.findViewById(R.id.publish_gallery_title);
        View upload = photo.findViewById(R.id.publish_gallery_upload);
        title.setText("春游");
        TestSupport.click(upload);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        title.setText("");
        ((EditText) photo.findViewById(R.id.publish_gallery_content)).setText("去公园看花");
        TestSupport.click(upload);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        String albumTitle = "春游" + UUID.randomUUID();
        title.setText(albumTitle);
        ViewGroup grid = (ViewGroup) photo.findViewById(R.id.publish_gallery_pics);
        TestSupport.click(grid.getChildAt(grid.getChildCount() - 1));     // a cancelled pick keeps the add tile
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestSupport.click(grid.getChildAt(grid.getChildCount() - 1));
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(9, pick.getIntExtra("max_select_count", 0));
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, picked(picture(8, 6), picture(8, 6)));
        // Two pictures plus the trailing add tile make three children.
        assertEquals(3, grid.getChildCount());
        TestSupport.click(upload);
        // The stored album is found by its unique title and must be type 1 for class 11 with both
        // pictures; the screen then finishes and shows the success toast.
        JsonObject album = stored("galleries", "albumTitle", albumTitle);
        assertEquals(1, Json.num(album, "albumType", 0));
        assertEquals(11, Json.num(album, "classId", 0));
        assertEquals(2, album.getAsJsonArray("picPaths").size());
        TestSupport.waitFor(photo::isFinishing);
        assertEquals("相册发送成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Teacher 13800000012 opens the activities tab, whose first row must be school 1's activity
     * with the highest id. Tapping it opens PostActivity for that id, which lists one item more
     * than the stored posts once refreshing stops.
     */
    @Test
    public void activitiesTabOpensAnActivitysPosts() throws Exception {
        TestSupport.loginAs("13800000012", "123456", true);
        PhotoActivity photo = TestSupport.openHomeCell(4, PhotoActivity.class);
        TestSupport.click(photo.findViewById(R.id.photo_bottom_layout2));
        assertEquals("精彩活动", text(photo.getWindow().getDecorView(), R.id.bar_title));
        RecyclerView list = (RecyclerView) photo.findViewById(R.id.activity_recyclerview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        JsonObject newest = null;
        for (JsonObject a : TestSupport.server().store().where("activities", "schoolId", 1))
            if (newest == null || Json.num(a, "activityId", 0) > Json.num(newest, "activityId", 0)) newest = a;
        View first = row(list, 0);
        assertEquals(Json.str(newest, "content"), text(first, R.id.frag_activity_content));

        TestSupport.click(first.findViewById(R.id.item_activity_layout));
        Intent next = shadowOf(photo).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        int activityId = Json.num(newest, "activityId", 0);
        assertEquals(activityId, next.getIntExtra("activity_id", 0));
        PostActivity posts = Robolectric.buildActivity(PostActivity.class, next).setup().get();
        List<JsonObject> stored = TestSupport.server().store().where("posts", "activityId", activityId);
        RecyclerView postList = (RecyclerView) posts.findViewById(R.id.activity_recyclerview);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) posts.findViewById(R.id.activity_refresh);
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        assertEquals(1 + stored.size(), postList.getAdapter().getItemCount());
    }

    /**
     * The coin screen has two tab fragments, and the second tab must show CoinMyFragment after a
     * rebuild.
     */
    @Test
    public void rotatedCoinKeepsOneSetOfTabs() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        rotated(TestSupport.openHomeCell(5, CoinActivity.class), 2, R.id.coin_bottom_layout2, CoinMyFragment.class);
    }

    /**
     * The photo screen has three tab fragments, and its second tab is ActivityFragment.
     */
    @Test
    public void rotatedPhotoKeepsOneSetOfTabs() throws Exception {
        TestSupport.loginAs("13800000012", "123456", true);
        rotated(TestSupport.openHomeCell(4, PhotoActivity.class), 3, R.id.photo_bottom_layout2, ActivityFragment.class);
    }

    /**
     * The grid starts with only the add tile. The camera tab hides the header and the bottom bar.
     * Taking a picture returns to the first tab with both shown and the photo added before the
     * tile, giving two children.
     */
    @Test
    public void cameraPictureJoinsTheUploadPictures() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        PhotoActivity photo = TestSupport.openHomeCell(4, PhotoActivity.class);
        ViewGroup grid = (ViewGroup) photo.findViewById(R.id.publish_gallery_pics);
        assertEquals(1, grid.getChildCount());
        TestSupport.click(photo.findViewById(R.id.photo_bottom_layout3));
        assertEquals(View.GONE, photo.findViewById(R.id.header).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.layout_bottom).getVisibility());

        TestSupport.click(photo.findViewById(R.id.camera_take));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.header).getVisibility());
        assertTrue(photo.findViewById(R.id.photo_bottom_txt1).isSelected());
        assertEquals(2, grid.getChildCount());
        assertTrue(grid.isShown());
    }

    /**
     * With nine pictures picked the grid holds exactly nine children, so the add tile is gone and
     * a camera photo is not added. The nine-add button reopens the picker with the nine paths in
     * order as its defaults.
     */
    @Test
    public void cameraPhotoLeavesNinePickedPicturesAsTheyAre() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        PhotoActivity photo = TestSupport.openHomeCell(4, PhotoActivity.class);
        ViewGroup grid = (ViewGroup) photo.findViewById(R.id.publish_gallery_pics);
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) nine[i] = picture(8, 6);
        TestSupport.click(grid.getChildAt(0));
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(nine));
        TestSupport.click(photo.findViewById(R.id.photo_bottom_layout3));
        TestSupport.click(photo.findViewById(R.id.camera_take));
        assertEquals(9, grid.getChildCount());
        TestSupport.click(photo.findViewById(R.id.upload_nine_add));
        assertEquals(Arrays.asList(nine), shadowOf(photo).getNextStartedActivityForResult().intent.getStringArrayListExtra("default_list"));
    }

    /**
     * A failed upload leaves the screen open once the dialog closes, and a second tap uploads the
     * album again.
     */
    @Test
    public void albumThatFailedIsSentAgainWithAPictureTheDecoderCannotRead() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        PhotoActivity photo = TestSupport.openHomeCell(4, PhotoActivity.class);
        String albumTitle = "秋游" + UUID.randomUUID();
        ((EditText) photo.findViewById(R.id.publish_gallery_title)).setText(albumTitle);
        ((EditText) photo.findViewById(R.id.publish_gallery_content)).setText("去果园摘苹果");
        // A damaged picture (its bytes lost to zeros): the decoder can't read it, so it is sent as it is.
        File damaged = new File(photo.getCacheDir(), "pick_damaged.jpg");
        Files.write(damaged.toPath(), new byte[64]);
        ShadowBitmapFactory.setAllowInvalidImageData(false);          // as on a device: such a file decodes to null
        ViewGroup grid = (ViewGroup) photo.findViewById(R.id.publish_gallery_pics);
        TestSupport.click(grid.getChildAt(0));
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(damaged.getPath()));

        TestSupport.server().failNext("POST photos");
        View upload = photo.findViewById(R.id.publish_gallery_upload);
        TestSupport.click(upload);
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(photo.isFinishing());
        TestSupport.click(upload);
        JsonObject album = stored("galleries", "albumTitle", albumTitle);
        JsonArray pics = album.getAsJsonArray("picPaths");
        assertEquals(1, pics.size());
        // The bytes on the server must equal the file's bytes exactly, which shows the picture was
        // sent as it was and not re-encoded.
        assertArrayEquals(Files.readAllBytes(damaged.toPath()), TestSupport.server().file(Json.str(pics.get(0).getAsJsonObject(), "picUrl")));
        TestSupport.waitFor(photo::isFinishing);
    }

    /**
     * The coin screen opens on its first tab. The second tab swaps the bar title and the selected
     * label and hides the first child; the second child is a TextView showing the same title text.
     */
    @Test
    public void coinTabsSwitch() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        CoinActivity coin = TestSupport.openHomeCell(5, CoinActivity.class);
        View decor = coin.getWindow().getDecorView();
        assertEquals("积分商城", text(decor, R.id.bar_title));
        ViewGroup container = (ViewGroup) coin.findViewById(R.id.fragment_container);
        assertTrue(container.getChildAt(0).isShown());
        assertFalse(container.getChildAt(1).isShown());

        TestSupport.click(coin.findViewById(R.id.coin_bottom_layout2));
        assertEquals("我的积分", text(decor, R.id.bar_title));
        assertTrue(coin.findViewById(R.id.coin_bottom_txt2).isSelected());
        assertFalse(coin.findViewById(R.id.coin_bottom_txt1).isSelected());
        assertFalse(container.getChildAt(0).isShown());
        assertEquals("我的积分", ((TextView) container.getChildAt(1)).getText().toString());
    }
}
