/*
 * Shows one disease entry read-only. On creation it reads session credentials and the entry id
 * from the launching Intent, and when the device is online sends them to the edit_disease
 * endpoint. The first record of a successful response is copied into the view_* fields, and
 * initValue then reformats its dates and fills the text views. A "Fail" status shows the server
 * message, and the invalid-token message opens a blocking popup that clears the session and
 * restarts at the login screen. The progress dialog is created before the request and is dismissed
 * and nulled in both callback paths.
 */
package com.cyvario.skm.view.Disease;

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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.cyvario.skm.R;
import com.cyvario.skm.model.Disease.EditDisease.EditDiseaseSuccess;
import com.cyvario.skm.model.Disease.EditDisease.EditDiseaseSuccessData;
import com.cyvario.skm.model.Disease.EditDisease.EditDiseaseValue;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewDiseaseEntryActivity extends AppCompatActivity {

    /**
     * Log tag for the request JSON logged before each call.
     */
    private String TAG = "ViewDiseaseEntryActivity";
    private ProgressDialog progressDialog;

    TextView id_2, flock, mort, feed_date, age;
    /**
     * Filled from the first returned record just before initValue runs; initValue displays only
     * the date, farm, flock, name, remarks and next-analysis values.
     */
    String view_id, view_date, view_farm, view_shed, view_flock, view_affectedbirds, view_mortality, view_nextanalysis,
            view_remarks, view_name, view_diagnosis, view_treatment, view_disease_id, view_symptoms, view_code;
    TextView disease_date_tv, disease_farm_tv, disease_flock_tv, disease_name_tv, disease_remarks_tv, disease_nextanalysis_tv;

    /**
     * Starts empty and is replaced by whatever list a successful response carries, which may be
     * null.
     */
    List<EditDiseaseSuccessData> editDiseaseSuccessData = new ArrayList<>();

    /**
     * Read from the "Disease_id" Intent extra; it is null if the launcher did not supply it, and
     * it is still sent as the request id.
     */
    String disease_id;
    String user;
    String client;
    String phone;
    String employee_id;
    String employee_name;
    String Token;
    SessionManager session;
    private HashMap<String, String> loginuser;

    String db;
    String sector_type;
    String entryFlockcodeView;
    String entryDateView;
    String entryAvgHWView;
    String entryAgeView_weeks;
    String entryNarrationView;
    String active;
    /**
     * Set in onCreate to the latest instance of this activity and cleared when it is destroyed.
     */
    public static Context context;
    /**
     * Kept as a field so the OK button listener, which is created before the dialog exists, can
     * dismiss it once it has been built and shown.
     */
    AlertDialog alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_disease_entry);

        //ACTION BAR CODE STARTS
        context = this;
        // Requires a theme that provides a support action bar, because the result is used without
        // a null check.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; it only takes effect once setCustomView installs it below.
        View v = inflater.inflate(R.layout.custom_action_bar, null);

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        // Initialize the ImageView from the inflated layout
        ImageView icon_imageview = v.findViewById(R.id.back);

        // Set an onClick ClickListener for the ImageView
        icon_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the entry screen without finishing this one, so this activity stays on
                // the back stack beneath it.
                Intent intent = new Intent(ViewDiseaseEntryActivity.this, DiseaseEntryActivity.class);
                startActivity(intent);
            }
        });
        TextView NameTv = v.findViewById(R.id.detail_tv);
        NameTv.setText(R.string.view_disease_tool);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);

        //ACTION BAR CODE ENDS
        initialize();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so destroying an
        // older instance cannot wipe a newer one's reference.
        if (context == this) {
            context = null;
        }
    }

    /**
     * Must run after setContentView, because it looks up the views from that layout; any session
     * key that is absent from the map comes back as null.
     */
    public void initialize() {
        //DATA FROM SHARPREFRENCE
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        db = loginuser.get("db");
        user = loginuser.get("user");
        client = loginuser.get("client");

        phone = loginuser.get("phone");
        employee_name = loginuser.get("employee_name");
        sector_type = loginuser.get("sector_type");
        Token = loginuser.get("token");
        disease_id = getIntent().getStringExtra("Disease_id");

        disease_date_tv = findViewById(R.id.disease_date_tv);
        disease_farm_tv = findViewById(R.id.disease_farm_tv);
        disease_flock_tv = findViewById(R.id.disease_flock_tv);
        disease_name_tv = findViewById(R.id.disease_name_tv);
        disease_remarks_tv = findViewById(R.id.disease_remarks_tv);
        disease_nextanalysis_tv = findViewById(R.id.disease_nextanalysis_tv);

        // When offline, no request is made and no message is shown, so the text views keep their
        // layout defaults.
        if (isNetworkAvailable()) {
            getviewdisease_details();
        }

    }

    private void getviewdisease_details() {
        progressDialog = new ProgressDialog(ViewDiseaseEntryActivity.this);
        progressDialog.show();
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the dialog stays up until one of the callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The custom layout replaces the default dialog content, which leaves the title and
        // message above not visible.
        progressDialog.setContentView(R.layout.progressdialog);

        EditDiseaseValue editDiseaseValue = new EditDiseaseValue();
        editDiseaseValue.setToken(Token);
        editDiseaseValue.setUser(user);
        editDiseaseValue.setClient(client);
        editDiseaseValue.setPhone(phone);
        editDiseaseValue.setEmployeename(employee_name);
        editDiseaseValue.setEmployeeid(employee_id);
        editDiseaseValue.setId(disease_id);

        Gson g = new Gson();
        g.toJson(editDiseaseValue);
        Log.d(TAG, "VIEW_DISEASE_-->" + g.toJson(editDiseaseValue));
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<EditDiseaseSuccess> call = apiInterface.edit_disease(editDiseaseValue);
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // and dialogs directly.
        call.enqueue(new Callback<EditDiseaseSuccess>() {
            @Override
            public void onResponse(Call<EditDiseaseSuccess> call, Response<EditDiseaseSuccess> response) {
                int code = response.code();
                try {
                    // Any exception from dismissing, for example when the window has already gone,
                    // is swallowed, and the finally block nulls the field in every case.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                } finally {
                    progressDialog = null;
                }
                // Retrofit leaves the body null for non-2xx responses, so those return silently
                // with no message.
                if (response.body() == null) {
                    return;
                }
                // Status strings are matched case-sensitively; any value other than "Success" or
                // "Fail" does nothing.
                String status = response.body().getStatus();
                String message = response.body().getMessage();
                if (code == 200) {
                    if (status.equals("Success")) {
                        // Only index 0 is read; a null or empty list leaves the screen unchanged.
                        editDiseaseSuccessData = response.body().getEditDiseaseSuccessData();
                        if (editDiseaseSuccessData != null) {
                            if (editDiseaseSuccessData.size() > 0) {
                                view_id = editDiseaseSuccessData.get(0).getId();
                                view_date = editDiseaseSuccessData.get(0).getDate();
                                view_farm = editDiseaseSuccessData.get(0).getFarm();
                                view_shed = editDiseaseSuccessData.get(0).getShed();
                                view_flock = editDiseaseSuccessData.get(0).getFlock();
                                view_affectedbirds = editDiseaseSuccessData.get(0).getAffectedbirds();
                                view_mortality = editDiseaseSuccessData.get(0).getMortality();
                                view_nextanalysis = editDiseaseSuccessData.get(0).getNextanalysis();
                                view_remarks = editDiseaseSuccessData.get(0).getRemarks();
                                view_disease_id = editDiseaseSuccessData.get(0).getDiseasesid();
                                view_name = editDiseaseSuccessData.get(0).getName();
                                view_symptoms = editDiseaseSuccessData.get(0).getSymptoms();
                                view_diagnosis = editDiseaseSuccessData.get(0).getDiagnosis();
                                view_treatment = editDiseaseSuccessData.get(0).getTreatment();
                                view_code = editDiseaseSuccessData.get(0).getCode();

                                initValue();

                            }
                        }
                    } else if (status.equals("Fail")) {
                        Toast.makeText(ViewDiseaseEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Only this exact message, ignoring case, leads to the logout popup; any
                        // other Fail message only shows the toast.
                        if (message.equalsIgnoreCase("Invalid token.Please login again")) {
                            LayoutInflater mInflater = LayoutInflater.from(ViewDiseaseEntryActivity.this);
                            final View mView = mInflater.inflate(R.layout.token_popup, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewDiseaseEntryActivity.this);
                            builder.setView(mView);
                            // Not cancelable, so the OK button is the only way out of the popup.
                            builder.setCancelable(false);
                            final Button ok_btn = mView.findViewById(R.id.ok_btn);

                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alert.dismiss();
                                    Intent intent = null;

                                    intent = new Intent(ViewDiseaseEntryActivity.this, LoginNewActivity.class);

                                    // CLEAR_TASK with NEW_TASK removes the existing task, so Back
                                    // cannot return to this screen. NO_HISTORY keeps the login
                                    // screen out of the back stack once the user leaves it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // The stored login details are cleared before the login screen
                                    // is started.
                                    session.AllClear();
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            alert = builder.create();
                            alert.show();
                            return;
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<EditDiseaseSuccess> call, Throwable t) {
                // String.valueOf turns a null throwable message into the text "null" before it is
                // logged.
                Log.d("99addressError", String.valueOf(t.getMessage()));
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                } finally {
                    progressDialog = null;
                }
                // Shown for every transport or conversion failure, whatever the actual cause.
                Toast.makeText(ViewDiseaseEntryActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Precondition: view_date is non-null and in yyyy-MM-dd form; otherwise the parse throws and
     * the RuntimeException crashes the activity. The output reorders the same fields as
     * dd-MM-yyyy.
     */
    private void initValue() {

        SimpleDateFormat inputDateFormat = null;
        Date viewDate = null;
        inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            viewDate = inputDateFormat.parse(view_date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MM-yyyy");


        String formatedViewDate = outputDateFormat.format(viewDate);

        // The next-analysis date is optional. When it is null, its text view keeps the layout
        // default; when it is present, it must also parse as yyyy-MM-dd or the activity crashes.
        if (view_nextanalysis != null)
        {
            inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date viewNextanalysis = null;
            try {
                viewNextanalysis = inputDateFormat.parse(view_nextanalysis);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

            SimpleDateFormat viewNextanalysisFormat = new SimpleDateFormat("dd-MM-yyyy");
            String formatednextanalysis = viewNextanalysisFormat.format(viewNextanalysis);
            disease_nextanalysis_tv.setText(formatednextanalysis);
        }

        // The remaining values are set as received; TextView shows empty text for a null value.
        disease_date_tv.setText(formatedViewDate);
        disease_farm_tv.setText(view_farm);
        disease_flock_tv.setText(view_flock);
        disease_name_tv.setText(view_name);
        disease_remarks_tv.setText(view_remarks);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; this does not
     * confirm that the server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
