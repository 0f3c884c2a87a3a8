package ads.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;

/**
 * One call to a server: execute() opens the URL of getRequestUrl(), sends the encoder's body for a
 * Post, decodes the answer and hands the result, or the error that a hook makes, to the callback.
 */
public abstract class Request<D, R, E> {

    /** The executor says where execute() runs the request: by default on a new background thread. */
    public static final Executor DEFAULT_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable task) {
            // Each execute() starts its own thread; nothing pools them or limits how many run at
            // once.
            new Thread(task, "ads-request").start();
        }
    };

    private final String key;
    private final HttpMethod method;
    private final D data;
    /**
     * execute() reads the executor when it is called, so setExecutor must come first.
     */
    private Executor executor = DEFAULT_EXECUTOR;
    private RequestEncoder<D, R, E> encoder;
    private ResultCallback<R, E> callback;

    public Request(String key, HttpMethod method, D data) {
        this.key = key;
        this.method = method;
        this.data = data;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public HttpMethod getMethod() {
        return method;
    }

    /** A plain request takes its key as the URL. */
    public String getRequestUrl() throws Exception {
        return key;
    }

    public void configureConnection(URLConnection connection) {
        // Output stays off for Get, because HttpURLConnection turns a GET with output on into a
        // POST.
        connection.setDoOutput(method == HttpMethod.Post);
        if (method == HttpMethod.Post) {
            connection.setRequestProperty("Content-Type", "application/octet-stream");
        }
    }

    /** Turns an answer with an error status into E; error holds the answer's body. */
    public abstract E onStreamError(URLConnection connection, OutputStream error);

    /** Turns a failed connection (or a body that could not be built) into E. */
    public abstract E onRequestException(URLConnection connection, Exception error);

    /** Turns an answer that could not be decoded into E. */
    public abstract E onParseError(URLConnection connection, Object error);

    public void setCallback(ResultCallback<R, E> callback) {
        this.callback = callback;
    }

    public void setEncoder(RequestEncoder<D, R, E> encoder) {
        this.encoder = encoder;
    }

    public void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform();
            }
        });
    }

    private void perform() {
        URLConnection connection = null;
        byte[] answer = null;
        E error = null;
        boolean failed = false;
        try {
            // getRequestUrl may throw; that ends up in onRequestException with a null connection.
            connection = new URL(getRequestUrl()).openConnection();
            configureConnection(connection);
            if (method == HttpMethod.Post) {
                // With no encoder a Post still goes out, with an empty body.
                byte[] body = encoder != null ? encoder.encode(this, connection, data) : new byte[0];
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request if it has not gone yet; for 400 and above
            // getInputStream would throw, so the error stream is read instead.
            if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                ByteArrayOutputStream errorBody = new ByteArrayOutputStream();
                // getErrorStream may be null when there is no body; copy then leaves errorBody
                // empty.
                copy(((HttpURLConnection) connection).getErrorStream(), errorBody);
                error = onStreamError(connection, errorBody);
                failed = true;
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(connection.getInputStream(), out);
                answer = out.toByteArray();
            }
        } catch (Exception e) {
            // Any exception from the URL, the encoder, the write or the read lands here;
            // connection is null if the URL could not be opened.
            error = onRequestException(connection, e);
            failed = true;
        } finally {
            // Disconnects on success and on failure, after the whole answer is already in memory.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        R result = null;
        if (!failed) {
            try {
                // Decoding runs after disconnect, on the bytes in hand; without an encoder the
                // result is null and still counts as success.
                result = encoder != null ? encoder.decode(this, connection, answer) : null;
            } catch (Exception e) {
                error = onParseError(connection, e);
                failed = true;
            }
        }
        // Without a callback the result or error is dropped, after all hooks have already run.
        if (callback == null) {
            return;
        }
        // The callback runs on the executor's thread, not on the caller's, and gets exactly one of
        // the two calls.
        if (failed) {
            callback.onFail(error);
        } else {
            callback.onSuccess(result);
        }
    }

    /**
     * A null stream copies nothing; the input is closed in every case, the output never.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        if (in == null) {
            return;
        }
        try (InputStream input = in) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    /** Makes the body of a request and decodes the answer. */
    public interface RequestEncoder<D, R, E> {
        byte[] encode(Request<D, R, E> request, URLConnection connection, D data) throws Exception;

        R decode(Request<D, R, E> request, URLConnection connection, byte[] result) throws Exception;
    }

    /**
     * Redeclares both methods abstract, so a subclass must still write encode and decode.
     */
    public static abstract class ResultEncoder<D, R, E> implements RequestEncoder<D, R, E> {
        @Override
        public abstract byte[] encode(Request<D, R, E> request, URLConnection connection, D data) throws Exception;

        @Override
        public abstract R decode(Request<D, R, E> request, URLConnection connection, byte[] result) throws Exception;
    }

    public interface ResultCallback<R, E> {
        void onSuccess(R result);

        void onFail(E error);
    }
}
