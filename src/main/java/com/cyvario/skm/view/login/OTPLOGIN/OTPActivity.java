/*
 * Verifies a one-time code sent to a mobile number and, when it is accepted, stores the returned
 * session and opens the home screen. The number and its prefix arrive as intent extras; initialize
 * masks the number for display, asks for SMS permissions and starts the SMS User Consent flow. A
 * code can reach the input field in three ways: typed by hand, pushed through a local "otp"
 * broadcast while the screen is resumed, or read from the consent intent that SmsBroadcastReceiver
 * hands over and onActivityResult parses. Confirm and resend both call the same login endpoint and
 * differ only in the type and password they send. Both requests share one progress dialog, which
 * is shown before the call and dismissed when a Success, a Fail or a network failure comes back.
 */
package com.cyvario.skm.view.login.OTPLOGIN;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.cyvario.skm.R;
import com.cyvario.skm.model.LoginOtp.LoginSuccess;
import com.cyvario.skm.model.LoginOtp.LoginSuccessData;
import com.cyvario.skm.model.LoginOtp.LoginValue;
import com.cyvario.skm.view.SMSReceiver.SmsBroadcastReceiver;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the one click listener for the confirm button, the resend text and the close layout,
 * and onClick tells them apart by object reference.
 */
public class OTPActivity extends AppCompatActivity implements View.OnClickListener {
    Button cnfmotp_button;
    TextView version_tv, prefix_tv,resend_tv,login_tv,login_button_tv;
    private EditText cnfmpwd_ed;
    /**
     * db, Token, user, phone, client, employee_name and employee_id are filled from the verify
     * response and then passed on to SessionManager.
     */
    String active, userName,db, Token, user,employee_id, prefix, mobile_number,phone,pass,client,employee_name,version,msg;
    /**
     * The preferences file is opened in mode 0, which is private, and after a successful login its
     * "language" key is set to "en".
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    String currentLang;
    List<LoginSuccessData> loginSuccessData = new ArrayList<>();
    TextView title_tv;
    SessionManager session;
    ProgressDialog dialog;
Boolean saveLogin;
    CheckBox saveLoginCheckBox;
    RelativeLayout delete_relative;
    LinearLayout signup_linear;
    EditText mobile_no, password;
    /**
     * This request code links the consent intent launched from the SMS receiver listener to the
     * branch in onActivityResult that reads the message.
     */
    private static final int REQ_USER_CONSENT = 200;
    SmsBroadcastReceiver smsBroadcastReceiver;
    AlertDialog alert;
    Locale myLocale;
    String tokenString;
    String tokenstring_test = "YOUR_TEST_TOKEN";
    /**
     * Request code sent with the SMS permission request in checkAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private ProgressDialog progressDialog;
    String OTP;
    private String TAG = "OTPActivity";

    /**
     * Matches exactly ten digits whose first digit is 7, 8 or 9; for example, 9876543210 matches
     * and 6876543210 does not.
     */
    private String PHONE_REGEX = "^[789]\\d{9}$";
    private String token;
    String currentLanguage = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        //hide status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //hide action bar
        getSupportActionBar().hide();
        // All view lookups happen in initialize, so it must run after setContentView or
        // findViewById would return null.
        initialize();

    }
    private void initialize() {
        // The boolean result is ignored and the permission request is asynchronous, so setup
        // carries on whether or not the user grants anything.
        checkAndRequestPermissions();
        //login text view
        login_tv = (TextView)findViewById(R.id.login_tv);
        login_tv.setOnClickListener(this);

        currentLanguage = getIntent().getStringExtra(currentLang);
        settings = getSharedPreferences(PREFS_NAME, 0);
        editor = settings.edit();
        editor.apply();
        session = new SessionManager(getApplicationContext());
        // The starting intent must carry extras with MOBILE_NO and PREFIX; if there is no bundle
        // or no number, the substring calls below fail.
        Bundle bundle = getIntent().getExtras();

        mobile_number = bundle.getString("MOBILE_NO");
        prefix = bundle.getString("PREFIX");
        Log.d("Tag", "MOBILE_NUMBER---->:" + mobile_number);
        // This needs at least two characters, and the last-three slice below needs at least three.
        String firstTwoChar = mobile_number.substring(0, 2);
        Log.d("Tag", "MOBILE_NUMBER_2digit---->:" + firstTwoChar);

        String phoneLastThreeNumber = mobile_number.substring(mobile_number.length() - 3);
        Log.d("Tag", "MOBILE_NUMBER_3digitlast---->:" + phoneLastThreeNumber);

        /*****DailogBox*********/
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Login Your Account !...");
        dialog.setCanceledOnTouchOutside(false);
        //Delete Relattive Layout
        delete_relative = (RelativeLayout)findViewById(R.id.delete_relative);
        delete_relative.setOnClickListener(this);
        //Resend Text View
        resend_tv = (TextView)findViewById(R.id.resend_tv);
        resend_tv.setOnClickListener(this);
        cnfmpwd_ed = (EditText) findViewById(R.id.cnfmpwd_ed);
        cnfmpwd_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        cnfmotp_button = (Button) findViewById(R.id.cnfmotp_button);
        cnfmotp_button.setOnClickListener(this);

        title_tv=(TextView)findViewById(R.id.title_tv);
        prefix_tv=(TextView)findViewById(R.id.prefix_tv);
       title_tv.setText("We have send OTP to  "+mobile_number);
        // Replaces the unmasked text set just above. For 9876543210 the label reads "98XXXXX210";
        // there are always five X characters, whatever the length of the number.
        title_tv.setText("We have send OTP to  "+firstTwoChar+"XXXXX"+phoneLastThreeNumber);
        prefix_tv.setText(prefix+" - ");
       // A null sender lets the consent API match the next incoming SMS from any number; the
       // matched message comes back through SmsBroadcastReceiver.
       startSmartUserConsent();

    }
    private boolean checkAndRequestPermissions() {
        int permissionSendMessage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS);
        int receiveSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receiveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (readSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (permissionSendMessage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                            (new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
    /**
     * Receives codes posted through LocalBroadcastManager with action "otp" and a "message" extra,
     * and writes the extracted code into both OTP and the input field.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {
                // keep only the digits of the message, preferring a run of six digits
                String otpnumber = intent.getStringExtra("message").replaceAll("[^0-9]+", " ");
                otpnumber = otpnumber.trim();
                Matcher otpMatcher = Pattern.compile("\\d{6}").matcher(otpnumber);
                if (otpMatcher.find()) otpnumber = otpMatcher.group();
                OTP=otpnumber.trim();
                Log.d("Tag", "otpnumber received");
                cnfmpwd_ed.setText(OTP);
            }
        }
    };
    public void onResume() {
        // Registering in onResume and removing in onPause means broadcast codes only fill the
        // field while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
        super.onResume();
    }
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but each view matches at most one of them because they are
        // distinct objects.
        if (view == cnfmotp_button) {
            checkValues();
        }
        if (view == resend_tv) {
            resend_otp();
        }
       if (view == delete_relative) {
            finish();
        }
    }
    private void checkValues() {
        // Only emptiness is checked here; any non-empty text, whatever its length or characters,
        // goes to the server as the code.
        if (cnfmpwd_ed.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.OTP_empty), Toast.LENGTH_SHORT)
                    .show();
        }
        else {
            loginNow();
        }
    }

    /**
     * Asks the server to send a fresh code. When isNetworkAvailable is false, nothing happens and
     * the user gets no message.
     */
    private void resend_otp() {
        if (isNetworkAvailable()) {
            dialog.show();
            LoginValue temLoginValue = new LoginValue();
            temLoginValue.setMobile(mobile_number);
            // An empty password together with type "otp" sends the same request shape as the
            // original code request, not a verification.
            temLoginValue.setPassword("");
            temLoginValue.setType("otp");
            Call<LoginSuccess> call = null;
            ApiInterface service = ApiClient.createService(ApiInterface.class);
            call = service.login(temLoginValue);
            System.out.println("call " + call);
            Log.d("user_id: " + userName,", password: "+ password);
            call.enqueue(new Callback<LoginSuccess>() {
                @Override
                public void onResponse(Call<LoginSuccess> call, Response<LoginSuccess> response) {
                    int responseCode = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    String message = response.body() != null ? response.body().getMessage() : null;

                    if (response.code() == 200) {
                        if (status.equals("Success")) {
                            loginSuccessData = response.body().getLoginSuccessData();
                            if (loginSuccessData != null) {
                                // Only the first entry is read, and its prefix replaces the label
                                // shown beside the number.
                                prefix = loginSuccessData.get(0).getPrefix();
                                Log.d(TAG, "PREFIX-->" + prefix);
                                prefix_tv.setText(prefix+" - ");
                            }
                            if (dialog.isShowing())
                                dialog.dismiss();
                            Log.d("Login_Response_Code", response.body().toString() + "responseCode" + responseCode);
                        } else if (status.equals("Fail")) {
                            if (dialog.isShowing())
                                dialog.dismiss();
                            Toast.makeText(OTPActivity.this, message, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
                @Override
                public void onFailure(Call<LoginSuccess> call, Throwable t) {
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            });
        }
    }
    /**
     * Sends the entered code for verification. On "Success" it saves the session, switches the app
     * to English and moves to HomeActivity; on "Fail" it shows the server message and keeps this
     * screen open.
     */
    private void loginNow() {
        if (isNetworkAvailable()) {
            dialog.show();
            LoginValue loginValue = new LoginValue();
            loginValue.setMobile(mobile_number);
            loginValue.setPassword(cnfmpwd_ed.getText().toString());
            // The code travels in the password field, and type "verify" is what separates this
            // call from the resend request.
            loginValue.setType("verify");
            Call<LoginSuccess> call = null;
            ApiInterface service = ApiClient.createService(ApiInterface.class);
            call = service.login(loginValue);
            System.out.println("call " + call);
            Log.d("user_id: " + userName,", password: "+ password);
            call.enqueue(new Callback<LoginSuccess>() {
                @Override
                public void onResponse(Call<LoginSuccess> call, Response<LoginSuccess> response) {
                    int responseCode = response.code();
                    String status = response.body() != null ? response.body().getStatus() : null;
                    String message = response.body() != null ? response.body().getMessage() : null;
                    if (response.code() == 200) {
                        if (status.equals("Success")) {
                            loginSuccessData = response.body().getLoginSuccessData();
                            // Every session value comes from the first element of the returned
                            // list, so the server must send at least one entry on success.
                            db = loginSuccessData.get(0).getDb();
                            Token = loginSuccessData.get(0).getToken();
                            user = loginSuccessData.get(0).getUserName();
                            phone = loginSuccessData.get(0).getPhone();
                            String stype = loginSuccessData.get(0).getSectorType();
                            String st = loginSuccessData.get(0).getStype();
                            String millionformate = loginSuccessData.get(0).getMillionformate();
                            String layer_screens = loginSuccessData.get(0).getLayer_screens();
                            employee_name = loginSuccessData.get(0).getEmployeename();
                            employee_id = loginSuccessData.get(0).getEmployeeID();
                            client = loginSuccessData.get(0).getClient();
                            String admin = loginSuccessData.get(0).getAdmin();
                            Log.d("Token: ", "OTP TOKEN received");
                              // The arguments are positional strings, so their order has to match
                              // the SessionManager parameter order exactly, or values land in the
                              // wrong slots.
                              session.setLogindetails(db,user, client,phone,stype, employee_name,employee_id,st,millionformate,
                                       Token,layer_screens,admin);
                            if (dialog.isShowing())
                                dialog.dismiss();
                            String lang = settings.getString("language", "");
                            editor.putString("language", "en");
                            editor.apply();
                            // Sets the app resources' configuration locale to English before
                            // HomeActivity starts, so the next screen inflates with English
                            // strings.
                            myLocale = new Locale("en");
                            Resources res = getResources();
                            DisplayMetrics dm = res.getDisplayMetrics();
                            Configuration conf = res.getConfiguration();
                            conf.locale = myLocale;
                            res.updateConfiguration(conf, dm);

                            Intent refresh = new Intent(OTPActivity.this, HomeActivity.class);
                            Toast.makeText(OTPActivity.this, message, Toast.LENGTH_SHORT).show();
                            refresh.putExtra(currentLang, "en");
                            // FLAG_ACTIVITY_NEW_TASK together with the finish below takes this
                            // screen off the stack, so pressing back from home does not return to
                            // code entry.
                            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(refresh);
                            finish();
                            Log.d("Login_Response_Code", response.body().toString() + "responseCode" + responseCode);
                        } else if (status.equals("Fail")) {
                            if (dialog.isShowing())
                                dialog.dismiss();
                            Toast.makeText(OTPActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<LoginSuccess> call, Throwable t) {
                    Log.d("152Error", String.valueOf(t.getMessage()));
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            });
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself connected; having no
        // active network counts as offline.
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnected();

    }
    /********************************Auto Read Message **********************************/
    /********************************** Auto OTP Fetch************************************/
    private void startSmartUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        client.startSmsUserConsent(null);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the consent request code with RESULT_OK and non-null data; if the user
        // declines the consent dialog, the result is simply ignored.
        if ((requestCode == REQ_USER_CONSENT) && (resultCode == RESULT_OK) && (data != null)) {
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            getOtpFromMessage(message);
        }
    }

    private void getOtpFromMessage(String message) {
        // The empty alternative in the group matches at any position, so this finds the first run
        // of six digits anywhere; for "Code 1234567" the field gets "123456".
        Pattern otpPattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = otpPattern.matcher(message);
        if (matcher.find()) {
            cnfmpwd_ed.setText(matcher.group(0));
        }
    }

    /**
     * The listener's onSuccess receives the consent intent and launches it for a result, which
     * shows the system prompt asking to share the message.
     */
    private void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();
        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, REQ_USER_CONSENT);
            }
            @Override
            public void onFailure() {
            }
        };
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // SEND_PERMISSION limits senders to holders of the Play services permission. The receiver
        // is exported because the broadcast comes from outside the app process, and registration
        // only happens on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so each start creates a new receiver
        // instance that stays paired with the next stop.
        registerBroadcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This removes the instance that the most recent onStart created and registered.
        unregisterReceiver(smsBroadcastReceiver);
    }
}
