/*
 * Lists reported problems with their date and a shortened description, and switches each row
 * between a delete icon and a lock icon according to the record's status. Tapping the view icon
 * opens ChatProblemActivity with the problem id under "ID". Tapping delete passes that id to the
 * DeleteProblem callback given to the constructor. Rows come only from the problem list passed in.
 */
package com.cyvario.skm.view.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.Problem.display.DisplayProblemSuccessData;
import com.cyvario.skm.model.layer.DisplayBTSuccessDataNew;
import com.cyvario.skm.view.Interfaces.DeleteProblem;
import com.cyvario.skm.view.Problem.ChatProblemActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DisplayProblemAdapter extends RecyclerView.Adapter<DisplayProblemAdapter.MyViewHolder> {
    List<DisplayProblemSuccessData> displayProblemSuccessData;
    List<DisplayBTSuccessDataNew>displayBirdSuccessData_new;

    Context context;
    Boolean falg=true;
    SessionManager session;
    DeleteProblem delete;

    /**
     * The context is used both to build the SessionManager and to start ChatProblemActivity from
     * click handlers.
     */
    public DisplayProblemAdapter(Context context, List<DisplayProblemSuccessData> displayProblemSuccessData, DeleteProblem delet) {
        this.context = context;
        this.displayProblemSuccessData = displayProblemSuccessData;
        session=new SessionManager(context);
        this.delete=delet;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DisplayProblemAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_display_problem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayProblemAdapter.MyViewHolder holder, int position) {
        holder.tv_date_problem.setText(displayProblemSuccessData.get(position).getDate());
        String temp = displayProblemSuccessData.get(position).getDesciption();
        // Keeps at most the first 15 characters: a 40-character description shows its first 15
        // characters followed by "...", and a 10-character one shows in full with "..." still
        // appended.
        temp = temp.substring(0, Math.min(temp.length(), 15));

        holder.tv_des.setText(temp+"...");
        // A status of 0 is the only value that allows deletion; any other value shows the lock
        // instead.
        if(displayProblemSuccessData.get(position).getStatus() == 0){
            // Both icons are set in each branch so a recycled holder does not keep the previous
            // row's icon.
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_lock.setVisibility(View.GONE);
        }else{
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_lock.setVisibility(View.VISIBLE);
        }

        holder.iv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("ID",displayProblemSuccessData.get(position).getId());
                // FLAG_ACTIVITY_NEW_TASK allows the start from a context that may not be an
                // Activity.
                context.startActivity(new Intent(context,ChatProblemActivity.class)
                        .putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cob_no=displayProblemSuccessData.get(position).getId();

                // The position is the one captured at bind time, and rebinding the holder replaces
                // this listener with one for the new position.
                delete.deleteproblem(displayProblemSuccessData.get(position).getId());

            }
        });

    }

    String getcurrentDate() {
        String UTC_Formate="dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(UTC_Formate);
        String strdate= sdf.format(Calendar.getInstance().getTime());
        return strdate;
    }

    @Override
    public int getItemCount() {
        return displayProblemSuccessData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date_problem, tv_des;
        ImageView iv_view,iv_delete,iv_edit,iv_lock;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date_problem = itemView.findViewById(R.id.tv_date_problem);
            tv_des = itemView.findViewById(R.id.tv_des);

            iv_view = itemView.findViewById(R.id.iv_view);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            iv_lock = itemView.findViewById(R.id.iv_lock);

        }
    }
}
