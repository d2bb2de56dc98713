/*
 * Shows egg stock rows for a chosen date and farm, fetched through a Retrofit service and listed
 * in a RecyclerView. onCreate builds a custom action bar that holds the date label, reads a
 * starting date from the intent extras, then starts two asynchronous requests: one for the stock
 * list and one for the farm list that fills the spinner. The date label's text and str_farmcode
 * are the shared state that every stock request reads. Picking a date or a farm updates one of
 * them and requests the list again. A "Fail" reply whose message reports an invalid token opens a
 * blocking dialog that clears the session and opens the login screen.
 */
package com.cyvario.skm.view.UI.EggStock;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvario.skm.Models.EggStock.EggStockSuccess;
import com.cyvario.skm.Models.EggStock.EggStockSuccessData;
import com.cyvario.skm.Models.EggStock.EggStockValue;
import com.cyvario.skm.Models.Farms.DashbordFarmSuccess;
import com.cyvario.skm.Models.Farms.DashbordFarmSuccessData;
import com.cyvario.skm.Models.Farms.DashbordFarmValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.EggStockListAdapter;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EggStockActivity extends AppCompatActivity {
    SessionManager userSession;
    RecyclerView rv_egg_stock;
    /**
     * tv_date lives in the custom action bar view, not the activity layout, and its text is the
     * date sent with both requests. tv_mortality and tv_birds are never assigned in this class.
     */
    TextView tv_date,tv_nodata,tv_mortality,tv_birds;
    AVLoadingIndicatorView progressAVL;
    /**
     * Farm code sent with each stock request. It is null until a spinner selection sets it, "ALL"
     * for the first spinner entry, or the code of the farm whose description matches the
     * selection.
     */
    String str_farmcode;
    Spinner spinner_farms;
    /**
     * Selected date as plain numbers with a 1-based month, so March is 3. They seed the date
     * picker and are rewritten from each date the user picks.
     */
    int int_day,int_month,int_year;
    /**
     * Kept as a field so the dialog's OK listener, which is created before builder.create() runs,
     * can dismiss the dialog that is assigned later.
     */
    AlertDialog alert;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egg_stock);
        userSession = new SessionManager(EggStockActivity.this);
        // Must run before the extras are read below, because tv_date is only assigned inside
        // changeTaskbar; reading the extras first would call setText on a null view.
        changeTaskbar();

        ImageView iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rv_egg_stock=(RecyclerView)findViewById(R.id.rv_egg_stock);
        tv_nodata=(TextView)findViewById(R.id.tv_nodata);
        progressAVL=(AVLoadingIndicatorView) findViewById(R.id.progressAVL);
        spinner_farms = findViewById(R.id.spinner_farms);
        Bundle bnd = getIntent().getExtras();
        if (bnd != null) {
            String str = bnd.getString("date");
            // The date text is taken as given, with no parsing, so it goes to the server exactly
            // as the caller formatted it.
            tv_date.setText(str);
            int_day = bnd.getInt("day");
            int_month = bnd.getInt("month");
            int_year = bnd.getInt("year");
        }
        // At this point str_farmcode has not been set, so the first stock request is sent with a
        // null farm code.
        call_bmlist_API();
        // Both requests share progressAVL, so whichever response arrives first hides the
        // indicator.
        call_farms_API();
    }

    /**
     * Replaces the action bar content with an inflated title bar holding a back icon, the title, a
     * calendar icon that opens the date picker, and the date label.
     */
    private void changeTaskbar() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater=LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_titlebar_dashboard, null);
        ImageView iv_back=(ImageView)mCustomView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes this screen directly, while the back icon in the activity layout
                // goes through onBackPressed().
                finish();
            }
        });
        TextView tv_title=(TextView)mCustomView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.egg_stock_tools);

        ImageView iv_date=(ImageView)mCustomView.findViewById(R.id.iv_date);
        iv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker_diaog();
            }
        });

        tv_date=(TextView)mCustomView.findViewById(R.id.tv_date);

        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Requests the farm list for the current date and user details stored in the session. On
     * success it builds the spinner, with "ALL" first and one farm description per row, and each
     * selection triggers a new stock request.
     */
    private void call_farms_API() {
        if (isNetworkAvailable()) {
            progressAVL.setVisibility(View.VISIBLE);
            DashbordFarmValue dvalue = new DashbordFarmValue();
            dvalue.setToken(userSession.getSingleField("token"));
            dvalue.setClient(userSession.getSingleField("client"));
            // The farm list depends on the date shown when this runs. Later date changes only
            // reload the stock list, so the spinner keeps the farms from the first date.
            dvalue.setDate(tv_date.getText().toString());
            dvalue.setEmployeename(userSession.getSingleField("employee_name"));
            dvalue.setPhone(userSession.getSingleField("phone"));
            dvalue.setUser(userSession.getSingleField("user"));
            new Gson().toJson(dvalue);
            Log.d("ContentValues", " call_farms_API: " + tv_date.getText().toString());
            ApiInterface service_farms = ApiClient.createService(ApiInterface.class);
            Call<DashbordFarmSuccess> callavail = service_farms.GetFarmDetails(dvalue);

            callavail.enqueue(new Callback<DashbordFarmSuccess>() {
                @Override
                public void onResponse(Call<DashbordFarmSuccess> call, Response<DashbordFarmSuccess> response) {
                    int statusCode = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    final String message = response.body() != null ? response.body().getMessage() : null;
                    if (response.code() == 200) {
                        if (status.equals("Success")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            final List<DashbordFarmSuccessData> farmSuccessData = response.body().getFarmSuccessData();
                            // An empty or missing farm list leaves the spinner without an adapter,
                            // so no selection can change str_farmcode.
                            if (farmSuccessData != null && farmSuccessData.size() > 0) {
                                //spinner farm drop down
                                List<String> farmslist = new ArrayList<String>();
                                // "ALL" at index 0 shifts every farm one position down, so
                                // selections are resolved by matching text rather than by
                                // position.
                                farmslist.add("ALL");
                                for (int j = 0; j < farmSuccessData.size(); j++) {
                                    farmslist.add(farmSuccessData.get(j).getFarmdescription());
                                }

                                ArrayAdapter<String> spinnerArrayAdapter_farms = new ArrayAdapter<String>(EggStockActivity.this, android.R.layout.simple_spinner_item, farmslist);
                                spinnerArrayAdapter_farms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_farms.setAdapter(spinnerArrayAdapter_farms);
                                // Setting the adapter usually makes Spinner report its first item
                                // as selected once it is laid out, so "ALL" is chosen and the
                                // stock list is requested again without any user action.
                                spinner_farms.setOnItemSelectedListener(
                                        new AdapterView.OnItemSelectedListener() {

                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                String selvalue = spinner_farms.getSelectedItem().toString();


                                                // The comparison ignores case, so a farm described
                                                // as "all" in any casing is also treated as the ALL
                                                // choice.
                                                if (selvalue.equalsIgnoreCase("ALL")) {
                                                    str_farmcode = "ALL";
                                                    call_bmlist_API();
                                                } else {
                                                    // Every farm whose description matches triggers its
                                                    // own request. With duplicate descriptions several
                                                    // requests go out, and str_farmcode ends with the
                                                    // last matching farm's code.
                                                    for (int i = 0; i < farmSuccessData.size(); i++) {
                                                        if (selvalue.equalsIgnoreCase(farmSuccessData.get(i).getFarmdescription())) {
                                                            str_farmcode = farmSuccessData.get(i).getFarmcode();

                                                            call_bmlist_API();

                                                        }
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> arg0) {
                                            }
                                        });
                            }

                        } else if (status.equals("Fail")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            // With no farms available, the spinner gets a single placeholder entry
                            // so it still shows text.
                            final List<String> farmslist = new ArrayList<String>();

                            farmslist.add(0, "-Select Farm-");
                            final ArrayAdapter<String> spinnerArrayAdapter_farms = new ArrayAdapter<String>(EggStockActivity.this, android.R.layout.simple_spinner_item, farmslist) {
                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    // the placeholder entry is hidden from the drop-down
                                    if (position == 0) {
                                        // Returning an invisible TextView for position 0 keeps the
                                        // placeholder out of the open drop-down while it still
                                        // appears as the closed spinner's label.
                                        TextView mTextView = new TextView(getContext());
                                        mTextView.setVisibility(View.GONE);
                                        return mTextView;
                                    }
                                    // Passing null instead of convertView forces a freshly
                                    // inflated row, so the hidden placeholder view is never reused
                                    // for a visible entry.
                                    return super.getDropDownView(position, null, parent);
                                }
                            };
                            spinnerArrayAdapter_farms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_farms.setAdapter(spinnerArrayAdapter_farms);
                            // Only this exact message text, compared without case, opens the
                            // re-login dialog; any other failure message is shown as a toast.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                                LayoutInflater factory = LayoutInflater.from(EggStockActivity.this);
                                final View deleteDialogView = factory.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(EggStockActivity.this);
                                builder.setView(deleteDialogView);
                                // Not cancelable, so back presses and outside taps do not close
                                // it; the OK button is the only way out.
                                builder.setCancelable(false);


                                Button tv_ok = (Button) deleteDialogView.findViewById(R.id.ok_btn);

                                tv_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        Intent intio = new Intent(EggStockActivity.this, LoginNewActivity.class);
                                        // NEW_TASK together with CLEAR_TASK removes this activity
                                        // and the rest of the back stack. NO_HISTORY keeps the
                                        // login screen out of the back stack once the user leaves
                                        // it.
                                        intio.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intio.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // The session is cleared before the login screen starts,
                                        // so the stale token is not reused.
                                        userSession.AllClear();
                                        startActivity(intio);
                                    }
                                });
                                alert = builder.create();
                                alert.show();
                            }else {
                                Toast.makeText(EggStockActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<DashbordFarmSuccess> call, Throwable t) {
                    // Log error here
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    if (progressAVL.getVisibility() == View.VISIBLE) {
                        progressAVL.setVisibility(View.GONE);
                    }
                    // Any transport or conversion failure shows the same generic message; the real
                    // cause only goes to the debug log.
                    Toast.makeText(EggStockActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(EggStockActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Opens a date picker preset to the stored day, month and year. A picked date updates those
     * fields and the label, then reloads the stock list for the current farm code.
     */
    private void datePicker_diaog() {

        Calendar newCalendar;
        DatePickerDialog StartTime;
        newCalendar = Calendar.getInstance();
        newCalendar.set(Calendar.DAY_OF_MONTH, int_day);
        // Calendar months are 0-based while int_month is 1-based. For example, a stored 5 (May)
        // becomes 4 here.
        newCalendar.set(Calendar.MONTH, int_month - 1);
        newCalendar.set(Calendar.YEAR, int_year);
        StartTime = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {


            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is already 0-based here, so it goes straight into Calendar without
                // any adjustment.
                newDate.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                DateFormat day = new SimpleDateFormat("dd");
                DateFormat month = new SimpleDateFormat("MM");
                DateFormat year_c = new SimpleDateFormat("yyyy");
                // The date is split into numbers by formatting and parsing each part. For 7 March
                // 2024 this gives int_day 7, int_month 3, int_year 2024, and the label becomes
                // "07-03-2024".
                int_day = Integer.parseInt((day.format(newDate.getTime())));
                int_month = Integer.parseInt((month.format(newDate.getTime())));
                int_year = Integer.parseInt((year_c.format(newDate.getTime())));
                tv_date.setText(dateFormatter.format(newDate.getTime()));
                // Only the stock list is reloaded. The farm spinner and str_farmcode keep their
                // current values.
                call_bmlist_API();
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Caps the picker at the current moment, so future dates cannot be chosen.
        StartTime.getDatePicker().setMaxDate(System.currentTimeMillis());

        StartTime.show();
    }

    /**
     * Formats today's date with the same dd-MM-yyyy pattern that the picker writes into tv_date.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // before isConnected(). This only checks for a connection, not whether the server can be
        // reached.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Requests the stock rows for the label's date and str_farmcode with the session token. It
     * fills the RecyclerView when rows come back, and otherwise shows the no-data text.
     */
    private void call_bmlist_API() {
        if (isNetworkAvailable()) {
            progressAVL.setVisibility(View.VISIBLE);
            EggStockValue eggStockValue=new EggStockValue();
            eggStockValue.setToken(userSession.getSingleField("token"));
            eggStockValue.setDate(tv_date.getText().toString());
            // A null farm code is set as-is; what the server does with it is not decided here.
            eggStockValue.setFarmcode(str_farmcode);
            new Gson().toJson(eggStockValue);
            ApiInterface service_farms = ApiClient.createService(ApiInterface.class);
            Call<EggStockSuccess> callbmlist = service_farms.GetEggStock(eggStockValue);
            callbmlist.enqueue(new Callback<EggStockSuccess>() {
                @Override
                public void onResponse(Call<EggStockSuccess> call, Response<EggStockSuccess> response) {
                    int statusCode = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    final String message = response.body() != null ? response.body().getMessage() : null;
                    if (response.code() == 200) {
                        if (status.equals("Success")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            final List<EggStockSuccessData> eggStockSuccessData = response.body().getEggStockSuccessData();
                            if (eggStockSuccessData != null && eggStockSuccessData.size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                                rv_egg_stock.setVisibility(View.VISIBLE);

                                // A new layout manager and adapter are created on every successful
                                // response, so each reload replaces the previous list entirely
                                // instead of merging with it.
                                rv_egg_stock.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                                EggStockListAdapter eggStockListAdapter = new EggStockListAdapter(EggStockActivity.this,eggStockSuccessData);
                                rv_egg_stock.setAdapter(eggStockListAdapter);


                            }
                            else {
                                tv_nodata.setVisibility(View.VISIBLE);
                                rv_egg_stock.setVisibility(View.GONE);
                            }

                        } else if (status.equals("Fail")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            // The old list is hidden on failure, so rows from an earlier date or
                            // farm are not left on screen.
                            tv_nodata.setVisibility(View.VISIBLE);
                            rv_egg_stock.setVisibility(View.GONE);
                            // This dialog path matches the one in call_farms_API. If both requests
                            // fail this way, two dialogs are built and the alert field keeps only
                            // the later one.
                            if (message.equalsIgnoreCase("Invalid token.Please login again")) {

                                LayoutInflater factory = LayoutInflater.from(EggStockActivity.this);
                                final View deleteDialogView = factory.inflate(R.layout.token_popup, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(EggStockActivity.this);
                                builder.setView(deleteDialogView);
                                builder.setCancelable(false);


                                Button tv_ok = (Button) deleteDialogView.findViewById(R.id.ok_btn);

                                tv_ok.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        Intent intio = new Intent(EggStockActivity.this, LoginNewActivity.class);
                                        intio.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intio.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        userSession.AllClear();
                                        startActivity(intio);
                                    }
                                });
                                alert = builder.create();
                                alert.show();
                            }else {
                                Toast.makeText(EggStockActivity.this, message, Toast.LENGTH_SHORT).show();

                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<EggStockSuccess> call, Throwable t) {
// Log error here
                    Log.d("99addressError", String.valueOf(t.getMessage()));

                    if (progressAVL.getVisibility() == View.VISIBLE) {
                        progressAVL.setVisibility(View.GONE);
                    }
                    // After a network or parsing failure, the no-data text replaces any list from
                    // an earlier request.
                    tv_nodata.setVisibility(View.VISIBLE);
                    rv_egg_stock.setVisibility(View.GONE);
                    Toast.makeText(EggStockActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // With no connection, the current list and the no-data text are left as they are; only
            // a toast is shown.
            Toast.makeText(EggStockActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Shows the given text as a short toast using this activity as the context.
     */
    public void displayDetails(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
