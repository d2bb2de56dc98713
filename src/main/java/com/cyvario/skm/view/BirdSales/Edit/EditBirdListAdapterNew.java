/*
 * Shows the line items of a bird sale being edited, with each row giving a description, a quantity
 * and a price per unit, plus a cancel button and an edit button. Rows are never recycled because
 * each position gets its own view type. Cancel adds the row's index to three static lists on
 * EditBirdSalesActivity and publishes them in DataSession. It then drops the item from the shared
 * backing list and starts EditBirdSalesActivity again. Edit copies the row's fields into
 * SessionManager and opens ViewAddBirdActivityNew, which reads them from there.
 */
package com.cyvario.skm.view.BirdSales.Edit;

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
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdSuccessDataNew;
import com.cyvario.skm.R;
import com.cyvario.skm.view.BirdSales.ViewAddBirdActivityNew;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.cyvario.skm.view.util.DataSession;

import java.util.ArrayList;

public class EditBirdListAdapterNew extends ArrayAdapter<BirdListDto>
{
    BirdListDto birdListDto;
    SessionManager session;
    private ArrayList<BirdListDto> birdlist;
    private Context context;
    LayoutInflater inflater;
    String chk_id;
    ArrayList<BirdListDto> arrayList;

    String select_pd="false";
    int layoutResourceId;

    /**
     * The same list object goes to ArrayAdapter and to birdlist, so a removal through birdlist
     * also lowers getCount(). arrayList is a separate copy taken here, so later removals do not
     * reach it.
     */
    public EditBirdListAdapterNew(Context context, int layoutResourceId, ArrayList<BirdListDto> BirdList) {
        super(context,layoutResourceId,BirdList);
        this.birdlist = BirdList;
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        inflater = LayoutInflater.from(context);
        arrayList = new ArrayList<BirdListDto>();
        arrayList.addAll(birdlist);
    }

    ArrayList<ViewBirdSuccessDataNew> viewarray;
    ArrayList<ViewBirdSuccessDataNew> viewarrayList;

    @Override
    public int getViewTypeCount()
    {
        // one view type per row so rows are never recycled; at least one is required
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own type, which stays inside the range from getViewTypeCount: with
        // 3 rows, the types are 0, 1 and 2 and the count is 3.
        return position;
    }
    @Override
    public View getView(final int position, View convertView,ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The cast needs the adapter to have been built with an Activity as its context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            }

        // A new SessionManager is made on every bind, and the edit listener reads this field when
        // it is clicked.
        session = new SessionManager(getContext());

        final BirdListDto deviceinfo = birdlist.get(position);
        TextView des_val=(TextView)row.findViewById(R.id.des_val);
        TextView jals_val=(TextView)row.findViewById(R.id.jals_val);
        TextView net_wt_tv=(TextView)row.findViewById(R.id.net_wt_tv);

        ImageView Imgv_Cancel = (ImageView) row.findViewById(R.id.imgv_cancel);
        ImageView Imgv_Edit = (ImageView) row.findViewById(R.id.imgv_edit);

        final String des = deviceinfo.getDescription();
        final String jals = deviceinfo.getQty();
        final String net_wt = deviceinfo.getPriceperunit();

        des_val.setText(des);
        jals_val.setText(jals);
        net_wt_tv.setText(net_wt);
        Imgv_Cancel.setVisibility(View.VISIBLE);
        Imgv_Cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // position was fixed when the row was bound, so the click reads whatever birdlist
                // holds at that index at click time.
                BirdListDto deviceinfo1 = (BirdListDto) birdlist.get(position);
                final String des = deviceinfo1.getDescription();
                final String warehouse = deviceinfo1.getWarehouse();
                final String flock = deviceinfo1.getFlock();
                // Each of the three lists gets the row index as text, not the row's description,
                // warehouse or flock, and the index refers to the list as it was before this
                // removal.
                EditBirdSalesActivity.mStringList.add(String.valueOf(position));
                EditBirdSalesActivity.mStringw.add(String.valueOf(position));
                EditBirdSalesActivity.mstringf.add(String.valueOf(position));

                // The three keys are set again on every cancel, and the lists hold every index
                // added so far.
                DataSession.getInstance().setAttribute("DELETED_WAREHOUSE_NAME", EditBirdSalesActivity.mStringw);

                DataSession.getInstance().setAttribute("DELETED_FLOCK_NAME", EditBirdSalesActivity.mstringf);

                DataSession.getInstance().setAttribute("DELETED_DES_NAME", EditBirdSalesActivity.mStringList);

                // remove item at selected position
                birdlist.remove(position);

                // The list view is redrawn first, and then EditBirdSalesActivity is started.
                notifyDataSetChanged();
                Intent intent=new Intent(context,EditBirdSalesActivity.class);
                context.startActivity(intent);
            }
        });


        Imgv_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                BirdListDto deviceinfo1 = (BirdListDto) birdlist.get(position);

                final String des = deviceinfo1.getDescription();

                String quantityded2 = deviceinfo1.getQty();
                String freequantity2 = deviceinfo1.getFree_qty();
                String priceperunitnet2 = deviceinfo1.getPriceperunit();

                String warehouse2 = deviceinfo1.getWarehouse();
                String flock2 = deviceinfo1.getFlock();
                String farm2  = deviceinfo1.getFarm();

                // The arguments go in this order: description, quantity, free quantity, price per
                // unit, warehouse, flock, farm.
                session.setbird_details(des, quantityded2, freequantity2, priceperunitnet2, warehouse2, flock2, farm2);


                Intent intent = new Intent(context, ViewAddBirdActivityNew.class);
                context.startActivity(intent);
            }


        });


        return row;

    }
}
