/*
 * Lists user-right records in a RecyclerView, one row per DisplayUserSuccessData entry, showing
 * the employee name and mobile number. Rows whose admin flag is "1" show a lock icon and hide the
 * delete icon, and all other rows show the delete icon. The pages icon opens a popup that lists
 * the row's comma-separated pages one per line. The delete icon opens a yes/no dialog whose yes
 * button passes the row's position and username to the hosting DisplayUserRightsActivity, so the
 * adapter must be built with that activity.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.UserRight.Display.DisplayUserSuccessData;
import com.cyvario.skm.view.home.DisplayUserRightsActivity;

import java.util.List;

public class DisplayUserRightAdapter extends RecyclerView.Adapter<DisplayUserRightAdapter.MyViewHolder> {
    List<DisplayUserSuccessData> displayUserSuccessData;
    /**
     * Used to inflate and show both dialogs, and cast to DisplayUserRightsActivity when a delete
     * is confirmed, so it must be that activity whenever the delete icon can be tapped.
     */
    Activity context;

    public DisplayUserRightAdapter(List<DisplayUserSuccessData> displayUserSuccessData,
                                   Activity context) {
        this.displayUserSuccessData = displayUserSuccessData;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.display_userright_listview, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        DisplayUserSuccessData data = displayUserSuccessData.get(position);
        // The check is an exact string match: "1" shows the lock and hides delete, while any other
        // value, such as "0", shows delete. Both branches set both views because a recycled holder
        // keeps the visibility left by the row it showed before.
        if (data.getAdmin_flag().equals("1")) {
            holder.customer_lock.setVisibility(View.VISIBLE);
            holder.deletecust_entryEntry.setVisibility(View.GONE);
        } else
            {
            holder.customer_lock.setVisibility(View.GONE);
            holder.deletecust_entryEntry.setVisibility(View.VISIBLE);
        }

        holder.cust_name_tv.setText(data.getEmployeename());
        holder.mobile_tv.setText(data.getMobile());
    }

    @Override
    public int getItemCount() {
        return displayUserSuccessData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView email_tv, cust_name_tv, mobile_tv;
        ImageView deletecust_entryEntry, page_view, customer_lock;
        public  MyViewHolder(View view) {
            super(view);

            cust_name_tv = view.findViewById(R.id.cust_name_tv);
            mobile_tv = view.findViewById(R.id.mobile_tv);
            deletecust_entryEntry = view.findViewById(R.id.cust_master_delete);
            customer_lock = view.findViewById(R.id.customer_lock);

            page_view = view.findViewById(R.id.page_view);
            page_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The position is read when the icon is tapped, not when the row is bound, so
                    // it follows the row the holder shows at that moment.
                    int position = getAdapterPosition();

                    String pages = displayUserSuccessData.get(position).getPages();

                    showCustomDialog(pages);

                    Log.d("PagesAdd", "ViewPagename-->" + pages);

                }

                });


            deletecust_entryEntry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            LayoutInflater inflater = LayoutInflater.from(context);
                            // Inflated with no parent because the AlertDialog takes over the view
                            // through setView.
                            final View deleteCustMaster = inflater.inflate(R.layout.delete_customer_master, null);

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setView(deleteCustMaster);
                            builder.setCancelable(true);

                            TextView acceptNo = deleteCustMaster.findViewById(R.id.daily_entry_accept_no);
                            TextView acceptYes = deleteCustMaster.findViewById(R.id.daily_entry_accept_yes);

                            // The dialog is created before the button listeners are set so each
                            // listener can capture it and dismiss it.
                            final AlertDialog alert = builder.create();
                            acceptNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                }
                            });
                            acceptYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                    // The username is what is passed on as the id, and the
                                    // activity gets both the adapter position and that username.
                                    String customerid = displayUserSuccessData.get(getAdapterPosition()).getUsername();
                                    ((DisplayUserRightsActivity) context).deleteUserRightEntry(getAdapterPosition(), customerid);
                                }
                            });
                            // A transparent window background means only the inflated layout is
                            // drawn, without the dialog's default frame behind it.
                            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alert.show();
                        }
                    });
        }
    }

    /**
     * Splits the comma-separated page names and shows one per line, so "Home,Stock,Sales" displays
     * as three lines in a full-width popup.
     */
    private void showCustomDialog(String PagesName) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.popup_layout_page);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        // The animation style is set on the window attributes before show, so it applies when the
        // dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;

        TextView tv_pagesToView = dialog.findViewById(R.id.tv_pages_data);

        // String.split drops trailing empty entries, so "A,B," gives two lines, while "A,,B" keeps
        // its empty middle entry as a blank line.
        String[] pages = PagesName.split(",");
        StringBuilder sb = new StringBuilder();

        for(String p : pages){
            sb.append(p).append("\n");
        }

        // trim removes the newline appended after the last name, along with any whitespace at
        // either end of the whole text.
        tv_pagesToView.setText(sb.toString().trim());

        dialog.show();

    }
}
