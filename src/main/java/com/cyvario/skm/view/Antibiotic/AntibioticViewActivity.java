/*
 * Shows a screen for viewing an antibiotic entry, with a red custom action bar whose back arrow
 * acts like the system back button. On creation it builds the bar, then initialize() copies the
 * stored login details into fields, binds the date, shed, flock and description text views, and
 * checks whether a network connection is up.
 */
package com.cyvario.skm.view.Antibiotic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.HashMap;

public class AntibioticViewActivity extends AppCompatActivity {
    SessionManager session;
    private HashMap<String, String> loginuser;
    /**
     * Filled from the session map in initialize(); a key that is not in the map leaves its field
     * null.
     */
    String db,user,client,phone,employee_name,employee_id,sector_type,Token;
    String active;
    TextView tv_date_view,tv_shed_view,tv_flock_view,tv_description_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antibiotic_view);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent because the action bar, not a view group, ends up holding this
        // layout.
        View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView back = mCustomView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView mTitleTextView = mCustomView.findViewById(R.id.detail_tv);
        mTitleTextView.setText("View Antibiotic");

        // The custom view only appears once display of custom views is also switched on, as the
        // next line does.
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        initialize();
    }

    public void initialize(){
        // Built from the application context rather than the activity.
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");
        // These lookups only work after setContentView in onCreate, which is why initialize() runs
        // last there.
        tv_date_view=findViewById(R.id.tv_date_view);
        tv_shed_view=findViewById(R.id.tv_shed_view);
        tv_flock_view=findViewById(R.id.tv_flock_view);
        tv_description_view=findViewById(R.id.tv_description_view);

        isNetworkAvailable();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null test comes first
        // to avoid calling isConnected on null.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
