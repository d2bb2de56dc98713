/*
 * Full-screen login screen that asks for a mobile number and starts an OTP login. The login button
 * runs checkValues, which checks the number against PHONE_REGEX. If a network is available,
 * loginNow_otp then sends a Retrofit request of type "otp". A "Success" reply opens OTPActivity
 * with the number and the prefix from the first returned record, while "Fail" shows the server's
 * message. A saved "saveLogin" preference prefills the number and password fields at startup.
 */
package com.cyvario.skm.view.login.OTPLOGIN;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;
import com.cyvario.skm.model.LoginOtp.LoginSuccess;
import com.cyvario.skm.model.LoginOtp.LoginSuccessData;
import com.cyvario.skm.model.LoginOtp.LoginValue;
import com.cyvario.skm.view.WebServices.ApiClient;
import com.cyvario.skm.view.WebServices.ApiInterface;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginNewActivity extends AppCompatActivity implements View.OnClickListener
{
    EditText mobile_no,password;
    TextView login_tv,login_button_tv;
    LinearLayout signup_linear;
    CheckBox saveLoginCheckBox;
    Boolean saveLogin;
    ProgressDialog dialog;
    String employee_id, user, active, msg, tokenString, version, client,db;
    SharedPreferences.Editor editor;
    /**
     * The SharedPreferences file read for the "saveLogin", "username" and "password" keys.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    String prefix;
    private ProgressDialog progressDialog;
    private String token;
    String userName;



    String Token;
    SessionManager session;
    AlertDialog alert;
    private String TAG = LoginNewActivity.class.getSimpleName();
    TextView version_tv;
    String tokenstring_test = "5t07ytypvksg";
    /**
     * Replaced by the list from a successful response, and its first entry supplies the prefix.
     */
    List<LoginSuccessData> loginSuccessData = new ArrayList<>();
    String employee_name, phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        initialize();
    }

    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Ten digits whose first digit is 6, 7, 8 or 9; matches() checks the whole string, so
     * "9876543210" passes while "5876543210", "987654321" or "98765 43210" fail.
     */
    private String PHONE_REGEX = "^[6789]\\d{9}$";
    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    private void initialize() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        //SharedPreferences.Editor
        editor = settings.edit();
        editor.apply();

         Random random = new Random();
        char randomChar = alphabet.charAt(random.nextInt(alphabet.length()));

        //session manager
        session = new SessionManager(getApplicationContext());
        //mobile nbr
        mobile_no = findViewById(R.id.user_mobile_ed);
        //password_ed
        password = findViewById(R.id.login_password);
        //login button
        login_button_tv = findViewById(R.id.login_button_tv);
        login_button_tv.setOnClickListener(this);
        login_tv = findViewById(R.id.login_tv);
        login_tv.setOnClickListener(this);
        //signup
        signup_linear = findViewById(R.id.signup_linear);
        signup_linear.setOnClickListener(this);

        saveLoginCheckBox = (CheckBox) findViewById(R.id.saveLoginCheckBox);
        //remember me
        saveLogin = settings.getBoolean("saveLogin", false);
        // The preference defaults to false, so the fields stay empty until "saveLogin" has been
        // stored as true.
        if (saveLogin == true) {
            mobile_no.setText(settings.getString("username", ""));
            password.setText(settings.getString("password", ""));
            saveLoginCheckBox.setChecked(true);
        }
        //progress dialog
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.setMessage("Login Your Account !...");
        // An outside tap does not close the dialog, so it stays up until a callback dismisses it.
        dialog.setCanceledOnTouchOutside(false);
