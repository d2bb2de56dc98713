/*
 * ListView adapter for purchase line items. Each row shows description, quantity and price per
 * unit, with delete and edit icons. Delete removes the item from the shared list, records its
 * description in a list stored in DataSession under "DELETED_DES_NAME", and starts
 * PurchaseActivity. Edit starts ViewAddPurchaseActivityNew. Every position gets its own view type,
 * so a recycled row view is only handed back for the same position.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvario.skm.R;
import com.cyvario.skm.model.Purchase.Dto.PurchaseListDto;
import com.cyvario.skm.view.Purchase.PurchaseActivity;
import com.cyvario.skm.view.Purchase.ViewAddPurchaseActivityNew;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

import java.util.ArrayList;

public class PurchaseListAdapterNew extends ArrayAdapter<PurchaseListDto> {
    ArrayList<PurchaseListDto> arrayList;
    private ArrayList<PurchaseListDto> birdlist;
    private Context context;
    String select_pd = "false";
    /**
     * Collects the description of every row deleted through this adapter. The same list object is
     * stored in DataSession on each delete, so it grows across deletes.
     */
    ArrayList<String> mStringList = new ArrayList<String>();
    int layoutResourceId;
    LayoutInflater inflater;
    PurchaseListDto birdListDto;
    SessionManager session;
    String chk_id;
    public PurchaseListAdapterNew(Context context, int layoutResourceId,
                                        ArrayList<PurchaseListDto> birdlist) {
        super(context, layoutResourceId, birdlist);
        // birdlist is the same list given to ArrayAdapter, so removing from it changes what the
        // adapter counts and shows. arrayList is a separate copy taken at construction and is not
        // touched by deletes.
        this.birdlist = birdlist;
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        inflater = LayoutInflater.from(context);
        arrayList = new ArrayList<PurchaseListDto>();
        arrayList.addAll(birdlist);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled view is supplied. The cast requires the context passed in
        // to be an Activity.
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        session = new SessionManager(getContext());

        /***** get each items *****/
        PurchaseListDto birdListDto = birdlist.get(position);

        TextView des_val = (TextView) convertView.findViewById(R.id.des_val);
        TextView jals_val = (TextView) convertView.findViewById(R.id.jals_val);
        TextView net_wt_tv = (TextView) convertView.findViewById(R.id.net_wt_tv);

        ImageView imgv_cancel = (ImageView) convertView.findViewById(R.id.imgv_cancel);
        ImageView imgv_edit = (ImageView) convertView.findViewById(R.id.imgv_edit);
        String des = birdListDto.getDescription();
        String qty = birdListDto.getQty();
        String priceperunit = birdListDto.getPriceperunit();
        des_val.setText(des);
        jals_val.setText(qty);
        net_wt_tv.setText(priceperunit);


        imgv_cancel.setVisibility(View.VISIBLE);
        imgv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index this row was bound with. The description is read before
                // removal because the item is gone from the list afterwards.
                String deleted_des = birdlist.get(position).getDescription();
                mStringList.add(deleted_des);
                DataSession.getInstance().setAttribute("DELETED_DES_NAME", mStringList);
                // Order matters here: the description is recorded and published first, then the
                // item is removed, then the list is told to redraw.
                birdlist.remove(position);
                notifyDataSetChanged();
                Intent intent = new Intent(context, PurchaseActivity.class);
                    context.startActivity(intent);

            }
        });

        imgv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PurchaseListDto selectedDto = birdlist.get(position);
                String des = selectedDto.getDescription();
                String qty = selectedDto.getQty();
                String free_qty = selectedDto.getFree_qty();
                String priceperunit = selectedDto.getPriceperunit();
                String warehouse = selectedDto.getWarehouse();
                String flock = selectedDto.getFlock();

                    Intent intent = new Intent(context, ViewAddPurchaseActivityNew.class);
                    context.startActivity(intent);

            }
        });

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Returns at least 1 because ListView needs a positive type count even for an empty list;
        // with 5 items there are 5 types.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {

        // The type equals the position, matching getViewTypeCount, so a row view is never shared
        // between positions.
        return position;
    }

}
