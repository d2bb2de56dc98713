/*
 * Binds a list of DisplayAntibioticSuccessData rows into a RecyclerView. Each row shows shed and
 * description text, a selection checkbox and a narration field that can be shown or hidden.
 * Checkbox and narration edits are written straight back into the row model, so the adapter's list
 * holds the user's choices. getSelectedItems collects the checked rows, and removeSelectedItems
 * drops the given rows from that same list and redraws. Listeners are detached before each rebind,
 * so a recycled view does not push old values into the newly bound model.
 */
package com.cyvario.skm.view.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.Antibiotic.AddDisplayAntibiotic.DisplayAntibioticSuccessData;

import java.util.ArrayList;
import java.util.List;

public class AddAntibioticAdapter extends RecyclerView.Adapter<AddAntibioticAdapter.Viewholder> {
    private final Context context;
    ArrayList<DisplayAntibioticSuccessData>displayAntibioticSuccessDataList;
    public AddAntibioticAdapter(Context context, ArrayList<DisplayAntibioticSuccessData> displayAntibioticSuccessDataList) {
        this.context=context;
        this.displayAntibioticSuccessDataList=displayAntibioticSuccessDataList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_antibiotic,parent,false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {

        DisplayAntibioticSuccessData model = displayAntibioticSuccessDataList.get(position);

        holder.tv_shed_name.setText(model.getShed());
        holder.tv_flock_name.setText(model.getDescription());
        // The old listener is cleared first; otherwise setChecked below would fire the listener
        // bound to the model this recycled view showed before, overwriting that model's selection.
        holder.ch_select_shed.setOnCheckedChangeListener(null);
        holder.ch_select_shed.setChecked(model.isSelected());
        holder.ch_select_shed.setOnCheckedChangeListener((buttonView, isChecked) -> model.setSelected(isChecked));

        // Toggle the narration input
        holder.ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int visibility = holder.ll_edt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                holder.ll_edt.setVisibility(visibility);
                holder.ll_edt.requestFocus();
            }
        });
        // The watcher from the previous bind is removed before setText, so loading this row's
        // narration is not written into the row this holder showed last. It is null only on a
        // holder's first bind.
        if (holder.narrationWatcher != null) {
            holder.edt_narration.removeTextChangedListener(holder.narrationWatcher);
        }
        holder.edt_narration.setText(model.getNarration());

        // A new watcher is made on each bind and captures this position's model. It is stored on
        // the holder so the next bind can detach it.
        holder.narrationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit copies the whole current text into the model, so the narration is
                // kept when the row scrolls away and can be read from the list later.
                model.setNarration(s.toString());

            }
        };
        holder.edt_narration.addTextChangedListener(holder.narrationWatcher);
    }

    @Override
    public int getItemCount() {
        return displayAntibioticSuccessDataList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        TextView tv_shed_name,tv_flock_name;
        CheckBox ch_select_shed;
        EditText edt_narration;
        /**
         * Watcher currently attached to edt_narration, kept so onBindViewHolder can remove it
         * before rebinding.
         */
        TextWatcher narrationWatcher;
        LinearLayout ll_edt,ll_view;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            tv_shed_name=itemView.findViewById(R.id.tv_shed_name);
            tv_flock_name=itemView.findViewById(R.id.tv_flock_name);
            ch_select_shed=itemView.findViewById(R.id.ch_select_shed);
            edt_narration=itemView.findViewById(R.id.edt_narration);
            ll_edt=itemView.findViewById(R.id.ll_edt);
            ll_view=itemView.findViewById(R.id.ll_view);
        }
    }

    /**
     * Walks the whole list in order and returns a new list of rows whose selected flag is set. It
     * returns an empty list if nothing is checked.
     */
    public ArrayList<DisplayAntibioticSuccessData> getSelectedItems() {
        ArrayList<DisplayAntibioticSuccessData> selectedItems = new ArrayList<>();
        for (DisplayAntibioticSuccessData item : displayAntibioticSuccessDataList) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }
    public void removeSelectedItems(List<DisplayAntibioticSuccessData> itemsToRemove) {
        // removeAll matches items by equals and removes every match. notifyDataSetChanged then
        // rebinds all rows rather than animating single removals.
        displayAntibioticSuccessDataList.removeAll(itemsToRemove);
        notifyDataSetChanged();
    }

}
