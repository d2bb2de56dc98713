/*
 * Filters broadcasts down to the SMS Retriever action and turns the carried status into one
 * listener call. Success passes the consent intent from the extras, and time-out calls onFailure.
 * Broadcasts without extras, a status or a listener are dropped silently.
 */
package com.cyvario.skm.view.SMSReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Hands the SMS user-consent intent (or a time-out) of the SMS Retriever API on to its listener.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set by the owner before broadcasts arrive. While it is null, every broadcast is ignored.
     */
    public SmsBroadcastReceiverListener smsBroadcastReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || smsBroadcastReceiverListener == null) {
            return;
        }
        Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (smsRetrieverStatus == null) {
            return;
        }
        // Status codes other than success and time-out fall through and call nothing.
        switch (smsRetrieverStatus.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                // If the extra is absent this is null, and it is passed on unchecked.
                Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                smsBroadcastReceiverListener.onSuccess(messageIntent);
                break;
            case CommonStatusCodes.TIMEOUT:
                smsBroadcastReceiverListener.onFailure();
                break;
        }
    }

    public interface SmsBroadcastReceiverListener {
        void onSuccess(Intent intent);

        void onFailure();
    }
}
