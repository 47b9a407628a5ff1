/*
 * Wraps the ThinkingData analytics SDK behind static methods. Init configures the SDK with UTC
 * time and either debug or normal mode, stores the shared instance, then runs Setup and
 * enableAutoTrack in that order. Every other method checks the stored instance first and returns
 * silently when Init has not run, so reporting, login and logout calls made too early are dropped.
 */
package DravaVan;

import ElleVel.LogTool;

import android.content.Context;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class ThinkingMain
{
    /**
     * Set only by Init and null until then.
     */
    private static ThinkingAnalyticsSDK ins;
    //初始化
    public static void Init(Context context,String ta_app_id,String ta_server_url,boolean debugMode)
    {
        TDConfig config = TDConfig.getInstance(context,ta_app_id,ta_server_url);
        config.setDefaultTimeZone(TimeZone.getTimeZone("UTC"));
        if(debugMode)
        {
            config.setMode(TDConfig.ModeEnum.DEBUG);
        }
        else
        {
            config.setMode(TDConfig.ModeEnum.NORMAL);
        }

        // Must be assigned before Setup and enableAutoTrack below, since both return at once while
        // it is null.
        ins = ThinkingAnalyticsSDK.sharedInstance(config);

        // 信入key
        Setup();
        //开启自动上报
        enableAutoTrack();
        LogTool.AndroidLog("数据采集sdk初始化");
    }

    //开启自动上报
    public static void enableAutoTrack()
    {
        if(ins == null)
        {
            return;
        }

        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        ins.enableAutoTrack(eventTypeList);
    }

    //信入key
    private static void Setup()
    {
        if(ins == null)
        {
            return;
        }
        // Hands the SDK's current distinct ID back to identify.
        ins.identify(ins.getDistinctId());
        try
        {
            JSONObject properties = new JSONObject();
            properties.put("first_check_id", ins.getDeviceId());
            properties.put("device_id",ins.getDeviceId());
            // Setup runs on every Init call, so this event is tracked on each call, not only on a
            // device's first launch.
            ins.track("first_device_add", properties);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    //上报数据
    public static void ReportData(String event_name,String json)
    {
        if(ins == null)
        {
            return;
        }

        LogTool.AndroidLog("上报数据:"+event_name);

        if(json == null)
        {
            //没有参数的就用这个
            ins.track(event_name);
        }
        else
        {
            //有参数的用这个
            try
            {
                // An empty or malformed string throws here, and the stack trace is printed
                // instead. The event is then not tracked at all.
                JSONObject jsonObject = new JSONObject(json);
                ins.track(event_name, jsonObject);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    //上报登录数据
    public static void ReportLogin(String userName)
    {
        if(ins == null)
        {
            return;
        }
        ins.login(userName);
    }
    //上报注销数据
    public static void ReportLogout()
    {
        if(ins == null)
        {
            return;
        }
        ins.logout();
    }
}
