/*
 * Robolectric tests of the recommend tab in MainActivity, run against the seeded server store.
 * openTab logs in, opens the third bottom tab and waits for the first load; the tests then check
 * how groups show their main and sub articles, that scrolling loads the next page, that taps open
 * article links, and that a reused row clears its old content.
 */
package com.lantebex.education.teacher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Json;

import java.net.URL;

import static com.lantebex.education.teacher.DynamicTest.list;
import static com.lantebex.education.teacher.DynamicTest.row;
import static com.lantebex.education.teacher.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    static MainActivity openTab() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.bottom_layout3));
        final RecyclerView rv = list(main, R.id.recommend_recyclerview);
        // Waits until the adapter has rows, so every test starts from a loaded list.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return main;
    }

    @Test
    public void theTabListsTheGroupsNewestFirst() throws Exception {
        MainActivity main = openTab();
        RecyclerView rv = list(main, R.id.recommend_recyclerview);
        View first = row(rv, 0);
        assertEquals("春季传染病预防指南", text(first, R.id.item_recommend_main_title));
        assertEquals("洗手六步法", text(first, R.id.item_recommend_title1));
        // The first group has only one sub-article, so the second sub-article layout is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.item_recommend_layout2).getVisibility());
        // The expected time goes through DateUtils, so the check follows the app's own format.
        assertEquals(DateUtils.formatDateTime("2026-03-05 08:00:00"), text(first, R.id.item_recommend_time));
        View second = row(rv, 1);
        assertEquals("幼儿园安全教育十条", text(second, R.id.item_recommend_main_title));
        assertEquals("交通安全儿歌", text(second, R.id.item_recommend_title2));
        assertEquals("如何培养孩子的阅读习惯", text(row(rv, 2), R.id.item_recommend_main_title));
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)      // another consultType's article
            assertNotEquals("家长必读：入园准备", text(row(rv, i), R.id.item_recommend_main_title));
    }

    @Test
    public void scrollingToTheEndAppendsOlderGroups() throws Exception {
        // Adds 25 main articles of consultType 1, each in its own group with an old date, so the
        // list needs more than one page.
        for (int i = 1; i <= 25; i++)
            TestSupport.server().store().add("recommends", null, Json.obj("consultId", i, "groupId", 1000 + i, "consultType", 1,
                    "isMain", 1, "consultTitle", "old " + i, "consultUrl", "photos/recom/101.png", "consultLink", "recom/101.html",
                    "createDate", "2025-01-01 08:00:00"));
        MainActivity main = openTab();
        final RecyclerView rv = list(main, R.id.recommend_recyclerview);
        // The first page holds exactly SHOW_SIZE rows. Asking for the last row triggers the next
        // page, and the last row after the append is the group of consultId 1.
        assertEquals(XLConstants.SHOW_SIZE, rv.getAdapter().getItemCount());
        row(rv, XLConstants.SHOW_SIZE - 1);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > XLConstants.SHOW_SIZE);
        assertEquals("old 1", text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.item_recommend_main_title));
    }

    @Test
    public void tappingAnArticleOpensItsLink() throws Exception {
        MainActivity main = openTab();
        RecyclerView rv = list(main, R.id.recommend_recyclerview);
        TestSupport.click(row(rv, 0).findViewById(R.id.item_recomment_layout_main));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link is the server root plus consultLink. The URL is also fetched, to check that the
        // server serves it as HTML.
        assertEquals(TestSupport.server().root() + "recom/105.html", intent.getDataString());
        assertEquals("text/html; charset=utf-8", new URL(intent.getDataString()).openConnection().getContentType());
        TestSupport.click(row(rv, 1).findViewById(R.id.item_recommend_layout2));
        assertEquals(TestSupport.server().root() + "recom/104.html", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aReusedRowDropsTheSubArticlesOfItsLastGroup() throws Exception {
        MainActivity main = openTab();
        RecyclerView rv = list(main, R.id.recommend_recyclerview);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // A single holder is bound first to a group with two sub-articles and then to one with a
        // main article only; the sub-article views must be hidden again.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, 1);                           // two sub-articles
        adapter.bindViewHolder(holder, 2);                           // a main article alone
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_recommend_layout1).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_recommend_line2).getVisibility());
    }
}
