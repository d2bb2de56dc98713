/*
 * Shows the details of one bird sale, fetched by the id passed in the launching intent. onCreate
 * reads the login details from SessionManager, binds the views and, when extras exist, starts the
 * request. The request sends the token, client and id through Retrofit while a progress dialog is
 * shown. On "Success", each returned record sets the date, number and customer header texts and is
 * copied into a list shown by DisplayViewBirdAdapter. On "Fail", an invalid-token message opens a
 * blocking popup that clears the session and goes to login, and any other message is shown as a
 * toast.
 */
package com.cyvario.skm.view.BirdSales;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdSuccess;
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdSuccessData;
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdSuccessDataNew;
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.DisplayViewBirdAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewBirdSalesActivity extends AppCompatActivity {

    /**
     * This is filled once in onCreate from the session's login map, and each field below is read
     * from it by key.
     */
    private HashMap<String, String> loginuser;
    SessionManager session;
    /**
     * Only Token and client are used later, as fields of the request sent to the server.
     */
    String db,user,client,phone,employee_id,employee_name,sector_type,Token;
    CardView card2,card3;
    RecyclerView rec_birdlist;
    TextView tv_cobi,tv_date,tv_customer,tv_weight,tv_noofbirds,tv_noofjals,tv_emptyweight,tv_tot_weight;
    TextView tv_weight1,tv_noofbirds1,tv_noofjals1,tv_emptyweight1,tv_tot_weight1;
    ProgressDialog dialog;
    AlertDialog alert;
    /**
     * This is reassigned on each loop pass, so every list element is a separate object.
     */
    ViewBirdSuccessDataNew viewBirdSuccessDataNew;
    /**
     * This is replaced with a new list on each successful response, so rows from an earlier
     * response are not kept.
     */
    ArrayList<ViewBirdSuccessDataNew> viewarraylist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bird);

        session = new SessionManager(ViewBirdSalesActivity.this);
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        employee_id = loginuser.get("employee_id");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");


        tv_cobi = (TextView) findViewById(R.id.tv_cobi);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_noofbirds = (TextView) findViewById(R.id.tv_birds);
        tv_noofjals = (TextView) findViewById(R.id.tv_jals);
        tv_emptyweight = (TextView) findViewById(R.id.tv_emptyweight);
        tv_tot_weight = (TextView) findViewById(R.id.tv_totweight);
        rec_birdlist = (RecyclerView) findViewById(R.id.rec_recieptlist);
        tv_weight1 = (TextView) findViewById(R.id.tv_weight1);
        tv_noofbirds1 = (TextView) findViewById(R.id.tv_birds1);
        tv_noofjals1 = (TextView) findViewById(R.id.tv_jals1);
        tv_emptyweight1 = (TextView) findViewById(R.id.tv_emptyweight1);
        tv_tot_weight1 = (TextView) findViewById(R.id.tv_totweight1);
        card2 = (CardView) findViewById(R.id.card2);
        card3 = (CardView) findViewById(R.id.card3);

        // getExtras() is null when the activity was started without extras, and then no request is
        // made. A missing "ID" key still passes null on to the request.
        Bundle b = getIntent().getExtras();
        if(b != null)
        {
            String ID = b.getString("ID");
            call_ViewSaleDetailAPI(ID);
        }


        ImageView back = (ImageView)findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs asynchronously. The dialog shown here is dismissed in the callbacks, on the "Success"
     * and "Fail" branches and on network failure.
     */
    private void call_ViewSaleDetailAPI(String id) {
        dialog = new ProgressDialog(ViewBirdSalesActivity.this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Display Egg Sales!...");
        // Tapping outside the dialog does not close it, so the screen stays covered while the call
        // is pending.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        {
            ViewBirdValue viewBirdValue = new ViewBirdValue();
            viewBirdValue.setToken(Token);
            viewBirdValue.setClient(client);
            viewBirdValue.setId(id);
            // enqueue returns at once. On Android, Retrofit runs onResponse and onFailure on the
            // main thread, which lets them touch views directly.
            Call<ViewBirdSuccess> call = ApiClient.createService(ApiInterface.class).ViewBird(viewBirdValue);
            call.enqueue(new Callback<ViewBirdSuccess>() {
                @Override
                public void onResponse(Call<ViewBirdSuccess> call, Response<ViewBirdSuccess> response) {
                    // Status and message are read from the body only after the HTTP code is
                    // checked. The branches below run only for code 200.
                    int responsecode = response.code();
                    if (responsecode == 200) {
                        // The body is read without a null check, so a 200 response is expected to
                        // carry a parsed body.
                        String status = response.body().getStatus();
                        String message= response.body().getMessage();
                        // The status comparison is case-sensitive, and a status other than
                        // "Success" or "Fail" leads to neither branch.
                        if (status.equals("Success")) {
                            if (dialog.isShowing())
                                dialog.dismiss();
                            viewarraylist = new ArrayList<ViewBirdSuccessDataNew>();
                            List<ViewBirdSuccessData> productVariant = response.body().getViewBirdSuccessData();
                            if ((productVariant != null) && (productVariant.size() > 0)) {
                                // The three header texts are overwritten on every pass, so the
                                // last record wins: with 3 records, the date, number and customer
                                // shown come from the record at index 2.
                                for (int i = 0; i < productVariant.size(); i++) {
                                    String date = productVariant.get(i).getDate();
                                    tv_date.setText(": " + date);

                                    String cobi = productVariant.get(i).getCobino();
                                    tv_cobi.setText(": " + cobi);

                                    String customer = productVariant.get(i).getCustomer();
                                    tv_customer.setText(": " + customer);

                                    // Every field of the response record is copied one by one into
                                    // the object that the adapter uses.
                                    viewBirdSuccessDataNew = new ViewBirdSuccessDataNew();
                                    String birdid = productVariant.get(i).getId();
                                    String quantity = productVariant.get(i).getQuantity();
                                    String freequantity = productVariant.get(i).getFreequantity();
                                    String total = productVariant.get(i).getTotal();
                                    String totalquantity = productVariant.get(i).getTotalquantity();
                                    String finaltotal = productVariant.get(i).getFinaltotal();
                                    String code = productVariant.get(i).getCode();
                                    String description = productVariant.get(i).getDescription();
                                    String price = productVariant.get(i).getPrice();
                                    String warehouse = productVariant.get(i).getWarehouse();
                                    String flock= productVariant.get(i).getFlock();
                                    String farm= productVariant.get(i).getFarm();

                                    viewBirdSuccessDataNew.setId(birdid);
                                    viewBirdSuccessDataNew.setQuantity(quantity);
                                    viewBirdSuccessDataNew.setFreequantity(freequantity);
                                    viewBirdSuccessDataNew.setTotal(total);
                                    viewBirdSuccessDataNew.setTotalquantity(totalquantity);
                                    viewBirdSuccessDataNew.setFinaltotal(finaltotal);
                                    viewBirdSuccessDataNew.setCode(code);
                                    viewBirdSuccessDataNew.setDescription(description);
                                    viewBirdSuccessDataNew.setPrice(price);
                                    viewBirdSuccessDataNew.setWarehouse(warehouse);
                                    viewBirdSuccessDataNew.setFlock(flock);
                                    viewBirdSuccessDataNew.setFarm(farm);

                                    viewarraylist.add(viewBirdSuccessDataNew);
                                }
                            }

                            // The same test as above decides visibility: a null or empty record
                            // list hides the RecyclerView, and no adapter is set.
                            if (productVariant != null && productVariant.size() > 0){
                                rec_birdlist.setVisibility(View.VISIBLE);
                                // A vertical, non-reversed layout is used, so rows show in the
                                // order the server returned them.
                                rec_birdlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                                rec_birdlist.setAdapter(new DisplayViewBirdAdapter(ViewBirdSalesActivity.this, viewarraylist));
                            }else {
                                rec_birdlist.setVisibility(View.GONE);
                            }

                        } else if (status.equals("Fail")) {
                            if (dialog.isShowing())
                                dialog.dismiss();
                            // The whole message must match this text, ignoring case, to count as
                            // an expired token.
                            if (message.equalsIgnoreCase("Invalid token.Please login again"))
                            {
                                LayoutInflater li = LayoutInflater.from(ViewBirdSalesActivity.this);
                                // The popup is inflated without a parent because the dialog
                                // builder attaches it.
                                View promptsView = li.inflate(R.layout.token_popup, null);

                                final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                                        ViewBirdSalesActivity.this);
                                alertDialogBuilder.setView(promptsView);
                                // With cancel turned off, back and outside taps do nothing, so the
                                // OK button is the only way out.
                                alertDialogBuilder.setCancelable(false);
                                Button ok = (Button) promptsView.findViewById(R.id.ok_btn);
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // alert is assigned before show(), so it is already set by
                                        // the time OK can be pressed.
                                        alert.dismiss();
                                        Intent intent = new Intent(ViewBirdSalesActivity.this, LoginNewActivity.class);
                                        // The session is cleared before the login screen starts,
                                        // and finish() removes this screen from the back stack.
                                        session.AllClear();
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                                alert = alertDialogBuilder.create();
                                alert.show();

                            }else
                            {
                                // Any other failure message from the server is shown as it is.
                                Toast.makeText(ViewBirdSalesActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
                @Override
                public void onFailure(Call<ViewBirdSuccess> call, Throwable t) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // log call always gets a string.
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    if (dialog.isShowing())
                        dialog.dismiss();
                    // The same fixed toast appears for every transport or parsing failure,
                    // whatever the cause.
                    Toast.makeText(ViewBirdSalesActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
