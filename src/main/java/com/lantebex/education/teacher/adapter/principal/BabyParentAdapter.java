/*
 * Lists parent contacts one per row with no header, so adapter positions map straight onto the
 * parents list. Each row shows the nickname and customer name followed by a full-width colon, with
 * the user name as the phone number. Tapping the call icon opens the dialer with that number.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.BabyParent;

import java.util.List;

public class BabyParentAdapter extends RecyclerView.Adapter<BabyParentAdapter.ViewHolder> {

    private Context context;
    private List<BabyParent> parents;
    private final LayoutInflater inflater;
    private String webUrl;

    public BabyParentAdapter(Context context, List<BabyParent> parents) {
        this.context = context;
        this.parents = parents;
        webUrl=JUtils.getSharedPreference().getString("weburl","");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder
                (inflater.inflate(R.layout.item_baby_parent, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // There is no header row here, so unlike the find and publish adapters the position needs
        // no offset.
        final BabyParent parent = parents.get(position);
        // The user name serves as the phone number, both for display and for dialing, and is
        // captured as final for the listener.
        final String phone = parent.getUserName();
        holder.tvName.setText(parent.getNickName() + parent.getCustName() + "：");
        holder.tvPhone.setText(phone);
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and the user still presses call, so the app
                // needs no call permission for this.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return parents.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the binder in this package sets the
     * package-private fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_baby_parent_call)
        ImageView ivCall;
        @Bind(R.id.item_baby_parent_name)
        TextView tvName;
        @Bind(R.id.item_baby_parent_phone)
        TextView tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
