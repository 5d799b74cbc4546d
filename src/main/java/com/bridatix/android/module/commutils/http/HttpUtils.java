/*
 * Wraps a crash-upload result handler in an UploadResultCallback and hands the url, parameters and
 * callback to RequestSigner, which signs and posts the request.
 */
package com.bridatix.android.module.commutils.http;

import app.net.callback.UploadResultCallback;
import app.net.signing.RequestSigner;

import com.bridatix.android.module.commutils.crashlog.UploadCrashService;

import java.util.HashMap;

public class HttpUtils {
    /** Posts params, signed, to url. */
    public static void post(String url, HashMap<String, String> params, UploadCrashService.ResultHandler handler) {
        UploadResultCallback callback = new UploadResultCallback();
        // Set before the call so that the result can reach the handler.
        callback.handler = handler;
        RequestSigner.postSignedRequest(url, params, callback);
    }
}
