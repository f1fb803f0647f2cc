/*
 * Robolectric tests that drive the principal's screens against the test server. Every test logs in
 * as the same principal, either through openCell or by calling loginAs directly, and then checks
 * class and teacher lists, detail tabs, diary writing, likes, picture saving and avatar loading.
 * The helpers chain TestSupport calls: openCell logs in and follows a home cell, list finds a
 * fragment's RecyclerView, waitText polls a row for a text, and write drives the diary editor.
 * Some tests edit the server's stored data and put it back afterwards, either in a finally block
 * or by undoing a like, so that the fixtures other tests read stay as they were.
 */
package com.lantebex.education.teacher;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity2;
import com.lantebex.education.teacher.ui.activity.principal.ClassDetailActivity;
import com.lantebex.education.teacher.ui.activity.principal.SchoolClassesActivity;
import com.lantebex.education.teacher.ui.activity.principal.SchoolTeachersActivity;
import com.lantebex.education.teacher.ui.activity.principal.TeacherDetailActivity;
import com.lantebex.education.teacher.ui.activity.principal.WorkPlanActivity;
import com.lantebex.education.teacher.ui.activity.principal.WriteDiaryActivity;
import com.lantebex.education.teacher.ui.fragment.ClassGalleryFragment;
import com.lantebex.education.teacher.ui.fragment.principal.ClassNoticeFragment;
import com.lantebex.education.teacher.ui.fragment.principal.NoteFragment;
import com.lantebex.education.teacher.ui.fragment.principal.StatisticsFragment;
import com.lantebex.education.teacher.ui.fragment.principal.TeacherNoticeFragment;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import server.Json;

