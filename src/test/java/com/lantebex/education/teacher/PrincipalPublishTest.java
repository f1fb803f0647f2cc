/*
 * Robolectric tests that drive the principal's publishing screens against the test server from
 * TestSupport and check both the screens and the records the server stores. Each test logs in
 * through loginPrincipal, opens a screen with openPublish or openPosts, and moves to the next
 * screen with follow. compose and release must run in that order on the same CreateActivity:
 * compose fills the text and the pictures, and release sends them and returns the stored record.
 * The server keeps a log of calls, which pages reads, and failNext makes the next matching call
 * fail so that the error paths can be checked.
 */
package com.lantebex.education.teacher;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.ui.activity.principal.ActivityActivity;
import com.lantebex.education.teacher.ui.activity.principal.CreateActivity;
import com.lantebex.education.teacher.ui.activity.principal.PostActivity;
import com.lantebex.education.teacher.ui.activity.principal.PublishNoticeActivity;
import com.lantebex.education.teacher.ui.activity.principal.PublishNoticeActivity2;
import com.lantebex.education.teacher.ui.activity.principal.PublishPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import server.Json;

import static com.lantebex.education.teacher.TeacherHomeTest.row;
import static com.lantebex.education.teacher.TeacherHomeTest.stored;
import static com.lantebex.education.teacher.TestSupport.follow;
import static com.lantebex.education.teacher.TestSupport.picked;
import static com.lantebex.education.teacher.TestSupport.picture;
import static com.lantebex.education.teacher.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrincipalPublishTest {

    /** The principal of school 1 alone, logged in through the app. */
    static void loginPrincipal() throws Exception {
        TestSupport.loginAs("13900000002", "123456", false);
    }

    static PublishPActivity openPublish() {
        // The menu is built straight from an explicit intent and run through setup(), so its views
        // exist and can be clicked as soon as this returns.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), PublishPActivity.class);
        return Robolectric.buildActivity(PublishPActivity.class, home).setup().get();
    }

    @Test
    public void publishFiveKindsOfNotices() throws Exception {
        loginPrincipal();
        PublishPActivity menu = openPublish();
        // cells and titles are parallel arrays: index i pairs a menu cell with the bar title
        // expected on the notice screen that cell opens.
        int[] cells = {R.id.publish_notice_teacher, R.id.publish_notice_school, R.id.publish_notice_food,
                R.id.publish_notice_work_plan, R.id.publish_notice_urgent};
        int[] titles = {R.string.publish_notice_teacher, R.string.publish_notice_school, R.string.publish_notice_food,
                R.string.publish_notice_workplan, R.string.publish_notice_urgent};
        for (int i = 0; i < cells.length; i++) {
            TestSupport.click(menu.findViewById(cells[i]));
            PublishNoticeActivity p = follow(menu, PublishNoticeActivity.class);
            assertEquals(p.getString(titles[i]), text(p.getWindow().getDecorView(), R.id.bar_title));
            RecyclerView list = (RecyclerView) p.findViewById(R.id.notice_recyclerview);
            // Notice type ids follow the cell order starting at 2, so i=0 gives type 2, the food
            // cell at i=2 gives type 4, and i=4 gives type 6.
            int type = i + 2;
            // Only the food notice (type 4) is published with meal entries; every other kind gets
            // an empty array.
            String[] meals = type == 4 ? new String[]{"牛奶", "米饭"} : new String[0];
            // Each kind is published twice, once for each request value handed to
            // TeacherHomeTest.publish, and each stored notice must carry its own type id and
            // school 1.
            for (int request : new int[]{0, 100}) {
                JsonObject n = TeacherHomeTest.publish(p, list, request, meals);
                assertEquals(type, Json.num(n, "noticeTypeId", 0));
                assertEquals(1, Json.num(n, "schoolId", 0));
            }
            if (type == 4) {
                // Row 0 is the list header, so row 1 holds the newest food notice, whose text
                // joins the meal fields line by line and leaves the unfilled third one empty.
                assertTrue(text(row(list, 1), R.id.item_notice_content).startsWith("早餐：牛奶\n午餐：米饭\n晚餐："));
                View header = row(list, 0);
                // Opens the header form again, fills only the first meal field and sends, which
                // must be refused with a toast instead of publishing a partial recipe.
                TestSupport.click(header.findViewById(R.id.write_diary_title));
                ((EditText) header.findViewById(R.id.food_breakfast)).setText("牛奶");
                TestSupport.click(header.findViewById(R.id.publish_send));
                assertEquals("请输入食谱", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void otherGroupsGetTheSecondScreenAndTabTitles() throws Exception {
        loginPrincipal();
        // Overwrites the stored group id after login, so the menu built next is the one for group
        // 40, which routes the school cell to PublishNoticeActivity2.
        JUtils.getSharedPreference().edit().putInt("user_groupid", 40).commit();
        PublishPActivity menu = openPublish();
        assertEquals("教师通知", text(menu.getWindow().getDecorView(), R.id.publish2_teacher));
        TestSupport.click(menu.findViewById(R.id.publish_notice_school));
        PublishNoticeActivity2 p = follow(menu, PublishNoticeActivity2.class);
        assertEquals(p.getString(R.string.tab_school), text(p.getWindow().getDecorView(), R.id.bar_title));
    }

    /** Writes the content and picks the pictures through the grid's add tile; answers the content. */
    static String compose(CreateActivity create, int maxPictures, int pictures) throws Exception {
        // Sending before any text is typed must be refused with a toast. This proves the
        // empty-content check runs before the picture step.
        TestSupport.click(create.findViewById(R.id.activity_release));
        assertEquals("请输入活动内容", ShadowToast.getTextOfLatestToast());
        String content = "活动" + UUID.randomUUID();
        ((EditText) create.findViewById(R.id.activity_release_txt)).setText(content);
        ViewGroup grid = (ViewGroup) create.findViewById(R.id.activity_release_more);
        TestSupport.click(grid.getChildAt(grid.getChildCount() - 1));     // a cancelled pick keeps the add tile
        // The cancelled result goes back to the picker request, so the grid's last child must
        // still be the add tile for the second click to open the picker again.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestSupport.click(grid.getChildAt(grid.getChildCount() - 1));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // The picker is told how many pictures may be chosen: the tests expect 3 for an activity
        // and 9 for a post.
        assertEquals(maxPictures, pick.getIntExtra("max_select_count", 0));
        String[] paths = new String[pictures];
        // One 8×6 picture is created and its path repeated, so every picked path names the same
        // file. pictures must be at least 1, or paths[0] is out of range.
        paths[0] = picture(8, 6);
        for (int i = 1; i < pictures; i++) paths[i] = paths[0];
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, picked(paths));
        return content;
    }

    /** Sends; answers the stored activity or post. */
    static JsonObject release(CreateActivity create, String kind, String content, int pictures) throws Exception {
        TestSupport.click(create.findViewById(R.id.activity_release));
        // The record is looked up by the text compose made unique with a UUID, so a record from an
        // earlier run cannot match.
        JsonObject a = stored(kind, "content", content);
        // picPaths must hold one entry per picked path, even though all the paths are equal.
        assertEquals(pictures, a.getAsJsonArray("picPaths").size());
        // The create screen finishing is the success signal. Waiting for it also lets the list
        // reload before callers read its rows.
        TestSupport.waitFor(create::isFinishing);
        return a;
    }

    @Test
    public void createAnActivity() throws Exception {
        loginPrincipal();
        PublishPActivity menu = openPublish();
        TestSupport.click(menu.findViewById(R.id.publish_activity));
        ActivityActivity activities = follow(menu, ActivityActivity.class);
        RecyclerView list = (RecyclerView) activities.findViewById(R.id.activity_recyclerview);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activities.findViewById(R.id.activity_refresh);
        // Waits for the first load to end, so the header row exists and is not replaced while it
        // is being tapped.
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        TestSupport.click(row(list, 0).findViewById(R.id.write_diary_title));
        CreateActivity create = follow(activities, CreateActivity.class);

        // An activity allows up to 3 pictures; 2 are picked and 2 must be stored.
        JsonObject a = release(create, "activities", compose(create, 3, 2), 2);
        assertEquals(1, Json.num(a, "schoolId", 0));
        // After the release the new activity is shown at row 1, just under the header, with the
        // stored text.
        assertEquals(Json.str(a, "content"), text(row(list, 1), R.id.frag_activity_content));
        TestSupport.click(row(list, 1).findViewById(R.id.item_activity_layout));
        // Tapping the row must start a screen that carries the stored activity id as the
        // activity_id extra.
        assertEquals(Json.num(a, "activityId", 0), shadowOf(activities).getNextStartedActivity().getIntExtra("activity_id", 0));
    }

    @Test
    public void addAPostWithPictures() throws Exception {
        loginPrincipal();
        PostActivity posts = openPosts();
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.activity_recyclerview);
        TestSupport.click(row(list, 0).findViewById(R.id.write_diary_title));
        CreateActivity create = follow(posts, CreateActivity.class);
        // The extra add button stays hidden until pictures are picked. After nine are picked it
        // shows (checked below), and tapping it reopens the picker with all nine paths as
        // default_list.
        assertEquals(View.GONE, create.findViewById(R.id.release_nine_add).getVisibility());

        String content = compose(create, 9, 9);
        assertEquals(View.VISIBLE, create.findViewById(R.id.release_nine_add).getVisibility());
        TestSupport.click(create.findViewById(R.id.release_nine_add));
        assertEquals(9, shadowOf(create).getNextStartedActivityForResult().intent.getStringArrayListExtra("default_list").size());
        JsonObject p = release(create, "posts", content, 9);
        // openPosts opened activity 1, so the stored post belongs to activity 1.
        assertEquals(1, Json.num(p, "activityId", 0));
        assertEquals(Json.str(p, "content"), text(row(list, 1), R.id.item_dynamic_txt));
    }

    @Test
    public void aFailedReleaseIsToldAndItsDialogCloses() throws Exception {
        loginPrincipal();
        PostActivity posts = openPosts();
        TestSupport.click(row((RecyclerView) posts.findViewById(R.id.activity_recyclerview), 0).findViewById(R.id.write_diary_title));
        CreateActivity create = follow(posts, CreateActivity.class);
        compose(create, 9, 1);
        // Only the next post upload fails. The screen must show the failure toast, close its
        // progress dialog and stay open, so the user can send again.
        TestSupport.server().failNext("POST activity/1/posts");
        TestSupport.click(create.findViewById(R.id.activity_release));
        TestSupport.waitForToast(create.getString(R.string.dynamic_release_fail));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(create.isFinishing());
    }

    /** Activity 1's posts, loaded. */
    static PostActivity openPosts() throws Exception {
        // Opens the post list of activity 1 and returns only after its first load has stopped
        // refreshing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("activity_id", 1);
        PostActivity posts = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) posts.findViewById(R.id.activity_refresh);
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        return posts;
    }

    /** The list requests the server has had for activities or posts. */
    static int pages() {
        // Counts only calls that equal "GET activity" exactly, over a copy of the server's call
        // list.
        int n = 0;
        for (String call : new ArrayList<>(TestSupport.server().calls())) if (call.equals("GET activity")) n++;
        return n;
    }

    @Test
    public void refreshWhileTheNextPageLoadsKeepsTheList() throws Exception {
        loginPrincipal();
        // nextId reserves an activity id, and the posts added below are attached to it.
        int activityId = TestSupport.server().store().nextId("activities");     // an activity with one full page of posts
        for (int i = 0; i < 20; i++) {
            // Reparsing the seed post's JSON text gives a separate object each time, so changing
            // it leaves the stored seed post untouched.
            JsonObject post = new JsonParser().parse(TestSupport.server().store().find("posts", "albumId", 2).toString()).getAsJsonObject();
            post.addProperty("activityId", activityId);
            // The album ids 5000 + activityId×20 + i are distinct for i from 0 to 19; for example
            // activityId 3 gives 5060 to 5079.
            post.addProperty("albumId", 5000 + activityId * 20 + i);
            TestSupport.server().store().add("posts", null, post);
        }
        PostActivity posts = TestSupport.open(PostActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("activity_id", activityId));
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.activity_recyclerview);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) posts.findViewById(R.id.activity_refresh);
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // The list request count is taken after the first page, so the check below can require
        // exactly one more request.
        int before = pages();
        row(list, 20);                   // scrolled to the end: the next page is asked for
        refresh.setRefreshing(true);     // and pulled down before it arrives
        posts.onRefresh();               // waits for the page on its way, which follows the list
        // Exactly one more list request must have reached the server, so the refresh waits for the
        // page already on its way and does not ask for a new one.
        TestSupport.waitFor(() -> pages() == before + 1 && !refresh.isRefreshing());
        // The pause and the main-looper idle let any late page callback post its rows before the
        // count is read.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // 21 rows means the header plus the 20 posts, with nothing added twice or lost by the
        // refresh.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void likeUnlikeCommentAndReply() throws Exception {
        loginPrincipal();
        PostActivity posts = openPosts();
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.activity_recyclerview);
        // This is the live stored post, so its likes and comments arrays show what the server did
        // after each tap.
        JsonObject post = TestSupport.server().store().find("posts", "albumId", 2);
        int position = 1;
        while (!"孩子们跑得真快".equals(text(row(list, position), R.id.item_dynamic_txt))) position++;
        final int at = position;

        TestSupport.click(row(list, at).findViewById(R.id.item_dynamic_like));
        TestSupport.waitFor(() -> "1".equals(text(row(list, at), R.id.item_dynamic_like_number)));
        // The like must be stored under user 202, the logged-in principal, and the unlike must
        // leave the likes array empty.
        assertEquals(202, Json.num(post.getAsJsonArray("likes").get(0).getAsJsonObject(), "userId", 0));
        TestSupport.click(row(list, at).findViewById(R.id.item_dynamic_like));
        TestSupport.waitFor(() -> "0".equals(text(row(list, at), R.id.item_dynamic_like_number)));
        assertEquals(0, post.getAsJsonArray("likes").size());

        TestSupport.click(row(list, at).findViewById(R.id.item_dynamic_comment));
        assertEquals(View.VISIBLE, posts.findViewById(R.id.comment_layout).getVisibility());
        // Sending an empty comment is refused with a toast.
        TestSupport.click(posts.findViewById(R.id.comment_send));
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        String comment = "真棒" + UUID.randomUUID();
        ((EditText) posts.findViewById(R.id.comment_content)).setText(comment);
        TestSupport.click(posts.findViewById(R.id.comment_send));
        TestSupport.waitFor(() -> commentsOf(post).contains(comment));
        // Gives the main looper 300 ms after the comment is stored, so the comment panel has time
        // to hide.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, posts.findViewById(R.id.comment_layout).getVisibility());

        ViewGroup shown = (ViewGroup) row(list, at).findViewById(R.id.item_dynamic_comment_content);
        // Tapping the shown comment view with id 1 starts a reply, so the comment sent next is
        // stored as an answer to it.
        TestSupport.click(shown.findViewById(1));
        String reply = "谢谢" + UUID.randomUUID();
        ((EditText) posts.findViewById(R.id.comment_content)).setText(reply);
        TestSupport.click(posts.findViewById(R.id.comment_send));
        TestSupport.waitFor(() -> commentsOf(post).contains(reply));
        JsonArray all = post.getAsJsonArray("comments");
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        // The reply must point to handle 1 and carry the nickname of the comment it answers.
        assertEquals(1, Json.num(last, "pHandleId", 0));
        assertEquals("王老师", Json.str(last, "cNickName"));
        // Waits until the row shows one view per stored comment; the last view must then show the
        // names followed by the reply text.
        TestSupport.waitFor(() -> ((ViewGroup) row(list, at).findViewById(R.id.item_dynamic_comment_content)).getChildCount() == all.size());
        assertTrue(((TextView) ((ViewGroup) row(list, at).findViewById(R.id.item_dynamic_comment_content))
                .getChildAt(all.size() - 1)).getText().toString().contains("回复王芳王老师：" + reply));
    }

    @Test
    public void aLikeTheServerFailsLetsTheNextTapThrough() throws Exception {
        loginPrincipal();
        PostActivity posts = openPosts();
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.activity_recyclerview);
        int position = 1;
        while (!"孩子们跑得真快".equals(text(row(list, position), R.id.item_dynamic_txt))) position++;
        final int at = position;
        // Only the first like call fails. tapUntil keeps tapping until the count reads 1, proving
        // that a failed like does not block later taps.
        TestSupport.server().failNext("PUT activity/1/2/like");
        DynamicTest.tapUntil(() -> row(list, at).findViewById(R.id.item_dynamic_like),
                () -> "1".equals(text(row(list, at), R.id.item_dynamic_like_number)));
        TestSupport.click(row(list, at).findViewById(R.id.item_dynamic_like));      // unliked again, as the seed has it
        TestSupport.waitFor(() -> "0".equals(text(row(list, at), R.id.item_dynamic_like_number)));
    }

    @Test
    public void aFailedReloadOrCommentIsToldAndTheSpinnerStops() throws Exception {
        loginPrincipal();
        PostActivity posts = openPosts();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) posts.findViewById(R.id.activity_refresh);
        // The next list request fails. The reload must show a toast and the spinner, set on by
        // hand here, must stop.
        TestSupport.server().failNext("GET activity");
        refresh.setRefreshing(true);
        posts.onRefresh();
        TestSupport.waitForToast("查询失败，请尝试重新获取");
        assertFalse(refresh.isRefreshing());

        RecyclerView list = (RecyclerView) posts.findViewById(R.id.activity_recyclerview);
        int at = 1;
        while (!"孩子们跑得真快".equals(text(row(list, at), R.id.item_dynamic_txt))) at++;
        TestSupport.click(row(list, at).findViewById(R.id.item_dynamic_comment));
        ((EditText) posts.findViewById(R.id.comment_content)).setText("真棒");
        // A failed comment call must be reported with its own toast.
        TestSupport.server().failNext("PUT activity/1/2/comment");
        TestSupport.click(posts.findViewById(R.id.comment_send));
        TestSupport.waitForToast("发送失败");
    }

    static String commentsOf(JsonObject post) {
        // Joins every stored comment's text with newlines, so callers can test for the UUID-marked
        // text with contains().
        StringBuilder b = new StringBuilder();
        for (JsonElement c : post.getAsJsonArray("comments")) b.append(Json.str(c.getAsJsonObject(), "content")).append('\n');
        return b.toString();
    }
}
