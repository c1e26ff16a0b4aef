package com.dralarix.android.Api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit service of the app. The base URL comes from the system property
 * "dralarix.api.url" (default this machine), read when the service is first asked for; callbacks
 * run on the main thread.
 */
public class ApiClient {

    private static ApiInterfaceServices services;

    public static synchronized ApiInterfaceServices getPostServices() {
        if (services == null) {
            services = new Retrofit.Builder()
                    .baseUrl(System.getProperty("dralarix.api.url", "http://127.0.0.1:8080/"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build()
                    .create(ApiInterfaceServices.class);
        }
        return services;
    }

    public static ApiInterfaceServices getPostService() {
        return getPostServices();
    }
}
