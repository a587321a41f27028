// Stand-in for the host app's plugin API: a result handed back to the caller.
package com.lt.plugin;

public interface Callback<R, D> {
    void onResult(R result, D data);
}
