/*
 * Each line's method name is looked up by reflection on PAlibc with the (JSONObject, HostContext,
 * CallContext) signature and invoked on one shared plugin and activity. Anything the plug-in keeps
 * between calls therefore carries from one line to the next.
 */
package com.lt.plugin.alibc;

import com.lt.plugin.CallContext;
import com.lt.plugin.HostContext;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Plays the host app: sends PAlibc the calls in the file named by -Dcalls, one "method {json}" a line,
// and prints what reaches each call's CallContext, the toasts shown and the trade SDK stand-in's log.
@RunWith(RobolectricTestRunner.class)
public class AlibcExample {
    @Test
    public void run() throws Exception {
        HostContext host = Robolectric.buildActivity(HostContext.class).setup().get();
        ShadowLog.stream = System.out;
        PAlibc plugin = new PAlibc();
        CallContext callContext = (result, data) -> System.out.println("<- code " + result + ", data " + data);
        // Without -Dcalls, the file example.calls in the working directory is read.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example.calls")))) {
            if (line.isBlank()) {
                continue;
            }
            // Splits at the first run of whitespace only, so spaces inside the JSON survive. For
            // example, "detail {itemId: '1'}" gives "detail" and "{itemId: '1'}".
            String[] call = line.trim().split("\\s+", 2);
            System.out.println("-> " + line.trim());
            // Counting toasts first means only a toast shown by this call is printed, never one
            // left over from an earlier line.
            int toasts = ShadowToast.shownToastCount();
            // A name with no public method of this signature throws NoSuchMethodException and ends
            // the run. A line holding only a name gets an empty object.
            PAlibc.class.getMethod(call[0], JSONObject.class, HostContext.class, CallContext.class)
                    .invoke(plugin, new JSONObject(call.length > 1 ? call[1] : "{}"), host, callContext);
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("<- toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
