/*
 * Builds Retrofit service objects for the app's API from static builders shared by every call: an
 * OkHttp builder with 100-second timeouts and a Retrofit builder with a Gson converter and the
 * base URL. Each createService call puts an AuthInterceptor for the given token into the shared
 * builder, keeping exactly one ahead of the BASIC logger. It then builds a new client and Retrofit
 * and returns a proxy for the requested interface, so the token passed last replaces the one the
 * builder held.
 */
package torretix.com.privelatest.network;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import torretix.com.privelatest.utilities.Logger;

public class APIClient
{
    /**
     * Retrofit requires a base URL ending in '/' so that the relative endpoint paths append below
     * its path. The default URL ends that way, and a value set through api.url must too.
     */
    public static final String DEV_URL = System.getProperty("api.url", "https://dealer-portal.example/newsite/api/");

    /**
     * BASIC level logs only the request and response lines, so headers such as access_token
     * and bodies stay out of the log.
     */
    private static HttpLoggingInterceptor logging =
            new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .readTimeout(100, TimeUnit.SECONDS)
            .connectTimeout(100, TimeUnit.SECONDS)
            .writeTimeout(100, TimeUnit.SECONDS);

    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(DEV_URL)
            .addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit;

    private static OkHttpClient getHttpClient()
    {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        return client;
    }

    public static <S> S createService(Class<S> serviceClass)
    {
        // A null token makes the AuthInterceptor strip any access_token header, so these services
        // call the API without one.
        return createService(serviceClass,null);
    }

    public static <S> S createService(Class<S> serviceClass,String authToken)
    {
        Log.d("accessToken", "accessToken in createService: "+(authToken != null ? "provided" : "null"));

        if(authToken != null && !authToken.equalsIgnoreCase(""))
        {
            Logger.e("accessToken", "authToken condition satisfied");
            // Removes every double quote, so a token stored as a JSON string such as "abc" becomes
            // abc. An empty string skips this step and reaches the interceptor as empty.
            authToken = authToken.replace("\"","");
        }
        else
        {
            Logger.e("accessToken", "authToken condition not satisfied");
        }

        AuthInterceptor interceptor = new AuthInterceptor(authToken);

        int authIndex = indexOfAuthInterceptor();
        // Replacing the interceptor in place keeps a single auth interceptor at its original slot,
        // ahead of the logger. On the first call none is found, so it is appended.
        if (authIndex >= 0)
        {
            httpClient.interceptors().set(authIndex, interceptor);
        }
        else if (!httpClient.interceptors().contains(interceptor))
        {
            httpClient.addInterceptor( interceptor);
        }
        else
        {
            Logger.e("accessToken", "no interceptor");
        }

        if(!httpClient.interceptors().contains(logging))
        {
            // add logging as last interceptor
            httpClient.addInterceptor(logging);
        }

        builder.client(httpClient.build());
        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * Returns the index of the first AuthInterceptor in the shared builder's list, or -1 if there
     * is none. Matching by type is what finds the interceptor holding the previous token.
     */
    private static int indexOfAuthInterceptor()
    {
        List<Interceptor> list = httpClient.interceptors();
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i) instanceof AuthInterceptor)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds every request passed to newCall with TAG_CALL as its tag, so request.tag() on calls
     * from this client returns that shared object.
     */
    static class OkHttpClientExt extends OkHttpClient
    {
        static final Object TAG_CALL = new Object();

        @Override
        public Call newCall(Request request)
        {
            Request.Builder builder = request.newBuilder();
            builder.tag(TAG_CALL);
            request = builder.build();
            return super.newCall(request);
        }
    }
}
