/*
 * Shows the details of one bird line read back from the session. getbirdDetails supplies a map
 * whose description, qty, free_qty, price_unit, warehouse, flock and farm entries are each written
 * into a label after a leading colon. No request is made and nothing is changed; the back icon
 * acts like the system back button.
 */
package com.cyvario.skm.view.BirdSales;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.HashMap;

public class ViewAddBirdActivityNew extends AppCompatActivity {
    SessionManager session;
    private HashMap<String, String> birddetails;
    ProgressDialog dialog;
    AlertDialog alert;
    LinearLayout ll_cheque,ll_chequedate;
    TextView tv_desc,tv_qty,tv_free_qty,tv_price_unit,tv_warehouse,tv_flock,tv_farm;
    String desc_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_add_bird_activity_new);
        session=new SessionManager(getApplicationContext());
        // Read once in onCreate, so values saved to the session later do not show until the screen
        // is created again.
        birddetails=session.getbirdDetails();
        desc_name=birddetails.get("description");
        String qty=birddetails.get("qty");
        String free_qty=birddetails.get("free_qty");
        String price_unit=birddetails.get("price_unit");
        String warehouse=birddetails.get("warehouse");
        String flock=birddetails.get("flock");
        String farm=birddetails.get("farm");

        tv_desc=findViewById(R.id.des_tv);
        tv_qty=findViewById(R.id.qty_tv);
        tv_free_qty=findViewById(R.id.fqty_tv);
        tv_price_unit=findViewById(R.id.price_tv);
        tv_warehouse=findViewById(R.id.warehouse_tv);
        tv_flock=findViewById(R.id.flock_tv);
        tv_farm=findViewById(R.id.farm_tv);

        // String concatenation turns a missing key into the text null, so an absent entry shows as
        // ": null".
        tv_desc.setText(": "+desc_name);
        tv_qty.setText(": "+qty);
        tv_free_qty.setText(": "+free_qty);
        tv_price_unit.setText(": "+price_unit);
        tv_warehouse.setText(": "+warehouse);
        tv_flock.setText(": "+flock);
        tv_farm.setText(": "+farm);

        ImageView iv_back=findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }
}
