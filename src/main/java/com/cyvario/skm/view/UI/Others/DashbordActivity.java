/*
 * Shows one date's birds, eggs, feed, sales and mortality figures, each next to its change from
 * the previous day, and opens detail screens for that date. onCreate binds the views, wires the
 * click handlers, sets the date label and the day, month and year fields to today, sizes the main
 * panel and then requests the summary. Picking a date in the dialog rewrites the same label and
 * fields and requests again. The request takes its date from the text of tv_date, while the int
 * fields go to the detail screens. The asynchronous callback fills each figure, turns and tints
 * its arrow by direction, or handles an invalid-token reply by clearing the session and returning
 * to login.
 */
package com.cyvario.skm.view.UI.Others;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.cyvario.skm.Models.Dashbord.DashbordSuccess;
import com.cyvario.skm.Models.Dashbord.DashbordSuccessData;
import com.cyvario.skm.Models.Dashbord.DashbordValue;
import com.cyvario.skm.R;
import com.cyvario.skm.view.UI.BirdsMortality.BirdsMortalityActivity;
import com.cyvario.skm.view.UI.EggStock.EggStockActivity;
import com.cyvario.skm.view.UI.FeedConsumed.FeedConsumedActivity;
import com.cyvario.skm.view.UI.Production.ProductionActivity;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.dionsegijn.konfetti.KonfettiView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that holds the dashboard views, the session wrapper and the selected date. The date is
 * kept both as the tv_date text and as the three int fields, and every handler reads them at the
 * moment it runs.
 */
