/*
 * Shows bird-sale lines in a RecyclerView, one row per ViewBirdSuccessDataNew item. Binding reads
 * the description, quantity, free quantity, price per unit, warehouse, flock and farm from the
 * item. Each value goes into its own TextView, and the holder finds these views once.
 */
package com.cyvario.skm.view.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdSuccessDataNew;
import com.cyvario.skm.R;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.List;

public class DisplayViewBirdAdapter extends RecyclerView.Adapter<DisplayViewBirdAdapter.MyViewHolder> {

    List<ViewBirdSuccessDataNew> displayBirdSuccessData;
    Context context;
    SessionManager session;
    Boolean falg=true;

    /**
     * Besides storing the context and list, the constructor builds a SessionManager from the given
     * context.
     */
    public DisplayViewBirdAdapter(Context context, List<ViewBirdSuccessDataNew> displayBirdSuccessData) {
        this.context = context;
        this.displayBirdSuccessData = displayBirdSuccessData;
        session = new SessionManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_view_bird, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Each getter result goes straight to the view, so values appear exactly as the model
        // stores them, with no number formatting.
        String desc = displayBirdSuccessData.get(position).getDescription();
        String qty = displayBirdSuccessData.get(position).getQuantity();
        String ffqty = displayBirdSuccessData.get(position).getFreequantity();
        String price_pUnit = displayBirdSuccessData.get(position).getPrice();
        String ware = displayBirdSuccessData.get(position).getWarehouse();
        String flock = displayBirdSuccessData.get(position).getFlock();
        String farm = displayBirdSuccessData.get(position).getFarm();

        holder.tv_desc.setText(desc);
        // Every value except the description gets a ": " prefix, so a quantity of "120" shows as
        // ": 120". String concatenation turns a null value into ": null".
        holder.tv_qty.setText(": "+qty);
        holder.tv_freeqty.setText(": "+ffqty);
        holder.tv_price_unit.setText(": "+price_pUnit);
        holder.tv_warehouse.setText(": "+ware);
        holder.tv_flock.setText(": "+flock);
        holder.tv_farm.setText(": "+farm);
    }

    @Override
    public int getItemCount() {
        return displayBirdSuccessData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_desc, tv_qty, tv_freeqty, tv_price_unit, tv_warehouse, tv_flock, tv_farm;
        /**
         * The views are looked up once per holder here and reused for every row this holder is
         * bound to later.
         */
        public MyViewHolder(View view) {
            super(view);

           tv_desc = view.findViewById(R.id.desc_tv);
           tv_qty = view.findViewById(R.id.tv_qty);
           tv_freeqty = view.findViewById(R.id.tv_f_qty);
           tv_price_unit = view.findViewById(R.id.tv_price_unit);
            tv_warehouse = view.findViewById(R.id.tv_warehouse);
            tv_flock = view.findViewById(R.id.tv_flock);
            tv_farm = view.findViewById(R.id.tv_farm);

            }
        }
    }