/* version name*/
        version_tv=findViewById(R.id.version);
        // The version label is a fixed string, not read from the installed package.
        version_tv.setText("Version: "+"V1.0.6");
      }

    /**
     * Reacts only to the view with id show_pass_btn, toggling the password field between masked
     * and plain text and swapping the icon to match.
     */
    public void ShowHidePass(View view){

        if(view.getId()==R.id.show_pass_btn){

            // Compares against the shared PasswordTransformationMethod instance: if the field is
            // masked, HideReturnsTransformationMethod shows the text and the icon becomes
            // visibility_off; otherwise the mask and the visibility icon return.
            if(password.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                ((ImageView)(view)).setImageResource(R.drawable.ic_baseline_visibility_off_24);

                //Show Password
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else{
                ((ImageView)(view)).setImageResource(R.drawable.ic_baseline_visibility_24);

                //Hide Password
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Compared by reference, so only login_button_tv starts a login.
        if(view==login_button_tv){
            checkValues();
        }
    }

    private void  checkValues(){
        // A number that fails the pattern only shows the valid_mobile toast, and no request is
        // sent.
        if(!mobile_no.getText().toString().matches(PHONE_REGEX)){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_mobile), Toast.LENGTH_SHORT).show();
        }else{
            Save_logindata();
        }

    }

    private void Save_logindata()
    {
        // Kept for the debug log in loginNow_otp.
        userName = mobile_no.getText().toString();

        if(!mobile_no.getText().toString().equals("")){

            loginNow_otp();


        }

        else {
            mobile_no.setError("You need Enter a User ID");
            Toast.makeText(LoginNewActivity.this, "Enter User ID", Toast.LENGTH_SHORT).show();

        }
    }

    private void loginNow_otp()
    {
        // With no active connection the method does nothing: no dialog, no message.
        if (isNetworkAvailable()) {
            dialog.show();
            LoginValue loginValue = new LoginValue();
            loginValue.setMobile(mobile_no.getText().toString());
            // An OTP login sends an empty password and the type "otp".
            loginValue.setPassword("");
            loginValue.setType("otp");

            ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
            Call<LoginSuccess> call = apiInterface.login(loginValue);
            System.out.println("call "+call);
            Log.d("user_id: " + userName, ", password: " +  password);
            // Retrofit runs the call off the main thread and delivers the callbacks on it on
            // Android, so toasts and startActivity can run here directly.
            call.enqueue(new Callback<LoginSuccess>() {
                @Override
                public void onResponse(Call<LoginSuccess> call, Response<LoginSuccess> response) {
                    // error responses carry no body
                    if (response.body() == null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(LoginNewActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Status and message are read before the code check, and only a 200 response
                    // is acted on.
                    int responseCode = response.code();
                    String status = response.body().getStatus();
                    String success = response.body().getMessage();
                    if (response.code() == 200) {
                        // Only "Success" and "Fail" are matched, and any other status string gets
                        // no branch.
                        if (status.equals("Success")) {
                            loginSuccessData = response.body().getLoginSuccessData();
                            if (loginSuccessData!=null){
                                // The prefix comes from the first element of the returned list; if
                                // the list is null, prefix keeps its earlier value, which is null
                                // on a first attempt.
                                prefix = loginSuccessData.get(0).getPrefix();
                                Log.d(TAG,"PREFIX-->"+prefix);
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // This activity is not finished, so Back from the OTP screen returns
                            // to this form.
                            Intent intent = new Intent(LoginNewActivity.this, OTPActivity.class);
                            intent.putExtra("MOBILE_NO",mobile_no.getText().toString());
                            intent.putExtra("PREFIX",prefix);
                            startActivity(intent);
                            Log.d("Login_Response_Code", response.body().toString() + "responseCode" + responseCode);
                        } else if (status.equals("Fail")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Shows the server's message text from the response body.
                            Toast.makeText(LoginNewActivity.this, success, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginSuccess> call, Throwable t) {
                    // Network and parsing errors arrive here; they are only logged, and the dialog
                    // is closed without telling the user.
                    Log.d("152Error", String.valueOf(t.getMessage()));

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager=
                (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so both the null
        // check and isConnected must hold for true.
        NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
