/*
 * Displays ChatViewSubmessage entries in a RecyclerView, each row showing the message description.
 * On each bind, the description's gravity is first set from the message's display type, then its
 * text is filled in. The date, number, priority and container views are looked up in the holder
 * but are not filled in by this adapter.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.Problem.ChatView.ChatViewSubmessage;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.List;

public class ChatViewAdapter extends RecyclerView.Adapter<ChatViewAdapter.MyViewHolder> {
    Activity context;
    List<ChatViewSubmessage> chatViewSubmessageList;
    AlertDialog alert;
    int cont = 0;

    public ChatViewAdapter(List<ChatViewSubmessage> chatViewSubmessageList, Activity context) {
        this.chatViewSubmessageList = chatViewSubmessageList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // bind sets gravity in both of its branches, so a recycled holder never keeps the previous
        // message's alignment.
        holder.bind(chatViewSubmessageList.get(position));
        holder.tv_v_description.setText(chatViewSubmessageList.get(position).getDesciption());

    }

    @Override
    public int getItemCount() {
        return chatViewSubmessageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_v_date, tv_v_description, tv_num;
        ConstraintLayout ll_view_notification;
        TextView tv_v_priority;
        SessionManager session;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_v_date = itemView.findViewById(R.id.tv_v_date);
            tv_v_description = itemView.findViewById(R.id.tv_v_description);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_v_priority = itemView.findViewById(R.id.tv_v_priority);
            ll_view_notification = itemView.findViewById(R.id.ll_view_notification);
        }

        /**
         * The display type is compared only against 0. Any other value, including negatives, takes
         * the second gravity.
         */
        public void bind(ChatViewSubmessage chatViewSubmessage) {

            // Raw gravity values chosen by the message's display type
            if (chatViewSubmessage.getDisplaytype() == 0) {
                tv_v_description.setGravity(6);
            } else {
                tv_v_description.setGravity(5);
            }
        }
    }
}
