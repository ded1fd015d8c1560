/*
 * Stand-in for the logging library's LoggingInterceptor (no registry serves it): only the
 * builder calls that api/ApiClient makes, handing the logging on to OkHttp's
 * HttpLoggingInterceptor through OkHttp's Platform log at the given level, each line tagged with
 * the request or response tag.
 */
package com.ihsanbal.logging;

import okhttp3.Interceptor;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor {

    public static class Builder {
        private Level level = Level.BASIC;
        private int logLevel = Platform.INFO;
        private String requestTag = "";
        private String responseTag = "";

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder request(String tag) {
            requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            responseTag = tag;
            return this;
        }

        public Interceptor build() {
            int platformLevel = logLevel;
            String requestTag = this.requestTag;
            String responseTag = this.responseTag;
            // OkHttp logs the request line as "--> ..." and the response line as "<-- ...".
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> Platform.get().log(platformLevel,
                    (message.startsWith("<--") ? responseTag : requestTag) + ": " + message, null));
            return logger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        }
    }
}