import static com.lantebex.education.teacher.MyClassTest.row;
import static com.lantebex.education.teacher.TestSupport.follow;
import static com.lantebex.education.teacher.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric simulates the Activities, fragments, toasts and the main looper inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    /** Logs in as the one-school principal and follows home cell n; answers the started screen. */
    static <T extends Activity> T openCell(int cell, Class<T> cls) throws Exception {
        // The final false is the non-teacher flag; the teacher login in StartAndLoginTest passes
        // true.
        TestSupport.loginAs("13900000002", "123456", false);
        return TestSupport.openHomeCell(cell, cls);
    }

    /**
     * Returns the R.id.recyclerview of the first attached fragment of type cls. The fragment must
     * already have a view, so call this after clicking the tab that adds it. If no such fragment
     * is attached, it throws an AssertionError naming the class.
     */
    static RecyclerView list(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getFragmentManager().getFragments())
            if (cls.isInstance(f)) return (RecyclerView) f.getView().findViewById(R.id.recyclerview);
        throw new AssertionError(cls);
    }

    static void waitText(final RecyclerView list, final int position, final int id, final String value) throws Exception {
        // Calling value.equals(...) rather than the other way round means a null text just makes
        // the condition false instead of throwing inside the wait.
        TestSupport.waitFor(() -> value.equals(text(row(list, position), id)));
    }

    /** Writes a note in WriteDiaryActivity (empty first: refused), with a picture when asked. */
    static String write(Activity from, boolean picture) throws Exception {
        WriteDiaryActivity w = follow(from, WriteDiaryActivity.class);
        // Releasing before any text is typed must be refused with the empty-content toast, and the
        // editor stays in use for the real entry.
        TestSupport.click(w.findViewById(R.id.bar_release));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        if (picture) {
            TestSupport.click(w.findViewById(R.id.write_diary_add));
            // The add button starts an activity for a result, and the test answers that same
            // intent with RESULT_OK and a picked 4x4 picture, as if a user had chosen it.
            shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    TestSupport.picked(TestSupport.picture(4, 4)));
        }
        // System.nanoTime makes each call's content unique, so callers can find exactly this note
        // by its notesContext in the server store.
        String content = "记录" + System.nanoTime();
        ((EditText) w.findViewById(R.id.write_diary_content)).setText(content);
        TestSupport.click(w.findViewById(R.id.bar_release));
        // Waiting for isFinishing confirms the send succeeded; aFailedDiaryEntryIsTold shows that
        // a failed send leaves the editor open.
        TestSupport.waitFor(w::isFinishing);
        return content;
    }

    @Test
    public void statisticsListTheClassesWithTheDaysFiguresAndAClassOpensItsDetail() throws Exception {
        // Home cell 2 opens the school's class list.
        SchoolClassesActivity a = openCell(2, SchoolClassesActivity.class);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        // Waiting on row 0's attendance text ensures the list has loaded, so the assertions after
        // it can read rows 0 to 2 directly.
        waitText(list, 0, R.id.student_realto, "实到：2/6人");
        assertEquals("请假：2人", text(row(list, 0), R.id.student_leave_count));
        assertEquals("平均运动：216点", text(row(list, 0), R.id.student_avg_point));
        assertEquals("小一班", text(row(list, 1), R.id.item_class_name));
        assertEquals("辅导员：王芳", text(row(list, 1), R.id.item_class_master_name));
        assertEquals("共 3 人", text(row(list, 2), R.id.item_class_count));
        TestSupport.click(row(list, 2).findViewById(R.id.item_class_layout));
        // Clicking a class row must start ClassDetailActivity and pass that row's class id, here
        // 12, as classId; 0 is only the default used when the extra is missing.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12, detail.getIntExtra("classId", 0));
    }

    @Test
    public void aDiaryEntryWithAndWithoutAPictureHeadsTheDiary() throws Exception {
        WorkPlanActivity a = openCell(1, WorkPlanActivity.class);
        // The second bottom tab shows NoteFragment, which list can only find after this click.
        TestSupport.click(a.findViewById(R.id.workp_bottom_layout2));
        RecyclerView diary = list(a, NoteFragment.class);
        // Row 0 is the write-diary header, whose write_diary_title opens the editor, so entries
        // start at row 1 and a new entry must appear there.
        waitText(diary, 1, R.id.item_diary_content, "检查了各班的午睡情况");

        TestSupport.click(row(diary, 0).findViewById(R.id.write_diary_title));
        String plain = write(a, false);
        waitText(diary, 1, R.id.item_diary_content, plain);
        // An entry without a picture hides item_diary_pic.
        assertEquals(View.GONE, row(diary, 1).findViewById(R.id.item_diary_pic).getVisibility());

        TestSupport.click(row(diary, 0).findViewById(R.id.write_diary_title));
        String withPic = write(a, true);
        waitText(diary, 1, R.id.item_diary_content, withPic);
        assertEquals(View.VISIBLE, row(diary, 1).findViewById(R.id.item_diary_pic).getVisibility());
        // The note is looked up by its unique content. Its picUrl must point to a non-empty
        // uploaded file, and its userId must be 202, the logged-in principal, who is also the id
        // used for the principal's like further down.
        JsonObject note = TestSupport.server().store().find("notes", "notesContext", withPic);
        assertTrue(TestSupport.server().file(note.get("picUrl").getAsString()).length > 0);
        assertEquals(202, note.get("userId").getAsInt());
    }

    @Test
    public void rotatedWorkAssistantClassesAndTeacherKeepOneSetOfTabs() throws Exception {
        // Each screen goes through TeacherHomeTest.rotated with the view to click and the fragment
        // type whose single set of tabs must survive rotation.
        TeacherHomeTest.rotated(openCell(1, WorkPlanActivity.class), 2, R.id.workp_bottom_layout2, NoteFragment.class);
        TeacherHomeTest.rotated(openCell(2, SchoolClassesActivity.class), 1, R.id.fragment_container, StatisticsFragment.class);
        SchoolTeachersActivity a = openCell(3, SchoolTeachersActivity.class);
        RecyclerView teachers = (RecyclerView) a.findViewById(R.id.recyclerview);
        // Teacher detail can only be opened from a loaded row, so the first teacher's name is
        // awaited before the click.
        waitText(teachers, 0, R.id.item_teacher_name, "王芳");
        TestSupport.click(row(teachers, 0).findViewById(R.id.item_teacher_layout));
        TeacherHomeTest.rotated(follow(a, TeacherDetailActivity.class), 3, R.id.teacher_manager_bottom_layout2, TeacherNoticeFragment.class);
    }

    @Test
    public void rotatedClassDetailKeepsOneSetOfTabsForTheClass() throws Exception {
        SchoolClassesActivity classes = openCell(2, SchoolClassesActivity.class);
        RecyclerView classList = (RecyclerView) classes.findViewById(R.id.recyclerview);
        // Waiting on row 2's name ensures the class list has loaded before that class is opened.
        waitText(classList, 2, R.id.item_class_name, "大一班");
        TestSupport.click(row(classList, 2).findViewById(R.id.item_class_layout));
        // rotated hands back the fragment it kept, and its list is then read to show that the
        // notices tab still loads this class's notices.
        Fragment notices = TeacherHomeTest.rotated(follow(classes, ClassDetailActivity.class), 3,
                R.id.class_manager_bottom_layout2, ClassNoticeFragment.class);
        waitText((RecyclerView) notices.getView().findViewById(R.id.recyclerview), 0, R.id.item_notice_content, "明天带水彩笔");
    }

    @Test
    public void aFailedDiaryEntryIsTold() throws Exception {
        WorkPlanActivity a = openCell(1, WorkPlanActivity.class);
        TestSupport.click(a.findViewById(R.id.workp_bottom_layout2));
        RecyclerView diary = list(a, NoteFragment.class);
        waitText(diary, 1, R.id.item_diary_content, "检查了各班的午睡情况");
        TestSupport.click(row(diary, 0).findViewById(R.id.write_diary_title));
        WriteDiaryActivity w = follow(a, WriteDiaryActivity.class);
        ((EditText) w.findViewById(R.id.write_diary_content)).setText("记录" + System.nanoTime());
        // A failure is armed for the POST to notes before release is clicked, so this send meets
        // the error.
        TestSupport.server().failNext("POST notes");
        TestSupport.click(w.findViewById(R.id.bar_release));
        TestSupport.waitForToast("发送失败");
        // After the failure toast the editor must not be finishing, which is the opposite of the
        // success check in write.
        assertFalse(w.isFinishing());
    }

    @Test
    public void classDetailShowsStudentsNoticesAndAlbumsWhereLikesFollowAndAPictureIsSaved() throws Exception {
        SchoolClassesActivity classes = openCell(2, SchoolClassesActivity.class);
        RecyclerView classList = (RecyclerView) classes.findViewById(R.id.recyclerview);
        waitText(classList, 2, R.id.item_class_name, "大一班");
        TestSupport.click(row(classList, 2).findViewById(R.id.item_class_layout));
        ClassDetailActivity d = follow(classes, ClassDetailActivity.class);
        // The students list is read once row 1 shows the expected name; that student's sync marker
        // must be hidden.
        waitText((RecyclerView) d.findViewById(R.id.recyclerview), 1, R.id.item_student_name, "孙乐乐");
        assertEquals(View.GONE, row((RecyclerView) d.findViewById(R.id.recyclerview), 1).findViewById(R.id.item_student_sync).getVisibility());

        // The second tab shows ClassNoticeFragment and the third ClassGalleryFragment; list finds
        // each only after its tab is clicked.
        TestSupport.click(d.findViewById(R.id.class_manager_bottom_layout2));
        waitText(list(d, ClassNoticeFragment.class), 0, R.id.item_notice_content, "明天带水彩笔");

        TestSupport.click(d.findViewById(R.id.class_manager_bottom_layout3));
        RecyclerView albums = list(d, ClassGalleryFragment.class);
        waitText(albums, 0, R.id.class_gallery_title, "手工课");
        ViewGroup grid = (ViewGroup) row(albums, 0).findViewById(R.id.class_gallery_more);
        // The first album's class_gallery_more grid holds one child per picture, two here;
        // clicking the first one opens the browser.
        assertEquals(2, grid.getChildCount());
        TestSupport.click(grid.getChildAt(0));
        ImageBrowseActivity2 browse = follow(d, ImageBrowseActivity2.class);
        TextView likes = (TextView) browse.findViewById(R.id.image_brower2_like_number);
        // The browser starts from the like count passed in with the intent.
        assertEquals("1", likes.getText().toString());

        TestSupport.click(browse.findViewById(R.id.image_brower2_like));
        // Liking raises the count from 1 to 2.
        TestSupport.waitFor(() -> "2".equals(likes.getText().toString()));
        // Reopening the same picture checks that the album row was updated too: the new intent
        // must carry islike true and likenumb 2.
        TestSupport.click(((ViewGroup) row(albums, 0).findViewById(R.id.class_gallery_more)).getChildAt(0));
        Intent again = shadowOf(d).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("islike", false));
        assertEquals(2, again.getIntExtra("likenumb", 0));

        // A second tap undoes the like, bringing the count back to 1, and the next intent must
        // carry islike false. This also leaves the album's likes as other tests expect them.
        TestSupport.click(browse.findViewById(R.id.image_brower2_like));
        TestSupport.waitFor(() -> "1".equals(likes.getText().toString()));
        TestSupport.click(((ViewGroup) row(albums, 0).findViewById(R.id.class_gallery_more)).getChildAt(0));
        again = shadowOf(d).getNextStartedActivity();
        // A default of true here, mirroring the false default above, makes an absent extra fail
        // the check.
        assertFalse(again.getBooleanExtra("islike", true));
        assertEquals(1, again.getIntExtra("likenumb", 0));

        final File saved = new File(XLConstants.FILE_PATH, "801a.png");
        // Deleting any earlier copy first means the length check proves this save wrote the file,
        // because File.length is 0 for a missing file.
        saved.delete();
        TestSupport.click(browse.findViewById(R.id.image_brower2_save));
        TestSupport.waitFor(() -> saved.length() > 0);
    }

    @Test
    public void teachersListAProfileNoticesAndRemarksAndARemarkIsAdded() throws Exception {
        SchoolTeachersActivity a = openCell(3, SchoolTeachersActivity.class);
        RecyclerView teachers = (RecyclerView) a.findViewById(R.id.recyclerview);
        waitText(teachers, 0, R.id.item_teacher_name, "王芳");
        assertEquals("小一班班主任", text(row(teachers, 0), R.id.item_teacher_jobtype));
        TestSupport.click(row(teachers, 0).findViewById(R.id.item_teacher_phone));
        // Tapping the phone icon must start an intent whose data is a tel: URI built from the
        // teacher's number.
        assertEquals("tel:13800000011", shadowOf(a).getNextStartedActivity().getDataString());

        TestSupport.click(row(teachers, 0).findViewById(R.id.item_teacher_layout));
        final TeacherDetailActivity d = follow(a, TeacherDetailActivity.class);
        // The detail fields fill in asynchronously, so the name is awaited before the class and
        // phone are read.
        TestSupport.waitFor(() -> "王芳".equals(((TextView) d.findViewById(R.id.teacher_detail_name)).getText().toString()));
        assertEquals("小一班班主任", ((TextView) d.findViewById(R.id.teacher_detail_class)).getText().toString());
        assertEquals("13800000011", ((TextView) d.findViewById(R.id.teacher_detail_phone)).getText().toString());

        TestSupport.click(d.findViewById(R.id.teacher_manager_bottom_layout2));
        waitText(list(d, TeacherNoticeFragment.class), 0, R.id.item_notice_content, "周五春游");

        TestSupport.click(d.findViewById(R.id.teacher_manager_bottom_layout3));
        // Remarks reuse NoteFragment with the same header in row 0, so a new remark is expected at
        // row 1, just as in the diary.
        RecyclerView remarks = list(d, NoteFragment.class);
        waitText(remarks, 1, R.id.item_diary_content, "家长反馈很好");
        TestSupport.click(row(remarks, 0).findViewById(R.id.write_diary_title));
        String remark = write(d, false);
        waitText(remarks, 1, R.id.item_diary_content, remark);
        // The stored remark carries tUserId 101, the teacher whose detail is open.
        assertEquals(101, TestSupport.server().store().find("notes", "notesContext", remark).get("tUserId").getAsInt());
    }

    /** Idles until Picasso has put a picture into the view, then half a second more for any load still on its way. */
    static void waitForPicasso(final ImageView view) throws Exception {
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Only a drawable whose class comes from the Picasso package counts, so a placeholder
            // or resource drawable set earlier does not end the wait.
            return view.getDrawable() != null && view.getDrawable().getClass().getName().startsWith("com.squareup.picasso");
        });
        // Each sleep gives Picasso's background threads real time, and each idle then delivers
        // whatever they posted to the main thread.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aRecycledTeacherRowWithoutAnAvatarKeepsTheDefaultOne() throws Exception {
        JsonObject zhao = TestSupport.server().store().find("users", "userId", 103);
        JsonObject li = TestSupport.server().store().find("users", "userId", 102);
        // keep stores the bytes on the test server and answers a relative path; the full URL adds
        // root in front of it.
        String path = TestSupport.server().keep(Files.readAllBytes(new File(TestSupport.picture(3, 3)).toPath()), "png");
        String url = TestSupport.server().root() + path;
        // The store's user objects are edited in place: one teacher gets the new avatar path and
        // another loses userUrl entirely.
        zhao.addProperty("userUrl", path);
        // The removed element is kept so the finally block can put it back.
        JsonElement liUrl = li.remove("userUrl");
        try {
            SchoolTeachersActivity a = openCell(3, SchoolTeachersActivity.class);
            final RecyclerView teachers = (RecyclerView) a.findViewById(R.id.recyclerview);
            // Rows are bound by position below, so all three teachers must be listed first.
            TestSupport.waitFor(() -> teachers.getAdapter().getItemCount() == 3);
            Picasso.with(a).invalidate(url);            // 赵敏's picture is not in memory yet
            RecyclerView.Adapter adapter = teachers.getAdapter();
            // A single holder is created by hand and bound twice, first for the teacher with the
            // avatar and then for the one without, as RecyclerView does when it recycles a row.
            RecyclerView.ViewHolder h = adapter.createViewHolder(teachers, 0);
            adapter.bindViewHolder(h, 2);               // 赵敏's avatar starts loading
            adapter.bindViewHolder(h, 1);               // 李静 has none
            ImageView other = new ImageView(a);
            // Loading the same URL into a separate view shows when Picasso has fetched the
            // picture, and waitForPicasso then allows any late delivery to reach the recycled row.
            Picasso.with(a).load(url).into(other);
            waitForPicasso(other);
            ImageView avatar = (ImageView) h.itemView.findViewById(R.id.item_teacher_avatar);
            // The rebound row must still show default_avatar, so the load started for position 2
            // did not land in it after it moved to position 1.
            assertEquals(R.drawable.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        } finally {
            // The fixture values are restored even when an assertion fails, because the store
            // objects were changed in place.
            zhao.addProperty("userUrl", "photos/headpic/head.png");
            li.add("userUrl", liUrl);
        }
    }

    @Test
    public void aLikeTheServerAlreadyHoldsIsRefusedWithItsMessage() throws Exception {
        TestSupport.loginAs("13900000002", "123456", false);
        JsonObject album = TestSupport.server().store().find("galleries", "albumId", 802);
        // Adding user 202, the logged-in principal, to album 802's likes means the server already
        // holds this like before the tap.
        album.getAsJsonArray("likes").add(Json.obj("userId", 202, "nickName", "刘园长", "custName", "刘洋"));
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(TestSupport.server().root() + "photos/album/802a.png", 10, 10));
        // The browser is built straight from an intent with one image, the album id and a like
        // count of 0, without opening it from a class detail screen.
        Intent intent = new Intent().putParcelableArrayListExtra("images", images).putExtra("albumid", 802).putExtra("likenumb", 0);
        ImageBrowseActivity2 browse = Robolectric.buildActivity(ImageBrowseActivity2.class, intent).setup().get();
        TestSupport.click(browse.findViewById(R.id.image_brower2_like));
        TestSupport.waitForToast("已经赞过了");
        // The refusal leaves both the shown count at 0 and the server's likes at the single entry
        // added above.
        assertEquals("0", ((TextView) browse.findViewById(R.id.image_brower2_like_number)).getText().toString());
        assertEquals(1, album.getAsJsonArray("likes").size());
    }

    @Test
    public void aLikeTheServerFailsCanBeTappedAgain() throws Exception {
        TestSupport.loginAs("13900000002", "123456", false);
        JsonObject album = TestSupport.server().store().find("galleries", "albumId", 801);
        // n is read from the store, so the test works with whatever count the album has when it
        // runs.
        final int n = album.getAsJsonArray("likes").size();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(TestSupport.server().root() + "photos/album/801a.png", 10, 10));
        Intent intent = new Intent().putParcelableArrayListExtra("images", images).putExtra("albumid", 801).putExtra("likenumb", n);
        ImageBrowseActivity2 browse = Robolectric.buildActivity(ImageBrowseActivity2.class, intent).setup().get();
        TextView likes = (TextView) browse.findViewById(R.id.image_brower2_like_number);
        // Only the like request for album 801 is armed to fail.
        TestSupport.server().failNext("PUT photos/like/801");
        TestSupport.click(browse.findViewById(R.id.image_brower2_like));
        TestSupport.waitForToast("点赞失败，请重新尝试");
        // After the failure the count stays at n, and the next tap still goes through and raises
        // it to n + 1.
        assertEquals(String.valueOf(n), likes.getText().toString());
        TestSupport.click(browse.findViewById(R.id.image_brower2_like));
        TestSupport.waitFor(() -> String.valueOf(n + 1).equals(likes.getText().toString()));
        TestSupport.click(browse.findViewById(R.id.image_brower2_like));   // the other tests' album as it was
        TestSupport.waitFor(() -> String.valueOf(n).equals(likes.getText().toString()));
    }
}
