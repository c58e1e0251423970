/*
 * Shows text toasts through one cached Toast: a call with a context builds a fresh Toast on the
 * application context and caches it, a null context reuses the cached one, and when nothing is
 * cached the message is only logged; reset drops the cache.
 */
package com.zx.bxjwzts;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class TToast {

    private static Toast sToast;

    public static void show(Context context, String msg){
        show(context,msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg,int duration){
        Toast toast = getToast(context);
        if(toast != null){
            toast.setDuration(duration);
            toast.setText(String.valueOf(msg));
            toast.show();
        }else{
            Log.i("TToast","toast msg: "+msg);
        }
    }

    private static Toast getToast(Context context){
        if(context == null){
            return sToast;//context为空时返回已缓存的Toast
        }
        return sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    public static void reset(){
        sToast = null;
    }

}
