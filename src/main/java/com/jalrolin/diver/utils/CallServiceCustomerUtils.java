package com.jalrolin.diver.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalrolin.diver.R;

public class CallServiceCustomerUtils {

    /** Opens the dialer with the customer-service number (the service_phone setting). */
    public static void callKeFuTel(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_phone))));
    }
}
