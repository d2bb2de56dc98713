/*
 * Lists vaccination notifications in a RecyclerView. Tapping a row opens a dialog with that row's
 * details. Each view holder's click listener copies the tapped item's date, flock, age, code and
 * farm name into adapter fields, then calls NotificationData, which reads those fields to fill the
 * dialog. Those fields are the only link between the two steps, so they must be set before the
 * dialog is built. The row shows age, date, code and farm name; the flock appears only in the
 * dialog.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.Models.NotificationHome.NotificationSuccessData;
import com.cyvario.skm.R;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    /**
     * Backing list taken from the caller as given, with no copy, so changes the caller makes show
     * up only after the adapter is notified.
     */
    List<NotificationSuccessData> notificationSuccessData;
    Activity context;
    AlertDialog alert;
    /**
     * Details of the most recently tapped notification. The row click listener writes them and
     * NotificationData reads them, so each tap overwrites the previous values.
     */
    String Vaccination_schedule_Date, Vaccination_schedule_Age, Vaccination_schedule_Code, Vaccination_schedule_FarmName, Vaccination_schedule_Flock;
    public NotificationAdapter(List<NotificationSuccessData> vaccineSuccessData, Activity context) {

        this.notificationSuccessData = vaccineSuccessData;
        this.context = context;
    }
    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_listview, parent, false);

        return new NotificationAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.MyViewHolder holder, int position) {

        NotificationSuccessData notificationSuccessData1 = notificationSuccessData.get(position);

        holder.v_age.setText(notificationSuccessData1.getV_age());
        holder.v_date.setText(notificationSuccessData1.getV_date());
        holder.v_code.setText(notificationSuccessData1.getV_code());
        holder.v_name.setText(notificationSuccessData1.getV_farmname());
    }


    @Override
    public int getItemCount() {
        return notificationSuccessData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView v_age, v_date, v_code, v_name, va_date;
        LinearLayout ll_view_notification;
        SessionManager session;
        public MyViewHolder(View view) {
            super(view);

            v_age = view.findViewById(R.id.v_age);
            v_date = view.findViewById(R.id.v_date);
            v_code = view.findViewById(R.id.v_code);
            v_name = view.findViewById(R.id.v_name);
            va_date = view.findViewById(R.id.va_date);
            ll_view_notification = view.findViewById(R.id.ll_view_notification);
            // The listener is attached once per holder, not on every bind. It looks up the
            // holder's current adapter position at click time, so it still points at the right
            // item after the holder is rebound to another row.
            ll_view_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    NotificationSuccessData data = notificationSuccessData.get(pos);
                    Vaccination_schedule_Date = data.getV_date();
                    Vaccination_schedule_Flock = data.getV_flock();
                    Vaccination_schedule_Age = data.getV_age();
                    Vaccination_schedule_Code = data.getV_code();
                    Vaccination_schedule_FarmName = data.getV_farmname();

                    // Called only after all five fields are assigned, because the dialog reads
                    // them directly rather than taking parameters.
                    NotificationData();
                }
            });
        }
    }

    private void NotificationData() {

        // The dialog is built on the Activity held by the adapter, since a dialog window needs an
        // activity to attach to.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.notification_layout_single_data);
        // The transparent window background lets the layout's own background and shape show. Width
        // fills the screen and height wraps the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Not cancelable, so the back button and taps outside do nothing; only the OK button below
        // closes it.
        dialog.setCancelable(false);

        dialog.show();
        TextView notification_date_tv = dialog.findViewById(R.id.notification_data_tv);
        TextView vaccine_flock = dialog.findViewById(R.id.tv_vaccine_flock);
        TextView vaccine_age = dialog.findViewById(R.id.tv_vaccine_age);
        TextView vaccine_code = dialog.findViewById(R.id.tv_vaccine_code);
        TextView vaccine_farmName = dialog.findViewById(R.id.tv_vaccine_farmName);
        // Only the date gets a lead-in sentence; flock, age, code and farm name are shown as
        // stored.
        notification_date_tv.setText("The vaccine scheduled on "+Vaccination_schedule_Date);
        vaccine_flock.setText(Vaccination_schedule_Flock);
        vaccine_age.setText(Vaccination_schedule_Age);
        vaccine_code.setText(Vaccination_schedule_Code);
        vaccine_farmName.setText(Vaccination_schedule_FarmName);
        Button ok_btn=dialog.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.create();
        dialog.show();
    }


}
