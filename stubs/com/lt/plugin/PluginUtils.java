// Stand-in for the host app's plugin API: JSON and toast helpers.
package com.lt.plugin;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

public class PluginUtils {
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
