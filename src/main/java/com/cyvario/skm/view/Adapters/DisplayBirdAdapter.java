/*
 * Lists bird sale records in a RecyclerView, showing customer, COB number and total quantity for
 * each. Each row has three actions keyed by the record's cobino. View opens ViewBirdSalesActivity
 * with the cobino in the bundle as "ID". Delete passes it to the DeleteBird callback. Edit stores
 * it in SessionManager and opens EditBirdSalesActivity with the call_api extra set to true. Only
 * the first list drives the rows and the count; the second list is only stored in a field.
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

import com.cyvario.skm.Models.BirdSale.DisplayBird.DisplayBirdSuccessData;
import com.cyvario.skm.Models.BirdSale.DisplayBird.DisplayBirdSuccessDataNew;
import com.cyvario.skm.R;
import com.cyvario.skm.view.BirdSales.Edit.EditBirdSalesActivity;
import com.cyvario.skm.view.BirdSales.ViewBirdSalesActivity;
import com.cyvario.skm.view.Interfaces.DeleteBird;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DisplayBirdAdapter extends RecyclerView.Adapter<DisplayBirdAdapter.MyViewHolder> {
    /**
     * Intent extra key under which the edit action passes true.
     */
    public  static final String EXTRA_CALL_API ="call_api";
    List<DisplayBirdSuccessData> displayBirdSuccessData;
    List<DisplayBirdSuccessDataNew> displayBirdSuccessData_new;
    Context context;
    SessionManager session;
    DeleteBird delete;

    Boolean falg = true;
    public DisplayBirdAdapter(Context context, List<DisplayBirdSuccessData> displayBirdSuccessData, List<DisplayBirdSuccessDataNew> displayBirdSuccessDatas, DeleteBird delete) {
        this.context = context;
        this.displayBirdSuccessData = displayBirdSuccessData;
        this.displayBirdSuccessData_new = displayBirdSuccessDatas;
        session =new SessionManager(context);
        this.delete = delete;
    }

    @NonNull
    @Override
    public DisplayBirdAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_display_bird, parent, false);
        return new DisplayBirdAdapter.MyViewHolder(v);

    }

    /**
     * Formats the device's current date as two-digit day, two-digit month and four-digit year
     * joined by dashes, using the default locale.
     */
    String getcurrentDate() {
        SimpleDateFormat out = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = out.format(Calendar.getInstance().getTime());
        return currentDate;
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayBirdAdapter.MyViewHolder holder, int position) {
       String customer = displayBirdSuccessData.get(position).getCustomer();
       String cobno = displayBirdSuccessData.get(position).getCobino();
       String qyt = displayBirdSuccessData.get(position).getTotalquantity();
        holder.tv_customer.setText(displayBirdSuccessData.get(position).getCustomer());
        holder.tv_cobino.setText(displayBirdSuccessData.get(position).getCobino());
        holder.tv_netwt.setText(displayBirdSuccessData.get(position).getTotalquantity());

        holder.iv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The position captured at bind time is used when the click happens. If the list
                // changes without a notify, the click acts on whatever record now sits at that
                // index.
                bundle.putString("ID",displayBirdSuccessData.get(position).getCobino());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity, such as an application context.
                context.startActivity(new Intent(context, ViewBirdSalesActivity.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 String cobino=displayBirdSuccessData.get(position).getCobino();
                // The adapter itself neither removes the row nor notifies. The list changes only
                // if the DeleteBird implementation does so.
                delete.deletebird(cobino);

            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String Maincobno = displayBirdSuccessData.get(position).getCobino();
                // The cobino is handed over through SessionManager, not as an intent extra; only
                // the call_api flag travels in the intent.
                session.setCOBIdtails(Maincobno);
                Intent intent = new Intent(context,EditBirdSalesActivity.class);
                intent.putExtra(EXTRA_CALL_API,true);
                context.startActivity(intent);

            }
        });




    }

    @Override
    public int getItemCount() {
        // The count comes from displayBirdSuccessData alone, the same list onBindViewHolder reads.
        return displayBirdSuccessData.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * iv_lock and tv_date are looked up here but onBindViewHolder does not set them.
         */
        ImageView iv_delete, iv_view,iv_edit,iv_lock;
        TextView tv_cobino, tv_date, tv_customer, tv_netwt;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_cobino = itemView.findViewById(R.id.tv_cobino);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_customer = itemView.findViewById(R.id.tv_customer);
            tv_netwt = itemView.findViewById(R.id.tv_netwt);
            iv_view = itemView.findViewById(R.id.iv_view);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            iv_lock = itemView.findViewById(R.id.iv_lock);

        }
    }
}
