/*
 * Shows BirdListDto entries through an ArrayAdapter, with description, quantity and price per unit
 * in each row, plus delete and edit icons. Delete appends the row's position to three static lists
 * on BirdSalesActivity and publishes them through DataSession. It then removes the entry from the
 * backing list and starts BirdSalesActivity. Edit copies the entry's fields into SessionManager
 * and opens ViewAddBirdActivityNew. The constructor also keeps a separate copy of the initial
 * entries in arrayList.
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

import com.cyvario.skm.Models.BirdSale.Dto.BirdListDto;
import com.cyvario.skm.R;
import com.cyvario.skm.view.BirdSales.BirdSalesActivity;
import com.cyvario.skm.view.BirdSales.ViewAddBirdActivityNew;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

import java.util.ArrayList;

public class BirdListAdapterNew extends ArrayAdapter<BirdListDto> {
    BirdListDto birdListDto;
    LayoutInflater inflater;
    private Context context;
    private ArrayList<BirdListDto> birdlist;
    SessionManager session;
    int layoutResourceId;
    String chk_id,select_pd = "false";
    ArrayList<BirdListDto> arrayList;


    public BirdListAdapterNew(Context context, int resource, ArrayList<BirdListDto> savedReq) {
        super(context, resource,savedReq);
        // This is the same list handed to super, so removing from it changes what ArrayAdapter
        // counts and displays.
        this.birdlist = savedReq;
        this.context = context;
        this.layoutResourceId = resource;
        inflater = LayoutInflater.from(context);
        // arrayList is a separate copy made at construction, so removals from birdlist do not
        // affect it.
        this.arrayList = new ArrayList<BirdListDto>();
        this.arrayList.addAll(birdlist);
    }
    @Override
    public int getViewTypeCount() {

        // Each position gets its own view type, so a convertView is only reused for the same
        // position. Math.max keeps the count at least 1, which an empty list would otherwise
        // break.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {

        // Pairs with getViewTypeCount: position n has type n, so five rows use types 0 to 4.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Assumes the adapter was built with an Activity as its context, since the cast fails
            // otherwise.
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        // A new SessionManager is made on every getView call; the edit listener below uses it.
        session = new SessionManager(getContext());

        final BirdListDto item = birdlist.get(position);

        final TextView tv_des = (TextView) convertView.findViewById(R.id.des_val);
        final TextView tv_Jals = (TextView) convertView.findViewById(R.id.jals_val);
        final TextView tv_NetWt = (TextView) convertView.findViewById(R.id.net_wt_tv);
        // The view with id imgv_cancel is the delete control for the row.
        final ImageView imgv_select = (ImageView) convertView.findViewById(R.id.imgv_cancel);
        final ImageView imgv_edit = (ImageView) convertView.findViewById(R.id.imgv_edit);
        String description =item.getDescription();
        String qty =item.getQty();
        String priceperunit =item.getPriceperunit();
        tv_des.setText(description);
        tv_Jals.setText(qty);
        tv_NetWt.setText(priceperunit);
        imgv_select.setVisibility(View.VISIBLE);

        imgv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BirdListDto birdListDto = birdlist.get(position);
                String s_des = birdListDto.getDescription();
                String warehouse = birdListDto.getWarehouse();
                String flock = birdListDto.getFlock();
                // The row's position as a string, such as "2" for the third row, is appended to
                // each of the three static lists. The lists then go into DataSession under the
                // three deleted-item keys.
                BirdSalesActivity.mStringList.add(String.valueOf(position));
                BirdSalesActivity.mStringw.add(String.valueOf(position));
                BirdSalesActivity.mstringf.add(String.valueOf(position));
                DataSession.getInstance().setAttribute("DELETED_WAREHOUSE_NAME", BirdSalesActivity.mStringw);
                DataSession.getInstance().setAttribute("DELETED_FLOCK_NAME", BirdSalesActivity.mstringf);
                DataSession.getInstance().setAttribute("DELETED_DES_NAME", BirdSalesActivity.mStringList);
                // The position is the one captured when the row was bound. After
                // notifyDataSetChanged, later rows shift down one index and are rebound with their
                // new positions.
                birdlist.remove(position);
                notifyDataSetChanged();
                // BirdSalesActivity is started after the removal and shares the static lists
                // filled above.
                Intent i = new Intent(context, BirdSalesActivity.class);
                context.startActivity(i);

            }
        });

        imgv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BirdListDto birdListDto = birdlist.get(position);
                String s_des = birdListDto.getDescription();
                String qty = birdListDto.getQty();
                String free_qty = birdListDto.getFree_qty();
                String priceperunit = birdListDto.getPriceperunit();
                String warehouse = birdListDto.getWarehouse();
                String flock = birdListDto.getFlock();
                String Farm = birdListDto.getFarm();

                // All seven fields go into the session in this order before the edit screen opens.
                session.setbird_details(s_des, qty, free_qty, priceperunit, warehouse, flock, Farm);
                Intent i = new Intent(context, ViewAddBirdActivityNew.class);
                context.startActivity(i);

            }
        });

        return convertView;
    }
}
