/*
 * Builds the Retrofit client used for API calls. Each call to getClient makes a new OkHttpClient
 * with TLS settings, a header-adding interceptor and basic request logging. Retrofit itself is
 * created only the first time, so later calls return that instance, with the client and context
 * from the first call. The interceptor re-reads login state and saved login data from Prefs on
 * every request, so logging in or out changes the headers without rebuilding the client.
 */
package bralelin.rife.retrofit;

import android.content.Context;

import bralelin.rife.common.AppConstants;
import bralelin.rife.common.Prefs;
import bralelin.rife.model.DataModel;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL_LIVE = "https://" + "api.example/dev/service/rife_app/v1/";

    /**
     * Shared by all callers, filled lazily and never reset here, so the base URL and client stay
     * fixed for the life of the process.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(final Context context) {

        // Only the MODERN_TLS spec is allowed, so plain HTTP and older TLS connections are
        // refused.
        List<ConnectionSpec> specs = Arrays.asList(ConnectionSpec.MODERN_TLS);

        // The builder keeps the last value set, so the later 100-second connect and read timeouts
        // replace the 1000-second ones.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.SECONDS)
                .readTimeout(1000, TimeUnit.SECONDS)
                .connectionSpecs(specs)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Intercept every network requests here
                        Request original = chain.request();
                        Request request;

                        boolean isLoggedIn = Prefs.with(context).getBoolean(AppConstants.IS_LOGGED_IN, false);

                        DataModel.LoginData dataModel = Prefs.with(context).getObject(AppConstants.DATA_MODEL, DataModel.LoginData.class);

                        // Token and email headers are added only when the logged-in flag is true
                        // and a saved login with a non-null token exists. Otherwise the same base
                        // headers go out without them.
                        if (isLoggedIn && dataModel != null
                                && dataModel.getToken() != null) {
                            // add auth token in header if user logged in
                            request = original.newBuilder()
                                    .header("Accept", "application/json")
                                    .header("Content-type", "application/json")
                                    .header("App-Mode", "live")
                                    .header("platform", "android")
                                    .header("Accept-Charset", "utf-8")
                                    .header("Access-Token", dataModel.getToken().isEmpty() ? "" : dataModel.getToken())
                                    .header("email", !dataModel.getEmail().isEmpty() ? dataModel.getEmail() : "")
                                    .method(original.method(), original.body()).build();
                        } else {
                            request = original.newBuilder()
                                    .header("Accept", "application/json")
                                    .header("Content-type", "application/json")
                                    .header("App-Mode", "live")
                                    .header("platform", "android")
                                    .header("Accept-Charset", "utf-8")
                                    .method(original.method(), original.body()).build();
                        }
                        return chain.proceed(request);
                    }
                })
                // headers and bodies carry the access token and passwords, so only request lines are logged
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("rife.retrofit.url", BASE_URL_LIVE))
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
