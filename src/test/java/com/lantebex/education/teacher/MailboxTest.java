/*
 * Robolectric tests cover the principal's safety and mailbox cells on the home grid and the chat
 * screens of the com.alibaba.mobileim classes. first finds the first view of a type by depth-first
 * search, texts collects every TextView's text, and send uses both to type into and send from a
 * chat window. The first test posts a message from another IM account before MainActivity logs in,
 * then follows it through the mailbox list into the chat and checks it is marked read. The second
 * checks a chat opened with title, phone and call extras, its dial intent, and that a sent message
 * raises the peer's unread count.
 */
package com.lantebex.education.teacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.mobileim.ui.ConversationListActivity;
import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.activity.principal.BabyWherePActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MailboxTest {

    /**
     * Searches depth-first in pre-order, so the root itself wins if it matches, then each child
     * subtree left to right. Answers null when no view matches.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Collects text in pre-order from every TextView under root, including root itself.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /**
     * Relies on the first EditText and the first Button in the window's view tree being the chat's
     * input and send button.
     */
    private static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        first(root, EditText.class).setText(text);
        TestSupport.click(first(root, Button.class));
    }

    @Test
    public void principalCellsOpenSafetyAndTheMailbox() throws Exception {
        TestSupport.loginAs("13900000002", "123456", false);
        // As after a fresh start: MainActivity logs in to IM with the stored account.
        App.mIMKit = null;
        // The message goes from account s5001 to "y202" before MainActivity exists, so it is
        // waiting unread when the principal logs in to IM.
        String me = "y202";
        String text = "园长您好 " + System.nanoTime();
        ChattingActivity parentChat = Robolectric.buildActivity(ChattingActivity.class,
                YWAPI.getIMKitInstance("s5001", null).getChattingActivityIntent(me)).setup().get();
        send(parentChat, text);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = TestSupport.homeGrid(main);
        // Clicking cell 4 opens BabyWherePActivity, and clicking cell 5 opens the conversation
        // list.
        grid.performItemClick(grid.getChildAt(4), 4, 0);
        assertEquals(BabyWherePActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(5), 5, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationListActivity.class.getName(), intent.getComponent().getClassName());

        ConversationListActivity mailbox = Robolectric.buildActivity(ConversationListActivity.class, intent).setup().get();
        assertEquals(main.getString(R.string.home_mailbox), ((TextView) mailbox.findViewById(R.id.bar_title)).getText().toString());
        ListView list = first(mailbox.getWindow().getDecorView(), ListView.class);
        int row = -1;
        // The loop keeps the last row whose text starts with s5001. The row shows the unread count
        // and then the message on a new line.
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i).toString().startsWith("s5001")) row = i;
        assertEquals("s5001（1条未读）\n" + text, list.getItemAtPosition(row).toString());
        list.performItemClick(null, row, 0);

        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class,
                shadowOf(mailbox).getNextStartedActivity()).setup().get();
        assertEquals("s5001", ((TextView) chat.findViewById(R.id.bar_title)).getText().toString());
        // In a chat opened from the mailbox, the call button is hidden and the incoming line is
        // prefixed with the sender.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_call).getVisibility());
        assertTrue(texts(chat.getWindow().getDecorView()).contains("s5001：" + text));
        // Opening the chat clears the conversation's unread count.
        assertEquals(0, App.mIMKit.getIMCore().getConversationService().getConversationByUserId("s5001").getUnreadCount());
    }

    @Test
    public void chatShowsItsTitleDialsAndSends() throws Exception {
        // The chat intent carries a display title, a phone number and a flag that enables the call
        // button.
        Intent intent = YWAPI.getIMKitInstance("t12", null).getChattingActivityIntent("s5002")
                .putExtra(XLConstants.CHAT_TITLE, "林小明爸爸")
                .putExtra(XLConstants.CHAT_PHONE, "13700005002")
                .putExtra(XLConstants.CHAT_ISCALL, true);
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        assertEquals("林小明爸爸", ((TextView) chat.findViewById(R.id.bar_title)).getText().toString());

        TestSupport.click(chat.findViewById(R.id.chat_call));
        Intent dial = shadowOf(chat).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700005002", dial.getDataString());

        // The peer's side of the conversation is fetched before sending, so its unread count can
        // be compared afterwards.
        YWConversation theirs = YWAPI.getIMKitInstance("s5002", null).getIMCore().getConversationService()
                .getOrCreateConversation("t12");
        int unread = theirs.getUnreadCount();
        send(chat, "明天记得带水杯");
        // The sender's own line is shown with the self prefix, and the peer's conversation gets
        // the message and one more unread.
        assertTrue(texts(chat.getWindow().getDecorView()).contains("我：明天记得带水杯"));
        assertEquals("明天记得带水杯", theirs.getLastestMessage().getContent());
        assertEquals(unread + 1, theirs.getUnreadCount());
    }
}
