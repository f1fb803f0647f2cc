/*
 * Robolectric tests of the principal's child-safety screens: the where tab searches a child and
 * marks its position on the map, and the find tab lists open lost-child notices that can be
 * published or closed. Tests reach the screen through openWhere or openFind, read list rows by
 * laying the RecyclerView out by hand, and use the server's call log and failNext to check
 * retries. After a publish or close, the tests wait for the find list on the screen underneath to
 * show the change.
 */
package com.lantebex.education.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lantebex.education.teacher.ui.activity.principal.BabyReleaseActivity;
import com.lantebex.education.teacher.ui.activity.principal.BabyWherePActivity;
import com.lantebex.education.teacher.ui.fragment.principal.BabyFindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

    /** Teacher 13800000011 (school 1) opens home cell 3, 宝贝在哪. */
    private BabyWherePActivity openWhere() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        return TestSupport.openHomeCell(3, BabyWherePActivity.class);
    }

    private BabyWherePActivity openFind() throws Exception {
        BabyWherePActivity where = openWhere();
        // Switches to the find tab, whose bar title must change to match it.
        TestSupport.click(where.findViewById(R.id.tab_baby_find_layout));
        assertEquals(where.getString(R.string.tab_baby_find),
                ((TextView) where.findViewById(R.id.bar_title)).getText().toString());
        return where;
    }

    /** The list's rows (after the header), laid out: each row's title view. */
    private static List<View> rows(Activity where) {
        RecyclerView list = (RecyclerView) where.findViewById(R.id.baby_find_list);
        // Measuring and laying the list out at a fixed 480×8000 makes it create child views
        // without a real window. Child 0 is the header, so rows start at 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_baby_title)).getText().toString();
    }

    private static View rowOf(Activity where, String name) {
        // Titles start with the name followed by a space. Returns null when no laid-out row
        // matches.
        for (View row : rows(where)) if (title(row).startsWith(name + " ")) return row;
        return null;
    }

    private static AMap map(Activity where) {
        return ((MapView) where.findViewById(R.id.mapview)).getMap();
    }

    private static int searches() {
        int n = 0;
        // Counts by prefix, so search calls with any query suffix are counted.
        for (String call : new ArrayList<>(TestSupport.server().calls())) if (call.startsWith("GET student/listall")) n++;
        return n;
    }

    @Test
    public void whereSearchesAChildAndMarksItsLastPosition() throws Exception {
        final BabyWherePActivity where = openWhere();
        EditText name = (EditText) where.findViewById(R.id.where_name);
        View search = where.findViewById(R.id.where_search);

        // A name of blanks sends no search: the call count must not change.
        int before = searches();
        name.setText("  ");
        TestSupport.click(search);
        assertEquals(before, searches());

        name.setText("没有这个人");
        TestSupport.click(search);
        TestSupport.waitForToast("该学生不存在");

        // 小 matches three children of school 1: the user picks one.
        name.setText("小");
        TestSupport.click(search);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(chooser).getItems();
        assertEquals(3, items.length);
        assertEquals("林小明，小一班，妈妈：林妈妈", items[0].toString());
        shadowOf(chooser).clickOnItem(0);
        TestSupport.waitFor(() -> map(where).getMapScreenMarkers().size() == 1);
        Marker marker = map(where).getMapScreenMarkers().get(0);
        // The single marker sits at the child's last reported position.
        assertEquals(39.881651, marker.getPosition().latitude, 1e-9);
        assertEquals(116.410886, marker.getPosition().longitude, 1e-9);

        // A child with no reported position adds no marker.
        name.setText("周小红");
        TestSupport.click(search);
        TestSupport.waitForToast("没有该学生的位置信息");
        // The marker from the earlier search is still the only one.
        assertEquals(1, map(where).getMapScreenMarkers().size());
    }

    @Test
    public void failedSearchOrLookupCanBeTriedAgain() throws Exception {
        final BabyWherePActivity where = openWhere();
        ((EditText) where.findViewById(R.id.where_name)).setText("林小明");
        View search = where.findViewById(R.id.where_search);
        // The first search fails at the student list, and the second fails at the position lookup
        // for student 1101. Each failure shows the toast, and the third tap succeeds. Resetting
        // the toasts lets the second wait see a new one.
        TestSupport.server().failNext("GET student/listall");
        TestSupport.click(search);
        TestSupport.waitForToast("查询失败，请尝试重新获取");
        ShadowToast.reset();
        TestSupport.server().failNext("GET student/lostPosition/1101");
        TestSupport.click(search);
        TestSupport.waitForToast("查询失败，请尝试重新获取");
        TestSupport.click(search);
        TestSupport.waitFor(() -> map(where).getMapScreenMarkers().size() == 1);
    }

    @Test
    public void ownPositionShowsOnTheMap() throws Exception {
        // A GPS last-known location is set before the screen opens, so the map's own position
        // shows it.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        BabyWherePActivity where = openWhere();
        Location shown = map(where).getMyLocation();
        assertEquals(31.2304, shown.getLatitude(), 1e-9);
        assertEquals(121.4737, shown.getLongitude(), 1e-9);
    }

    @Test
    public void rotatedWhereKeepsOneSetOfTabs() throws Exception {
        TeacherHomeTest.rotated(openWhere(), 2, R.id.tab_baby_find_layout, BabyFindFragment.class);
    }

    @Test
    public void findListsTheSchoolsOpenNotices() throws Exception {
        final BabyWherePActivity where = openFind();
        TestSupport.waitFor(() -> rowOf(where, "郑甜甜") != null);
        // An open notice's title gives name, sex and an age from 3 to 6. The other child has no
        // open notice and must not be listed.
        assertTrue(title(rowOf(where, "郑甜甜")).matches("郑甜甜 女 [3-6]岁"));
        assertNull(rowOf(where, "马欢欢"));
    }

    /** Taps the find list's release header and follows the release screen it opens. */
    static BabyReleaseActivity openRelease(BabyWherePActivity where) throws Exception {
        // Lays the list out first, so child 0, the header with the release entry, exists to be
        // tapped.
        rows(where);
        TestSupport.click(((RecyclerView) where.findViewById(R.id.baby_find_list)).getChildAt(0)
                .findViewById(R.id.write_diary_title));
        return TestSupport.follow(where, BabyReleaseActivity.class);
    }

    @Test
    public void publishANoticeThatHeadsTheList() throws Exception {
        final BabyWherePActivity where = openFind();
        final BabyReleaseActivity release = openRelease(where);
        View releaseButton = release.findViewById(R.id.bar_release);

        TestSupport.click(releaseButton);
        // Sending an empty form is refused with a toast.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.baby_search_name)).setText("孙乐乐");
        TestSupport.click(release.findViewById(R.id.where_search));
        // The search fills the child's name field, which the release needs.
        TestSupport.waitFor(() -> "孙乐乐".equals(((TextView) release.findViewById(R.id.baby_name)).getText().toString()));
        final String features = "穿绿色背带裤 " + System.nanoTime();
        ((EditText) release.findViewById(R.id.baby_feature)).setText(features);
        ((EditText) release.findViewById(R.id.baby_lost_time)).setText("2026-5-3");
        ((EditText) release.findViewById(R.id.baby_lost_place)).setText("滨江公园");
        TestSupport.click(releaseButton);
        // With every field filled but no picture, the release is refused with a different toast.
        assertEquals("请上传宝贝图片", ShadowToast.getTextOfLatestToast());

        TestSupport.click(release.findViewById(R.id.baby_pic_add));
        Intent picker = shadowOf(release).getNextStartedActivity();
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, TestSupport.picked(TestSupport.picture(8, 8)));
        assertEquals(View.VISIBLE, release.findViewById(R.id.baby_pic).getVisibility());

        TestSupport.click(releaseButton);
        // A good release closes the screen and shows a success toast. The new notice then heads
        // the find list, with the typed date shown zero-padded, before the place and the features.
        TestSupport.waitFor(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> !rows(where).isEmpty() && title(rows(where).get(0)).startsWith("孙乐乐 男"));
        String content = ((TextView) rows(where).get(0).findViewById(R.id.item_baby_content)).getText().toString();
        assertTrue(content, content.startsWith("2026-05-03，走失于滨江公园，" + features));
    }

    @Test
    public void aNoticeNeedsASearchedStudentAndFailedCallsAreTold() throws Exception {
        final BabyWherePActivity where = openFind();
        final BabyReleaseActivity release = openRelease(where);
        View releaseButton = release.findViewById(R.id.bar_release);
        ((EditText) release.findViewById(R.id.baby_feature)).setText("穿绿色背带裤");
        ((EditText) release.findViewById(R.id.baby_lost_time)).setText("2026-5-3");
        ((EditText) release.findViewById(R.id.baby_lost_place)).setText("滨江公园");
        TestSupport.click(release.findViewById(R.id.baby_pic_add));
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK,
                TestSupport.picked(TestSupport.picture(8, 8)));
        // The text fields and the picture alone are not enough: without a searched student the
        // release is refused with the same toast.
        TestSupport.click(releaseButton);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.baby_search_name)).setText("孙乐乐");
        // The first search fails and is reported; the next tap succeeds and fills the name.
        TestSupport.server().failNext("GET student/listall");
        TestSupport.click(release.findViewById(R.id.where_search));
        TestSupport.waitForToast("查询失败，请尝试重新获取");
        TestSupport.click(release.findViewById(R.id.where_search));
        TestSupport.waitFor(() -> "孙乐乐".equals(((TextView) release.findViewById(R.id.baby_name)).getText().toString()));

        // The upload for student 1201 fails once. The toast must show, the progress dialog must
        // close and the screen must stay open.
        TestSupport.server().failNext("POST student/lost/1201");
        TestSupport.click(releaseButton);
        TestSupport.waitForToast("上传失败，请尝试重新上传");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(release.isFinishing());
    }

    @Test
    public void closeANoticeAsFound() throws Exception {
        final BabyWherePActivity where = openFind();
        TestSupport.waitFor(() -> rowOf(where, "吴小刚") != null);
        // Tapping an existing notice opens the release screen in close mode: the button label
        // changes, the stored date is filled in and the features field is locked.
        TestSupport.click(rowOf(where, "吴小刚").findViewById(R.id.item_baby_layout));
        BabyReleaseActivity release = TestSupport.follow(where, BabyReleaseActivity.class);
        TextView releaseButton = (TextView) release.findViewById(R.id.bar_release);
        assertEquals("已找到", releaseButton.getText().toString());
        assertEquals("2025-06-01", ((EditText) release.findViewById(R.id.baby_lost_time)).getText().toString());
        assertFalse(release.findViewById(R.id.baby_feature).isEnabled());

        TestSupport.click(releaseButton);
        TestSupport.waitFor(release::isFinishing);
        assertEquals("宝贝已找到", ShadowToast.getTextOfLatestToast());
        // Closing the notice removes its row while the other notices stay listed.
        TestSupport.waitFor(() -> rowOf(where, "吴小刚") == null && rowOf(where, "郑甜甜") != null);
    }
}
