package cn.thinkingdata.android;

import android.content.Context;

import java.util.TimeZone;

/**
 * Stand-in for the ThinkingData analytics SDK's configuration (not served by any registry here):
 * the app id, the server URL, the mode and the time zone that events are stamped in.
 */
public class TDConfig {
    public enum ModeEnum {
        DEBUG,
        NORMAL
    }

    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;
    TimeZone timeZone = TimeZone.getDefault();

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
