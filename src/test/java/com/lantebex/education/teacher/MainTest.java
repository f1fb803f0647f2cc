/*
 * Drives the main screen under Robolectric after a teacher login. It checks the home title and the
 * six-cell home grid, then switching to the fourth bottom tab with its title, icon and text
 * colours. It also checks the toast shown on a back press and that a rotation keeps a single set
 * of tabs.
 */
package com.lantebex.education.teacher;

import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.fragment.DynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void tabsSwitchAndTheGridShowsTheTeacherCells() throws Exception {
        // The login has to come before the activity is built, because setup() runs create, start
        // and resume at once. The home tab is where the screen starts, so the shared bar title
        // begins as tab_home.
        TestSupport.loginAs("13800000011", "123456", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = (TextView) main.findViewById(R.id.bar_title);
        assertEquals(main.getString(R.string.tab_home), title.getText().toString());

        // Position 1 is the second cell; its label is read from the laid-out child view, so the
        // grid must already hold children when getChildAt is called.
        GridView grid = TestSupport.homeGrid(main);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(main.getString(R.string.home_myclass),
                ((TextView) grid.getChildAt(1).findViewById(R.id.item_home_tv)).getText().toString());

        // The fourth bottom layout changes the one shared title view, selects only the fourth icon
        // and swaps the text colours between tab_own and font_gray_mid.
        TestSupport.click(main.findViewById(R.id.bottom_layout4));
        assertEquals(main.getString(R.string.tab_own), title.getText().toString());
        assertTrue(main.findViewById(R.id.bottom_icon4).isSelected());
        assertFalse(main.findViewById(R.id.bottom_icon1).isSelected());
        assertEquals(main.getResources().getColor(R.color.tab_own), ((TextView) main.findViewById(R.id.bottom_txt4)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.font_gray_mid), ((TextView) main.findViewById(R.id.bottom_txt1)).getCurrentTextColor());

        // A single back key-down is sent straight to onKeyDown; only the exit hint toast is
        // checked, not whether the activity finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.main_back_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotatedMainKeepsOneSetOfTabs() throws Exception {
        TestSupport.loginAs("13800000011", "123456", true);
        // The helper gets the set-up activity, the count 4, the second bottom layout as the tab to
        // click and DynamicFragment as the fragment type to look for.
        TeacherHomeTest.rotated(Robolectric.buildActivity(MainActivity.class).setup().get(), 4, R.id.bottom_layout2, DynamicFragment.class);
    }
}
