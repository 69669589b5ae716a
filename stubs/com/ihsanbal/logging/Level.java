package com.ihsanbal.logging;

/**
 * Stand-in for LoggingInterceptor's log level (stubs/, not the real library). Only the level the app uses; it maps to
 * okhttp3.logging.HttpLoggingInterceptor.Level of the same name.
 */
public enum Level {
    BASIC
}
