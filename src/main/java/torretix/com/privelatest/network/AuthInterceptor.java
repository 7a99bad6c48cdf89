/*
 * Rewrites each outgoing request's access_token header from the token fixed at construction. A
 * non-empty token sets the header, replacing any earlier value, and a null or empty token removes
 * it.
 */
package torretix.com.privelatest.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import torretix.com.privelatest.utilities.Logger;

public class AuthInterceptor implements Interceptor {
    String token;
    public AuthInterceptor(String authToken) {
        Logger.e("authinterceptor", "accessToken: "+(authToken != null ? "provided" : "null"));
        token = authToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Logger.d("Request", request.url().toString());
        // Add the access token header to the original request
        Request authorisedRequest;

        // add access token here
        if(token!=null && !token.equalsIgnoreCase(""))
        {
             authorisedRequest = request.newBuilder()
                    .header("access_token", token)
                    .build();
        }
        else
        {
             // Removing the header, rather than leaving the request unchanged, means no
             // access_token header set earlier on the request is sent when there is no token.
             authorisedRequest = request.newBuilder()
                    .removeHeader("access_token")
                    .build();
        }

        // Logs only whether the header is present, so the token value stays out of the log.
        Logger.d("Request Auth Key", authorisedRequest.header("access_token") != null ? "set" : "not set");
        return chain.proceed(authorisedRequest);
    }
}
