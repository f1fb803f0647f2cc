/*
 * Stand-in for OpenIM's conversation list: the conversations one account holds in the in-memory
 * IM service, each with its latest message and unread count; a row opens its chat. The title view
 * comes from the list customisation bound to CONVERSATION_FRAGMENT_UI_POINTCUT, when there is one.
 */
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends Activity {
    private YWIMKit kit;
    private final List<YWConversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kit = YWAPI.getIMKitInstance(getIntent().getStringExtra(ChattingActivity.EXTRA_OWNER_ID), null);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = null;
        Object advice = AdviceBinder.newAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT);
        if (advice instanceof IMConversationListUI) {
            title = ((IMConversationListUI) advice).getCustomConversationListTitle(this, getLayoutInflater());
        }
        if (title == null) {
            TextView plain = new TextView(this);
            plain.setText("消息");
            plain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title = plain;
        }
        // A title view keeps the height its own layout gives it.
        ViewGroup.LayoutParams titleParams = title.getLayoutParams();
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                titleParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : titleParams.height));

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(kit.getChattingActivityIntent(conversations.get(position).getUserId()));
            }
        });
        TextView empty = new TextView(this);
        empty.setText("暂无消息");
        empty.setPadding(24, 24, 24, 24);
        root.addView(empty);
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again each time, so a chat just left shows its new messages and no unread mark.
        conversations.clear();
        conversations.addAll(kit.getIMCore().getConversationService().getConversationList());
        adapter.clear();
        for (YWConversation conversation : conversations) {
            YWMessage last = conversation.getLastestMessage();
            String row = conversation.getUserId();
            if (conversation.getUnreadCount() > 0) {
                row += "（" + conversation.getUnreadCount() + "条未读）";
            }
            if (last != null) {
                row += "\n" + (last.getSubType() == 2 ? "[语音]" : last.getSubType() == 1 ? "[图片]" : last.getContent());
            }
            adapter.add(row);
        }
    }

    public void onBackClick(View v) {
        finish();
    }
}
