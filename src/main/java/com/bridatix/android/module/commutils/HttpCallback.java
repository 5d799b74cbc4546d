package com.bridatix.android.module.commutils;

/**
 * Caller's side of an HTTP request.
 */
public interface HttpCallback {
}
