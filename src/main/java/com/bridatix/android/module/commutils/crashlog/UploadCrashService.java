/*
 * Builds a crash report and posts it to a server whenever the service is started. The target url
 * and the channelId come from the starting intent. The crash text comes from CrashLogUtils, is
 * capped at 4096 characters, and a short title is derived from it. Both are placed into a
 * parameter map together with device, OS, app version and timestamp fields. HttpUtils sends the
 * map with a CrashUploadCallback holding the app context.
 */
package com.bridatix.android.module.commutils.crashlog;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.bridatix.android.module.commutils.HttpCallback;
import com.bridatix.android.module.commutils.crash.CrashLogUtils;
import com.bridatix.android.module.commutils.crash.CrashUploadCallback;
import com.bridatix.android.module.commutils.http.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class UploadCrashService extends IntentService {

    /**
     * Handles the result of an upload.
     */
    public interface ResultHandler {
    }

    public UploadCrashService() {
        super("UploadCrashService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        // Sent unchanged, so a missing extra puts null into the map.
        String channelId = intent.getStringExtra("channelId");
        final Context context = getApplicationContext();
        // Callback with no overrides, passed into CrashUploadCallback for the post.
        HttpCallback callback = new HttpCallback() {
        };
        try {
            String content = CrashLogUtils.getCrashString(context);
            //内容过长则截取前4096个字符
            if (content != null && content.length() > 4096) {
                content = content.substring(0, 4096);
            }
            String crashTitle = "";
            // Three cases set the title. If the text has at least 50 characters and a second line,
            // the title is the part of that line before the first ": ". For example,
            // "java.lang.NullPointerException: Attempt to..." gives
            // "java.lang.NullPointerException". If it has at least 50 characters but no newline,
            // the title stays "". If it is shorter than 50 characters, the whole text becomes the
            // title.
            if (content != null && content.length() >= 50) {
                if (content.contains("\n")) {
                    String[] mulList = content.split("\n");
                    if (mulList != null && mulList.length > 1) {
                        //获取第二行
                        String[] splits = mulList[1].split(": ");
                        if (splits != null) {
                            crashTitle = splits[0];
                        }
                    }
                }
            } else {
                if (content != null)
                    crashTitle = content;
            }
            HashMap<String, String> mapParam = new HashMap<>();
            mapParam.put("crashTitle", crashTitle);
            mapParam.put("crash", content);
            //设备型号
            mapParam.put("model", Build.MODEL);
            //设备品牌
            mapParam.put("brand", Build.BRAND);
            String versionName = "";
            // If the package lookup fails, apkVersion is sent as "".
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mapParam.put("apkVersion", versionName);
            //设备类型
            mapParam.put("osType", "android");
            //系统版本
            mapParam.put("osVersion", android.os.Build.VERSION.RELEASE);
            //渠道ID
            mapParam.put("channelId", channelId);
            //时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Device-local wall time in the default time zone, to the second.
            mapParam.put("time", simpleDateFormat.format(new Date(System.currentTimeMillis())));
            mapParam.put("type", "1");
            HttpUtils.post(url, mapParam, new CrashUploadCallback(callback, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the IntentService result after the post has been issued; onHandleIntent below
        // does nothing with the queued intent.
        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
    }
}
