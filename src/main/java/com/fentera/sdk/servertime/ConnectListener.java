package com.fentera.sdk.servertime;

/**
 * Answers SocoServerTime.getTime: success with the server's time in ms as text.
 */
public interface ConnectListener extends com.fentera.technology.ConnectListener {
}
