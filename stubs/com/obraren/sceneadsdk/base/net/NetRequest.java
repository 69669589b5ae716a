/**
 * Stand-in for the ad SDK's NetRequest: a builder that sends one JSON request with Volley (stubs/, not the real
 * SDK). The body is the given JSON, or "{}" for a request other than GET without one; the answer must be a JSON
 * object and reaches the Success listener on the main thread, any error the Fail listener. No headers are added.
 * The URL is used as given (callers build it from NetSeverUtils.getBaseHost(), setting stub.server).
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class NetRequest {
    private static final String TAG = "SceneAdNet";
    private static RequestQueue sQueue;

    private final Context context;
    private final String url;
    private final int method;
    private final JSONObject json;
    private final Response.Listener<JSONObject> success;
    private final Response.ErrorListener fail;

    private NetRequest(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.method = builder.method;
        this.json = builder.json;
        this.success = builder.success;
        this.fail = builder.fail;
    }

    public static Builder requestBuilder(Context context) {
        return new Builder(context);
    }

    public void request() {
        JSONObject body = json;
        if (body == null && method != Request.Method.GET) {
            body = new JSONObject();
        }
        LogUtils.logi(TAG, "request " + method + " " + url + " " + body);
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                response -> {
                    if (success != null) {
                        success.onResponse(response);
                    }
                },
                error -> {
                    LogUtils.logw(TAG, "request failed " + url + " : " + error);
                    if (fail != null) {
                        fail.onErrorResponse(error);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue(context).add(request);
    }

    // One queue for the process: HttpURLConnection stack, no cache (the context is not needed). Under Robolectric,
    // Volley's classes need org.apache.http (httpcore/httpclient 4.x) on the test class path.
    private static synchronized RequestQueue queue(Context context) {
        if (sQueue == null) {
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }

    public static class Builder {
        private final Context context;
        private String url;
        private int method = Request.Method.POST;
        private JSONObject json;
        private Response.Listener<JSONObject> success;
        private Response.ErrorListener fail;

        Builder(Context context) {
            this.context = context;
        }

        public Builder Url(String url) {
            this.url = url;
            return this;
        }

        public Builder Method(int method) {
            this.method = method;
            return this;
        }

        public Builder Json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder Success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public Builder Fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
