/*
 * Lists medicine and vaccine records in a RecyclerView, one row per
 * DisplayMedicineVaccineSuccessData item, showing item code, flock, date and quantity. The view
 * and edit icons each start an activity with the row's id under the extra "MedicineVaccineId". The
 * delete icon opens a yes/no dialog whose yes button passes the row's id and transaction number to
 * the hosting MedicineVaccineActivity, so the adapter must be created with that activity.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine.DisplayMedicineVaccineSuccessData;
import com.cyvario.skm.view.MedicineAndVaccine.EditMedicineVaccineActivity;
import com.cyvario.skm.view.MedicineAndVaccine.MedicineVaccineActivity;
import com.cyvario.skm.view.MedicineAndVaccine.ViewMedicineVaccineActivity;

import java.util.List;

public class MedicineandVaccineAdapter extends RecyclerView.Adapter<MedicineandVaccineAdapter.MyViewHolder> {

    List<DisplayMedicineVaccineSuccessData> displayMedicineVaccineSuccessData;
    /**
     * Starts the view and edit activities and hosts the delete dialog. It is cast to
     * MedicineVaccineActivity when a delete is confirmed.
     */
    Activity context;

    public MedicineandVaccineAdapter(List<DisplayMedicineVaccineSuccessData> displayMedicineVaccineSuccessData,
                                     Activity context) {
        this.displayMedicineVaccineSuccessData = displayMedicineVaccineSuccessData;
        this.context = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.display_medicine_vaccine_listview, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        DisplayMedicineVaccineSuccessData data = displayMedicineVaccineSuccessData.get(position);


        for (int i = 1; i < displayMedicineVaccineSuccessData.size(); i++) {
        }



        // Each text is the model string unchanged, and the date comes from getDate2.
        holder.date.setText(data.getDate2());
        holder.flock.setText(data.getFlock());

        holder.id_2.setText(data.getItemcode());
        holder.qty.setText(data.getQuantity());


    }


    @Override
    public int getItemCount() {
        return displayMedicineVaccineSuccessData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * id_2 shows the item code, not the record id. The record id that the icons use is read
         * from the model on each click.
         */
        TextView id_2,flock, date,qty;
        ImageView viewMedicineVaccine, editMedicineVaccine, deleteMedicineVaccine;

        public MyViewHolder(View view) {
            super(view);

            id_2 = view.findViewById(R.id.medicine_item);
            flock = view.findViewById(R.id.medicine_flock);
            date = view.findViewById(R.id.medicine_date);
            qty = view.findViewById(R.id.medicine_qty);

            viewMedicineVaccine = view.findViewById(R.id.medicine_view);
            editMedicineVaccine = view.findViewById(R.id.medicine_edit);
            deleteMedicineVaccine = view.findViewById(R.id.medicine_delete);


            viewMedicineVaccine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Because this is started from the stored activity, no new-task flag is
                    // needed.
                    Intent intent = new Intent(context, ViewMedicineVaccineActivity.class);

                    // The position is read when the icon is tapped, so the id belongs to the row
                    // the holder shows at that moment.
                    int position = getAdapterPosition();
                    intent.putExtra("MedicineVaccineId", displayMedicineVaccineSuccessData.get(position).getId());
                    context.startActivity(intent);
                }
            });

            editMedicineVaccine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same extra key as the view action, so both screens receive the id
                    // under one name.
                    Intent intent = new Intent(context, EditMedicineVaccineActivity.class);

                    int position = getAdapterPosition();
                    intent.putExtra("MedicineVaccineId", displayMedicineVaccineSuccessData.get(position).getId());
                    context.startActivity(intent);
                }
            });

            deleteMedicineVaccine.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inside this listener, this local holds the inflated layout and hides the
                    // ImageView field of the same name. It has no parent because the dialog takes
                    // it through setView.
                    final View deleteMedicineVaccine = inflater.inflate(R.layout.delete_medicine_vaccine, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(deleteMedicineVaccine);
                    builder.setCancelable(true);

                    TextView acceptNo = deleteMedicineVaccine.findViewById(R.id.acceptNoMedicine);
                    TextView acceptYes = deleteMedicineVaccine.findViewById(R.id.acceptYesMedicine);

                    // Created before the buttons get their listeners so both can capture and
                    // dismiss it.
                    final AlertDialog alert = builder.create();

                    acceptNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });

                    acceptYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog closes before the delete call, so it is already gone
                            // whatever the activity does next.
                            alert.dismiss();


                            // The id and the transaction number are read from the same row and
                            // passed to deleteMedicineVaccine in that order.
                            String Id = displayMedicineVaccineSuccessData.get(getAdapterPosition()).getId();
                            String TrnNo= displayMedicineVaccineSuccessData.get(getAdapterPosition()).getTrnum();

                            ((MedicineVaccineActivity) context).deleteMedicineVaccine(Id,TrnNo);
                        }
                    });

                    alert.show();
                }
            });

        }

    }
}
