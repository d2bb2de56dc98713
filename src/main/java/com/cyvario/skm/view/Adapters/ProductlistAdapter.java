/*
 * One row adapter serves three screens: production, bird mortality and feed consumed. Each
 * constructor stores only its own activity and list, so only one of the three lists is assigned
 * and the other two stay null. onBindViewHolder and getItemCount test the lists in the same order
 * (production, mortality, feed) to decide which one drives the rows. All modes reuse the same four
 * text views, whose meaning shifts with the mode: the "production" view holds eggs, birds or feed
 * quantity, and the percentage view holds production percent, mortality, or feed per bird. Large
 * amounts go through getFormatedAmount, which picks its grouping style from a saved session
 * setting.
 */
package com.cyvario.skm.view.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.Models.BirdsMortality.BMSuccessData;
import com.cyvario.skm.Models.FeedConsumed.FMSuccessData;
import com.cyvario.skm.Models.Production.ProductionSuccessData;
import com.cyvario.skm.R;
import com.cyvario.skm.view.UI.BirdsMortality.BirdsMortalityActivity;
import com.cyvario.skm.view.UI.FeedConsumed.FeedConsumedActivity;
import com.cyvario.skm.view.UI.Production.ProductionActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ProductlistAdapter extends RecyclerView.Adapter<ProductlistAdapter.MyViewHolder> {
    /**
     * Two-decimal pattern for percentages and per-bird figures; for example, 87.5 becomes "87.50".
     */
    DecimalFormat form;
    List<ProductionSuccessData> productionSuccessData;
    List<BMSuccessData> bmSuccessData;
    List<FMSuccessData> fmSuccessData;
    ProductionActivity productionActivity;
    FeedConsumedActivity feedConsumedActivity;
    BirdsMortalityActivity birdsMortalityActivity;
    /**
     * Session store read on every amount format, so a changed setting applies on the next bind.
     */
    SessionManager userSession;
    public ProductlistAdapter(ProductionActivity bmActivity, List<ProductionSuccessData> filterdataList) {

        this.form = new DecimalFormat("0.00");
        this.productionActivity = bmActivity;
        this.productionSuccessData = filterdataList;
        this.userSession = new SessionManager(bmActivity);
    }

    public ProductlistAdapter(FeedConsumedActivity feedConsumedActivity, List<FMSuccessData> fmSuccessData) {
        this.form = new DecimalFormat("0.00");
        this.feedConsumedActivity = feedConsumedActivity;
        this.fmSuccessData = fmSuccessData;
        this.userSession = new SessionManager(feedConsumedActivity);
    }
    public ProductlistAdapter(BirdsMortalityActivity birdsMortalityActivity, List<BMSuccessData> bmSuccessData) {

        this.form = new DecimalFormat("0.00");

        this.birdsMortalityActivity = birdsMortalityActivity;
        this.bmSuccessData = bmSuccessData;
        this.userSession = new SessionManager(birdsMortalityActivity);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_productlidt, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Checked in the same order as getItemCount, so a row index always refers to the list that
        // set the count.
        if (productionSuccessData != null) {

            holder.tv_age.setText(String.valueOf(productionSuccessData.get(position).getAge()));
            holder.tv_production.setText(String.valueOf(getFormatedAmount(productionSuccessData.get(position).getProduction())));
            // The percent sign is appended after formatting, so 92.3 shows as "92.30%".
            holder.tv_productionpercentage.setText(form.format(productionSuccessData.get(position).getProductionpercent()) + "%");
            holder.tv_flock.setText(String.valueOf(productionSuccessData.get(position).getFlock()));

        } else if (bmSuccessData != null) {
            holder.tv_age.setText(String.valueOf(bmSuccessData.get(position).getAge()));
            holder.tv_production.setText(String.valueOf(getFormatedAmount(bmSuccessData.get(position).getBirds())));
            // Puts count and rate in one view: a mortality of 3 with a rate of 0.6 shows as
            // "3(0.60%)".
            holder.tv_productionpercentage.setText(getFormatedAmount(bmSuccessData.get(position).getMortality()) + "(" + form.format(bmSuccessData.get(position).getMortalitypercent()) + "%)");
            holder.tv_flock.setText(String.valueOf(bmSuccessData.get(position).getFlock()));
        } else {
            if (fmSuccessData != null) {
                holder.tv_age.setText(String.valueOf(fmSuccessData.get(position).getAge()));
                holder.tv_production.setText(String.valueOf(getFormatedAmount(fmSuccessData.get(position).getFeedqty())));
                // Feed per bird gets two decimals but no percent sign, unlike the other two modes.
                holder.tv_productionpercentage.setText(String.valueOf(form.format(fmSuccessData.get(position).getFeedperbird())));
                holder.tv_flock.setText(String.valueOf(fmSuccessData.get(position).getFlock()));

            }
        }
    }

    @Override
    public int getItemCount() {
        // Yields 0 when no list was supplied, so an adapter built with a null list shows an empty
        // view instead of failing.
        return productionSuccessData != null ? productionSuccessData.size() : (bmSuccessData != null ? bmSuccessData.size() : (fmSuccessData != null ? fmSuccessData.size() : 0));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_flock, tv_age, tv_production, tv_productionpercentage;


        public MyViewHolder(View view) {
            super(view);
            tv_flock = view.findViewById(R.id.tv_flock);
            tv_age = view.findViewById(R.id.tv_age);
            tv_production = view.findViewById(R.id.tv_production);
            tv_productionpercentage = view.findViewById(R.id.tv_productionpercentage);


        }


    }

    /**
     * Formats with grouping separators and at most three fraction digits, the NumberFormat
     * default. When the "millionformat" setting equals "0" (case-insensitive), the device locale
     * decides the separators. Any other value forces US style, so 1234567.5 becomes "1,234,567.5".
     */
    private String getFormatedAmount(double amount) {
        String formattedFeedQty;
        String indianCurrency = userSession.getSingleField("millionformat");
        if (indianCurrency.equalsIgnoreCase("0")) {
            formattedFeedQty = NumberFormat.getNumberInstance(Locale.getDefault()).format(amount);
        } else {
            formattedFeedQty = NumberFormat.getNumberInstance(Locale.US).format(amount);
        }
        return formattedFeedQty;
    }

}
