// Stand-in for the host app's plugin API: the host's handle on one call, which takes its answer.
package com.lt.plugin;

public interface CallContext {
    void onResult(Integer result, String data);
}
