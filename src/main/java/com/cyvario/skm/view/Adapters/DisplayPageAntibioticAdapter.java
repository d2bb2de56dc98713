/*
 * Lists antibiotic records by date, shed and flock, and lets the user delete a record only while
 * it is unlocked. onBindViewHolder reads the record at each position and switches between the
 * delete and lock icons based on its locked field. A delete tap goes to the DeleteAntibiotic
 * callback with the record's flock and date. The callback gets no separate record id, so the
 * caller has to identify a record by that pair.
 */
package com.cyvario.skm.view.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.Antibiotic.Display.DisplayPageAntibioticSuccessData;
import com.cyvario.skm.view.Interfaces.DeleteAntibiotic;

import java.util.ArrayList;
import java.util.Objects;

public class DisplayPageAntibioticAdapter extends RecyclerView.Adapter<DisplayPageAntibioticAdapter.Viewholder>{

    private final Context context;
    ArrayList<DisplayPageAntibioticSuccessData> displayPageAntibioticSuccessDataArrayList;
    DeleteAntibiotic deleteAntibiotic;


    public DisplayPageAntibioticAdapter(Context context, ArrayList<DisplayPageAntibioticSuccessData> displayPageAntibioticSuccessDataArrayList, DeleteAntibiotic deleteAntibiotic) {
        this.context = context;
        this.displayPageAntibioticSuccessDataArrayList = displayPageAntibioticSuccessDataArrayList;
        this.deleteAntibiotic = deleteAntibiotic;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the row takes its layout parameters from the parent, but
        // RecyclerView attaches it.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_display_antibiotic_page,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        DisplayPageAntibioticSuccessData displayPageAntibioticSuccessData=displayPageAntibioticSuccessDataArrayList.get(position);

        holder.tv_date_D_antibiotic.setText(displayPageAntibioticSuccessData.getFdate());
        holder.tv_shed_D_antibiotic.setText(displayPageAntibioticSuccessData.getShed());
        holder.tv_Flock_D_antibiotic.setText(displayPageAntibioticSuccessData.getFlock());

        // Objects.equals sends a null locked value to the else branch, so only the exact string
        // "0" shows the delete icon; values such as "1", "" or null show the lock.
        if (Objects.equals(displayPageAntibioticSuccessDataArrayList.get(position).getLocked(), "0")) {
            // Both icons are set in each branch because a recycled holder keeps the visibility
            // left over from the row it showed before.
            holder.iv_delete_antibiotic.setVisibility(View.VISIBLE);
            holder.iv_locked_antibiotic.setVisibility(View.GONE);
        }else {
            holder.iv_delete_antibiotic.setVisibility(View.GONE);
            holder.iv_locked_antibiotic.setVisibility(View.VISIBLE);
        }

        holder.iv_delete_antibiotic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String flock_no = displayPageAntibioticSuccessDataArrayList.get(position).getFlock();
                // Flock goes first and date second, the order deleteantibiotic takes them in.
                deleteAntibiotic.deleteantibiotic(displayPageAntibioticSuccessDataArrayList.get(position).getFlock(), displayPageAntibioticSuccessDataArrayList.get(position).getFdate());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows.
        return displayPageAntibioticSuccessDataArrayList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder{

        TextView tv_date_D_antibiotic,tv_shed_D_antibiotic,tv_Flock_D_antibiotic;
        ImageView iv_locked_antibiotic,iv_delete_antibiotic;
        public Viewholder(@NonNull View itemView) {
            super(itemView);

            tv_date_D_antibiotic=itemView.findViewById(R.id.tv_date_D_antibiotic);
            tv_shed_D_antibiotic=itemView.findViewById(R.id.tv_shed_D_antibiotic);
            tv_Flock_D_antibiotic=itemView.findViewById(R.id.tv_Flock_D_antibiotic);


            iv_locked_antibiotic=itemView.findViewById(R.id.iv_locked_antibiotic);
            iv_delete_antibiotic=itemView.findViewById(R.id.iv_delete_antibiotic);
        }
    }
}
