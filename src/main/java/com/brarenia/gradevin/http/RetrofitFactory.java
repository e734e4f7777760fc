package com.brarenia.gradevin.http;

import android.text.TextUtils;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.utils.SpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one HTTP client of the app and the ApiService on Contants.BASE_UTL.
 * <p>
 * Every request carries the stored token ("SP_token") in the header named by
 * Contants.REQUEST_HEALER. When the system property {@value #SERVER_PROPERTY} holds an address
 * such as "http://127.0.0.1:8080", every request goes to that scheme, host and port instead,
 * keeping its path and query; this covers the base address, the absolute scan-code addresses and
 * the downloads of DownloadUtil and Glide's images (HttpGlideModule). Unset, the given addresses stay.
 */
public class RetrofitFactory {
    private static final String SERVER_PROPERTY = "gradevin.server";

    private static RetrofitFactory instance;
    private final OkHttpClient okHttpClient;
    private final ApiService apiService;

    private RetrofitFactory() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = SpUtils.getValue("SP_token");
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header(Contants.REQUEST_HEALER, token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on every request, so the setting can change while the app runs.
                        String server = System.getProperty(SERVER_PROPERTY);
                        if (TextUtils.isEmpty(server)) {
                            return chain.proceed(request);
                        }
                        HttpUrl target = HttpUrl.get(server);
                        HttpUrl url = request.url().newBuilder()
                                .scheme(target.scheme())
                                .host(target.host())
                                .port(target.port())
                                .build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Contants.BASE_UTL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Scalars first, so Call<String> answers are read as plain text.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized RetrofitFactory getInstence() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    public ApiService API() {
        return apiService;
    }

    /**
     * Cancels every request in flight.
     */
    public void callAllRequest() {
        okHttpClient.dispatcher().cancelAll();
    }

    /**
     * The client behind API(), for DownloadUtil.
     */
    OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
