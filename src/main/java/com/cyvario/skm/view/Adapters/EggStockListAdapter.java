/*
 * Lists egg stock per farm in a RecyclerView, showing the farm name and its stock with thousands
 * separators on alternating row colours. Tapping a farm name passes that farm to the hosting
 * EggStockActivity's displayDetails, so the context given must be that activity.
 */
package com.cyvario.skm.view.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.Models.EggStock.EggStockSuccessData;
import com.cyvario.skm.R;
import com.cyvario.skm.view.UI.EggStock.EggStockActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.DecimalFormat;
import java.util.List;

public class EggStockListAdapter extends RecyclerView.Adapter<EggStockListAdapter.MyViewHolder> {

    List<EggStockSuccessData> eggStockSuccessData;
    Context context;
    SessionManager userSession;

    public EggStockListAdapter(Context context,
                               List<EggStockSuccessData> eggStockSuccessData) {

        this.context = context;
        this.eggStockSuccessData = eggStockSuccessData;
    }

    @Override
    public EggStockListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_egg_stock_list, parent, false);
        return new EggStockListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EggStockListAdapter.MyViewHolder holder, int position) {

        holder.tv_egg_stock_farm.setText(eggStockSuccessData.get(position).getFarm());
        // The stock arrives as a string, and Double.parseDouble throws NumberFormatException if
        // the string is not numeric.
        double value = Double.parseDouble(eggStockSuccessData.get(position).getStock());
        // DecimalFormat uses only the last grouping interval, which is three digits here, and the
        // pattern has no fraction digits, so 1234567.4 shows as "1,234,567".
        DecimalFormat df = new DecimalFormat("##,##,##,###");
        String newTextQty = df.format(value);
        holder.tv_egg_stock.setText(newTextQty);

        // Odd positions get #F2F2F2 and even positions, starting at 0, get the other colour. Both
        // branches set a colour because a recycled row keeps its old background.
        if(position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
        }
    }

    @Override
    public int getItemCount() {
        return eggStockSuccessData.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_egg_stock_farm, tv_egg_stock;
        public MyViewHolder(View view) {
            super(view);
            tv_egg_stock_farm = view.findViewById(R.id.tv_egg_stock_farm);
            tv_egg_stock = view.findViewById(R.id.tv_egg_stock);


            tv_egg_stock_farm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the farm belongs to the row the holder
                    // shows at that moment.
                    int position = getAdapterPosition();

                    String farm = eggStockSuccessData.get(position).getFarm();

                    ((EggStockActivity)context).displayDetails(farm);

                }
            });

        }

    }
}
