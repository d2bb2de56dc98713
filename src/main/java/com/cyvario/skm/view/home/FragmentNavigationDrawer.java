/*
 * Navigation drawer menu that opens other screens and shows the user rights row only to admins.
 * onCreateView inflates the layout, reads the token and the "admin" flag from SessionManager,
 * wires each menu row to onClick and sets the rights row's visibility. onClick then maps the
 * tapped row to the activity it starts.
 */
package com.cyvario.skm.view.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvario.skm.R;
import com.cyvario.skm.view.Language.SettingRectangleActivity;
import com.cyvario.skm.view.Problem.DisplayProblemActivity;
import com.cyvario.skm.view.Vaccine.VaccineActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.HashMap;

public class FragmentNavigationDrawer extends Fragment implements View.OnClickListener {
    String Token, responseServer, Admin;
    String user_name;
    String user_uniqueid;
    /**
     * The rows of ll_antibiotic and newuser_image below are declared but not looked up in
     * onCreateView.
     */
    private HashMap<String, String> user_information;
    private ProgressDialog progressDialog;
    LinearLayout linear_vaccine, ll_Userrights, ll_antibiotic, ll_problem,ll_language;
    TextView prf_name;
    ImageView newuser_image;
    private HashMap<String, String> loginuser;
    SessionManager session;
    private String TAG = "FragmentNavigationDrawer";

    /**
     * Runs before onCreateView, so on first creation Token and Admin are still null when logged
     * here; their stored values are logged again once onCreateView reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TokenFragment: ",  "OTP TOKEN present " + (Token != null));
        Log.d("TokenFragment: ",  "OTP ADMIN" + Admin);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        session = new SessionManager(getContext());
        loginuser = session.getLoginDetails();
        Token = loginuser.get("token");
        // The admin flag is read as its own stored field, not from the login details map.
        Admin = session.getSingleField("admin");
        Log.d("TokenFragment: ", "OTP TOKEN present " + (Token != null));
        Log.d("TokenFragment: ", "OTP ADMIN--> " + Admin);
        // This field is bound to the linear_logout row, and onClick opens VaccineActivity when
        // that row is tapped.
        linear_vaccine = view.findViewById(R.id.linear_logout);
        linear_vaccine.setOnClickListener(this);
        ll_Userrights = view.findViewById(R.id.ll_Userrights);
        ll_Userrights.setOnClickListener(this);
        ll_language = view.findViewById(R.id.ll_language);
        ll_language.setOnClickListener(this);
        ll_problem = view.findViewById(R.id.ll_problem);
        ll_problem.setOnClickListener(this);
        // User rights entry is only shown to admins
        if (Admin != null) {
            // Only the string "1" shows the row; any other value hides it, and a null flag leaves
            // the visibility set in the layout.
            if (Admin.equals("1")) {
                ll_Userrights.setVisibility(View.VISIBLE);
            } else {
                ll_Userrights.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == linear_vaccine) {
            startActivity(new Intent(getActivity(), VaccineActivity.class));
        }
        if (view == ll_Userrights) {
            startActivity(new Intent(getActivity(), DisplayUserRightsActivity.class));
        }
        if (view == ll_problem) {
            startActivity(new Intent(getActivity(), DisplayProblemActivity.class));
        }
        if (view == ll_language) {
            startActivity(new Intent(getActivity(), SettingRectangleActivity.class));
        }
    }
}
