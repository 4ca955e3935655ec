/*
 * Six states a download task can be in; the current one travels with each
 * DownloadCallback.onProgress call.
 */
package com.branoro.smart.rxretrofit.download;

/**
 * State of a download task.
 */
public enum DownloadState {
    NONE, WAITING, LOADING, PAUSE, ERROR, FINISH
}
