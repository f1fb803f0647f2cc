/*
 * Lists parent contacts. Each row shows an avatar and the student name plus nickname. When the
 * instant-messaging kit is ready, a row also shows the unread mark, the last message preview and
 * its time from that parent's conversation. Tapping a row opens the chat for the parent's IM
 * account. App.mIMKit is shared static state read on each bind and each tap, so rows bound before
 * the kit exists show no chat info until they are rebound.
 */
package com.lantebex.education.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.jude.utils.JUtils;
import com.squareup.picasso.Picasso;
import com.lantebex.education.teacher.App;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Parent;
import com.lantebex.education.teacher.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    private List<Parent> parents;
    private String webUrl;

    public ContactsAdapter(Context context, List<Parent> parents) {
        this.context = context;
        this.parents = parents;
        // Prefix for relative avatar paths, read once at construction.
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_contacts, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Parent parent = parents.get(position);
        if (TextUtils.isEmpty(parent.getUserUrl())) {
            // Cancels any pending load for this recycled ImageView so it cannot overwrite the
            // default avatar.
            Picasso.with(context).cancelRequest(holder.ivAvatar);
            holder.ivAvatar.setImageResource(R.drawable.default_avatar);
        } else {
            Picasso.with(context).load(webUrl + parent.getUserUrl()).into(holder.ivAvatar);
        }
        // Student name and nickname are joined with no separator. The same string becomes the chat
        // title on tap.
        holder.tvName.setText(parent.getStudentName() + parent.getNickName());

        // Cleared first, so a recycled row shows no other contact's chat. If the IM kit is not set
        // up yet, they stay empty.
        holder.tvUnRead.setVisibility(View.GONE);
        holder.tvInfo.setText("");
        holder.tvTime.setText("");
        YWIMKit imKit = App.mIMKit;
        // The conversation is looked up by the parent's IM account. If there is no conversation,
        // the row stays cleared.
        if (imKit != null) {
            YWConversation conversation =
                    imKit.getIMCore().getConversationService().getConversationByUserId(parent.getYunAccout());
            if (conversation != null) {
                // Only visibility changes here; the unread count itself is never written into the
                // view.
                if (conversation.getUnreadCount() == 0) {
                    holder.tvUnRead.setVisibility(View.GONE);
                } else {
                    holder.tvUnRead.setVisibility(View.VISIBLE);
                }
                // Only the latest message feeds the preview. A conversation with no messages
                // leaves the preview and time empty.
                YWMessage message = conversation.getLastestMessage();
                if (message != null) {
                    // sub type 2 is audio, 1 is picture
                    if (message.getSubType() == 2) {
                        holder.tvInfo.setText("[语音]");
                    } else if(message.getSubType() == 1) {
                        holder.tvInfo.setText("[图片]");
                    } else {
                        holder.tvInfo.setText(message.getContent());
                    }
                    // The message time is treated as seconds. Casting to long before multiplying
                    // by 1000 keeps a value such as 2000000000 from overflowing int on its way to
                    // milliseconds.
                    holder.tvTime.setText(DateUtils.formatFriendly(new Date((long) message.getTime() * 1000)));
                }
            }
        }

        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A parent without an IM account gets a toast instead of a chat. Otherwise, once the
                // IM kit is set up, the chat opens with the parent's phone number, calling enabled
                // and the row title.
                if (TextUtils.isEmpty(parent.getYunAccout())) {
                    JUtils.Toast("该用户未注册");
                } else if (App.mIMKit != null) {
                    Intent intent = App.mIMKit.getChattingActivityIntent(parent.getYunAccout());
                    intent.putExtra("chat_phone", parent.getUserName());
                    intent.putExtra("chat_iscall", true);
                    intent.putExtra("chat_title", parent.getStudentName() + parent.getNickName());
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per parent, with no header row.
        return parents.size();
    }


    /**
     * Static, so it holds no reference to the adapter. ButterKnife binds its six fields when it is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_contacts)
        RelativeLayout rlItem;
        @Bind(R.id.item_contacts_avatar)
        ImageView ivAvatar;
        @Bind(R.id.item_contacts_unread)
        TextView tvUnRead;
        @Bind(R.id.item_contacts_name)
        TextView tvName;
        @Bind(R.id.item_contacts_info)
        TextView tvInfo;
        @Bind(R.id.item_contacts_time)
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
