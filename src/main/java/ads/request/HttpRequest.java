/*
 * Describes ad-server requests that report failures as LoadingError values, carrying an ad
 * listener, an ad response, a timeout, a URL and a query flag that drive URL choice and body
 * encoding. A Builder takes a RequestType, which supplies the request key, HTTP method and
 * encoder, copies its own fields into a new request and can execute it at once. getRequestUrl
 * picks a base URL and buildUrl turns it into the final address according to method and query
 * mode. ProtoBodyEncoder builds a protobuf body from the request's listener, response and timeout
 * plus the type-specific data, and every stream, exception or parse failure maps to
 * LoadingError.InternalError through overridable hooks.
 */
package ads.request;

import ads.core.data.RequestData;
import ads.request.proto.GetRequestData;
import ads.request.proto.RequestMessage.ProtoBuilder;
import ads.request.proto.StatsRequestData;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.LoadingError;

import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpRequest<RequestDataType, RequestResultType> extends Request<RequestDataType, RequestResultType, LoadingError> {

    public AdListener listener;
    public AdResponse response;
    /**
     * Passed into the body builder during encoding; it does not affect the connection, whose
     * timeouts are fixed in configureConnection.
     */
    public double timeout;
    /**
     * Read only by buildUrl, and only for a Get request with queryMode on, where it replaces the
     * base URL entirely.
     */
    public String url;
    public boolean queryMode;

    public HttpRequest(String key, HttpMethod method, RequestDataType data) {
        super(key, method, data);
        // Every request starts with the default executor; callers can change it after construction.
        setExecutor(Request.DEFAULT_EXECUTOR);
    }

    /**
     * These static accessors take the request as an argument so ProtoBodyEncoder.encode can read
     * its fields after casting to a raw HttpRequest.
     */
    public static AdResponse getResponse(HttpRequest httpRequest) {
        return httpRequest.response;
    }

    public static double getTimeout(HttpRequest httpRequest) {
        return httpRequest.timeout;
    }

    public static AdListener getListener(HttpRequest httpRequest) {
        return httpRequest.listener;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public void setUrl(String url) {
        this.url = url;
    }

    @Deprecated
    public void setQueryMode(boolean queryMode) {
        this.queryMode = queryMode;
    }

    @Deprecated
    public final URL buildUrl(String baseUrl) throws MalformedURLException {
        // With base URL B, a Get request without query mode becomes B/get, a Get with query mode
        // uses the url field and ignores B, and any other method uses B unchanged.
        if (getMethod() == HttpMethod.Get) {
            if (queryMode) {
                return AppUtils.toUrl(url);
            } else {
                // Throws MalformedURLException if the joined string is not a valid URL.
                return new URL(String.format("%s/%s", baseUrl, "get"));
            }
        } else {
            return new URL(baseUrl);
        }
    }

    /**
     * Builds the request URL from the configured base URL, or the default one if none is set.
     */
    @Override
    public String getRequestUrl() throws Exception {
        String baseUrl = RequestConfig.baseUrl;
        // A null RequestConfig.baseUrl falls back to Config.getApiUrl(); that value is what gets
        // passed to buildUrl as baseUrl.
        return buildUrl(baseUrl == null ? Config.getApiUrl() : baseUrl).toString();
    }

    /**
     * Sets the connect and read timeouts of the connection.
     */
    @Override
    public void configureConnection(URLConnection urlConnection) {
        // The parent configuration runs first, so the two fixed timeouts below override any it
        // sets.
        super.configureConnection(urlConnection);
        // 20000 ms gives 20 seconds each for connecting and for reading.
        urlConnection.setConnectTimeout(20000);
        urlConnection.setReadTimeout(20000);
    }

    @Override
    public LoadingError onStreamError(URLConnection conn, OutputStream error) {
        // Each on* override delegates to a public method, so subclasses can change one error
        // mapping without touching the parent hook.
        return streamError(conn, error);
    }

    public LoadingError streamError(URLConnection conn, OutputStream error) {
        // Ignores both the connection and the stream, so every stream failure reports the same
        // error.
        return LoadingError.InternalError;
    }

    @Override
    public LoadingError onRequestException(URLConnection conn, Exception error) {
        return exceptionError(conn, error);
    }

    public LoadingError exceptionError(URLConnection conn, Exception error) {
        return LoadingError.InternalError;
    }

    @Override
    public LoadingError onParseError(URLConnection conn, Object error) {
        return parseError(conn, error);
    }

    public LoadingError parseError(URLConnection conn, Object error) {
        return LoadingError.InternalError;
    }

    @Deprecated
    public void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    public void setResponse(AdResponse response) {
        this.response = response;
    }

    /**
     * Stats posts its body to the bare base URL, while Get uses GET and so resolves to the base
     * URL plus /get.
     */
    public enum RequestType {
        Stats("stats", HttpMethod.Post, new ProtoBodyEncoder<StatsRequestData, Object>() {
            @Override
            public void writeData(ProtoBuilder builder, StatsRequestData data) {
                builder.setStatsRequest(data);
            }

            @Override
            public Object decode(Request request, URLConnection conn, byte[] result) throws Exception {
                return null;
            }
        }),
        Get("get", HttpMethod.Get, new ProtoBodyEncoder<GetRequestData, Object>() {

            @Override
            public void writeData(ProtoBuilder builder, GetRequestData data) {
                builder.setGetRequest(data);
            }

            @Override
            public Object decode(Request<GetRequestData, Object, LoadingError> request, URLConnection conn, byte[] result) throws Exception {
                return null;
            }
        });

        public String name;
        public HttpMethod httpMethod;
        public Request.RequestEncoder encoder;

        RequestType(String name, HttpMethod httpMethod, Request.RequestEncoder encoder) {
            this.name = name;
            this.httpMethod = httpMethod;
            this.encoder = encoder;
        }

        public static String getName(RequestType requestType) {
            return requestType.name;
        }

        public static HttpMethod getHttpMethod(RequestType requestType) {
            return requestType.httpMethod;
        }

        public static Request.RequestEncoder getEncoder(RequestType requestType) {
            return requestType.encoder;
        }

    }

    /**
     * Fixes the callback's error type to LoadingError so callers name only the result type.
     */
    public interface Callback<RequestResultType> extends Request.ResultCallback<RequestResultType, LoadingError> {
    }

    public static abstract class ProtoBodyEncoder<RequestDataType extends RequestData, RequestResultType> extends Request.ResultEncoder<RequestDataType, RequestResultType, LoadingError> {

        public abstract void writeData(ProtoBuilder builder, RequestDataType data);


        @Override
        public byte[] encode(Request<RequestDataType, RequestResultType, LoadingError> request, URLConnection conn, RequestDataType data) {
            // Only an HttpRequest carries the listener, response and timeout the body builder
            // needs, so any other request type is rejected.
            if (request instanceof HttpRequest) {
                try {
                    HttpRequest httpRequest = (HttpRequest) request;
                    // The listener, response and timeout stored on the request are passed into the
                    // body builder, so they must be set before encoding.
                    ProtoBuilder builder = BodyBuilder.newBuilder(Appodeal.f, BodyConfig.settings, HttpRequest.getListener(httpRequest), HttpRequest.getResponse(httpRequest), HttpRequest.getTimeout(httpRequest));
                    writeData(builder, data);
                    return builder.build().toByteArray();
                } catch (Exception e) {
                    throw new IllegalArgumentException("Unknown exception: " + e.getMessage());
                }
            } else {
                throw new IllegalArgumentException("Unknown exception");
            }
        }
    }

    /**
     * url, timeout and queryMode have no with-methods, so unless the fields are assigned directly
     * they reach the request as null, 0.0 and false, giving a Get URL of base plus /get.
     */
    public static class Builder<RequestDataType, RequestResultType> {
        public AdListener listener;
        public AdResponse response;
        public RequestDataType data;
        public Callback<RequestResultType> callback;
        public RequestType type;
        @Deprecated
        public String url;
        @Deprecated
        public double timeout;
        @Deprecated
        public boolean queryMode;

        public Builder(RequestType type) {
            this.type = type;
        }

        public Builder<RequestDataType, RequestResultType> withResponse(AdResponse response) {
            this.response = response;
            return this;
        }

        public Builder<RequestDataType, RequestResultType> withListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder<RequestDataType, RequestResultType> withData(RequestDataType data) {
            this.data = data;
            return this;
        }

        public HttpRequest<RequestDataType, RequestResultType> build() {
            // The request key is the type's name, but getRequestUrl ignores it: buildUrl gets the
            // base URL and appends "/get" to it or uses it as the whole URL.
            HttpRequest<RequestDataType, RequestResultType> request = new HttpRequest<>(RequestType.getName(type), RequestType.getHttpMethod(type), data);
            // callback has no with-method and stays null unless the field is assigned before
            // build.
            request.setCallback(callback);
            request.setEncoder(RequestType.getEncoder(type));
            request.setListener(listener);
            request.setResponse(response);
            request.setUrl(url);
            request.setTimeout(timeout);
            request.setQueryMode(queryMode);
            return request;
        }

        public HttpRequest<RequestDataType, RequestResultType> buildAndExecute() {
            // The request is fully configured by build before execute runs, and the same instance
            // is returned to the caller.
            HttpRequest<RequestDataType, RequestResultType> request = build();
            request.execute();
            return request;
        }
    }
}
