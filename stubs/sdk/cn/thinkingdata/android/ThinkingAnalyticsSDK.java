package cn.thinkingdata.android;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the ThinkingData analytics SDK (not served by any registry here). It keeps a
 * distinct id, a device id and the account id, and logs under the tag "ThinkingAnalytics" each
 * event it records, with those ids, its properties and its time in the configured zone. It sends
 * nothing.
 */
public class ThinkingAnalyticsSDK {
    public static final String TAG = "ThinkingAnalytics";

    public enum AutoTrackEventType {
        APP_START,
        APP_INSTALL,
        APP_END,
        APP_CRASH
    }

    private final TDConfig config;
    private final String deviceId = UUID.randomUUID().toString();
    private String distinctId = UUID.randomUUID().toString();
    private String accountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return new ThinkingAnalyticsSDK(config);
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        Log.i(TAG, "auto track " + eventTypeList + " (" + config.mode + ", app " + config.appId + ")");
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void track(String eventName) {
        track(eventName, new JSONObject());
    }

    public void track(String eventName, JSONObject properties) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS zzz", Locale.US);
        format.setTimeZone(config.timeZone);
        Log.i(TAG, "event " + eventName + " distinct_id=" + distinctId + " account_id=" + accountId
                + " properties=" + properties + " time=" + format.format(new Date()));
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        accountId = null;
    }
}
