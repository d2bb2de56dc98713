/*
 * Fills one list row per notification record with seven text fields: date, flock, age, vaccine
 * code, farm, shed and vaccine description. onCreateViewHolder inflates the row layout and the
 * holder looks up each TextView once, so onBindViewHolder only copies the record's getters into
 * them. The row count equals the size of the list given to the constructor, which the adapter
 * keeps by reference.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.Models.NotificationViewData.ViewNotificationSuccessData;
import com.cyvario.skm.R;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.List;

public class ViewNotificationAdapter extends RecyclerView.Adapter<ViewNotificationAdapter.MyViewHolder> {

    List<ViewNotificationSuccessData> viewNotificationSuccessDataList;
    Activity context;



    /**
     * The list is read on every count and bind, so the caller must keep it non-null; an empty list
     * gives no rows.
     */
    public ViewNotificationAdapter(List<ViewNotificationSuccessData> viewNotificationSuccessDataList, Activity context) {
        this.viewNotificationSuccessDataList = viewNotificationSuccessDataList;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewNotificationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.view_notification_rv_layout,parent,false);

        return new ViewNotificationAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewNotificationAdapter.MyViewHolder holder, int position) {
        // position lies from 0 to getItemCount() - 1, as RecyclerView only binds positions below
        // the reported count.
        final ViewNotificationSuccessData viewNotificationSuccessData = viewNotificationSuccessDataList.get(position);

        // Each setText overwrites what a recycled row showed before, so every field is set on
        // every bind or old values would stay.
        holder.notification_data_tv.setText(viewNotificationSuccessData.getDate());

        holder.tv_vaccine_flock.setText(viewNotificationSuccessData.getFlock());
        holder.tv_vaccine_age.setText(viewNotificationSuccessData.getAge());
        holder.tv_vaccine_code.setText(viewNotificationSuccessData.getVaccode());
        holder.tv_vaccine_farmName.setText(viewNotificationSuccessData.getFarm());
        holder.tv_vaccine_ShedName.setText(viewNotificationSuccessData.getShed());
        holder.tv_vaccine_desc.setText(viewNotificationSuccessData.getVacdesc());
    }

    @Override
    public int getItemCount() {
        return viewNotificationSuccessDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView notification_data_tv,tv_vaccine_flock,tv_vaccine_age,tv_vaccine_code,tv_vaccine_farmName,tv_vaccine_ShedName,tv_vaccine_desc;
        ConstraintLayout ll_view_notification;
        SessionManager session;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are found once here rather than in each bind, since holders are reused as rows
            // scroll.
            notification_data_tv = itemView.findViewById(R.id.notification_data_tv);

            tv_vaccine_flock = itemView.findViewById(R.id.tv_vaccine_flock);
            tv_vaccine_age = itemView.findViewById(R.id.tv_vaccine_age);
            tv_vaccine_code = itemView.findViewById(R.id.tv_vaccine_code);
            tv_vaccine_farmName = itemView.findViewById(R.id.tv_vaccine_farmName);
            tv_vaccine_ShedName = itemView.findViewById(R.id.tv_vaccine_ShedName);
            tv_vaccine_desc = itemView.findViewById(R.id.tv_vaccine_desc);



        }
    }

}
