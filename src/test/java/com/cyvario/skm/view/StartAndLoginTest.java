/*
 * Covers start-up and OTP login through the UI. The splash sends users to login or to Home
 * depending on whether a session is stored. A mobile number gets an OTP from the stub server, and
 * the entered code either stores a session and opens Home or is refused. The stub server exposes
 * the last OTP and SMS for each number, which the tests read to type the right code or to compare
 * screen text.
 */
package com.cyvario.skm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvario.skm.AppTestBase;
import com.cyvario.skm.R;
import com.cyvario.skm.view.home.HomeActivity;
import com.cyvario.skm.view.login.OTPLOGIN.LoginNewActivity;
import com.cyvario.skm.view.login.OTPLOGIN.OTPActivity;
import com.cyvario.skm.view.shareprefrences.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartAndLoginTest extends AppTestBase {

    private Intent launch(SplashActivity splash) {
        // Advances the main looper's clock by 1.5 seconds so work the splash posted with a delay
        // runs, then takes the activity it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWithoutSessionAndHomeWithOne() {
        assertEquals(LoginNewActivity.class.getName(), launch(start(SplashActivity.class)).getComponent().getClassName());
        loginAs(ADMIN);
        assertEquals(HomeActivity.class.getName(), launch(start(SplashActivity.class)).getComponent().getClassName());
    }

    private OTPActivity requestOtp(String mobile) {
        LoginNewActivity login = start(LoginNewActivity.class);
        ((EditText) login.findViewById(R.id.user_mobile_ed)).setText(mobile);
        click(login, R.id.login_button_tv);
        // The OTP request is answered asynchronously, so the test waits until the login screen has
        // started its next activity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, OTPActivity.class);
    }

    @Test
    public void loginWithOtpStoresSessionAndOpensHome() {
        OTPActivity otp = requestOtp(ADMIN);
        assertEquals("We have send OTP to  98XXXXX210", text(otp, R.id.title_tv));
        String code = server.lastOtp(ADMIN);
        assertNotNull(code);
        ((EditText) otp.findViewById(R.id.cnfmpwd_ed)).setText(code);
        click(otp, R.id.cnfmotp_button);
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // A correct code stores a token and the admin flag "1" for the admin number.
        assertNotNull(session.getLoginDetails().get("token"));
        assertEquals("1", session.getSingleField("admin"));
        follow(otp, HomeActivity.class);
    }

    @Test
    public void otpScreenShowsThePrefixAndResendAsksForANewCode() {
        OTPActivity otp = requestOtp(ADMIN);
        String firstSms = server.lastSms(ADMIN);
        // The prefix is the first three characters of the last SMS plus " - "; for example, an SMS
        // starting ABC gives "ABC - ". After a resend, the prefix must follow the new SMS.
        assertEquals(firstSms.substring(0, 3) + " - ", text(otp, R.id.prefix_tv));
        click(otp, R.id.resend_tv);
        waitFor(() -> !firstSms.equals(server.lastSms(ADMIN)));
        waitFor(() -> text(otp, R.id.prefix_tv).equals(server.lastSms(ADMIN).substring(0, 3) + " - "));
    }

    @Test
    public void badNumberEmptyAndWrongOtpAreRefused() {
        LoginNewActivity login = start(LoginNewActivity.class);
        ((EditText) login.findViewById(R.id.user_mobile_ed)).setText("5876543210");
        click(login, R.id.login_button_tv);
        // This number is refused on the device: the toast is there without waiting, the server
        // holds no OTP for it and no screen opens.
        assertEquals(login.getString(R.string.valid_mobile), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastOtp("5876543210"));
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.user_mobile_ed)).setText("9000000009");
        click(login, R.id.login_button_tv);
        // A number that passes the local check but is not registered is refused by the server.
        waitForToast("Mobile number not registered");

        OTPActivity otp = requestOtp(ADMIN);
        click(otp, R.id.cnfmotp_button);
        // An empty code is refused at once, before any request goes out.
        assertEquals(otp.getString(R.string.OTP_empty), ShadowToast.getTextOfLatestToast());
        String code = server.lastOtp(ADMIN);
        ((EditText) otp.findViewById(R.id.cnfmpwd_ed)).setText(code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.cnfmotp_button);
        waitForToast("Invalid OTP");
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getLoginDetails().get("token"));
    }
}
