package com.zx.bxjwzts;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The start: initialises the ad SDK and loads the banner. The game side calls ad's show and hide
 * methods, and ad outcomes come back through sendMsgToNative.
 */
public class MainActivity extends Activity {
    /**
     * MainActivityTest reads the messages back by this tag, so renaming it breaks those tests.
     */
    private String TAG="MainActivity";
    BaseAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before the TTAd is built. The holder makes this a no-op when the activity is
        // created again.
        TTAdManagerHolder.init(this);
        ad = new TTAd(this);
        HashMap<String, Integer> flag = new HashMap<>();
        // All three types go to TTAd. A type set to another id is not created.
        flag.put("banner", ad.platId());
        flag.put("interstitial", ad.platId());
        flag.put("vedio", ad.platId());
        ad.init(flag);
    }

    /**
     * No game is in this project, so each message is logged, one line a message.
     */
    public void sendMsgToNative(JSONObject msg) {
        Log.d(TAG,"sendMsgToNative "+msg);
    }
}