public class DashbordActivity extends AppCompatActivity {
    ImageView iv_production, iv_feedconsumption, logout_image_view, iv_prodpercent, iv_feedegg, iv_eggsale, iv_avgsale, iv_mortality;
    TextView tv_date, tv_production, tv_productionpercentage, tv_feedegg, tv_eggsale, tv_avgsale, tv_feedconsumption, tv_mortality, tv_title, tv_birds, tv_eggstock;
    LinearLayout ll_birds, ll_mortality, ll_production, ll_feedconsumed, ll_main;
    RelativeLayout rl_egg_stock;
    SessionManager userSession;
    /**
     * Selected day, month (1 to 12, not zero-based) and year. getDateTime writes them once at
     * startup and the date picker callback rewrites them, so detail screens always receive the
     * last chosen date.
     */
    int int_day, int_year, int_month;
    AVLoadingIndicatorView progressAVL;
    CardView card1, card_production_per;
    KonfettiView viewKonfetti;
    /**
     * Holds the token dialog so that its OK button's listener can dismiss it. It is assigned by
     * create() before the dialog is shown, so it is set before any tap can reach the listener.
     */
    AlertDialog alert;
    /**
     * Static cache written by getDeviceId. It is shared by every instance and is null until that
     * method runs.
     */
    public static String deviceId;
    /**
     * Builds the screen in a fixed order. The session is created first because the logout handler
     * and the final summary request read from it, and tv_date is filled before the request because
     * the request sends that text as its date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_main);
        userSession = new SessionManager(this);
        changeTaskbar();
        iv_feedconsumption = findViewById(R.id.iv_feedconsumption);
        iv_production = findViewById(R.id.iv_production);
        iv_prodpercent = findViewById(R.id.iv_prodpercent);
        iv_feedegg = findViewById(R.id.iv_feedegg);
        iv_eggsale = findViewById(R.id.iv_eggsale);
        iv_avgsale = findViewById(R.id.iv_avgsale);
        iv_mortality = findViewById(R.id.iv_mortality);
        tv_title = findViewById(R.id.tv_title);
        ll_production = findViewById(R.id.ll_production);
        ll_birds = findViewById(R.id.ll_birds);
        ll_mortality = findViewById(R.id.ll_mortality);
        ll_feedconsumed = findViewById(R.id.ll_feedconsumed);
        rl_egg_stock = findViewById(R.id.rl_egg_stock);
        // Each detail-screen handler packs the same four extras: the shown date text plus day,
        // month and year. They are read when the tap happens, not when the listener is made, so a
        // date picked later is what gets passed on.
        ll_production.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("date", tv_date.getText().toString());
                bundle.putInt("day", int_day);
                bundle.putInt("month", int_month);
                bundle.putInt("year", int_year);
                startActivity(new Intent(DashbordActivity.this, ProductionActivity.class).putExtras(bundle));
            }
        });
        // Both the birds panel and the mortality panel open BirdsMortalityActivity with identical
        // extras.
        ll_birds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("date", tv_date.getText().toString());
                bundle.putInt("day", int_day);
                bundle.putInt("month", int_month);
                bundle.putInt("year", int_year);
                startActivity(new Intent(DashbordActivity.this, BirdsMortalityActivity.class).putExtras(bundle));
            }
        });
        ll_mortality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("date", tv_date.getText().toString());
                bundle.putInt("day", int_day);
                bundle.putInt("month", int_month);
                bundle.putInt("year", int_year);
                startActivity(new Intent(DashbordActivity.this, BirdsMortalityActivity.class).putExtras(bundle));
            }
        });
        ll_feedconsumed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("date", tv_date.getText().toString());
                bundle.putInt("day", int_day);
                bundle.putInt("month", int_month);
                bundle.putInt("year", int_year);
                startActivity(new Intent(DashbordActivity.this, FeedConsumedActivity.class).putExtras(bundle));
            }
        });
        // The egg stock row passes the same date extras to EggStockActivity.
        rl_egg_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("date", tv_date.getText().toString());
                bundle.putInt("day", int_day);
                bundle.putInt("month", int_month);
                bundle.putInt("year", int_year);
                startActivity(new Intent(DashbordActivity.this, EggStockActivity.class).putExtras(bundle));
            }
        });

        tv_mortality = findViewById(R.id.tv_mortality);
        tv_feedconsumption = findViewById(R.id.tv_feedconsumption);
        tv_production = findViewById(R.id.tv_production);
        tv_productionpercentage = findViewById(R.id.tv_productionpercentage);
        tv_feedegg = findViewById(R.id.tv_feedegg);
        tv_eggsale = findViewById(R.id.tv_eggsale);
        tv_avgsale = findViewById(R.id.tv_avgsale);
        tv_eggstock = findViewById(R.id.tv_eggstock);
        logout_image_view = findViewById(R.id.logout_image_view);
        // Clears every stored session field before opening login. finish() drops this screen, so
        // back from login cannot return to a dashboard whose token is gone.
        logout_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userSession.AllClear();
                startActivity(new Intent(DashbordActivity.this, LoginNewActivity.class));
                finish();
            }
        });
        ImageView ivBack = findViewById(R.id.iv_back);
        // Opens HomeActivity without finishing this screen, so this dashboard stays below the home
        // screen on the back stack.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashbordActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
        ImageView ivdate = findViewById(R.id.iv_date);
        // Only the date icon opens the picker. Choosing a date there is what triggers a fresh
        // summary request.
        ivdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker_diaog();
            }
        });
        progressAVL = findViewById(R.id.progressAVL);
        tv_birds = findViewById(R.id.tv_birds);
        ll_main = findViewById(R.id.ll_main);
        card1 = findViewById(R.id.card1);
        tv_date = findViewById(R.id.tv_date);
        // getDateTime returns the label text and, as a side effect, sets int_day, int_month and
        // int_year to today. This must happen before call_dashbordlist_API and before any detail
        // tap.
        tv_date.setText(getDateTime());
        ViewGroup.LayoutParams params = ll_main.getLayoutParams();
        // Integer division runs first, so the remainder is dropped. A height of 2401 px gives 2401
        // / 4 = 600, then 600 * 3 = 1800 px.
        params.height = getScreenHeight() / 4 * 3;
        ll_main.setLayoutParams(params);
        // The first request, for today's date. Later requests come only from the date picker.
        call_dashbordlist_API();
    }

    /**
     * Swaps the action bar's default home display for the custom_action_bar layout, tints its
     * background and sets its title from a string resource. setDisplayShowCustomEnabled(true) is
     * what makes the custom view appear.
     */
    private void changeTaskbar() {
        //used to change actionbar color Title Back icon etc
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        View view = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E52E2D")));
        ImageView returnImv = (ImageView) view.findViewById(R.id.back);
        // The arrow inside the custom bar simply delegates to the normal back behaviour.
        returnImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.detail_tv);
        textView.setText(R.string.dash_tools);
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Sends one summary request for the date currently shown in tv_date and renders the reply on
     * the views. The spinner is shown when the request starts. It is hidden on a null body, on a
     * Success or Fail status, or on a transport failure.
     */
    private void call_dashbordlist_API() {

        // Without an active connected network only a toast appears. The spinner is never shown and
        // the figures keep their previous values.
        if (isNetworkAvailable()) {
            progressAVL.setVisibility(View.VISIBLE);
            DashbordValue c = new DashbordValue();
            // The request body combines stored session fields (token, client, employee name,
            // phone, user) with the label text in dd-MM-yyyy form as the date.
            c.setToken(userSession.getSingleField("token"));
            c.setClient(userSession.getSingleField("client"));
            c.setDate(tv_date.getText().toString());
            c.setEmployeename(userSession.getSingleField("employee_name"));
            c.setPhone(userSession.getSingleField("phone"));
            c.setUser(userSession.getSingleField("user"));
            Gson gson = new Gson();
            String json = gson.toJson(c);
            Log.d("ContentValues", "dash_board_Value-->: " + tv_date.getText().toString());
            ApiInterface apiService = ApiClient.createService(ApiInterface.class);
            Call<DashbordSuccess> c_call = apiService.GetDashbordDetails(c);
            // enqueue runs the call off the main thread. Retrofit on Android delivers onResponse
            // and onFailure on the main thread, which is why the callbacks may touch views
            // directly.
            c_call.enqueue(new Callback<DashbordSuccess>() {
                @Override
                public void onResponse(final Call<DashbordSuccess> call, final Response<DashbordSuccess> response) {
                    int status_code = response.code();
                    // Retrofit leaves body() null for non-2xx replies or an empty body. In that
                    // case the spinner is hidden and nothing else changes, so no error text is
                    // shown.
                    if (response.body() == null) {
                        progressAVL.setVisibility(View.GONE);
                        return;
                    }
                    String dashbord_status = response.body().getStatus();
                    String dashbord_message = response.body().getMessage();
                    // The body's status string decides the branch. Only "Success" fills the views
                    // and only "Fail" shows a message.
                    if (status_code == 200) {
                        if (dashbord_status.equals("Success")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }
                            List<DashbordSuccessData> list = response.body().getDashbordSuccessData();
                            // A null data list leaves the figures as they were. Only the first
                            // element of the list is ever read.
                            if (list != null) {
                                // Each block below copies one reported value into a local double.
                                // A zero reading stays 0.00 and any other value is copied
                                // unchanged. Each current-day value is paired with its
                                // previous-day value for the arrow comparisons further down.
                                double birds, mortality, currentData, preCurrentData;
                                if (list.get(0).getBirds() != 0) {
                                    birds = list.get(0).getBirds();
                                } else {
                                    birds = 0.00;
                                }
                                if (list.get(0).getMortality() != 0.00 && list.get(0).getMortality() != 0) {
                                    double mortality1 = list.get(0).getMortality();
                                    mortality = mortality1;
                                } else {
                                    mortality = 0.00;
                                }

                                double preMortality;
                                if (list.get(0).getPreviousdaymortality() != 0.00 && list.get(0).getPreviousdaymortality() != 0) {
                                    double mortality1 = list.get(0).getPreviousdaymortality();
                                    preMortality = mortality1;
                                } else {
                                    preMortality = 0.00;
                                }

                                double feedconsumed;
                                if (list.get(0).getFeedconsumed() != 0.00 && list.get(0).getFeedconsumed() != 0) {
                                    double mortality1 = list.get(0).getFeedconsumed();
                                    feedconsumed = mortality1;
                                } else {
                                    feedconsumed = 0.00;
                                }

                                double production;
                                if (list.get(0).getProduction() != 0.00 && list.get(0).getProduction() != 0) {
                                    double mortality1 = list.get(0).getProduction();
                                    production = mortality1;
                                } else {
                                    production = 0.00;
                                }

                                double preProduction;
                                if (list.get(0).getPreviousdayproduction() != 0.00 && list.get(0).getPreviousdayproduction() != 0) {
                                    double mortality1 = list.get(0).getPreviousdayproduction();
                                    preProduction = mortality1;
                                } else {
                                    preProduction = 0.00;
                                }

                                double preFeedConsumed;
                                if (list.get(0).getPreviousdayfeedconsumed() != 0.00 && list.get(0).getPreviousdayfeedconsumed() != 0) {
                                    double mortality1 = list.get(0).getPreviousdayfeedconsumed();
                                    preFeedConsumed = mortality1;
                                } else {
                                    preFeedConsumed = 0.00;
                                }

                                double productionpercentage;
                                if (list.get(0).getProductionpercentage() != 0.00 && list.get(0).getProductionpercentage() != 0) {
                                    // The percentage values are converted through their decimal
                                    // text form before being stored as doubles, unlike the other
                                    // figures, which are assigned directly.
                                    String mortality1 = String.valueOf(list.get(0).getProductionpercentage());
                                    productionpercentage = Double.parseDouble(mortality1);
                                } else {
                                    productionpercentage = 0.00;
                                }

                                double preProductionPercentage;
                                if (list.get(0).getPreviousdayproductionpercentage() != 0.00 && list.get(0).getPreviousdayproductionpercentage() != 0) {
                                    String mortality1 = String.valueOf(list.get(0).getPreviousdayproductionpercentage());
                                    preProductionPercentage = Double.parseDouble(mortality1);
                                } else {
                                    preProductionPercentage = 0.00;
                                }

                                double eggsales;
                                if (list.get(0).getEggsales() != 0.00 && list.get(0).getEggsales() != 0) {
                                    double mortality1 = list.get(0).getEggsales();
                                    eggsales = mortality1;
                                } else {
                                    eggsales = 0.00;
                                }

                                double preeggsales;
                                if (list.get(0).getPreviouseggsales() != 0.00 && list.get(0).getPreviouseggsales() != 0) {
                                    double mortality1 = list.get(0).getPreviouseggsales();
                                    preeggsales = mortality1;
                                } else {
                                    preeggsales = 0.00;
                                }

                                double avgeggsaleprice;
                                if (list.get(0).getAvgeggsaleprice() != 0.00 && list.get(0).getAvgeggsaleprice() != 0) {
                                    double mortality1 = list.get(0).getAvgeggsaleprice();
                                    avgeggsaleprice = mortality1;
                                } else {
                                    avgeggsaleprice = 0.00;
                                }

                                double preAvgeggsaleprice;
                                if (list.get(0).getPreviousavgeggsaleprice() != 0.00 && list.get(0).getPreviousavgeggsaleprice() != 0) {
                                    double mortality1 = list.get(0).getPreviousavgeggsaleprice();
                                    preAvgeggsaleprice = mortality1;
                                } else {
                                    preAvgeggsaleprice = 0.00;
                                }

                                // Birds and egg stock are shown as plain formatted numbers, with
                                // no previous-day comparison and no arrow.
                                tv_birds.setText(getFormatedAmount(list.get(0).getBirds()));
                                tv_eggstock.setText(getFormatedAmount(list.get(0).getEggstock()));

                                // set arrow and get difference from previous day of mortality
                                double mortalityPercent;
                                // The figure in parentheses is the absolute difference, not a
                                // percentage. Mortality 12 against a previous 9 takes this branch:
                                // the difference is 3, the arrow is rotated 180 and tinted red,
                                // and the text becomes "12(3)". Equal values fall to the else
                                // branch, giving 0 with an unrotated green arrow.
                                if (mortality > preMortality) {
                                    mortalityPercent = mortality - preMortality;
                                    iv_mortality.setRotation(180);
                                    iv_mortality.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                                } else {
                                    mortalityPercent = preMortality - mortality;
                                    iv_mortality.setRotation(0);
                                    iv_mortality.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green));
                                }

                                // set arrow and get difference from previous day of Feedconsumed
                                double feedPercent;
                                // Feed consumed follows the same colours as mortality: a rise
                                // rotates the arrow 180 and tints it red, and a drop or no change
                                // leaves it at 0 and green.
                                if (feedconsumed > preFeedConsumed) {
                                    feedPercent = feedconsumed - preFeedConsumed;
                                    iv_feedconsumption.setRotation(180);
                                    iv_feedconsumption.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                                } else {
                                    feedPercent = preFeedConsumed - feedconsumed;
                                    iv_feedconsumption.setRotation(0);
                                    iv_feedconsumption.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green));
                                }

                                // set arrow and get difference from previous day of Production
                                double productionPercent;
                                // Production, production percentage, egg sales and average sale
                                // price use the opposite colours. A rise rotates the arrow 180 and
                                // tints it green. A drop or no change leaves it at 0 and red, with
                                // the difference taken as previous minus current.
                                if (production > preProduction) {
                                    productionPercent = production - preProduction;
                                    iv_production.setRotation(180);
                                    iv_production.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green));
                                } else {
                                    iv_production.setRotation(0);
                                    productionPercent = preProduction - production;
                                    iv_production.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                                }

                                // set arrow and get difference from previous day of productionpercentage
                                double ProductionperPercent;
                                if (productionpercentage > preProductionPercentage) {
                                    ProductionperPercent = productionpercentage - preProductionPercentage;
                                    iv_prodpercent.setRotation(180);
                                    iv_prodpercent.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green));
                                } else {
                                    ProductionperPercent = preProductionPercentage - productionpercentage;
                                    iv_prodpercent.setRotation(0);
                                    iv_prodpercent.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                                }

                                // set arrow and get difference from previous day of Eggsales
                                double EggsalesPercent;
                                if (eggsales > preeggsales) {
                                    EggsalesPercent = eggsales - preeggsales;
                                    iv_eggsale.setRotation(180);
                                    iv_eggsale.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green));
                                } else {
                                    EggsalesPercent = preeggsales - eggsales;
                                    iv_eggsale.setRotation(0);
                                    iv_eggsale.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                                }

                                // set arrow and get difference from previous day of avgeggsaleprice
                                double avgeggsalepricePercent;
                                if (avgeggsaleprice > preAvgeggsaleprice) {
                                    avgeggsalepricePercent = avgeggsaleprice - preAvgeggsaleprice;
                                    iv_avgsale.setRotation(180);
                                    iv_avgsale.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green));
                                } else {
                                    avgeggsalepricePercent = preAvgeggsaleprice - avgeggsaleprice;
                                    iv_avgsale.setRotation(0);
                                    iv_avgsale.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                                }

                                // feed consumed * 1000 / production = Feed/egg
                                currentData = production != 0 ? feedconsumed * 1000 / production : 0.00;
                                // Either ratio falls back to 0.00 when its production is zero,
                                // instead of becoming an infinite or NaN double.
                                preCurrentData = preProduction != 0 ? (preFeedConsumed * 1000) / preProduction : 0.00;
                                double eggPerPercent = 0.00;
                                // Feed per egg sets its rotation the other way round from the
                                // blocks above. With feed 55 and production 500 the ratio is 55 *
                                // 1000 / 500 = 110, and the previous-day 60 and 500 give 120.
                                // Since 110 is not greater, the else branch rotates the arrow 180,
                                // tints it red and stores a difference of 10.
                                if (currentData > preCurrentData) {
                                    iv_feedegg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green));
                                    eggPerPercent = currentData - preCurrentData;
                                    iv_feedegg.setRotation(0);
                                } else {
                                    iv_feedegg.setRotation(180);
                                    iv_feedegg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red));
                                    eggPerPercent = preCurrentData - currentData;
                                }
                                // Each text is the reported value followed by the difference in
                                // parentheses, both passed through getFormatedAmount. The main
                                // number comes straight from the getter, not from the zero-guarded
                                // local.
                                tv_mortality.setText(getFormatedAmount(list.get(0).getMortality()) + "(" + getFormatedAmount(mortalityPercent) + ")");
                                tv_feedconsumption.setText(getFormatedAmount(list.get(0).getFeedconsumed()) + "(" + getFormatedAmount(feedPercent) + ")");
                                tv_production.setText(getFormatedAmount(list.get(0).getProduction()) + "(" + getFormatedAmount(productionPercent) + ")");
                                tv_productionpercentage.setText(getFormatedAmount(list.get(0).getProductionpercentage()) + "(" + getFormatedAmount(ProductionperPercent) + ")");
                                tv_eggsale.setText(getFormatedAmount(list.get(0).getEggsales()) + "(" + getFormatedAmount(EggsalesPercent) + ")");
                                tv_avgsale.setText(getFormatedAmount(list.get(0).getAvgeggsaleprice()) + "(" + getFormatedAmount(avgeggsalepricePercent) + ")");
                                tv_feedegg.setText(getFormatedAmount(currentData) + "(" + getFormatedAmount(eggPerPercent) + ")");
                            }
                        } else if (dashbord_status.equals("Fail")) {
                            if (progressAVL.getVisibility() == View.VISIBLE) {
                                progressAVL.setVisibility(View.GONE);
                            }

                            // Only this exact message, compared without case, triggers the
                            // non-cancelable re-login dialog. Any other Fail message is shown as a
                            // short toast.
                            if (dashbord_message.equalsIgnoreCase("Invalid token.Please login again")) {
                                View promptView = LayoutInflater.from(DashbordActivity.this).inflate(R.layout.token_popup, null);
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DashbordActivity.this);
                                alertDialog.setView(promptView);
                                alertDialog.setCancelable(false);
                                Button ok_btn = promptView.findViewById(R.id.ok_btn);
                                // The OK tap dismisses the dialog, clears the stored session and
                                // starts login.
                                ok_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alert.dismiss();
                                        Intent intent = new Intent(DashbordActivity.this, LoginNewActivity.class);
                                        // NEW_TASK together with CLEAR_TASK removes every activity
                                        // in the current task before login starts, so back from
                                        // login cannot reach this dashboard or the screens under
                                        // it.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        userSession.AllClear();
                                        startActivity(intent);
                                    }
                                });
                                alert = alertDialog.create();
                                alert.show();
                            } else {
                                Toast.makeText(DashbordActivity.this, dashbord_message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DashbordSuccess> call, Throwable t) {
                    Log.d("99addressError", String.valueOf(t.getMessage()));
                    if (progressAVL.getVisibility() == View.VISIBLE) {
                        progressAVL.setVisibility(View.GONE);
                    }
                    Toast.makeText(DashbordActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The toast is the only feedback for a missing connection. The date label has already
            // changed if the request came from the picker.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Static helper that stores its result in deviceId and returns it. From Android Q up it reads
     * the Settings.Secure ANDROID_ID. On older versions it asks TelephonyManager, which needs the
     * phone-state permission, and falls back to ANDROID_ID when that returns null.
     */
    public static String getDeviceId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
            if (mTelephony.getDeviceId() != null) {
                deviceId = mTelephony.getDeviceId();
            } else {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        return deviceId;
    }

    /**
     * Formats a number with the grouping and decimal rules of a locale chosen by the stored
     * "millionformat" field. "0", in any case, selects the device's default locale and anything
     * else selects Locale.US. Under Locale.US, 1234567.891 becomes "1,234,567.891", since a number
     * instance keeps at most three fraction digits by default.
     */
    private String getFormatedAmount(double data) {
        String status = userSession.getSingleField("millionformat");
        if (status.equalsIgnoreCase("0")) {
            return NumberFormat.getNumberInstance(Locale.getDefault()).format(data);
        } else {
            return NumberFormat.getNumberInstance(Locale.US).format(data);
        }
    }

    /**
     * Opens a date picker that always starts on today rather than on the date currently shown.
     * Confirming a date updates the label and the int fields and then repeats the summary request.
     */
    private void datePicker_diaog() {
        final Calendar c = Calendar.getInstance();

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
                Calendar calendar = Calendar.getInstance();
                // The picker's month is zero-based, but the "MM" pattern prints it one-based. For
                // the third month, mMonth 2 becomes int_month 3, which matches what getDateTime
                // stores.
                calendar.set(mYear, mMonth, mDay);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormatday = new SimpleDateFormat("dd");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormatmonth = new SimpleDateFormat("MM");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormatyear = new SimpleDateFormat("yyyy");
                int_day = Integer.parseInt(simpleDateFormatday.format(calendar.getTime()));
                int_month = Integer.parseInt(simpleDateFormatmonth.format(calendar.getTime()));
                int_year = Integer.parseInt(simpleDateFormatyear.format(calendar.getTime()));
                String strDate = simpleDateFormat.format(calendar.getTime());
                tv_date.setText(strDate);
                call_dashbordlist_API();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Dates after the present moment are disabled, so only today or earlier can be requested.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.show();
    }

    /**
     * Reads the metrics of the system resources, which describe the whole display in pixels rather
     * than this window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Full display height in pixels. onCreate uses it to size ll_main to three quarters of the
     * screen.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns today as dd-MM-yyyy with ASCII digits, and stores today's day, month (1 to 12)
     * and year in the fields.
     */
    private String getDateTime() {
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy");
        // One Date instance feeds all four formatters, so the label and the three fields always
        // describe the same day even if the call runs across midnight.
        Date date = new Date();
        int_day = Integer.parseInt(simpleDateFormat1.format(date));
        int_month = Integer.parseInt(simpleDateFormat2.format(date));
        int_year = Integer.parseInt(simpleDateFormat3.format(date));
        return dateFormat.format(date);
    }
    /**
     * True only when an active network exists and reports itself connected. A null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
