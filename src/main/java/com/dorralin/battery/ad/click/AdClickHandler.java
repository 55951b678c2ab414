package com.dorralin.battery.ad.click;

import android.view.View;

import com.dorralin.battery.ad.entity.AdInfo;
import com.dorralin.battery.utils.LogUtils;

/**
 * Stand-in for the outside ad service's click handling: it only logs the click.
 */
public class AdClickHandler {

    public static void onAdClick(View view, AdInfo.AdsBean bean) {
        LogUtils.d("AdClickHandler", "ad click " + bean.getId() + " " + bean.getName());
    }
}
