/*
 * Builds and holds the two Retrofit instances behind ApiHelper. One has an OkHttp client that adds
 * language, JSON and bearer-token headers and a disk cache; the other has neither those headers
 * nor the cache. createInstance must run once with a Context before anything else. getInstance
 * throws until then, and the two getters read static fields set only by the constructor, so
 * calling them first fails with a NullPointerException.
 */
package com.dralezo.digisalon.data.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppApiHelper {

    /**
     * These fields are static, so the getters work without an instance reference, but they stay
     * null until the constructor runs.
     */
    private static Retrofit retrofit, noHeaderRetrofit;
    private static AppApiHelper instance;

    private AppApiHelper(Context context) {
        File cacheFile = cacheFile(context);

        // Application interceptors run for every call, including cache hits. The network
        // interceptor runs only when a request actually goes over the wire, so the headers it adds
        // play no part in cache lookups.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkConnectionInterceptor(context))
                .addInterceptor(httpLoggingInterceptor())
                .addNetworkInterceptor(interceptor())
                .cache(cache(cacheFile))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .client(client)
                .baseUrl("https://api.backend.example/")
                .build();

        // Same interceptors and timeouts as above, minus the header interceptor and the cache.
        OkHttpClient noHeaderClient = new OkHttpClient.Builder()
                .addInterceptor(new NetworkConnectionInterceptor(context))
                .addInterceptor(httpLoggingInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();

        noHeaderRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .client(noHeaderClient)
                .baseUrl("https://api.backend.example/")
                .build();

    }


    /**
     * Later calls are ignored, so the first Context passed decides the cache directory.
     */
    public static void createInstance(Context context) {
        if (instance == null) {
            instance = new AppApiHelper(context);
        }
    }

    public static AppApiHelper getInstance() {
        if (instance == null) {
            throw new RuntimeException("Create instance first");
        } else {
            return instance;
        }
    }

    /**
     * Creates a new proxy on every call, but all proxies share one client, cache and connection
     * pool.
     */
    public static ApiHelper getApiHelper() {
        return retrofit.create(ApiHelper.class);
    }

    public static ApiHelper getNoHeaderApiHelper() {
        return noHeaderRetrofit.create(ApiHelper.class);
    }

    private HttpLoggingInterceptor httpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The level is NONE, so the interceptor sits in the chain but logs nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    private Gson gson() {
        return new GsonBuilder().create();
    }

    private File cacheFile(Context context) {
        return new File(context.getCacheDir(), "DigiSalonCache");
    }

    private Cache cache(File cacheFile) {
        // 10 * 1000 * 1000 gives 10,000,000 bytes, counted in decimal rather than binary
        // megabytes.
        return new Cache(cacheFile, 10 * 1000 * 1000);
    }

    private Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is read from preferences on every request, so a new token takes effect
                // without rebuilding the client; a null token is formatted as the text "Bearer
                // null".
                Request newRequest = chain.request().newBuilder()
                        .addHeader("Accept-Language", "en-US,en;q=0.5")
                        .addHeader("accept", "application/json")
                        .addHeader("Authorization", String.format("Bearer %s", AppPreferenceHelper.getInstance().getToken()))
                        .build();

                return chain.proceed(newRequest);
            }
        };
    }

}
