/*
 * Shows the details of a single egg transfer without allowing edits. onCreate sets up a custom red
 * action bar with back and home buttons, reads the session token and binds five text views. When
 * the launching intent carries extras, onCreate passes the "ID" extra to
 * call_ViewEggTransferDetailAPI. That method shows a progress dialog and sends the id with the
 * token through Retrofit. The asynchronous callback closes the dialog and then fills the views,
 * shows a re-login popup or shows a toast.
 */
package com.cyvario.skm.view.EggTransfer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.Procurement.Purchase.ViewPurchaseSuccess;
import com.cyvario.skm.model.Procurement.Purchase.ViewPurchaseSuccessData;
import com.cyvario.skm.model.Procurement.Purchase.ViewPurchaseSuccessDataNew;
import com.cyvario.skm.model.Procurement.Purchase.ViewPurchaseValue;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewEggsTransferActivity extends AppCompatActivity {

    ViewPurchaseSuccessDataNew viewBirdSuccessDataNew;
    /**
     * Re-login popup, kept in a field because the OK button's listener is created before the
     * dialog exists and must dismiss it later.
     */
    AlertDialog alert;
    String Token;
    TextView tv_date,tv_from_flock,tv_to_flock, tv_qty, tv_description, tv_customer;
    ArrayList<ViewPurchaseSuccessDataNew> viewarraylist;
    SessionManager session;
    ProgressDialog dialog;
    private HashMap<String, String> loginuser;
    private String TAG = ViewEggsTransferActivity.class.getSimpleName();
    String employee_id,db, user, client, phone, employee_name, sector_type;
    RecyclerView rec_birdlist;
    CardView card2,card3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eggtransfer_view);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because it is handed to the action bar as its custom view; it
        // appears only after setCustomView and setDisplayShowCustomEnabled(true) run further down.
        @SuppressLint("InflateParams")
        View customView = inflater.inflate(R.layout.custom_action_bar, null);

        supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));

        RelativeLayout imageView = customView.findViewById(R.id.img_back_relative);
        // Back only finishes this screen, returning to whichever screen launched it.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                finish();
            }
        });
        RelativeLayout home_rel = customView.findViewById(R.id.home_rel);
        // Home opens HomeActivity and finishes this screen, so this screen is not left beneath it
        // on the back stack.
        home_rel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ViewEggsTransferActivity.this, HomeActivity.class);

                startActivity(intent);
                finish();

            }
        });
        TextView toolbardetailText = customView.findViewById(R.id.detail_tv);
        toolbardetailText.setText(getResources().getString(R.string.view_egg_tr_details_tool) + " ");


        supportActionBar.setCustomView(customView);
        supportActionBar.setDisplayShowCustomEnabled(true);

        session = new SessionManager(ViewEggsTransferActivity.this);
        loginuser = session.getLoginDetails();
        // The token from the stored login details goes with the request, and the server's
        // invalid-token reply leads to the re-login popup.
        Token = loginuser.get("token");

         tv_date = findViewById(R.id.tv_date);
        tv_from_flock = findViewById(R.id.tv_from_flock);
        tv_to_flock = findViewById(R.id.tv_to_flock);
        tv_qty = findViewById(R.id.tv_qty);
        tv_description = findViewById(R.id.tv_description);


        // Without extras no request is made and the detail views keep whatever the layout gives
        // them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            String btaId = bundle.getString("ID");
            call_ViewEggTransferDetailAPI(btaId);
        }


    }
    /**
     * Fetches one transfer by id and renders it. The request object carries only the id, and its
     * JSON form is logged. The call is enqueued, so the callback runs later on the main thread,
     * which Retrofit uses on Android by default.
     */
    private void call_ViewEggTransferDetailAPI(String btaId) {


        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Display Eggs!...");
        // Taps outside do not close the dialog, but the back key still can because setCancelable
        // is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final ViewPurchaseValue viewPurchaseValue = new ViewPurchaseValue();
        viewPurchaseValue.setId(btaId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(viewPurchaseValue);
        Log.d(TAG, "View_Birds_Transfer_Details-->" + new Gson().toJson(viewPurchaseValue));


        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<ViewPurchaseSuccess> call = apiInterface.Vieweggs_transfer(Token, viewPurchaseValue);
        call.enqueue(new Callback<ViewPurchaseSuccess>() {
            @Override
            public void onResponse(Call<ViewPurchaseSuccess> call, Response<ViewPurchaseSuccess> response) {
                int status_code = response.code();
                // body() is null for non-2xx responses, so status and message are null in that
                // case.
                String status = response.body() != null ? response.body().getStatus() : null;
                String message = response.body() != null ? response.body().getMessage() : null;

                // Only HTTP 200 is handled here; the status string then chooses between rendering
                // the record and the failure paths.
                if (response.code() == 200) {
                    if (status.equals("Success")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        List<ViewPurchaseSuccessData> viewBirdSuccesDatas = response.body().getViewBirdSuccessData();


                        // A missing or empty list leaves the views unchanged after the dialog
                        // closes.
                        if (viewBirdSuccesDatas != null && viewBirdSuccesDatas.size() > 0) {

                            // Every element writes to the same five views, so with three records
                            // the third record's values are what stay on screen.
                            for (int i = 0; i < viewBirdSuccesDatas.size(); i++) {


                                // Each value is prefixed with ": ", and string concatenation turns
                                // a null getter result into ": null".
                                tv_date.setText(": " + viewBirdSuccesDatas.get(i).getDate());
                                tv_from_flock.setText(": " + viewBirdSuccesDatas.get(i).getFrom());
                                tv_to_flock.setText(": " + viewBirdSuccesDatas.get(i).getTo());
                                tv_qty.setText(": " + viewBirdSuccesDatas.get(i).getQuantity());
                                tv_description.setText(": " + viewBirdSuccesDatas.get(i).getDescription());



                            }
                        }


                    } else if (status.equals("Fail")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // Only this exact server message, compared without regard to case, opens
                        // the re-login popup; any other failure message is shown as a toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater li = LayoutInflater.from(ViewEggsTransferActivity.this);
                            @SuppressLint("ResourceType")
                            View promptsView = li.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    ViewEggsTransferActivity.this);
                            alertDialogBuilder.setView(promptsView);
                            // Not cancelable, so the OK button is the only way out and it always
                            // leads to the login screen.
                            alertDialogBuilder.setCancelable(false);

                            Button ok_btn = promptsView
                                    .findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {


                                    // alert is assigned below before show() is called, so it is
                                    // set by the time this click can happen.
                                    alert.dismiss();


                                    Intent i;
                                    i = new Intent(ViewEggsTransferActivity.this, LoginNewActivity.class);
                                    // The session is cleared before LoginNewActivity starts and
                                    // this screen finishes.
                                    session.AllClear();
                                    startActivity(i);
                                    finish();
                                }
                            });
                            alert = alertDialogBuilder.create();
                            alert.show();
                        } else {

                            Toast.makeText(ViewEggsTransferActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewPurchaseSuccess> call, Throwable t) {
                // Reached on transport or conversion errors, not on HTTP error codes; the cause is
                // only logged, and the user sees a fixed message.
                Log.d("99addressError", String.valueOf(t.getMessage()));

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(ViewEggsTransferActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
