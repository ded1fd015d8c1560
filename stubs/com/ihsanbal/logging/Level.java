/*
 * Stand-in for the logging library's Level (no registry serves it): only what api/ApiClient
 * calls. LoggingInterceptor hands the work on to OkHttp's HttpLoggingInterceptor.
 */
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
