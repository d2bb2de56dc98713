/*
 * Shows problem records in a list, one row each with date, description and priority text. Rows are
 * inflated from a single layout, the holder caches its views once, and each bind copies the three
 * fields of the record at that position. The adapter reads the caller's list directly, so its size
 * is the row count.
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
import com.cyvario.skm.model.Problem.ViewProblem.ViewProblemSuccessData;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.List;

public class ViewProblemAdapter extends RecyclerView.Adapter<ViewProblemAdapter.MyViewHolder> {

    List<ViewProblemSuccessData> viewProblemSuccessDataList;
    Activity context;
    AlertDialog alert;
    int cont = 0;



    /**
     * Takes the list by reference; an empty list shows no rows and a null one fails on the first
     * count.
     */
    public ViewProblemAdapter(List<ViewProblemSuccessData> viewProblemSuccessDataList, Activity context) {
        this.viewProblemSuccessDataList = viewProblemSuccessDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewProblemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.view_problem_listlayout,parent,false);
        return new ViewProblemAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewProblemAdapter.MyViewHolder holder, int position) {

        final ViewProblemSuccessData viewProblemSuccessData = viewProblemSuccessDataList.get(position);

        // All three texts are set on every bind so a recycled row never keeps a previous record's
        // values.
        holder.tv_v_date.setText(viewProblemSuccessDataList.get(position).getDate());
        holder.tv_v_description.setText(viewProblemSuccessDataList.get(position).getDesciption());
        holder.tv_v_priority.setText(viewProblemSuccessDataList.get(position).getPriority());
    }

    @Override
    public int getItemCount() {
        return viewProblemSuccessDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_v_date,tv_v_description,tv_v_priority,tv_num;
        ConstraintLayout ll_view_notification;
        SessionManager session;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Lookups run once per holder; onBindViewHolder then reuses these references for each
            // record the row shows.
            tv_v_date = itemView.findViewById(R.id.tv_v_date);
            tv_v_description = itemView.findViewById(R.id.tv_v_description);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_v_priority = itemView.findViewById(R.id.tv_v_priority);
            ll_view_notification = itemView.findViewById(R.id.ll_view_notification);
        }
    }
}
