/*
 * Shows the charging screen: the battery level, which of three charging stages is active, the time
 * left to charge or on standby, and an ad card. Each resume and every battery, power or trickle
 * event calls updateBatteryUi, which reads the BatteryInfo singleton, picks a stage from the
 * level, lights that stage's indicator and text, fills the two dot bars and formats the time
 * through showChargeTime or showChargeComplete. Ads reach the card by two paths: loadAds on resume
 * fills the cover and currentAd, which the cover click uses, while an AdsEvent binds one Ads entry
 * from its list. The fragment stays on the EventBus from onCreate to onDestroy.
 */
package com.dorralin.battery;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorralin.battery.ad.click.AdClickHandler;
import com.dorralin.battery.ad.loader.AdLoader;
import com.dorralin.battery.ad.entity.AdInfo;
import com.dorralin.battery.image.AspectRatio;
import com.dorralin.battery.theme.ThemeManager;
import com.dorralin.battery.stats.BatteryInfo;
import com.dorralin.battery.entity.ads.Ads;
import com.dorralin.battery.glide.GlideDisplay;
import com.dorralin.battery.event.BatteryStatusEvent;
import com.dorralin.battery.event.NameChangedEvent;
import com.dorralin.battery.event.PowerConnectedEvent;
import com.dorralin.battery.event.TrickleTimeEvent;
import com.dorralin.battery.event.AdsEvent;
import com.dorralin.battery.report.EventTracker;
import com.dorralin.battery.analytics.Analytics;
import com.dorralin.battery.utils.LogUtils;
import com.dorralin.battery.widget.AspectRatioImageView;
import com.dorralin.battery.widget.BatteryTextView;
import com.dorralin.battery.widget.BlinkImageView;
import com.dorralin.battery.widget.DotProgress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeFragment extends BaseFragment {
    /**
     * Two stage bars: the first follows levels 0 to 79, the second 80 and up, as set in
     * updateDotProgress.
     */
    private DotProgress dotProgress1;
    private DotProgress dotProgress2;

    private BlinkImageView speedIndicator;
    private BlinkImageView continuousIndicator;
    private BlinkImageView trickleIndicator;
    private TextView speedText;
    private TextView continuousText;
    private TextView trickleText;

    private TextView batteryTimeInfo;
    private BatteryTextView batteryView;

    CardView adsContainer;
    LinearLayout headerInfo;
    ImageView icon;
    AspectRatioImageView coverImage;
    TextView title;
    AppCompatButton actionButton;
    /**
     * Ad delivered by the AdLoader path; null until onSuccess sets it, and cover clicks do nothing
     * while it is null.
     */
    private AdInfo.AdsBean currentAd;
    RelativeLayout adChoiceContainer;
    AdClickListener clickListener;
    /**
     * Entries from the last successful AdsEvent; curPosition picks the one bound to the card.
     */
    private List<Ads> adsList;
    private int curPosition = 0;

    public static ChargeFragment newInstance() {
        return new ChargeFragment();
    }

    // Inflates the layout and binds the views
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge, container, false);

        dotProgress1 = (DotProgress) view.findViewById(R.id.dot_progress_1);
        dotProgress2 = (DotProgress) view.findViewById(R.id.dot_progress_2);

        speedIndicator = (BlinkImageView) view.findViewById(R.id.speed_indicator);
        continuousIndicator = (BlinkImageView) view.findViewById(R.id.continuous_indicator);
        trickleIndicator = (BlinkImageView) view.findViewById(R.id.trickle_indicator);

        speedText = (TextView) view.findViewById(R.id.text_speed);
        continuousText = (TextView) view.findViewById(R.id.text_continuous);
        trickleText = (TextView) view.findViewById(R.id.text_trickle);

        batteryTimeInfo = (TextView) view.findViewById(R.id.battery_time_info);

        batteryView = (BatteryTextView) view.findViewById(R.id.battery_view);
        // The background takes the theme color once here; later NameChangedEvent posts repaint it.
        view.setBackgroundColor(ThemeManager.getInstance(getActivity()).getThemeColor());
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        adsContainer = (CardView) rootView.findViewById(R.id.ads_container);
        headerInfo = (LinearLayout) rootView.findViewById(R.id.header_info);
        icon = (ImageView) rootView.findViewById(R.id.icon);
        coverImage = (AspectRatioImageView) rootView.findViewById(R.id.coverImage);
        title = (TextView) rootView.findViewById(R.id.title);
        actionButton = (AppCompatButton) rootView.findViewById(R.id.action_btn);
        adChoiceContainer = (RelativeLayout) rootView.findViewById(R.id.ad_choice_container);
        // The header row starts hidden and nothing in this class shows it again.
        headerInfo.setVisibility(View.GONE);

        // One listener serves both the cover and the ad-choice area; onClick tells them apart by
        // view id.
        clickListener = new AdClickListener();
        coverImage.setOnClickListener(clickListener);
        adChoiceContainer.setOnClickListener(clickListener);
    }

    // Registers for events
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here keeps the subscriptions for the fragment's whole life, including while
        // it is hidden or its view is gone.
        EventBus.getDefault().register(this);
        pageName = this.getClass().getSimpleName();
    }

    // Unregisters from events
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Refreshes the battery info and loads the ad
    @Override
    public void onResume() {
        super.onResume();
        updateBatteryUi();
        loadAds();
    }

    private void loadAds() {
        // The request is reported before loading, so each attempt counts whether or not an ad
        // arrives; the impression report below uses the same ids.
        EventTracker.reportRequest("105", -1, "", String.valueOf(1040), "10027", null);
        AdLoader.load(getActivity(), new AdLoader.AdLoadListener() {
            @Override
            public void onSuccess(AdInfo.AdsBean bean) {
                // A null bean counts as no ad and hides the card, just as onFail does.
                if (bean != null) {
                    Context context = getActivity();
                    // The callback can run when the fragment has no activity or before the views
                    // are bound; in either case the card is left as it is.
                    if (context != null && coverImage != null) {
                        adsContainer.setVisibility(View.VISIBLE);
                        GlideDisplay.getInstance().display(context, coverImage, bean.getImageUrl());
                        // Kept so a later cover click can hand this ad to AdClickHandler.
                        currentAd = bean;
                        EventTracker.reportImpression("105", bean.getId(), bean.getName(), String.valueOf(1040), "10027", null);
                    }
                } else {
                    hideAdsCard();
                }
            }

            @Override
            public void onFail(int errorNo, String msg) {
                Log.e("ChargeFragment", "ChargeFragment getAdsFromNet() onFail: errorNo=" + errorNo+",msg="+msg);
                hideAdsCard();
            }
        });
    }

    /**
     * 重新加载广告
     */
    @Subscribe
    public void onEventMainThread(AdsEvent event) {
        String eventType = event.type;
        // A failed event, or any type other than "1", hides the card instead of binding.
        if (!event.success||!"1".equals(eventType)) {
            hideAdsCard();
            return;
        }
        adsList = event.getAds();
        bindAdData();
    }

    private void bindAdData() {
        // A null or empty list hides the card; otherwise the entry at curPosition is shown.
        if (adsList == null|| adsList.size()<=0) {
            hideAdsCard();
            return;
        }
        Ads ads = adsList.get(curPosition);
        // A null entry is only logged and the card keeps whatever state it had.
        if (ads == null) {
            LogUtils.d("updateData 数据为空  curPosition: "+curPosition+",ads : " + adsList);
            return;
        }
        adsContainer.setVisibility(View.VISIBLE);

        String iconUrl = ads.getIcon_url();
        String coverUrl = ads.getImage_url();
        String clickUrl = ads.getClick_url();
        String titleStr = ads.getTitle();
        String desc = ads.getDesc();
        int width = ads.getWidth();
        int height = ads.getHeight();
        String log = ads.getImpression_log_url();
        String clickLog = ads.getClick_monitor_url();
        String completeLog = ads.getInstall_complete_url();

        clickListener.setClickUrl(clickUrl);

        // The cover takes its proportions from the width and height the ad reports.
        AspectRatio aspectRatio = new AspectRatio(width, height);

        coverImage.setXRatio(aspectRatio.getXRatio());
        coverImage.setYRatio(aspectRatio.getYRatio());

        GlideDisplay.getInstance().display(getActivity(), icon, iconUrl);
        GlideDisplay.getInstance().display(getActivity(), coverImage, coverUrl);

        title.setText(titleStr);
    }

    /**
     * 隐藏卡片
     */
    private void hideAdsCard() {
        adsContainer.setVisibility(View.GONE);
    }

    // Reports the page to analytics when the flag is set
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Analytics.getInstance(this.getActivity()).trackPage("ChargeFragment");
        }
    }

    /**
     * Each of the three battery events below recomputes the whole screen from BatteryInfo and
     * reads nothing from the event itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryStatusEvent event) {
        Log.d("ChargeFragment", "onEvent battery status changed");
        updateBatteryUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PowerConnectedEvent event) {
        Log.d("ChargeFragment", "onEvent powerConnection");
        updateBatteryUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrickleTimeEvent event) {
        Log.d("ChargeFragment", "onEvent UpdateTrickleTimeEvent");
        updateBatteryUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameChangedEvent event) {
        // getView is null before onCreateView and after the view is destroyed, while the
        // subscription lives on, so the color is applied only when a view exists.
        if (getView() != null) {
            getView().setBackgroundColor(event.color);
        }
    }

    /**
     * Stages by level while charging: below 80 speed, 80 to 99 continuous, and 100 or above
     * trickle, which turns into the charge-complete message once the trickle time reaches 0. When
     * not charging, every indicator stops, both dot bars get step -1 and the standby time is
     * shown.
     */
    private void updateBatteryUi() {
        BatteryInfo batteryStats = BatteryInfo.getInstance();

        int batteryValue = batteryStats.getBatteryLevel();

        // The view takes a fraction, so 57 percent becomes 0.57.
        batteryView.setPowerPercent(batteryValue / 100f);
        batteryView.setText(getString(R.string.remain_battery_percentage_fmt, batteryValue));

        if (batteryStats.isCharging()) {
            if (batteryValue < 80) {
                speedIndicator.startBlink();
                continuousIndicator.stopBlink();
                trickleIndicator.stopBlink();
                speedText.setEnabled(true);
                continuousText.setEnabled(false);
                trickleText.setEnabled(false);

                int chargeTimeRemain = batteryStats.getChargeRemainingSeconds();
                int chargeHours = chargeTimeRemain / 3600;
                // Seconds split into whole hours and leftover minutes: 5000 s gives 1 h and (5000
                // - 3600) / 60 = 23 min, and the remaining 20 s are dropped.
                int chargeMinutes = (chargeTimeRemain - chargeHours * 3600) / 60;
                String label = getString(R.string.charging_label_charging);
                showChargeTime(label, chargeHours, chargeMinutes);
            } else if (batteryValue >= 80 && batteryValue < 100) {
                speedIndicator.stopBlink();
                continuousIndicator.startBlink();
                trickleIndicator.stopBlink();
                speedText.setEnabled(false);
                continuousText.setEnabled(true);
                trickleText.setEnabled(false);

                int chargeTimeRemain = batteryStats.getChargeRemainingSeconds();
                int chargeHours = chargeTimeRemain / 3600;
                int chargeMinutes = (chargeTimeRemain - chargeHours * 3600) / 60;
                String label = getString(R.string.charging_label_charging);
                showChargeTime(label, chargeHours, chargeMinutes);
            } else {
                int trickleTimeRemain = batteryStats.getTrickleRemainingSeconds();
                speedIndicator.stopBlink();
                continuousIndicator.stopBlink();
                speedText.setEnabled(false);
                continuousText.setEnabled(false);
                // A trickle time of exactly 0 is treated as fully charged and shows the complete
                // message instead of a time.
                if (trickleTimeRemain == 0) {
                    trickleIndicator.stopBlink();
                    trickleText.setEnabled(false);
                    String chargeCompleteText = getActivity().getString(R.string.charging_complete);
                    showChargeComplete(chargeCompleteText);
                } else {
                    trickleIndicator.startBlink();
                    trickleText.setEnabled(true);
                    String label = getString(R.string.charging_label_trickle);
                    trickleTimeRemain += 30; // round to the nearest minute
                    // Trickle time is shown in minutes only; hours stay 0, so showChargeTime
                    // leaves out the hour part. For example 89 s gives (89 + 30) / 60 = 1 min, and
                    // 29 s gives 0 min.
                    int chargeHours = 0;
                    int chargeMinutes = trickleTimeRemain / 60;
                    showChargeTime(label, chargeHours, chargeMinutes);
                }
            }

            // The dot bars are updated in every charging stage, including charge complete.
            updateDotProgress(batteryValue);
        } else {
            speedIndicator.stopBlink();
            continuousIndicator.stopBlink();
            trickleIndicator.stopBlink();
            dotProgress1.setStep(-1);
            dotProgress2.setStep(-1);
            speedText.setEnabled(false);
            continuousText.setEnabled(false);
            trickleText.setEnabled(false);

            int timeInMinutes = batteryStats.getStandbyMinutes();
            Log.d("ChargeFragment", "timeInMinutes:" + timeInMinutes);
            // Standby time already comes in minutes, so 135 gives 2 h 15 min.
            int hours = timeInMinutes / 60;
            int minutes = timeInMinutes % 60;
            Log.d("ChargeFragment", "hours:" + hours + ", minutes:" + minutes);

            String label = getString(R.string.charging_label_standby);
            showChargeTime(label, hours, minutes);
        }
    }

    /**
     * Below 80 the first bar steps every 16 percent (50 gives step 3) and the second stays at -1.
     * From 80 up the first bar is held at 4 and the second steps every 4 percent (90 gives step 2,
     * and 96 or more gives step 4).
     */
    private void updateDotProgress(int batteryValue) {
        if (batteryValue < 80) {
            if (0 <= batteryValue && batteryValue < 16) {
                dotProgress1.setStep(0);
            } else if (16 <= batteryValue && batteryValue < 32) {
                dotProgress1.setStep(1);
            } else if (32 <= batteryValue && batteryValue < 48) {
                dotProgress1.setStep(2);
            } else if (48 <= batteryValue && batteryValue < 64) {
                dotProgress1.setStep(3);
            } else {
                // Covers 64 to 79, and also any negative level, since that matches none of the
                // ranges above.
                dotProgress1.setStep(4);
            }

            dotProgress2.setStep(-1);
        } else {
            dotProgress1.setStep(4);

            if (80 <= batteryValue && batteryValue < 84) {
                dotProgress2.setStep(0);
            } else if (84 <= batteryValue && batteryValue < 88) {
                dotProgress2.setStep(1);
            } else if (88 <= batteryValue && batteryValue < 92) {
                dotProgress2.setStep(2);
            } else if (92 <= batteryValue && batteryValue < 96) {
                dotProgress2.setStep(3);
            } else {
                dotProgress2.setStep(4);
            }
        }
    }

    private void showChargeComplete(String text) {
        // The whole message gets a single style span and replaces any time text shown before.
        TextAppearanceSpan tsStyleComplete = new TextAppearanceSpan(getActivity(), R.style.ChargeCompleteStyle);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = builder.length();
        builder.append(text);
        int end = builder.length();

        builder.setSpan(tsStyleComplete, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        batteryTimeInfo.setText(builder);
    }

    private void showChargeTime(String label, int hours, int minutes) {
        // Each piece needs its own span object, because setting one span again on the same text
        // moves it to the new range. So the two numbers and the two units each get a separate
        // instance.
        TextAppearanceSpan tsStyleStage = new TextAppearanceSpan(getActivity(), R.style.ChargeStageLabelStyle);
        TextAppearanceSpan tsStyleNum1 = new TextAppearanceSpan(getActivity(), R.style.ChargeTimeStyle);
        TextAppearanceSpan tsStyleNum2 = new TextAppearanceSpan(getActivity(), R.style.ChargeTimeStyle);
        TextAppearanceSpan tsStyleUnit1 = new TextAppearanceSpan(getActivity(), R.style.ChargeUnitStyle);
        TextAppearanceSpan tsStyleUnit2 = new TextAppearanceSpan(getActivity(), R.style.ChargeUnitStyle);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start, end;

        start = builder.length();
        builder.append(label);
        end = builder.length();
        builder.setSpan(tsStyleStage, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Hours are left out when 0, so 0 h 23 min reads as the label, "23" and the minute unit.
        // Minutes are always shown, even when they are 0.
        if (hours > 0) {
            start = builder.length();
            builder.append(String.valueOf(hours));
            end = builder.length();
            builder.setSpan(tsStyleNum1, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            start = builder.length();
            builder.append(getResources().getString(R.string.notification_span_h));
            end = builder.length();
            builder.setSpan(tsStyleUnit1, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        start = builder.length();
        builder.append(String.valueOf(minutes));
        end = builder.length();
        builder.setSpan(tsStyleNum2, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = builder.length();
        builder.append(getResources().getString(R.string.notification_span_m));
        end = builder.length();
        builder.setSpan(tsStyleUnit2, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        batteryTimeInfo.setText(builder);
    }

    /**
     * Handles clicks on the cover and on the ad-choice area of the card.
     */
    public class AdClickListener implements View.OnClickListener {
        private String clickUrl;

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.coverImage:
                    // A click that comes before loadAds has delivered an ad does nothing.
                    if (currentAd != null) {
                        AdClickHandler.onAdClick(view, currentAd);
                    }
                    break;
                case R.id.ad_choice_container:
                    // This only hides the card; the next resume or AdsEvent can show it again.
                    adsContainer.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
