/*
 * Shows an animated splash screen for a fixed delay, then routes the user. If SessionManager's
 * login details hold a token, the app locale is switched to the language saved in MyPrefsFile and
 * HomeActivity opens. Without a token the user goes to LoginNewActivity. Either way the splash
 * finishes itself, and onDestroy cancels the pending delayed task so leaving early does not launch
 * the next screen.
 */
package com.cyvario.skm.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvario.skm.R;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import java.util.HashMap;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the routing task runs, here 1.5 seconds.
     */
    private static int SPLASH_TIME_OUT = 1500;
    String client,db,user,active,Token,currentLang,employee_id,employee_name,phone;
    Locale myLocale;
    public static final String PREFS_NAME = "MyPrefsFile";
    String currentLanguage = "en";
    SessionManager session;
    private String TAG = "Splasescreen";
    private HashMap<String, String> loginuser ;
    ImageView splash_image;
    private Handler splashHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Mode 0 is Context.MODE_PRIVATE; the saved language is read from this file after the
        // delay.
        final SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        session = new SessionManager(getApplicationContext());
        loginuser = session.getLoginDetails();
        splash_image=findViewById(R.id.splash_image);
        Animation animation= AnimationUtils.loadAnimation(SplashActivity.this,R.anim.splash_animation);
        splash_image.startAnimation(animation);
        // The token is read once here; the delayed task uses this value, not one read again after
        // the delay.
        Token = loginuser.get("token");
        Intent intent = getIntent();
        currentLanguage = intent.getStringExtra(currentLang);

        // Logs only whether a token exists, never its value.
        Log.e("token","Splashtoken-->"+(Token!=null));
        getSupportActionBar().hide();
        splashHandler = new Handler();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null token means no saved login, so the user goes to the login screen.
                if(Token!=null){
                    Bundle extras = getIntent().getExtras();
                    // With launch extras present, the Title and pushnotification values are read
                    // and the bundle is cleared after HomeActivity starts. Otherwise the same
                    // locale and navigation steps run without them.
                    if(extras!=null){
                        String   nottitle = extras.getString("Title");
                        String res = getIntent().getStringExtra("pushnotification");
                        String language = settings.getString("language", "");
                        Log.d(TAG, "LANGUAGE--->" + language);
                        // The saved language becomes the configuration locale and is written into
                        // the resources before HomeActivity is created. The language is also
                        // passed along as an extra.
                        myLocale = new Locale(language);
                        Resources res1 = getResources();
                        DisplayMetrics dm = res1.getDisplayMetrics();
                        Configuration conf = res1.getConfiguration();
                        conf.locale = myLocale;
                        res1.updateConfiguration(conf, dm);
                        Intent mainIntent = new Intent(SplashActivity.this,HomeActivity.class);
                        mainIntent.putExtra(currentLang,language);
                        startActivity(mainIntent);
                        SplashActivity.this.finish();
                        extras.clear();

                    }
                    else {
                        final String language = settings.getString("language", "");
                        Log.d(TAG, "LANGUAGE--->" + language);
                        myLocale = new Locale(language);
                        Resources res = getResources();
                        DisplayMetrics dm = res.getDisplayMetrics();
                        Configuration conf = res.getConfiguration();
                        conf.locale = myLocale;
                        res.updateConfiguration(conf, dm);
                        Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                        mainIntent.putExtra(currentLang, language);
                        startActivity(mainIntent);
                        SplashActivity.this.finish();
                    }
                }
                else {
                    Intent mainIntent = new Intent(SplashActivity.this,LoginNewActivity.class);
                    startActivity(mainIntent);
                    SplashActivity.this.finish();

                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        if (splashHandler != null) {
            // A null token argument removes every pending callback and message on this handler,
            // including the routing task if it has not run yet.
            splashHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
