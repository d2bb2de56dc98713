/*
 * Shows one row per egg-transfer record, filling date, source flock, destination flock and
 * quantity from the first list passed to the constructor. onCreateViewHolder inflates the row
 * layout, MyViewHolder looks up its views once, and onBindViewHolder fills the text and attaches
 * click handlers each time a row is bound. The view icon opens ViewEggsTransferActivity with the
 * record id under "ID". The delete icon hands that id to the DeleteBird callback supplied by the
 * caller, and the edit icon stores it in the shared DataSession singleton under "COBINO_NO".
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
import com.cyvario.skm.model.layer.Display.DisplayBTSuccessData;
import com.cyvario.skm.model.layer.DisplayBTSuccessDataNew;
import com.cyvario.skm.view.EggTransfer.ViewEggsTransferActivity;
import com.cyvario.skm.view.Interfaces.DeleteBird;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DisplayEggTransferAdapter extends RecyclerView.Adapter<DisplayEggTransferAdapter.MyViewHolder> {
    List<DisplayBTSuccessData> displayBirdSuccessData;
    List<DisplayBTSuccessDataNew>displayBirdSuccessData_new;

    Context context;
    Boolean falg=true;
    SessionManager session;
    DeleteBird delete;

    /**
     * The context is kept so click handlers can start activities, and it also builds the
     * SessionManager; the delete callback belongs to the caller, which decides what removing a
     * record means.
     */
    public DisplayEggTransferAdapter(Context context, List<DisplayBTSuccessData> displayBirdSuccessData,
                                     List<DisplayBTSuccessDataNew> displayBirdSuccessData_new, DeleteBird delet) {
        this.context = context;
        this.displayBirdSuccessData = displayBirdSuccessData;
        this.displayBirdSuccessData_new = displayBirdSuccessData_new;
        session=new SessionManager(context);
        this.delete=delet;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's size parameters apply while
        // RecyclerView adds the row itself.
        return new DisplayEggTransferAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_eggs_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The list is indexed by adapter position, so it must hold at least as many items as
        // getItemCount reports, or get throws.
        holder.tv_date.setText(displayBirdSuccessData.get(position).getDate());
        holder.tv_from_flock.setText(displayBirdSuccessData.get(position).getFromfarm());
        holder.tv_to_flock.setText(displayBirdSuccessData.get(position).getTofarm());

        holder.tv_qty.setText(displayBirdSuccessData.get(position).getQuantity());

        // A fresh listener is set on every bind, so a recycled holder acts on the record at the
        // position it was most recently bound to.
        holder.iv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("ID", displayBirdSuccessData.get(position).getId());
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the stored context is
                // not an Activity.
                context.startActivity(new Intent(context, ViewEggsTransferActivity.class).putExtras(b).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }

        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cob_no=displayBirdSuccessData.get(position).getId();

                // Only the id is passed; refreshing the list after the deletion is up to the
                // callback's owner.
                delete.deletebird(displayBirdSuccessData.get(position).getId());

            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cob_no=displayBirdSuccessData.get(position).getId();
                DataSession dataSession = DataSession.getInstance();
                // Any later reader of "COBINO_NO" gets the id of the last row whose edit icon was
                // tapped.
                dataSession.setAttribute("COBINO_NO",cob_no);
                Bundle b = new Bundle();
                b.putString("ID", displayBirdSuccessData.get(position).getId());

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
        // The row count follows only the first list; the second list does not change how many rows
        // appear.
        return displayBirdSuccessData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_from_flock,tv_to_flock,tv_qty;
        ImageView iv_view,iv_delete,iv_edit,iv_lock;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_from_flock = itemView.findViewById(R.id.tv_from_flock);
            tv_to_flock= itemView.findViewById(R.id.tv_to_flock);
            tv_qty = itemView.findViewById(R.id.tv_qty);

            iv_view = itemView.findViewById(R.id.iv_view);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            iv_lock = itemView.findViewById(R.id.iv_lock);

        }
    }

}
