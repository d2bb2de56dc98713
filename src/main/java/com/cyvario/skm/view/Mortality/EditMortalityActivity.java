/*
 * Shows an "Edit Mortality" screen. onCreate sets the layout and a custom red action bar whose
 * back icon closes the activity, then calls initialize. initialize reads the logged-in user's
 * details and the flock and date chosen for editing from the stored session, and logs the last
 * two.
 */
package com.cyvario.skm.view.Mortality;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.HashMap;

public class EditMortalityActivity extends AppCompatActivity {
    SessionManager session;
    private HashMap<String, String> loginuser;
    String db,user,client,phone,employee_name,sector_type,active,Token,employee_id;
    String flock_name,date_selected;
    private HashMap<String, String> selected_details;
    private String TAG = EditMortalityActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mortality);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        // The bar view is inflated with no parent and only attached to the action bar later,
        // through setCustomView.
        View custom_view = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView back=(ImageView)custom_view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView detail_tv=(TextView)custom_view.findViewById(R.id.detail_tv);
        detail_tv.setText("Edit Mortality");
        actionBar.setCustomView(custom_view);
        // Without this flag the view handed to setCustomView is not shown.
        actionBar.setDisplayShowCustomEnabled(true);
        // Runs after the action bar is built; it only reads session values and touches no views.
        initialize();
    }

    public void initialize()
    {
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        // These two values come from a session map separate from the login details. A missing key
        // gives null, which the log lines below print as "null".
        selected_details = session.get_edit_flock_date();
        flock_name = selected_details.get("flock_name");
        date_selected = selected_details.get("date_selected");

        Log.e("FLOCKNAME", "FLOCKNAME--->"+flock_name);
        Log.e("FLOCKNAME", "viewid-->"+date_selected);
    }
}
