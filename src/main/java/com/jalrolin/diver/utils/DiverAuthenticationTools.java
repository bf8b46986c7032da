package com.jalrolin.diver.utils;

import android.net.Uri;

import com.jalrolin.diver.R;
import com.jalrolin.diver.base.MyApplication;

/**
 * The url of the authorisation page (the auth_page setting) for a driver and a firm.
 */
public class DiverAuthenticationTools {

    public static String getAuthUrl(String name, String idCard, String mobile, String partyId) {
        return Uri.parse(MyApplication.getInstance().getString(R.string.auth_page)).buildUpon()
                .appendQueryParameter("name", name)
                .appendQueryParameter("idCard", idCard)
                .appendQueryParameter("mobile", mobile)
                .appendQueryParameter("partyId", partyId)
                .build().toString();
    }
}
