/*
 * Runs HTTP requests against a local server that records the method, path and body and answers
 * "answer" with the status the test chooses. Shared request state is reset before each test, and
 * the base URL points at the server's port. The tests check the path used by each request type,
 * the encoded stats body, the mapping of an error status, a refused connection and a failing
 * decode to InternalError, and the parameters of an Mrec request.
 */
package ads.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ads.request.proto.GetRequestData;
import ads.request.proto.StatsRequestData;
import app.segment.SegmentManager;

import com.appodeal.ads.AdType;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.LoadingError;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler writes these on the server's thread while the test
     * thread reads them.
     */
    private volatile String seen;
    private volatile byte[] body;
    /**
     * 200 unless a test sets another status before its request.
     */
    private volatile int status = 200;
    private final Recorder recorder = new Recorder();

    /**
     * Keeps the outcome reported to the callback for the assertions to read.
     */
    private static class Recorder implements HttpRequest.Callback<Object> {
        boolean succeeded;
        LoadingError error;

        @Override
        public void onSuccess(Object result) {
            succeeded = true;
        }

        @Override
        public void onFail(LoadingError error) {
            this.error = error;
        }
    }

    /**
     * Port 0 lets the system pick a free port, and the real port is read after start for the base
     * URL.
     */
    @Before
    public void startServer() throws Exception {
        Appodeal.f = RuntimeEnvironment.getApplication();
        SegmentManager.currentSegment = null;
        RequestConfig.resetCache();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            body = exchange.getRequestBody().readAllBytes();
            byte[] answer = "answer".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        RequestConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so no later test inherits this server's port.
        RequestConfig.baseUrl = null;
    }

    private <D> void run(HttpRequest.RequestType type, D data) {
        HttpRequest.Builder<D, Object> builder = new HttpRequest.Builder<D, Object>(type).withData(data);
        builder.callback = recorder;
        run(builder.build());
    }

    private void run(HttpRequest<?, Object> request) {
        // Runs each task at once on the calling thread, so the assertions that follow see the
        // request's outcome.
        request.setExecutor(Runnable::run);
        request.execute();
    }

    @Test
    public void getRequestReachesGetPathOfBaseUrl() {
        run(HttpRequest.RequestType.Get, new GetRequestData("banner"));
        assertEquals("GET /get", seen);
        assertTrue(recorder.succeeded);
    }

    @Test
    public void statsRequestPostsEncodedBodyToBaseUrl() {
        run(HttpRequest.RequestType.Stats, new StatsRequestData("banner", "click"));
        assertEquals("POST /", seen);
        // 1: package, 2: segment id -1 (default segment) as ten-byte varint, 6: {1: ad type, 2: event}
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        byte[] packageName = RuntimeEnvironment.getApplication().getPackageName().getBytes(StandardCharsets.UTF_8);
        expected.write(0x0A);
        expected.write(packageName.length);
        expected.writeBytes(packageName);
        // The 15 is the nested message's length: 0x0A, 6 and "banner" make 8 bytes, plus 0x12, 5
        // and "click" make 7; the single-byte length before the package name holds only while the
        // name is under 128 bytes.
        expected.writeBytes(new byte[]{0x10, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0x01, 0x32, 15, 0x0A, 6});
        expected.writeBytes("banner".getBytes(StandardCharsets.UTF_8));
        expected.writeBytes(new byte[]{0x12, 5});
        expected.writeBytes("click".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected.toByteArray(), body);
        assertTrue(recorder.succeeded);
    }

    @Test
    public void errorAnswerReachesStreamErrorAndCallbackAsInternalError() {
        status = 500;
        // A one-element array lets the anonymous subclass hand the error text back to the test.
        final String[] errorBody = new String[1];
        HttpRequest<GetRequestData, Object> request = new HttpRequest<GetRequestData, Object>("get", HttpMethod.Get, new GetRequestData("banner")) {
            @Override
            public LoadingError streamError(URLConnection connection, OutputStream error) {
                errorBody[0] = error.toString();
                return super.streamError(connection, error);
            }
        };
        request.setEncoder(HttpRequest.RequestType.getEncoder(HttpRequest.RequestType.Get));
        request.setCallback(recorder);
        run(request);
        // The server's 500 answer body reaches streamError before the failure goes to the
        // callback.
        assertEquals("answer", errorBody[0]);
        assertEquals(LoadingError.InternalError, recorder.error);
    }

    @Test
    public void refusedConnectionReachesCallbackAsInternalError() throws Exception {
        // Binding port 0 finds a free port; closing the socket leaves nothing listening there, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            RequestConfig.baseUrl = "http://127.0.0.1:" + socket.getLocalPort();
        }
        run(HttpRequest.RequestType.Get, new GetRequestData("banner"));
        assertEquals(LoadingError.InternalError, recorder.error);
        // The server never saw a request, so seen keeps its initial null.
        assertNull(seen);
    }

    @Test
    public void failedDecodeReachesCallbackAsInternalError() {
        HttpRequest<GetRequestData, Object> request = new HttpRequest<>("get", HttpMethod.Get, new GetRequestData("banner"));
        request.setEncoder(new Request.ResultEncoder<GetRequestData, Object, LoadingError>() {
            @Override
            public byte[] encode(Request<GetRequestData, Object, LoadingError> request, URLConnection connection, GetRequestData data) {
                return new byte[0];
            }

            @Override
            public Object decode(Request<GetRequestData, Object, LoadingError> request, URLConnection connection, byte[] result) {
                // A decode that throws must still end in the callback's onFail and not escape
                // execute.
                throw new IllegalStateException("not an ad");
            }
        });
        request.setCallback(recorder);
        run(request);
        assertEquals(LoadingError.InternalError, recorder.error);
    }

    @Test
    public void mrecRequestSendsBannerViewOfSize300() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MrecRequest request = new MrecRequest(new AdController.RequestContext(context));
        request.applyResponse(new MrecResponse());
        assertEquals(300, request.requestParams.getInt("size"));
        assertEquals("bannerview", request.requestParams.getString("type"));
        assertEquals(AdType.Mrec, request.getAdType());
    }
}
