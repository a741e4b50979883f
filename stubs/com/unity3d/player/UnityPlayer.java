// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer: UnitySendMessage records the
// messages the game would receive instead of delivering them.
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    /** Messages "received" by the game, oldest first. */
    public static final List<Message> received = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String obj, String method, String arg) {
        Message message = new Message(obj, method, arg);
        received.add(message);
        Log.d("UnityPlayer", "UnitySendMessage " + message);
    }

    public static class Message {
        public final String obj;
        public final String method;
        public final String arg;

        Message(String obj, String method, String arg) {
            this.obj = obj;
            this.method = method;
            this.arg = arg;
        }

        @Override
        public String toString() {
            return obj + "." + method + "(" + arg + ")";
        }
    }
}
