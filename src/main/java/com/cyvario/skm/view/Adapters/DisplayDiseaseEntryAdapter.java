/*
 * Shows disease entries in a RecyclerView, with each row's date in day-first form, its affected
 * bird count and its mortality. Row icons act on the record at the holder's current adapter
 * position. View and edit open ViewDiseaseEntryActivity and EditDiseaseEntryActivity, passing the
 * record id under the "Disease_id" extra. Delete asks for confirmation, then calls deleteDisease
 * on the host Activity, which must be a DiseaseEntryActivity.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.Disease.DisplayDiseaseEntry.DisplayDiseaseEntrySuccessData;
import com.cyvario.skm.view.Disease.DiseaseEntryActivity;
import com.cyvario.skm.view.Disease.EditDiseaseEntryActivity;
import com.cyvario.skm.view.Disease.ViewDiseaseEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DisplayDiseaseEntryAdapter extends RecyclerView.Adapter<DisplayDiseaseEntryAdapter.MyViewHolder> {
    /**
     * Holds the disease records in display order; every holder indexes into it by adapter
     * position.
     */
    List<DisplayDiseaseEntrySuccessData> displayDailyEntryDataList;
    /**
     * Starts the view and edit screens, builds the delete dialog and is cast to
     * DiseaseEntryActivity when a delete is confirmed.
     */
    Activity context;

    public DisplayDiseaseEntryAdapter(List<DisplayDiseaseEntrySuccessData> displayDailyEntryDataList, Activity context) {
        this.displayDailyEntryDataList = displayDailyEntryDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.display_disease_entry_listview,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DisplayDiseaseEntrySuccessData currentItem=displayDailyEntryDataList.get(position);

        for (int i = 1; i < displayDailyEntryDataList.size(); i++) {

        }

        // Converts the stored yyyy-MM-dd text to dd-MM-yyyy; a date that does not match the input
        // pattern makes binding throw an unchecked exception.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;
        try {
            date = inputFormat.parse(currentItem.getDate());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        SimpleDateFormat desiredFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = desiredFormat.format(date);
        holder.date.setText(formattedDate);
        // Only date, affected birds and mortality are bound to the row; other record fields are
        // not shown here.
        holder.affected_bird.setText(currentItem.getAffectedbirds());
        holder.mortality.setText(currentItem.getMortality());


    }

    @Override
    public int getItemCount() {
        return displayDailyEntryDataList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView date,affected_bird,mortality;
        ImageView viewDailyEntry,editDiseaseEntry,deleteDiseaseEntry,lockDailyEntry;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            date=itemView.findViewById(R.id.disease_date_tv);
            affected_bird=itemView.findViewById(R.id.disease_AB_tv);
            mortality=itemView.findViewById(R.id.disease_mort_tv);
            // The view icon is looked up by the daily_entry_view id, so the row layout must define
            // that id alongside the disease-specific ones, or attaching the listener fails.
            viewDailyEntry=itemView.findViewById(R.id.daily_entry_view);
            editDiseaseEntry=itemView.findViewById(R.id.disease_entry_edit);
            deleteDiseaseEntry=itemView.findViewById(R.id.disease_list_delete);
            lockDailyEntry=itemView.findViewById(R.id.daily_entry_lock);

            viewDailyEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, ViewDiseaseEntryActivity.class);

                    // Read at click time because listeners are set once per holder and the holder
                    // may since have been rebound to another row.
                    int position=getAdapterPosition();
                    String id=displayDailyEntryDataList.get(position).getId();
                    intent.putExtra("Disease_id",id);

                    context.startActivity(intent);

                }
            });

            editDiseaseEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    String id=displayDailyEntryDataList.get(position).getId();
                    Intent intent = new Intent(context, EditDiseaseEntryActivity.class);
                    // Only the id goes to the edit screen, under the same "Disease_id" key the
                    // view screen uses.
                    intent.putExtra("Disease_id",id);
                    context.startActivity(intent);
                }
            });
            deleteDiseaseEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reuses the daily-entry delete confirmation layout and its yes/no ids.
                    View mview = LayoutInflater.from(context).inflate(R.layout.delete_daily_entry, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(mview);

                    builder.setCancelable(true);
                    TextView no = mview.findViewById(R.id.daily_entry_accept_no);
                    TextView yes = mview.findViewById(R.id.daily_entry_accept_yes);
                    // Created before the button listeners are set so both can capture it and
                    // dismiss it.
                    AlertDialog alert = builder.create();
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

                            int position=getAdapterPosition();
                            // The host receives both position and id, and the cast below throws
                            // ClassCastException if the adapter was built with any other Activity.
                            String id=displayDailyEntryDataList.get(position).getId();
                            ((DiseaseEntryActivity) context).deleteDisease(getAdapterPosition(), id);
                        }
                    });
                    // A transparent window background lets the inflated layout's own background
                    // show in place of the default dialog window.
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.show();
                }
            });


        }
    }
}
