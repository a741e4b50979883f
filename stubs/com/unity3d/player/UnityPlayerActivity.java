// Stand-in for the Unity engine's launcher activity (com.unity3d.player.UnityPlayerActivity);
// it shows a plain view instead of the game.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    /** Set by the app once its ads are initialised. */
    public static boolean isAdInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
