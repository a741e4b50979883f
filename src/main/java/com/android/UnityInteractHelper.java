package com.android;

import com.unity3d.player.UnityPlayer;

/**
 * Java -> Unity messages.
 */
public class UnityInteractHelper {

    /** The Unity game object whose scripts receive the Java calls. */
    public static final String GAME_OBJECT = "AndroidBridge";

    public static void JavaCallCSharp(String method, String param) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, param);
    }
}
