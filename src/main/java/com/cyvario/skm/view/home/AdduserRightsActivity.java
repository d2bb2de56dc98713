/*
 * Adds a user and sets which pages and farms that user may access. The screen loads the farm list
 * from the server into a multi-select spinner. It then collects the employee's name, mobile number
 * and email, eight module check boxes and the chosen farms, and posts them to the server. onCreate
 * builds the custom action bar and calls initialize, which reads the session login map, binds the
 * views and starts the farm-list request; the save button runs checkValues, which calls
 * call_SaveUserRights_API only when the input passes. Both requests share the Token, the dialog
 * field for their progress dialogs and the alert field for the re-login popup.
 */
package com.cyvario.skm.view.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sayantan.advancedspinner.MultiSpinner;
import com.sayantan.advancedspinner.MultiSpinnerListener;
import com.cyvario.skm.R;
import com.cyvario.skm.model.UserRight.SaveUserSuccess;
import com.cyvario.skm.model.UserRight.SaveUserValue;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.DisplayUserRightFarm.DisplayFarmSucess;
import com.cyvario.skm.view.home.DisplayUserRightFarm.DisplayFarmSucessData;
import com.cyvario.skm.view.home.DisplayUserRightFarm.DisplayFarmValue;
import com.cyvario.skm.view.home.DisplayUserRightFarm.FarmDataNew;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

 /**
  * Implements View.OnClickListener so that the save and cancel text views share one onClick
  * method, while the check boxes and the action bar views each get their own anonymous listener.
  */
 public class AdduserRightsActivity extends AppCompatActivity implements View.OnClickListener {
    EditText empname_ed,ed_phone_no,ed_email;
     TextView customer_save_tv,cancel_tv;
    MultiSpinner multiSelectSpinner;
     private String TAG = "AddUserRights";
     private List<DisplayFarmSucessData> displayFarmSucessData = new ArrayList<>();
     private HashMap<String, String> loginuser;
     /**
      * Token comes from the session key "token" and is handed to both server calls; admin is read
      * through getSingleField and is only logged here.
      */
     String Token,admin,active;
     SessionManager session;
     /**
      * Shared by both requests: each request method assigns a new ProgressDialog here, so a
      * callback dismisses whichever dialog was created most recently.
      */
     ProgressDialog dialog;
   String employee_name,phone,employee_id,user;
    CheckBox dashboard_module_chk,mortality_module_chk,feedEggs_module_chk,medVac_module_chk,eggTransfer_module_chk,
            eggSale_module_chk,disease_module_chk,antibiotic_module_chk,chl_sector_type;
    /**
     * Each module value holds its check box label while the box is checked and null otherwise;
     * tot_chk_val holds the eight values joined for the request.
     */
    String dashboard_chk_val,mortality_chk_val,feedEggs_chk_val,medVac_chk_val,eggTransfer_chk_val,eggSale_chk_val,disease_chk_val,antibiotic_chk_val,tot_chk_val,sector_type;
   /**
    * Assigned when the re-login popup is built; the popup's OK handler reads this field to dismiss
    * it.
    */
   AlertDialog alert;
    String db,client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize runs, because initialize looks every view up
        // with findViewById.
        setContentView(R.layout.activity_adduser_rights);
        ActionBar actionBar = getSupportActionBar();
        // This code requires the activity theme to supply an action bar, because
        // getSupportActionBar returns null when there is none.
        actionBar.setDisplayShowHomeEnabled(false);
        //Inflate the action bar
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; it only becomes visible once setCustomView attaches it below.
        View v = inflater.inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        RelativeLayout back = v.findViewById(R.id.img_back_relative);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user-rights list without finishing, so this form stays on the back
                // stack beneath it.
                Intent i = new Intent(AdduserRightsActivity.this,DisplayUserRightsActivity.class);
                startActivity(i);
            }
        });
        //Set the home button of the action bar
        RelativeLayout home = (RelativeLayout) v.findViewById(R.id.home_rel);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the back view, the home view finishes this activity after starting
                // HomeActivity.
                Intent i = new Intent(AdduserRightsActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        });
        TextView details = v.findViewById(R.id.detail_tv);
        // The title is the Add_user_rights string followed by one space.
        details.setText(getResources().getString(R.string.Add_user_rights) + " ");
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        // Runs after setContentView and after the action bar is set up, because it binds views and
        // immediately starts the farm request.
        initialize();
    }
    private void initialize() {

        // HashMap.get returns null for a missing key, so any session field that is absent stays
        // null; a null Token is passed to both calls as it is.
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        Token = loginuser.get("token");
        sector_type = loginuser.get("sector_type");
        admin = session.getSingleField("admin");
        Log.d(TAG,"UserRightsToken-->"+ admin);

        customer_save_tv = findViewById(R.id.customer_save_tv);
        // Both the save and cancel text views route to onClick(View) through the interface this
        // activity implements.
        customer_save_tv.setOnClickListener(this);

        cancel_tv = findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(this);
        empname_ed = findViewById(R.id.empname_ed);
        ed_phone_no = findViewById(R.id.ed_phone_no);
        ed_email = findViewById(R.id.ed_email);
        dashboard_module_chk = findViewById(R.id.dashboard_module_chk);
        mortality_module_chk = findViewById(R.id.mortality_module_chk);
        feedEggs_module_chk = findViewById(R.id.feedEggs_module_chk);
        medVac_module_chk = findViewById(R.id.medVac_module_chk);
        eggTransfer_module_chk = findViewById(R.id.eggTransfer_module_chk);
        eggSale_module_chk = findViewById(R.id.eggSale_module_chk);
        disease_module_chk = findViewById(R.id.disease_module_chk);
        antibiotic_module_chk = findViewById(R.id.antibiotic_module_chk);
        multiSelectSpinner = findViewById(R.id.user_farm_list_permission);
        // Each box listener stores the box's label or null and logs it. call_SaveUserRights_API
        // recomputes all eight values from the boxes' checked states, so these fields only serve
        // as a running record between clicks.
        dashboard_module_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles its state before the click listener runs, so isChecked
                // already reflects the new state.
                if (((CompoundButton) (v)).isChecked()) {
                    dashboard_chk_val = dashboard_module_chk.getText().toString();
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ dashboard_chk_val);
                } else {
                    dashboard_chk_val = null;
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ dashboard_chk_val);
                }
            }
        });
        mortality_module_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CompoundButton) (v)).isChecked()) {
                    mortality_chk_val = mortality_module_chk.getText().toString();
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ mortality_chk_val);
                } else {
                    mortality_chk_val = null;
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ mortality_chk_val);
                }
            }
        });

        feedEggs_module_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CompoundButton) (v)).isChecked()) {
                    feedEggs_chk_val = feedEggs_module_chk.getText().toString();
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ feedEggs_chk_val);
                } else {
                    feedEggs_chk_val = null;
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ feedEggs_chk_val);
                }
            }
        });

        medVac_module_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CompoundButton) (v)).isChecked()) {
                    medVac_chk_val = medVac_module_chk.getText().toString();
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ medVac_chk_val);
                } else {
                    medVac_chk_val = null;
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ medVac_chk_val);
                }
            }
        });
        eggTransfer_module_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CompoundButton) (v)).isChecked()) {
                    eggTransfer_chk_val = eggTransfer_module_chk.getText().toString();
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ eggTransfer_chk_val);
                } else {
                    eggTransfer_chk_val = null;
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ eggTransfer_chk_val);
                }
            }
        });
        eggSale_module_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CompoundButton) (v)).isChecked()) {
                    eggSale_chk_val = eggSale_module_chk.getText().toString();
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ eggSale_chk_val);
                } else {
                    eggSale_chk_val = null;
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ eggSale_chk_val);
                }
            }
        });
        disease_module_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CompoundButton) (v)).isChecked()) {
                    disease_chk_val = disease_module_chk.getText().toString();
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ disease_chk_val);
                } else {
                    disease_chk_val = null;
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ disease_chk_val);
                }
            }
        });
        // This is the last of the eight boxes; the save step joins them in the order dashboard,
        // mortality, feedEggs, medVac, eggTransfer, eggSale, disease, antibiotic.
        antibiotic_module_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CompoundButton) (v)).isChecked()) {
                    antibiotic_chk_val = antibiotic_module_chk.getText().toString();
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ antibiotic_chk_val);
                } else {
                    antibiotic_chk_val = null;
                    Log.d(TAG,"LAYER_CHK_VAL-->"+ antibiotic_chk_val);
                }
            }
        });

        // The request is asynchronous, so the spinner stays empty until the response arrives.
        DisplayFarmList_API();

    }



    @Override
    public void onClick(View view) {
        // Views are compared by reference against the two fields bound in initialize.
        if (view == customer_save_tv) {
          checkValues();
        }
        if(view == cancel_tv) {
            // Closes the form without saving and returns to whatever screen lies below it.
            this.finish();
        }

    }

     /**
      * Checks run in order, and the first one that fails shows a toast and stops. Only the length
      * is tested, so a name or mobile number made of spaces passes. Email is never checked and may
      * be empty.
      */
     private void checkValues() {
         if (empname_ed.getText().toString().length() == 0) {
             Toast.makeText(getApplicationContext(), "Please Enter Employee Name", Toast.LENGTH_SHORT).show();
         } else if (ed_phone_no.getText().toString().length() == 0) {
             Toast.makeText(getApplicationContext(), "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
         }
         else if (multiSelectSpinner.getSelectedItem().toString().equals("Select Farm Name")  || multiSelectSpinner.getSelectedItem().toString().equals("")
                 || multiSelectSpinner.getSelectedItem().toString().equals("Nothing Choosen")) {
             Toast.makeText(getApplicationContext(), "Please Select Farm Name", Toast.LENGTH_SHORT).show();
         } else {
             // The request is sent only after all three checks pass.
             call_SaveUserRights_API();
         }

     }

    private void call_SaveUserRights_API() {
        // Overwrites the shared dialog field, so from here on the callbacks below dismiss this
        // saving dialog.
        dialog = new ProgressDialog(AdduserRightsActivity.this);
        dialog.setTitle("Saving !!.....");
        // Touching outside the dialog does not close it; the dialog's own cancelable setting is
        // left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
         // The eight module values are joined in a fixed order, so each right is identified by its
         // position. An unchecked box holds null, which Java string concatenation writes as the
         // text "null". With only the first box checked and labelled "Dashboard", the result is
         // "Dashboard,null,null,null,null,null,null,null". Each value is read again from its box's
         // checked state here, so a box that is not checked contributes "null".
         dashboard_chk_val = dashboard_module_chk.isChecked() ? dashboard_module_chk.getText().toString() : null;
         mortality_chk_val = mortality_module_chk.isChecked() ? mortality_module_chk.getText().toString() : null;
         feedEggs_chk_val = feedEggs_module_chk.isChecked() ? feedEggs_module_chk.getText().toString() : null;
         medVac_chk_val = medVac_module_chk.isChecked() ? medVac_module_chk.getText().toString() : null;
         eggTransfer_chk_val = eggTransfer_module_chk.isChecked() ? eggTransfer_module_chk.getText().toString() : null;
         eggSale_chk_val = eggSale_module_chk.isChecked() ? eggSale_module_chk.getText().toString() : null;
         disease_chk_val = disease_module_chk.isChecked() ? disease_module_chk.getText().toString() : null;
         antibiotic_chk_val = antibiotic_module_chk.isChecked() ? antibiotic_module_chk.getText().toString() : null;
         tot_chk_val =  dashboard_chk_val + "," + mortality_chk_val + "," + feedEggs_chk_val + "," + medVac_chk_val + "," +
                 eggTransfer_chk_val + "," + eggSale_chk_val + "," + disease_chk_val + "," + antibiotic_chk_val;
         Log.d(TAG, "TOTAL_CHK_VAL-->" +tot_chk_val);
        // The request body consists of the name, mobile number, email, the joined rights string
        // and the list of farms.
        SaveUserValue saveUserValue = new SaveUserValue();
         saveUserValue.setEmployeename(empname_ed.getText().toString());
         saveUserValue.setMobile(ed_phone_no.getText().toString());
         // Sent as an empty string when the email field is blank, because the field is not
         // validated.
         saveUserValue.setEmail(ed_email.getText().toString());
        saveUserValue.setAuthpages(tot_chk_val);

        // Build one FarmDataNew per selected farm
        FarmDataNew farmdatanew = null;
        // The selection is read back from the spinner's text, not from the checked positions.
        // Brackets and the select_farm_name string are removed, then the text is split on commas.
        // "[Farm A, Farm B]" gives "Farm A" and "Farm B": each piece is trimmed. A farm name that
        // contains a comma becomes two entries, and text with no comma yields exactly one entry.
        String farmname = multiSelectSpinner.getSelectedItem().toString();
        String farmname1;
        farmname1 = farmname.replace("[", "");
        farmname1 = farmname1.replace("]", "");
        farmname1 = farmname1.replace(getResources().getString(R.string.select_farm_name), "");
        String s1[] = farmname1.split(",");

        // Builds one entry per split piece, so a selection text that splits into three pieces
        // yields three FarmDataNew objects in the same order.
        List<FarmDataNew> farmdetails = new ArrayList<>();
        for (int j = 0; j < s1.length; j++) {
            farmdatanew = new FarmDataNew();
            farmdatanew.setSectorforuser(s1[j].trim());
            farmdetails.add(farmdatanew);
        }

        saveUserValue.setFarmDataNews(farmdetails);

        Log.d(TAG, "SectorTypeAdd_USER_RIGHT-->" +sector_type);
         // The Gson JSON is written only to the debug log; the Retrofit call receives the
         // SaveUserValue object itself.
         Gson gson = new Gson();
         String loginDetailNew = gson.toJson(saveUserValue);
         Log.d(TAG, "Add_USER_RIGHT_DETAILS-->" +gson.toJson(saveUserValue));

        // A service is created for each call, and both the Token and the body are handed to
        // add_user_right.
        Call<SaveUserSuccess> user_right_call = ApiClient.createService(ApiInterface.class).add_user_right(Token,saveUserValue);
        user_right_call.enqueue(new Callback<SaveUserSuccess>() {
            @Override
            public void onResponse(Call<SaveUserSuccess> call, Response<SaveUserSuccess> response) {
             int statusCode = response.code();
                // Retrofit leaves body() null for non-2xx responses and for empty bodies; in that
                // case the dialog is closed with no message shown.
                if (response.body() == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                // Only HTTP 200 is handled. The status text must match "Success" or "Fail"
                // exactly, with the same case.
                if(statusCode == 200) {
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(AdduserRightsActivity.this, DisplayUserRightsActivity.class);
                        startActivity(i);
                        // Finishing here keeps the back key on the list screen from returning to
                        // this filled-in form.
                        finish();
                    } else if (status.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(AdduserRightsActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Only this exact message, compared without regard to case, opens the
                        // re-login popup; any other Fail message just shows a toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater layoutInflater = LayoutInflater.from(AdduserRightsActivity.this);
                            View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AdduserRightsActivity.this);
                            alertDialogBuilder.setView(promptView);
                            // The popup cannot be cancelled, so ok_btn is the only way out, and it
                            // leads to the login screen.
                            alertDialogBuilder.setCancelable(false);
                            final Button ok_btn = promptView.findViewById(R.id.ok_btn);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // alert is assigned and shown below, before any click is
                                    // possible, so the field already refers to this popup.
                                    alert.dismiss();
                                    Intent i = new Intent(AdduserRightsActivity.this, LoginNewActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            });
                            // create an alert dialog
                            alert = alertDialogBuilder.create();
                            alert.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SaveUserSuccess> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // throwing.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Every transport failure, such as a timeout or having no connection, shows the
                // same fixed text.
                Toast.makeText(AdduserRightsActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

     /**
      * Fetches the farms the spinner offers. It uses the same dialog field and the same re-login
      * handling as the save request.
      */
     private void DisplayFarmList_API() {
         dialog = new ProgressDialog(AdduserRightsActivity.this);
         dialog.setTitle("Loading.....");
         dialog.setCanceledOnTouchOutside(false);
         dialog.show();
         DisplayFarmValue displayFarmValue = new DisplayFarmValue();
         // The token travels both inside the request body and as a separate argument to
         // user_right_list.
         displayFarmValue.setToken(Token);

         Call<DisplayFarmSucess> user_right_list = ApiClient.createService(ApiInterface.class).user_right_list(Token,displayFarmValue);
         user_right_list.enqueue(new Callback<DisplayFarmSucess>() {
             @Override
             public void onResponse(Call<DisplayFarmSucess> call, Response<DisplayFarmSucess> response) {
                 // A null body dismisses the loading dialog and leaves the spinner without items.
                 if (response.body() == null) {
                     if (dialog.isShowing()) {
                         dialog.dismiss();
                     }
                     return;
                 }
                 String status = response.body().getStatus();
                 String message = response.body().getMessage();
                 int statusCode = response.code();
                 if(statusCode == 200) {
                     if (status.equals("Success")) {
                         if (dialog.isShowing()) {
                             dialog.dismiss();
                         }
                         List<String> farmlist = new ArrayList<>();
                         // Replaces the field with the server's list; the spinner is then fed the
                         // shed names in the same order.
                         displayFarmSucessData = response.body().getDisplayFarmSucessData();
                         String sector_name_str = "";
                         for (int i = 0; i < displayFarmSucessData.size(); i++) {
                              sector_name_str = displayFarmSucessData.get(i).getShedname();
                             farmlist.add(sector_name_str);
                         }
                         // The spinner's selected text, built from these names, is what
                         // checkValues and the save step parse later.
                         multiSelectSpinner.setSpinnerList(farmlist);
                         multiSelectSpinner
                                 .addOnItemsSelectedListener(new MultiSpinnerListener() {
                                     @Override
                                     public void onItemsSelected(List<String> selectedStrings,
                                                                 boolean[] checkedItems) {
                             /*loop thru selectedStrings would give you all the selected values
                              * and loop thru checkedItems will get their positions as true */
                                     }
                                 });
                         // Sets R.layout.item as the spinner's item layout after the list has been
                         // supplied.
                         multiSelectSpinner.setLayout(R.layout.item);
                     } else if (status.equals("Fail")) {
                         if (dialog.isShowing()) {
                             dialog.dismiss();
                         }
                         Toast.makeText(AdduserRightsActivity.this, message, Toast.LENGTH_SHORT).show();
                         // Same token-expiry popup as in the save callback, leading to
                         // LoginNewActivity.
                         if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                             LayoutInflater layoutInflater = LayoutInflater.from(AdduserRightsActivity.this);
                             View promptView = layoutInflater.inflate(R.layout.token_popup, null);
                             AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AdduserRightsActivity.this);
                             alertDialogBuilder.setView(promptView);
                             alertDialogBuilder.setCancelable(false);
                             final Button ok_btn = promptView.findViewById(R.id.ok_btn);
                             ok_btn.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     alert.dismiss();
                                     Intent i = new Intent(AdduserRightsActivity.this, LoginNewActivity.class);
                                     startActivity(i);
                                     finish();
                                 }
                             });
                             // create an alert dialog
                             alert = alertDialogBuilder.create();
                             alert.show();
                         }
                     }
                 }

             }

             @Override
             public void onFailure(Call<DisplayFarmSucess> call, Throwable t) {
                 if (dialog.isShowing()) {
                     dialog.dismiss();
                 }
                 Log.d("99addressError", String.valueOf(t.getMessage()));

                 // Unlike the save request, this path shows the raw exception message, which can
                 // be null.
                 Toast.makeText(AdduserRightsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
             }
         });
     }
     /**
      * Returns true only when an active network exists and reports that it is connected;
      * getActiveNetworkInfo returns null when there is no default network.
      */
     private boolean isNetworkAvailable() {
         ConnectivityManager connectivityManager
                 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
         NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
         return activeNetworkInfo != null && activeNetworkInfo.isConnected();
     }

}
