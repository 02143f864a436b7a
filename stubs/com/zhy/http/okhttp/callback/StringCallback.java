// Stand-in for OkHttpUtils' StringCallback (com.zhy.http.okhttp, not served by the registry): turns a response
// into its body text for onResponse; failures go to onError.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
