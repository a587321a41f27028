// Stand-in for the host app's plugin API: delivers a call's answer to its CallContext.
package com.lt.plugin;

public class ResultDispatcher {
    public static void dispatch(Integer result, String data, CallContext callContext) {
        callContext.onResult(result, data);
    }
}
