package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Stand-in for ihsanbal's LoggingInterceptor (stubs/, not the real library): the builder the app calls, handing the
 * work to okhttp3.logging.HttpLoggingInterceptor, whose lines go to android.util.Log under the builder's tag and
 * priority (log(int) takes a Log priority: 4 = Log.INFO = okhttp's Platform.INFO). loggable(false) gives an
 * interceptor that only passes the request on, logging nothing. Defaults when a setter is not called: tag
 * "LoggingInterceptor", loggable true, Level.BASIC, Log.INFO. Reads no settings.
 */
public class LoggingInterceptor implements Interceptor {
    private final boolean loggable;
    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder builder) {
        final String tag = builder.tag;
        final int priority = builder.priority;
        this.loggable = builder.loggable;
        this.delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.println(priority, tag, message);
            }
        });
        this.delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!loggable) {
            return chain.proceed(chain.request());
        }
        return delegate.intercept(chain);
    }

    public static class Builder {
        private String tag = "LoggingInterceptor";
        private boolean loggable = true;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
