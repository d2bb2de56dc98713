/*
 * Shows one medicine or vaccine entry without allowing edits. onCreate sets up the custom action
 * bar and calls initialize. initialize loads the stored login details, reads the entry id and the
 * flock and date extras, binds the display views and starts getviewmedicine_details when a network
 * is connected. That method posts the id, token, client, employee name and type "edit" to the
 * EditMedicineVaccine endpoint. On success the first returned record is copied into the medicine*
 * fields, and initView writes those fields to the views. A "Fail" status leads to a re-login popup
 * or a toast, and transport errors lead to a fixed toast.
 */
package com.cyvario.skm.view.MedicineAndVaccine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;
import com.cyvario.skm.model.ListViewModels.ViewDailyEntry.EggListData;
import com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine.EditMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine.EditMedicineVaccineSuccessData;
import com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine.EditMedicineVaccineValue;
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

public class ViewMedicineVaccineActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private String TAG = "ViewDailyEntryActivity";

    String Token,medicineVaccineId, db, user, client, phone, employee_name, sector_type, flock_name, date_selected;

    /**
     * Values of the first returned record, filled in onResponse and read by initView; they stay
     * null until a request succeeds.
     */
    String medicineId,medicineDate,medicineFarm,medicineFlock,medicineAge,medicineAge_weeks,medicineCode,medicineCategory,medicineDesc, medicineQuantity,medicineNarration ;


    String employee_id, active;
    private HashMap<String, String> loginuser;
    SessionManager session;
    AlertDialog alert;
    /**
     * Static reference to the current instance, set in onCreate and cleared in onDestroy. Because
     * it is static it outlives any single instance, which is why onDestroy clears it only when it
     * still points here.
     */
    public static Context context;
    TextView flock, farm, date, age, category, code,description,quantity,narration,kgs,feed,avghewt,productioneggs,id_2,mv_display_narration;


    List<EditMedicineVaccineSuccessData> editMedicineVaccineSuccessData =new ArrayList<>();
    List<EggListData> eggListData =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_medicine);
        context=this;
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View customActionBar = inflater.inflate(R.layout.custom_action_bar, null);

        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));


        ImageView imageView = customActionBar.findViewById(R.id.back);
        // Back opens HomeActivity without finishing, so this activity stays on the back stack
        // beneath the home screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent i = new Intent(ViewMedicineVaccineActivity.this, HomeActivity.class);
                startActivity(i);
            }
        });
        TextView toolbarText = customActionBar.findViewById(R.id.detail_tv);
        toolbarText.setText(R.string.view_med_toolbar);


        ab.setCustomView(customActionBar);
        ab.setDisplayShowCustomEnabled(true);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have stored itself in the static field, and clearing only
        // this instance's own reference keeps that newer one in place.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    public void initialize() {
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");
        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");

        // The entry id is read only when a connection exists, and the fetch below has the same
        // condition, so offline the id stays null and no request is sent.
        if (isNetworkAvailable()) {
            Intent medicineVaccine_intent = getIntent();
            medicineVaccineId = medicineVaccine_intent.getStringExtra("MedicineVaccineId");
        }
        flock_name =getIntent().getStringExtra("FLOCK_NAME");
        date_selected =getIntent().getStringExtra("date");

        flock = findViewById(R.id.mv_display_flock);
            date = findViewById(R.id.mv_display_date);
            age = findViewById(R.id.mv_display_age);
            farm = findViewById(R.id.mv_display_farm);
            category = findViewById(R.id.mv_display_category);
            code = findViewById(R.id.mv_display_code);
            description=findViewById(R.id.mv_display_description);
            quantity=findViewById(R.id.mv_display_quantity);
            mv_display_narration=findViewById(R.id.mv_display_narration);

        if (isNetworkAvailable()) {
            getviewmedicine_details();
        }
    }

    /**
     * Builds the request body with the token, client, employee name, type "edit" and the entry id,
     * then enqueues it. Results arrive in the callback below on the main thread. Unlike the
     * header-style argument used elsewhere, the credentials here travel inside the body object.
     */
    private void getviewmedicine_details() {

        if (isNetworkAvailable()) {

            progressDialog = new ProgressDialog(this);
            // show() comes before setContentView because the dialog installs its default content
            // when it is first shown, which would replace a layout set earlier. The transparent
            // window background lets the custom progressdialog layout appear without the default
            // frame.
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);

            EditMedicineVaccineValue editMedicineVaccineValue = new EditMedicineVaccineValue();
            editMedicineVaccineValue.setLayer_token(Token);
            editMedicineVaccineValue.setClient(client);
            editMedicineVaccineValue.setEmployeeName(employee_name);
            editMedicineVaccineValue.setType("edit");
            editMedicineVaccineValue.setId(medicineVaccineId);

            ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
            Call<EditMedicineVaccineSuccess> call = apiInterface.EditMedicineVaccine(editMedicineVaccineValue);
            call.enqueue(new Callback<EditMedicineVaccineSuccess>() {
                @Override
                public void onResponse(Call<EditMedicineVaccineSuccess> call, Response<EditMedicineVaccineSuccess> response) {
                    int status_code = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    String message = response.body() != null ? response.body().getMessage() : null;


                    // Errors while dismissing are swallowed and the field is set to null either
                    // way, so response handling always continues and later checks see no dialog.
                    try {

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (final Exception e) {
                    } finally {
                        progressDialog = null;
                    }
                    // The dialog is already gone by this point, so a non-200 response simply ends
                    // with nothing shown.
                    if (response.code() == 200) {

                        if (status.equals("Success")){

                            // The whole list from the response replaces the initial empty one, but
                            // only its first record is used; with two entries, the second is
                            // ignored.
                            editMedicineVaccineSuccessData = response.body().getEditMedicineVaccineSuccessData();

                                // The id comes from the intent rather than from the response.
                                medicineId = medicineVaccineId;
                                medicineDate = editMedicineVaccineSuccessData.get(0).getDate();
                                medicineFarm = editMedicineVaccineSuccessData.get(0).getFarm();
                                medicineFlock = editMedicineVaccineSuccessData.get(0).getFlock();
                                medicineAge = editMedicineVaccineSuccessData.get(0).getAge();
                                // Both age values are stored, but initView puts the weeks value
                                // into the age view.
                                medicineAge_weeks = editMedicineVaccineSuccessData.get(0).getWeeks();
                                medicineCode = editMedicineVaccineSuccessData.get(0).getCode();
                                medicineCategory = editMedicineVaccineSuccessData.get(0).getCat();
                                medicineDesc = editMedicineVaccineSuccessData.get(0).getDescription();
                                medicineQuantity = editMedicineVaccineSuccessData.get(0).getQuantity();
                                medicineNarration = editMedicineVaccineSuccessData.get(0).getNarration();
                                initView();

                        }
                        else if (status.equals("Fail")) {
                            // Only this exact message, compared without regard to case, opens the
                            // re-login popup; any other failure message becomes a toast.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                                LayoutInflater li = LayoutInflater.from(ViewMedicineVaccineActivity.this);
                                View promptsView = li.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        ViewMedicineVaccineActivity.this);

                                alertDialogBuilder.setView(promptsView);
                                // Not cancelable, so the OK button is the only way to close it.
                                alertDialogBuilder.setCancelable(false);

                                Button ok_btn = (Button) promptsView
                                        .findViewById(R.id.ok_btn);


                                ok_btn.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View v) {

                                        // alert is assigned right after this listener is attached
                                        // and before show(), so it is set by the time the button
                                        // can be tapped.
                                        alert.dismiss();
                                        Intent i;
                                        i = new Intent(ViewMedicineVaccineActivity.this, LoginNewActivity.class);

                                        // NEW_TASK together with CLEAR_TASK ends the current task,
                                        // so the login screen starts as its only activity.
                                        // NO_HISTORY keeps the login screen itself off the back
                                        // stack once the user leaves it.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // The session is cleared before the login screen starts
                                        // and this activity finishes.
                                        session.AllClear();
                                        startActivity(i);
                                        finish();
                                    }
                                });

                                alert = alertDialogBuilder.create();
                                alert.show();
                            } else {
                                Toast.makeText(ViewMedicineVaccineActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<EditMedicineVaccineSuccess> call, Throwable t) {

                    // Same swallow-and-null handling as in onResponse, so the log and the toast
                    // always run after a transport or conversion error.
                    try {

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (final Exception e) {
                    } finally {
                        progressDialog = null;
                    }
                    Log.d("99addressError", String.valueOf(t.getMessage()));

                    Toast.makeText(ViewMedicineVaccineActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }


            });

        }
    }


    /**
     * Copies the stored record fields into the bound views, so it must run after onResponse has
     * filled those fields, which it does just before calling this method.
     */
    private void initView(
    ) {
            flock.setText(medicineFlock);
            date.setText(medicineDate);
            age.setText(medicineAge_weeks);
            farm.setText(medicineFarm);
            category.setText(medicineCategory);
            code.setText(medicineCode);
            description.setText(medicineDesc);
            quantity.setText(medicineQuantity);
            mv_display_narration.setText(medicineNarration);

    }


    /**
     * Returns true only when an active network exists and reports itself connected; null network
     * info, meaning no active network, counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
