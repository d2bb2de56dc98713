/*
 * RecyclerView adapter for vaccine notifications. Each row shows a title, a description and a
 * one-letter badge chosen by the item's status. Tapping a row opens NotificationViewActivity and
 * passes the item's master id as a String extra named "MASTER_ID". The list is held by reference
 * from the caller.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.Models.NotificationVaccine.NotificationVaccineSuccessData;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Notification.NotificationViewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.List;

public class VaccineNotificationAdapter extends RecyclerView.Adapter<VaccineNotificationAdapter.MyViewHolder> {

        List<NotificationVaccineSuccessData> notificationVaccineSuccessDataList;
        Activity context;
        AlertDialog alert;
        int cont=0;
        String date,farm,shed,flock,vaccode,vacdesc,age;

public VaccineNotificationAdapter(List<NotificationVaccineSuccessData> notificationVaccineSuccessDataList, Activity context) {

        this.notificationVaccineSuccessDataList = notificationVaccineSuccessDataList;
        this.context = context;
        }
        @Override
        public VaccineNotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.vaccine_notification_listlayout, parent, false);

        return new VaccineNotificationAdapter.MyViewHolder(itemView);
        }

@Override
public void onBindViewHolder(VaccineNotificationAdapter.MyViewHolder holder, int position) {

        NotificationVaccineSuccessData vaccineSuccessData1 = notificationVaccineSuccessDataList.get(position);

                holder.tv_v_title.setText(vaccineSuccessData1.getTitle());
                holder.tv_v_description.setText(vaccineSuccessData1.getDesc());
                // Status 0 gives an "M" badge on one capsule background; any other value,
                // including negatives, gives "S" on the other.
                if (vaccineSuccessData1.getStatus() == 0) {
                        holder.tv_num.setText("M");
                        holder.tv_num.setBackgroundResource(R.drawable.button_capsule_v);
                } else {
                        holder.tv_num.setText("S");
                        holder.tv_num.setBackgroundResource(R.drawable.button_capsule_s);
                }
                }
@Override
        public int getItemCount() {
        return notificationVaccineSuccessDataList.size();
        }

public class MyViewHolder extends RecyclerView.ViewHolder {

    TextView tv_v_title, tv_v_description,tv_num;
    ConstraintLayout ll_view_notification;
    SessionManager session;

    public MyViewHolder(View view) {
        super(view);

        tv_v_title = view.findViewById(R.id.tv_v_title);
        tv_v_description = view.findViewById(R.id.tv_v_description);
        tv_num = view.findViewById(R.id.tv_num);
        ll_view_notification = view.findViewById(R.id.ll_view_notification);

        ll_view_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time because the listener is attached once in
                // the constructor, and the holder may since have been rebound to another item.
                int pos = getAdapterPosition();
                // Despite the variable name, this holds the master id, converted to a String so
                // the receiving activity reads "MASTER_ID" as a String extra.
                String scheduledate = String.valueOf(notificationVaccineSuccessDataList.get(pos).getMasterid());
                Intent intent = new Intent(context, NotificationViewActivity.class);
                intent.putExtra("MASTER_ID",scheduledate);
                // Logged at error level, so the id appears in logcat even when lower log levels
                // are filtered out.
                Log.e(" Vaccination_schedule","Schedule_Date->"+scheduledate);

                context.startActivity(intent);
            }
        });
    }
}
}
