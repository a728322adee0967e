package com.dalvetra.commonlibrary.utils;

/**
 * Receives the answer of a NetworkTask on the main thread: the body ("" when the request failed),
 * and the code and data the task was given.
 */
public interface INetworkTask {
    /**
     * code and data come back as given, so one listener can tell its requests apart.
     */
    void OnNetworkResult(String result, int code, String data);
}
