/*
 * Posts a map of parameters as a signed JSON body over OkHttp. postSignedRequest copies each
 * parameter into a JSON object and turns null values into empty strings in the caller's map. It
 * then adds an MD5 signature from signParams, a signType field and the name of the current
 * process, and passes the request to sendRequest. sendRequest enqueues the request asynchronously.
 * signParams sorts the keys, joins their values with a fixed suffix, and md5 turns the digest into
 * uppercase hex.
 */
package app.net.signing;

import android.app.ActivityManager;
import android.content.Context;

import app.net.callback.UploadResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.bridatix.android.module.commutils.crashlog.BaseApp;
import com.bridatix.android.module.commutils.crashlog.UploadCrashService;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestSigner {
    /**
     * Enqueues the call on OkHttp's dispatcher, so this returns at once and the network work runs
     * on another thread. A failure only prints its stack trace. A response is closed without
     * reading its body, which releases the connection.
     */
    public static void sendRequest(final OkHttpClient okHttpClient, final Request request, final ResultCallback callback, final String url) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }


    /**
     * Sends the string as the body with a JSON content type that declares UTF-8.
     */
    public static RequestBody createJsonBody(String jsonStr) {
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        return RequestBody.create(mediaType, jsonStr);
    }


    /**
     * Each call builds its own client, with a 5 s connect timeout and a 10 s read timeout.
     */
    public static void postSignedRequest(String url, HashMap<String,String> params, ResultCallback callback) {
        String signTimestamp = String.valueOf(System.currentTimeMillis());
        final OkHttpClient httpclient;

        httpclient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        FormBody.Builder builder = new FormBody.Builder();
        StringBuilder stringBuilder = new StringBuilder();
        JSONObject requestJson = new JSONObject();
        // Putting a value for a key that already exists does not change the map's structure, so
        // the keySet iterator stays valid. The caller's map keeps the empty strings, and
        // signParams hashes them as "".
        for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
            final String key = (String) it.next();
            if (params.get(key) == null) {
                params.put(key, "");
            }
            String value = params.get(key);
            builder.add(key, value);
            stringBuilder.append("&");
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(value);
            requestJson.put(key, value);
        }
        builder.add("sign", signParams(params));
        builder.add("signType", "md5");
        // The signature covers only the caller's params. sign, signType and apkPackage are added
        // afterwards and are never part of the hashed input.
        String sign = signParams(params);
        requestJson.put("sign", sign);
        requestJson.put("signType", "md5");

        // Name of the process this code runs in
        Context context = BaseApp.appContext;
        String processName =  "";
        // Looks for the running-process entry whose pid equals this process's pid. If none
        // matches, apkPackage is sent as an empty string.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        requestJson.put("apkPackage", processName);

        stringBuilder.append("&sign=");
        stringBuilder.append(signParams(params));
        try {
            RequestBody body = createJsonBody(requestJson.toJSONString());
            Request request = new Request.Builder().url(url).post(body).build();
            sendRequest(httpclient, request, callback, url);
        } catch (Exception e) {
            e.printStackTrace();

            // Runs only if building or enqueuing the request throws. The cast throws
            // ClassCastException unless callback is an UploadResultCallback, and requireNonNull
            // throws if its handler is null.
            UploadResultCallback uploadCallback = (UploadResultCallback) callback;
            Objects.requireNonNull((UploadCrashService.ResultHandler) uploadCallback.handler);
        }
    }

    /**
     * Hashes the values only, taken in ascending key order. For example, {b="2", a="1"} sorts to
     * a, b and gives "12" followed by the fixed suffix. Keys are not part of the input, so
     * renaming a key without reordering keeps the same signature.
     */
    public static String signParams(HashMap<String, String> jSONParams) {
        ArrayList<String> al = new ArrayList<String>(jSONParams.keySet());
        Collections.sort(al);

        StringBuilder sb1 = new StringBuilder();
        for (String k : al) {
            sb1.append(jSONParams.get(k));
        }
        sb1.append("SIGN_SALT_PLACEHOLDER");
        String s = md5(sb1.toString());
        return s;
    }

    /**
     * Returns 32 uppercase hex characters, or "" if any step throws. getBytes uses the platform
     * default charset. Each byte yields its high nibble and then its low nibble. For example,
     * (byte)0xA7 widens to 0xFFFFFFA7, >>> 4 & 0x0f gives 0xA and & 0x0f gives 0x7, so the output
     * is "A7".
     */
    private static String md5(String s) {
        String sign = "";
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char chars[] = new char[2 * j];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                chars[k++] = hexDigits[byte0 >>> 4 & 0x0f];
                chars[k++] = hexDigits[byte0 & 0x0f];

            }

            sign = new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Declares no methods. postSignedRequest's error path requires it to be an
     * UploadResultCallback.
     */
    public interface ResultCallback {
    }
}
