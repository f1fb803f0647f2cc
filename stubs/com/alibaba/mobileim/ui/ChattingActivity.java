/*
 * Stand-in for OpenIM's chat screen: the conversation with one user of the in-memory IM service.
 * It shows the conversation's messages and sends typed text into it; a sent message is also put
 * into the other account's conversation with this one, unread. The title view comes from the
 * chat-page customisation bound to CHATTING_FRAGMENT_UI_POINTCUT, when there is one.
 */
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class ChattingActivity extends Activity {
    public static final String EXTRA_USER_ID = "conversation_user_id";
    public static final String EXTRA_OWNER_ID = "conversation_owner_id";

    private String ownerId;
    private String userId;
    private YWConversation conversation;
    private LinearLayout messageList;
    private ScrollView scrollView;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ownerId = getIntent().getStringExtra(EXTRA_OWNER_ID);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        conversation = YWAPI.getIMKitInstance(ownerId, null).getIMCore().getConversationService()
                .getOrCreateConversation(userId);
        conversation.markRead();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        View title = null;
        Object advice = AdviceBinder.newAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
        if (advice instanceof IMChattingPageUI) {
            title = ((IMChattingPageUI) advice).getCustomTitleView(this, getLayoutInflater(), conversation);
        }
        if (title == null) {
            TextView plain = new TextView(this);
            plain.setText(userId);
            plain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            plain.setPadding(dp(12), dp(12), dp(12), dp(12));
            title = plain;
        }
        // A title view keeps the height its own layout gives it.
        ViewGroup.LayoutParams titleParams = title.getLayoutParams();
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                titleParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : titleParams.height));

        scrollView = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageList.setPadding(dp(12), dp(8), dp(12), dp(8));
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(this);
        inputRow.setBackgroundColor(Color.WHITE);
        input = new EditText(this);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);

        setContentView(root);
        // Messages are listed once, here; one that another account adds while this screen is open
        // does not appear until the screen is opened again, unlike OpenIM's chat page, which shows
        // incoming messages as they arrive.
        for (YWMessage message : conversation.getMessages()) {
            addRow(message);
        }
    }

    public void onBackClick(View v) {
        finish();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        YWMessage message = new YWMessage(0, text, System.currentTimeMillis() / 1000, ownerId);
        conversation.addMessage(message, false);
        YWAPI.getIMKitInstance(userId, null).getIMCore().getConversationService()
                .getOrCreateConversation(ownerId).addMessage(message, true);
        input.setText("");
        addRow(message);
    }

    private void addRow(YWMessage message) {
        boolean mine = ownerId.equals(message.getAuthorUserId());
        // Pictures and audio appear only as bracketed text placeholders, unlike OpenIM's chat
        // page, which shows the picture and plays the audio.
        String content = message.getSubType() == 2 ? "[语音]" : message.getSubType() == 1 ? "[图片]" : message.getContent();
        TextView row = new TextView(this);
        row.setText((mine ? "我" : userId) + "：" + content);
        row.setTextColor(mine ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0x33, 0x33, 0x33));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setPadding(0, dp(4), 0, dp(4));
        messageList.addView(row);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
