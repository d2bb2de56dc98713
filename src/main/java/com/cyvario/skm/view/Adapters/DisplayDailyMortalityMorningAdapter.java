/*
 * Lists morning mortality records in a RecyclerView, showing each row's date in day-first order,
 * flock, age, mortality count and culls. Each view holder sets its view, edit and delete listeners
 * once and finds its record by the current adapter position when clicked. View opens
 * ViewMortalityActivity with the flock name and record id as extras. Edit stores the flock and raw
 * date in SessionManager and opens EditMortalityActivity. Delete asks for confirmation, then reads
 * the token and client from the stored login details and passes position, id, token and client to
 * the DeleteMort callback given to the constructor.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntrySuccessData;
import com.cyvario.skm.view.Interfaces.DeleteMort;
import com.cyvario.skm.view.Mortality.EditMortalityActivity;
import com.cyvario.skm.view.Mortality.ViewMortalityActivity;
import com.cyvario.skm.view.fragments.MorningMortFragment;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DisplayDailyMortalityMorningAdapter extends RecyclerView.Adapter<DisplayDailyMortalityMorningAdapter.MyViewHolder> {
    /**
     * Shared by all holders; binding and every click handler index into this list by position.
     */
    List<DisplayDailyEntrySuccessData> displayDailyEntryDataList;
    Activity context;
    /**
     * Receives each confirmed deletion; nothing in this class removes the row from the list or
     * notifies the adapter.
     */
    DeleteMort delete;
    MorningMortFragment fragment;

    public DisplayDailyMortalityMorningAdapter(List<DisplayDailyEntrySuccessData> displayDailyEntryDataList,
                                               Activity context,
                                               DeleteMort delete) {
        this.displayDailyEntryDataList = displayDailyEntryDataList;
        this.context = context;
        this.delete=delete;
        this.fragment=fragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, with the parent's
        // layout params applied.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.display_daily_mortalitymorning_listview,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DisplayDailyEntrySuccessData currentItem=displayDailyEntryDataList.get(position);
        // The record's date is expected as yyyy-MM-dd text; the ENGLISH locale keeps parsing
        // independent of the device locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;
        try {
            date = inputFormat.parse(currentItem.getDate());
        } catch (ParseException e) {
            // Text that does not match the input pattern makes binding fail with an unchecked
            // exception.
            throw new RuntimeException(e);
        }
        // Reorders the same fields to dd-MM-yyyy, so the day comes first and the year last on
        // screen.
        SimpleDateFormat desiredFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = desiredFormat.format(date);
        holder.date.setText(formattedDate);
        holder.id_2.setText(currentItem.getFlock());
        // In this layout, the views named quantity and egg show the flock age and the mortality
        // count.
        holder.quantity.setText(currentItem.getAge());
        holder.egg.setText(currentItem.getMort());
        holder.daily_entry_cull.setText(currentItem.getCulls());

    }

    @Override
    public int getItemCount() {
        return displayDailyEntryDataList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView date,quantity,egg,id_2,daily_entry_cull;
        ImageView viewDailyEntry,editDailyEntry,deleteDailyEntry,lockDailyEntry;
        /**
         * Null until the first edit or delete click. The edit path creates it lazily and reuses
         * it, while the delete path replaces it with a new instance on every confirmation.
         */
        SessionManager session;
        /**
         * Filled from the login details on each delete confirmation and kept on the holder
         * afterwards.
         */
        String Token,client;
        private HashMap<String, String> loginuser;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id_2=itemView.findViewById(R.id.daily_entry_view_id);
            date=itemView.findViewById(R.id.daily_entry_view_date);
            egg=itemView.findViewById(R.id.daily_entry_egg);
            quantity=itemView.findViewById(R.id.daily_entry_qty);
            daily_entry_cull=itemView.findViewById(R.id.daily_entry_cull);
            viewDailyEntry=itemView.findViewById(R.id.daily_entry_view);
            editDailyEntry=itemView.findViewById(R.id.daily_entry_edit);
            deleteDailyEntry=itemView.findViewById(R.id.daily_entry_delete);
            lockDailyEntry=itemView.findViewById(R.id.daily_entry_lock);

            viewDailyEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Read at click time because the holder may have been rebound to another row
                    // since its listeners were set.
                    String flockname = displayDailyEntryDataList.get(getAdapterPosition()).getFlock();
                    String id = displayDailyEntryDataList.get(getAdapterPosition()).getId();

                    Intent intent = new Intent(context, ViewMortalityActivity.class);

                    intent.putExtra("FLOCK_NAME", flockname);
                    intent.putExtra("id", id);

                    context.startActivity(intent);
                }
            });
            editDailyEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String flockname = displayDailyEntryDataList.get(getAdapterPosition()).getFlock();
                    // This stores the raw yyyy-MM-dd string, not the day-first text shown in the
                    // row.
                    String date = displayDailyEntryDataList.get(getAdapterPosition()).getDate();
                    if (session == null) {
                        session = new SessionManager(context);
                    }
                    // The edit screen gets flock and date through the session rather than Intent
                    // extras.
                    session.set_edit_flock_date(flockname, date);
                    Intent intent = new Intent(context, EditMortalityActivity.class);
                    context.startActivity(intent);
                }
            });
            deleteDailyEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reuses the daily-entry delete layout and its yes/no ids; a null parent is
                    // fine because the dialog supplies the container.
                    View mview = LayoutInflater.from(context).inflate(R.layout.delete_daily_entry, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(mview);
                    builder.setCancelable(true);
                    TextView no = mview.findViewById(R.id.daily_entry_accept_no);
                    TextView yes = mview.findViewById(R.id.daily_entry_accept_yes);
                    // Built before the button listeners are set so both can capture it and dismiss
                    // it.
                    androidx.appcompat.app.AlertDialog alert = builder.create();
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                            // The position lets the callback find the row in its own copy of the
                            // data, and the record id identifies the entry to delete.
                            int position=getAdapterPosition();
                            MorningMortFragment morningFragment = new MorningMortFragment();
                            session = new SessionManager(context);
                            // Token and client come from the login map under the keys "token" and
                            // "client"; HashMap.get returns null for a missing key, and that null
                            // is passed on unchanged.
                            loginuser = session.getLoginDetails();
                            Token = loginuser.get("token");
                            client=loginuser.get("client");
                            Log.e("TOKEN", "Client--" + client);
                            String id = displayDailyEntryDataList.get(getAdapterPosition()).getId();
                            delete.deleteDailyMortality(position,id,Token,client);
                        }
                    });
                    // A transparent window background lets the inflated layout's own background
                    // replace the default dialog window.
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.show();
                }
            });

        }
    }
}
