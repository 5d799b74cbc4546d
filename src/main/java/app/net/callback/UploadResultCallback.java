/*
 * Result callback for a signed request that only carries a handler object, which HttpUtils.post
 * sets before the request is made.
 */
package app.net.callback;

import app.net.signing.RequestSigner;

/**
 * Result callback of a signed request; handler is the uploader's result handler.
 */
public class UploadResultCallback implements RequestSigner.ResultCallback {
    public Object handler;
}
