/*
 * RecyclerView adapter that lists vaccine entries read-only, one row per item with five text
 * fields and no click handling. The list is taken from the caller without a copy, and the row
 * count always equals its current size.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.Models.VDetails.VaccineSuccessData;
import com.cyvario.skm.R;

import java.util.List;

public class VaccineEntryAdapter extends RecyclerView.Adapter<VaccineEntryAdapter.MyViewHolder> {

    List<VaccineSuccessData> vaccineSuccessData;
    Activity context;

    public VaccineEntryAdapter(List<VaccineSuccessData> vaccineSuccessData, Activity context) {

        this.vaccineSuccessData = vaccineSuccessData;
        this.context = context;
    }

    @Override
    public VaccineEntryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vaccine_listview, parent, false);

        return new VaccineEntryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VaccineEntryAdapter.MyViewHolder holder, int position) {

        VaccineSuccessData vaccineSuccessData1 = vaccineSuccessData.get(position);

        // Age in weeks, code, description and two date fields (the item's s_date and a_date
        // values) each go to their own view, so the layout must provide all five ids.
        holder.v_age.setText(vaccineSuccessData1.getAge_week());
        holder.v_date.setText(vaccineSuccessData1.getVaccine_s_date());
        holder.v_code.setText(vaccineSuccessData1.getVaccine_code());
        holder.v_name.setText(vaccineSuccessData1.getVaccine_desc());
        holder.va_date.setText(vaccineSuccessData1.getVaccine_a_date());
    }


    @Override
    public int getItemCount() {
        return vaccineSuccessData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView v_age, v_date, v_code, v_name,va_date;

        public MyViewHolder(View view) {
            super(view);

            v_age = view.findViewById(R.id.v_age);
            v_date = view.findViewById(R.id.v_date);
            v_code = view.findViewById(R.id.v_code);
            v_name = view.findViewById(R.id.v_name);
            va_date = view.findViewById(R.id.va_date);
        }
    }
}
