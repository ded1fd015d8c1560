/*
 * Builds the app's shared Retrofit instance for the backend. An OkHttp client adds JSON and
 * platform headers to each request, plus the user's email once logged in, and then logs each
 * request and response at basic level. Retrofit pairs that client with a Gson converter and a base
 * URL read from the rife.api.url system property, falling back to a built-in default. Only the
 * first call creates the Retrofit, and later calls return that same instance.
 */
package bralelin.rife.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import bralelin.rife.common.Prefs;
import bralelin.rife.model.DataModel;
import bralelin.rife.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient(Context context) {
        // Allows both plain HTTP and modern TLS connections.
        List<ConnectionSpec> specs = new ArrayList<>(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.MODERN_TLS));
        // A new client is built on every call, but the cached Retrofit keeps only the first one,
        // together with the context that client captured.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.SECONDS)
                .readTimeout(1000, TimeUnit.SECONDS)
                .connectionSpecs(specs).addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        Request original = chain.request();
                        // Local to each call, so calls on other threads can't swap requests.
                        Request request;
                        // The email header is added only when the IS_LOGGED_IN flag is true and
                        // stored user data exists. Otherwise the same headers are sent without it.
                        boolean login = Prefs.with(context).getBoolean("IS_LOGGED_IN", false);
                        DataModel.LoginData loginData = Utils.INSTANCE.getUserData(context);
                        if (login && loginData != null) {
                            request = original.newBuilder()
                                    .header("Accept", "application/json")
                                    .header("Content-type", "application/json")
                                    .header("App-Mode", "live")
                                    .header("platform", "android")
                                    .header("Accept-Charset", "utf-8")
                                    .header("email", loginData.getEmail().isEmpty() ? "" : loginData.getEmail())
                                    .method(original.method(), original.body())
                                    .build();
                        } else {
                            request = original.newBuilder()
                                    .header("Accept", "application/json")
                                    .header("Content-type", "application/json")
                                    .header("App-Mode", "live")
                                    .header("platform", "android")
                                    .header("Accept-Charset", "utf-8")
                                    .method(original.method(), original.body())
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(new LoggingInterceptor.Builder()
                        .setLevel(Level.BASIC)
                        .log(Platform.INFO)
                        .request("Request")
                        .response("Response")
                        .build())

                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();

        // The instance is created once and kept in a static field. A context passed to any later
        // call is therefore not used.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty("rife.api.url", "https://backend.example/dev/rife_app/V1/"))
                    .client(client).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }
}
