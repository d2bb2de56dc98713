/*
 * Binds daily-entry records to RecyclerView rows, showing each row's date, quantity, egg total and
 * feed code, with view, edit and delete icons. The adapter keeps the list and host Activity passed
 * to its constructor, and every view holder reads from that same list. Each holder sets its click
 * listeners once, when it is created, and looks up its record by the current adapter position when
 * clicked. View sends the flock name and date to ViewDailyEntryActivity as extras. Edit stores
 * them in SessionManager before opening EditDailyEntryActivity. Delete asks for confirmation in a
 * dialog and then calls deleteDailyEntry on the host, which must be a DailyEntryActivity.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntrySuccessData;
import com.cyvario.skm.view.DailyEntry.DailyEntryActivity;
import com.cyvario.skm.view.DailyEntry.EditDailyEntryActivity;
import com.cyvario.skm.view.DailyEntry.ViewDailyEntryActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.List;

public class DisplayDailyEntryAdapter extends RecyclerView.Adapter<DisplayDailyEntryAdapter.MyViewHolder> {
    /**
     * Rows index straight into this list, so its order is the on-screen order, and getItemCount
     * reports its size.
     */
    List<DisplayDailyEntrySuccessData> displayDailyEntryDataList;
    /**
     * Must be an Activity, because it starts the view and edit screens, builds the delete dialog
     * and is cast to DailyEntryActivity when a delete is confirmed.
     */
    Activity context;

    public DisplayDailyEntryAdapter(List<DisplayDailyEntrySuccessData> displayDailyEntryDataList, Activity context) {
        this.displayDailyEntryDataList = displayDailyEntryDataList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself later, while the parent's
        // layout params still apply to the inflated root.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.display_daily_entry_listview,parent,false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DisplayDailyEntrySuccessData currentItem=displayDailyEntryDataList.get(position);

        for (int i = 1; i < displayDailyEntryDataList.size(); i++) {

        }

        // Only the entry on the latest date can be deleted
        if (currentItem.getMaxdate().equals(currentItem.getDate2())){
            // Visibility is set in both branches because holders are recycled; otherwise a holder
            // that once showed the icon would keep it when rebound to an older date.
            holder.deleteDailyEntry.setVisibility(View.VISIBLE);
        }else{
            holder.deleteDailyEntry.setVisibility(View.GONE);
        }

        holder.date.setText(currentItem.getDate2());
        holder.quantity.setText(currentItem.getQuantity());
        holder.egg.setText(currentItem.getToteggs());

      // The placeholder label "-Select Feed-" means no feed was chosen, so the row shows "Empty";
      // any other code is shown as is.
      if (currentItem.getItemcode().equals("-Select Feed-")){
            holder.feed_code.setText("Empty");
            Log.d("DisplayDaily", "select--->"+currentItem.getItemcode());
        }else {
          holder.feed_code.setText(currentItem.getItemcode());
          Log.d("DisplayDaily", "code--->"+currentItem.getItemcode());
        }

    }

    @Override
    public int getItemCount() {
        return displayDailyEntryDataList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView date,quantity,egg,feed_code;
        ImageView viewDailyEntry,editDailyEntry,deleteDailyEntry,lockDailyEntry;
        /**
         * Initialised after super() and before the constructor body runs, using the application
         * context; only the edit listener writes to it.
         */
        SessionManager session=new SessionManager(context.getApplicationContext());
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            feed_code=itemView.findViewById(R.id.daily_entry_view_id);
            date=itemView.findViewById(R.id.daily_entry_view_date);
            egg=itemView.findViewById(R.id.daily_entry_egg);
            quantity=itemView.findViewById(R.id.daily_entry_qty);
            viewDailyEntry=itemView.findViewById(R.id.daily_entry_view);
            editDailyEntry=itemView.findViewById(R.id.daily_entry_edit);
            deleteDailyEntry=itemView.findViewById(R.id.daily_entry_delete);
            lockDailyEntry=itemView.findViewById(R.id.daily_entry_lock);
            // Listeners are attached once per holder, not on each bind, so each one reads its
            // record at click time instead of capturing the bound item.
            viewDailyEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String flockname = displayDailyEntryDataList.get(getAdapterPosition()).getFlock();
                    String flockdate = displayDailyEntryDataList.get(getAdapterPosition()).getDate2();

                    Intent intent = new Intent(context, ViewDailyEntryActivity.class);

                    intent.putExtra("FLOCK_NAME", flockname);
                    intent.putExtra("date", flockdate);

                    context.startActivity(intent);
                }
            });
            editDailyEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String flockname = displayDailyEntryDataList.get(getAdapterPosition()).getFlock();
                    String date = displayDailyEntryDataList.get(getAdapterPosition()).getDate2();
                    // Unlike the view screen, which gets Intent extras, the edit screen receives
                    // flock and date through the session.
                    session.set_edit_flock_date(flockname, date);
                    Intent intent = new Intent(context, EditDailyEntryActivity.class);
                    context.startActivity(intent);
                }
            });
            deleteDailyEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inflated with a null parent because the dialog supplies its own container
                    // through setView.
                    View mview = LayoutInflater.from(context).inflate(R.layout.delete_daily_entry, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(mview);
                    builder.setCancelable(true);
                    TextView no = mview.findViewById(R.id.daily_entry_accept_no);
                    TextView yes = mview.findViewById(R.id.daily_entry_accept_yes);
                    // Created before the yes/no listeners are set so both can capture it and
                    // dismiss it.
                    AlertDialog alert = builder.create();
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();

                            // After dismissal the position is read again. The host receives it
                            // with flock and date, and the cast below throws ClassCastException
                            // unless the Activity is a DailyEntryActivity.
                            String flockname = displayDailyEntryDataList.get(getAdapterPosition()).getFlock();
                            String flockdate = displayDailyEntryDataList.get(getAdapterPosition()).getDate2();
                            ((DailyEntryActivity) context).deleteDailyEntry(getAdapterPosition(), flockname, flockdate);
                        }
                    });
                    // A transparent window background lets the inflated layout's own background
                    // show in place of the default dialog window.
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.show();
                }
            });


        }
    }
}
