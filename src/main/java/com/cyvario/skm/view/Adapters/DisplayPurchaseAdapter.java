/*
 * Shows purchase records with vendor, date and quantity, and offers view, delete and edit actions
 * keyed by each record's sobi value. The view icon opens ViewPurchaseActivity with that value
 * under "ID". Delete passes it to a DeleteBird callback, the same interface the egg-transfer
 * adapter uses, and edit stores it in the DataSession singleton under "COBINO_NO". Only the first
 * list decides the rows and their count.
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
import com.cyvario.skm.model.Purchase.DisplayPurchase.DisplayPurchaseSuccessData;
import com.cyvario.skm.model.Purchase.DisplayPurchase.DisplayPurchaseSuccessDataNew;
import com.cyvario.skm.view.Interfaces.DeleteBird;
import com.cyvario.skm.view.Purchase.ViewPurchaseActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DisplayPurchaseAdapter extends RecyclerView.Adapter<DisplayPurchaseAdapter.MyViewHolder> {
    List<DisplayPurchaseSuccessData> displayBirdSuccessData;
    List<DisplayPurchaseSuccessDataNew> displayBirdSuccessData_new;

    Context context;
    Boolean falg=true;
    SessionManager session;
    DeleteBird delete;

    /**
     * The second list is stored without being read by the binding code, and the context both
     * builds the SessionManager and starts ViewPurchaseActivity.
     */
    public DisplayPurchaseAdapter(Context context, List<DisplayPurchaseSuccessData> displayBirdSuccessData,
                                  List<DisplayPurchaseSuccessDataNew> displayBirdSuccessData_new, DeleteBird delet) {
        this.context = context;
        this.displayBirdSuccessData = displayBirdSuccessData;
        this.displayBirdSuccessData_new = displayBirdSuccessData_new;
        session=new SessionManager(context);
        this.delete=delet;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false keeps the parent's layout parameters while leaving RecyclerView to
        // add the row.
        return new DisplayPurchaseAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_purchase_bird, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String customer=displayBirdSuccessData.get(position).getVendor();
        String date=displayBirdSuccessData.get(position).getSobi();
        String time=displayBirdSuccessData.get(position).getQty();

        // The mapping runs: tv_customer shows the vendor, tv_cobino shows the date and tv_netwt
        // shows the quantity, while tv_date keeps whatever the layout gives it.
        holder.tv_customer.setText(displayBirdSuccessData.get(position).getVendor());
        holder.tv_cobino.setText(displayBirdSuccessData.get(position).getDate());

        holder.tv_netwt.setText(displayBirdSuccessData.get(position).getQty());

        // A new listener is attached on every bind, so a recycled holder always opens the record
        // it currently shows.
        holder.iv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("ID", displayBirdSuccessData.get(position).getSobi());
                // FLAG_ACTIVITY_NEW_TASK is needed when the stored context is not an Activity.
                context.startActivity(new Intent(context, ViewPurchaseActivity.class).putExtras(b).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }

        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sobi value is what identifies the purchase to the delete callback, not a
                // separate id field.
                delete.deletebird(displayBirdSuccessData.get(position).getSobi());

            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cob_no=displayBirdSuccessData.get(position).getSobi();
                DataSession dataSession = DataSession.getInstance();
                // DataSession is a process-wide singleton, so this value stays until another edit
                // tap or other code overwrites "COBINO_NO".
                dataSession.setAttribute("COBINO_NO",cob_no);
                Bundle b = new Bundle();
                b.putString("ID", displayBirdSuccessData.get(position).getSobi());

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
        // The count comes from the first list alone, which must stay in step with the positions
        // used in onBindViewHolder.
        return displayBirdSuccessData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_cobino,tv_date,tv_customer,tv_netwt;
        ImageView iv_view,iv_delete,iv_edit,iv_lock;

        /**
         * The views are looked up once here so that binding a recycled row does not repeat
         * findViewById.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_cobino = itemView.findViewById(R.id.tv_cobino);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_customer= itemView.findViewById(R.id.tv_customer);
            tv_netwt = itemView.findViewById(R.id.tv_netwt);

            iv_view = itemView.findViewById(R.id.iv_view);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            iv_lock = itemView.findViewById(R.id.iv_lock);
        }
    }

}
