/*
 * Robolectric tests cover the feed tab of MainActivity: posting through ReleaseActivity, likes,
 * comments, the per-user pages and the picture browser, all against the test server's store.
 * openFeed logs in, builds MainActivity, switches to the feed tab and waits for rows. row scrolls
 * to a position and lays the list out again so that position's view holder exists, and position
 * and post use row to find posts by their text. addPost seeds posts straight into the store.
 * Failure cases arm failNext on one request and then expect a later tap or refresh to succeed.
 * Many tests add System.nanoTime() to the text they post, so each text is unique in the store.
 */
package com.lantebex.education.teacher;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity;
import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.activity.ReleaseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.activity.UserDynamicActivity;
import com.lantebex.education.teacher.ui.fragment.DynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import server.Json;
import server.Store;

import static com.lantebex.education.teacher.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    /**
     * This is the server-side store, where both seeded and newly created records are kept.
     */
    static Store store() {
        return TestSupport.server().store();
    }

    /**
     * The third loginAs argument is true here, unlike the principal logins in the account tests.
     * Tapping bottom_layout2 switches to the feed tab, and the feed loads asynchronously, so the
     * helper waits until the adapter holds at least one row.
     */
    static MainActivity openFeed(String phone) throws Exception {
        TestSupport.loginAs(phone, "123456", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.bottom_layout2));
        final RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return main;
    }

    static RecyclerView list(android.app.Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** Scrolls the list to pos, lays it out, and answers that row's view. */
    static View row(RecyclerView rv, int pos) {
        // scrollToPosition only requests a scroll. The measure and layout at the list's current
        // size carry it out, so findViewHolderForAdapterPosition then has a holder for pos.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The row of the post with this content. */
    static View post(RecyclerView rv, String content) {
        // The content must be on a shown post. Otherwise position answers -1 and row finds no
        // holder.
        return row(rv, position(rv, content));
    }

    /**
     * Answers the text of the last child in the row's comment container. The row must already show
     * at least one comment.
     */
    static String lastComment(View row) {
        ViewGroup comments = (ViewGroup) row.findViewById(R.id.item_dynamic_comment_content);
        return ((TextView) comments.getChildAt(comments.getChildCount() - 1)).getText().toString();
    }

    /** Taps the view (looked up afresh each time) until done: a failed call lets the next tap through. */
    static void tapUntil(Callable<View> view, Callable<Boolean> done) throws Exception {
        // On each poll, a done condition stops polling. Otherwise the view is looked up again and
        // clicked, because rebinding may have replaced the earlier view. With one armed failure,
        // the first tap fails and a later one succeeds.
        TestSupport.waitFor(() -> {
            if (done.call()) return true;
            TestSupport.click(view.call());
            return false;
        });
    }

    /**
     * Builds a post for school 1 with a fixed creation time and no pictures or likes.
     */
    static JsonObject addPost(int userId, int trendsId, String content) {
        JsonObject t = Json.obj("userId", userId, "schoolIds", Json.arr(Arrays.asList(1)), "content", content,
                "createDate", "2025-01-01 08:00:00", "pics", new JsonArray(), "likes", new JsonArray());
        // A trendsId of 0 or less leaves the key out, and the object store.add answers then
        // carries the trendsId, which the like-failure test reads.
        if (trendsId > 0) t.addProperty("trendsId", trendsId);
        return store().add("trends", "trendsId", t);
    }

    /** Position of the post with this content, -1 if not shown. */
    static int position(RecyclerView rv, String content) {
        // The scan lays out each row in turn through row. That can be slow for long lists, but it
        // works on rows that are off screen.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (text(row(rv, i), R.id.item_dynamic_txt).equals(content)) return i;
        return -1;
    }

    @Test
    public void feedShowsTheSchoolsPostsNewestFirst() throws Exception {
        MainActivity main = openFeed("13800000011");
        RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        int works = position(rv, "小一班的手工作品展示");
        int meeting = position(rv, "本周五下午开家长会，请各位老师做好准备。");
        int trip = position(rv, "大一班今天去春游啦，孩子们玩得很开心！");
        // The three seeded posts must appear with the newest first.
        assertTrue(works >= 0 && works < meeting && meeting < trip);
        assertEquals(-1, position(rv, "中一班的小朋友在画画"));          // school 2's post
        View spring = row(rv, trip);
        assertEquals("李静李老师", text(spring, R.id.item_dynamic_name));
        // The spring-trip post has three pictures, two likes with the likers' names joined, and
        // two comments.
        assertEquals(3, ((ViewGroup) spring.findViewById(R.id.item_dynamic_more)).getChildCount());
        assertEquals("2", text(spring, R.id.item_dynamic_like_number));
        assertEquals("王芳王老师，张伟张园长", text(spring, R.id.item_dynamic_like_name));
        ViewGroup comments = (ViewGroup) spring.findViewById(R.id.item_dynamic_comment_content);
        assertEquals("王芳王老师：照片拍得真好", ((TextView) comments.getChildAt(0)).getText().toString());
        // In a reply line, the replier's name, the reply marker and the target's name come before
        // the colon.
        assertEquals("李静李老师回复王芳王老师：谢谢，下次一起去", ((TextView) comments.getChildAt(1)).getText().toString());
    }

    @Test
    public void refreshShowsNewPostsAndScrollingLoadsOlderOnes() throws Exception {
        // Twenty-five older posts are seeded with trendsIds 1 to 25, so the feed needs more than
        // one page.
        for (int i = 1; i <= 25; i++) addPost(103, i, "old " + i);
        MainActivity main = openFeed("13800000011");
        final RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        final String fresh = "fresh " + System.nanoTime();
        addPost(102, 0, fresh);
        // Calling onRefresh on the feed fragment stands in for a pull-to-refresh gesture.
        for (Fragment f : main.getFragmentManager().getFragments())
            if (f instanceof DynamicFragment) ((DynamicFragment) f).onRefresh();
        TestSupport.waitFor(() -> text(row(rv, 0), R.id.item_dynamic_txt).equals(fresh));
        // A refresh loads exactly one page of XLConstants.SHOW_SIZE posts, and the new post heads
        // it.
        assertEquals(XLConstants.SHOW_SIZE, rv.getAdapter().getItemCount());

        // Laying out the last row of the page triggers the next page to load.
        row(rv, XLConstants.SHOW_SIZE - 1);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > XLConstants.SHOW_SIZE);
        // The first seeded post ends the list once the older page has arrived.
        assertEquals("old 1", text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.item_dynamic_txt));
    }

    @Test
    public void theCachedFeedShowsFirst() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        // A single post is cached under the feed's cache key before MainActivity is built.
        ACache.get(RuntimeEnvironment.getApplication()).put(XLConstants.CACHE_JSON_DYNAMIC, "[{\"trendsId\":9,\"userId\":103,\"nickName\":\"赵老师\","
                + "\"custName\":\"赵敏\",\"content\":\"cached\",\"createDate\":\"2026-01-01 00:00:00\",\"pics\":[],\"likes\":[],\"comments\":[]}]");
        // A stale token makes the feed request fail, which sends the user to RoleActivity, and the
        // test waits for that.
        JUtils.getSharedPreference().edit().putString("token", "stale").commit();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.bottom_layout2));
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(RoleActivity.class.getName());
        });
        RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        // Even though the request failed, the list shows exactly the one cached post.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("cached", text(row(rv, 0), R.id.item_dynamic_txt));
    }

    @Test
    public void publishTextAndPicturesHeadsTheFeed() throws Exception {
        MainActivity main = openFeed("13800000012");
        TestSupport.click(main.findViewById(R.id.bar_release));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The release screen is told it was opened from the feed.
        assertEquals("dynamic", intent.getStringExtra("from_tag"));
        final ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
        String content = "春游 " + System.nanoTime();
        ((EditText) release.findViewById(R.id.dynamic_release_txt)).setText(content);
        ViewGroup grid = (ViewGroup) release.findViewById(R.id.dynamic_release_more);
        TestSupport.click(grid.getChildAt(0));                        // the add tile
        Intent picker = shadowOf(release).getNextStartedActivity();
        // The picture picker allows up to nine pictures.
        assertEquals(9, picker.getIntExtra("max_select_count", 0));
        shadowOf(release).receiveResult(picker, android.app.Activity.RESULT_OK,
                TestSupport.picked(TestSupport.picture(40, 30), TestSupport.picture(40, 30)));
        // Two picked pictures plus the add tile make three tiles. The add tile moves to index 2.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 2; i++) {                                 // a cancelled pick keeps both pictures
            TestSupport.click(grid.getChildAt(2));
            picker = shadowOf(release).getNextStartedActivity();
            // The picker is reopened with the two current pictures as its default selection.
            assertEquals(2, picker.getStringArrayListExtra("default_list").size());
            shadowOf(release).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null);
        }
        TestSupport.click(release.findViewById(R.id.dynamic_release));
        // Publishing is asynchronous, and a successful publish closes the release screen with a
        // success toast.
        TestSupport.waitFor(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        View first = row(rv, 0);
        assertEquals(content, text(first, R.id.item_dynamic_txt));
        // The new post heads the feed with both pictures. In the store it lists two picture paths,
        // and the server holds a file for the second.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.item_dynamic_more)).getChildCount());
        JsonObject saved = store().find("trends", "content", content);
        assertEquals(2, saved.getAsJsonArray("pics").size());
        assertNotNull(TestSupport.server().file(saved.getAsJsonArray("pics").get(1).getAsString()));
    }

    @Test
    public void aPostWithoutTextOrPicturesIsRefused() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        // An empty post is refused with a toast, and the release screen stays open.
        final ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class,
                new Intent().putExtra("from_tag", "dynamic")).setup().get();
        TestSupport.click(release.findViewById(R.id.dynamic_release));
        TestSupport.waitForToast("请输入内容或选择图片");
        assertFalse(release.isFinishing());
    }

    @Test
    public void aPublishTheServerFailsCanBeSentAgain() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        final ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class,
                new Intent().putExtra("from_tag", "dynamic")).setup().get();
        ((EditText) release.findViewById(R.id.dynamic_release_txt)).setText("春游 " + System.nanoTime());
        // A failed create keeps the screen open with its text, so a second tap publishes and
        // closes it.
        TestSupport.server().failNext("POST trends/create");
        TestSupport.click(release.findViewById(R.id.dynamic_release));
        TestSupport.waitForToast(release.getString(R.string.dynamic_release_fail));
        assertFalse(release.isFinishing());
        TestSupport.click(release.findViewById(R.id.dynamic_release));
        TestSupport.waitFor(release::isFinishing);
    }

    @Test
    public void likeAndUnlike() throws Exception {
        MainActivity main = openFeed("13800000012");
        final RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        final String works = "小一班的手工作品展示";
        // The like count and names are re-read from a freshly bound row because the like call is
        // asynchronous.
        TestSupport.click(post(rv, works).findViewById(R.id.item_dynamic_like));
        TestSupport.waitFor(() -> text(post(rv, works), R.id.item_dynamic_like_number).equals("1"));
        assertEquals("李静李老师", text(post(rv, works), R.id.item_dynamic_like_name));
        // After the like, the store's likes array for post 103 holds 102. After the unlike it no
        // longer does.
        assertTrue(Json.contains(store().find("trends", "trendsId", 103).getAsJsonArray("likes"), 102));

        TestSupport.click(post(rv, works).findViewById(R.id.item_dynamic_like));
        TestSupport.waitFor(() -> text(post(rv, works), R.id.item_dynamic_like_number).equals("0"));
        // With zero likes, the whole likes section of the row is hidden.
        assertEquals(View.GONE, post(rv, works).findViewById(R.id.item_dynamic_like_layout).getVisibility());
        assertFalse(Json.contains(store().find("trends", "trendsId", 103).getAsJsonArray("likes"), 102));
    }

    @Test
    public void aLikeTheServerFailsLetsTheNextTapThrough() throws Exception {
        final String content = "like " + System.nanoTime();
        // The like request path is built from the trendsId the store assigned to this post.
        String like = "POST trends/like/" + addPost(103, 0, content).get("trendsId").getAsInt();
        MainActivity main = openFeed("13800000011");
        final RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        // The seeded post must appear in the feed before it can be tapped.
        TestSupport.waitFor(() -> position(rv, content) >= 0);
        TestSupport.server().failNext(like);
        tapUntil(() -> post(rv, content).findViewById(R.id.item_dynamic_like),
                () -> text(post(rv, content), R.id.item_dynamic_like_number).equals("1"));
        // Exactly two like calls reach the server: the one that failed and the one that succeeded.
        assertEquals(2, Collections.frequency(TestSupport.server().calls(), like));
    }

    @Test
    public void commentAndReplyFromTheCommentBox() throws Exception {
        MainActivity main = openFeed("13800000011");
        final RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        final String meeting = "本周五下午开家长会，请各位老师做好准备。";
        TestSupport.click(post(rv, meeting).findViewById(R.id.item_dynamic_comment));
        // Tapping the comment icon opens the shared comment box at the bottom of MainActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.comment_layout).getVisibility());
        TestSupport.click(main.findViewById(R.id.comment_send));
        // Sending an empty comment only shows a toast.
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        final String said = "好的 " + System.nanoTime();
        ((EditText) main.findViewById(R.id.comment_content)).setText(said);
        TestSupport.click(main.findViewById(R.id.comment_send));
        TestSupport.waitFor(() -> lastComment(post(rv, meeting)).equals("王芳王老师：" + said));

        final String spring = "大一班今天去春游啦，孩子们玩得很开心！";
        ViewGroup comments = (ViewGroup) post(rv, spring).findViewById(R.id.item_dynamic_comment_content);
        // Tapping comment index 1 sets that comment's author as the reply target.
        TestSupport.click(comments.getChildAt(1));                  // 李老师's comment
        final String reply = "一定 " + System.nanoTime();
        ((EditText) main.findViewById(R.id.comment_content)).setText(reply);
        TestSupport.click(main.findViewById(R.id.comment_send));
        TestSupport.waitFor(() -> lastComment(post(rv, spring)).equals("王芳王老师回复李静李老师：" + reply));
        // On the server, the stored reply carries pHandleId 2.
        assertEquals(2, Json.num(store().find("trendsComments", "content", reply), "pHandleId", 0));
    }

    @Test
    public void aCommentTheServerFailsIsNotAdded() throws Exception {
        MainActivity main = openFeed("13800000011");
        RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        String meeting = "本周五下午开家长会，请各位老师做好准备。";
        // The last comment is noted first, so the test can check that the failed send added
        // nothing.
        String before = lastComment(post(rv, meeting));
        TestSupport.server().failNext("POST trends/comment/102");
        TestSupport.click(post(rv, meeting).findViewById(R.id.item_dynamic_comment));
        ((EditText) main.findViewById(R.id.comment_content)).setText("好的");
        TestSupport.click(main.findViewById(R.id.comment_send));
        TestSupport.waitForToast("评论失败");
        assertEquals(before, lastComment(post(rv, meeting)));
    }

    @Test
    public void aPostersPageThatFailsToLoadLoadsOnTheNextPullAndAFailedCommentIsNotAdded() throws Exception {
        MainActivity main = openFeed("13800000011");
        RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        TestSupport.click(post(rv, "本周五下午开家长会，请各位老师做好准备。").findViewById(R.id.item_dynamic_avatar));
        // The user page's first list request is set to fail before the page is built.
        TestSupport.server().failNext("GET trends/list/201");
        final UserDynamicActivity page = Robolectric.buildActivity(UserDynamicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView prv = list(page, R.id.dynamic_user_recyclerview);
        TestSupport.waitFor(() -> {
            // Each poll pulls to refresh again until the list has rows, so the request after the
            // failed one fills it.
            page.onRefresh();                                       // pulling to refresh again
            return prv.getAdapter().getItemCount() > 0;
        });
        String before = lastComment(row(prv, 0));
        TestSupport.server().failNext("POST trends/comment/102");
        // The user page has its own comment box. A failed comment there also leaves the row
        // unchanged.
        TestSupport.click(row(prv, 0).findViewById(R.id.item_dynamic_comment));
        ((EditText) page.findViewById(R.id.comment_content)).setText("好的");
        TestSupport.click(page.findViewById(R.id.comment_send));
        TestSupport.waitForToast("评论失败");
        assertEquals(before, lastComment(row(prv, 0)));
    }

    @Test
    public void aPostersPageAndMyPageWhereMyPostCanBeDeleted() throws Exception {
        MainActivity main = openFeed("13800000011");
        RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        TestSupport.click(post(rv, "本周五下午开家长会，请各位老师做好准备。").findViewById(R.id.item_dynamic_avatar));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tapped post belongs to user 201, and that id is passed to the user page.
        assertEquals(201, intent.getIntExtra("dynamic_user_id", 0));
        UserDynamicActivity page = Robolectric.buildActivity(UserDynamicActivity.class, intent).setup().get();
        final RecyclerView prv = list(page, R.id.dynamic_user_recyclerview);
        TestSupport.waitFor(() -> prv.getAdapter().getItemCount() > 0);
        assertEquals("张园长的动态", ((TextView) page.findViewById(R.id.dynamic_user_title)).getText().toString());
        assertEquals("张伟张园长", text(row(prv, 0), R.id.item_dynamic_name));
        // The delete button is hidden on someone else's posts.
        assertEquals(View.GONE, row(prv, 0).findViewById(R.id.item_dynamic_delete).getVisibility());

        final String mine = "mine " + System.nanoTime();
        // A post by user 101 is added before the bar avatar opens the logged-in user's own page.
        addPost(101, 0, mine);
        TestSupport.click(main.findViewById(R.id.bar_avatar));
        UserDynamicActivity my = Robolectric.buildActivity(UserDynamicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView mrv = list(my, R.id.dynamic_user_recyclerview);
        TestSupport.waitFor(() -> mrv.getAdapter().getItemCount() > 0);
        assertEquals("我的动态", ((TextView) my.findViewById(R.id.dynamic_user_title)).getText().toString());
        assertEquals(mine, text(row(mrv, 0), R.id.item_dynamic_txt));
        final int before = mrv.getAdapter().getItemCount();
        TestSupport.click(row(mrv, 0).findViewById(R.id.item_dynamic_delete));
        // Deleting asks for confirmation, and the positive button is pressed on the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> mrv.getAdapter().getItemCount() == before - 1);
        // Once the list shrinks by one, the post must also be gone from the store.
        assertTrue(store().where("trends", "content", mine).isEmpty());
    }

    @Test
    public void tappingAPictureOpensTheBrowserAtIt() throws Exception {
        MainActivity main = openFeed("13800000011");
        RecyclerView rv = list(main, R.id.dynamic_recyclerview);
        ViewGroup grid = (ViewGroup) post(rv, "大一班今天去春游啦，孩子们玩得很开心！").findViewById(R.id.item_dynamic_more);
        // Tapping the second of three pictures passes all three to the browser, which opens on
        // index 1 with an empty title.
        TestSupport.click(grid.getChildAt(1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(3, intent.<Image>getParcelableArrayListExtra("images").size());
        ImageBrowseActivity browse = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();
        assertEquals("", text(browse, R.id.bar_title));
        ViewPager pager = (ViewPager) browse.findViewById(R.id.image_brower_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // A post with one picture uses the separate item_dynamic_one view. It opens the browser
        // with that single image at index 0.
        TestSupport.click(post(rv, "小一班的手工作品展示").findViewById(R.id.item_dynamic_one));
        intent = shadowOf(main).getNextStartedActivity();
        ArrayList<Image> one = intent.getParcelableArrayListExtra("images");
        assertEquals(1, one.size());
        assertTrue(one.get(0).getUrl().endsWith("photos/trends/103-1.png"));
        assertEquals(0, intent.getIntExtra("index", -1));
    }
}
