package com.dorralin.battery.ad.loader;

import android.content.Context;

import com.dorralin.battery.ad.entity.AdInfo;

/**
 * Stand-in for the outside ad service: it always answers that there is no ad.
 */
public class AdLoader {
    public static final int ERROR_NO_AD = 1;

    public interface AdLoadListener {
        void onSuccess(AdInfo.AdsBean bean);

        void onFail(int errorNo, String msg);
    }

    public static void load(Context context, AdLoadListener listener) {
        listener.onFail(ERROR_NO_AD, "no ad");
    }
}
