/*
 * Builds the address from the server base, sends a GET with the params as query, or a form POST
 * with them as body, and waits up to 15 s to connect and 15 s to read. The whole reply body is
 * read as UTF-8 and passed to onResponse with the status code. Any IOException, including a
 * timeout, goes to onError instead. params must not be null, since both paths use it.
 */
package fantasy.nameartonsand.Subfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Plain HTTP requests to the app-list server, run on the caller's thread. */
public class ApiClient {

    public interface ResponseListener {
        /** Any HTTP answer, whatever its status. */
        void onResponse(int code, String body);

        /** No answer came; the code is -1. */
        void onError(int code, String body);
    }

    /**
     * The url is appended to AppConstants.serverUrl. The params are the query string of a GET, or
     * the form body of a POST.
     */
    public static void request(String url, String params, boolean post, ResponseListener listener) {
        try {
            String address = AppConstants.serverUrl + url;
            // Empty params add no "?". Params are appended as given, so the caller must URL-encode
            // them.
            if (!post && !params.isEmpty()) {
                address += "?" + params;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // From status 400 upward getInputStream throws, so the error stream is read; it may be
            // null, which gives an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : readAll(in);
            connection.disconnect();
            listener.onResponse(code, body);
        } catch (IOException e) {
            // getMessage may be null, and String.valueOf then passes the text "null".
            listener.onError(-1, String.valueOf(e.getMessage()));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The try-with-resources above closes the stream that was passed in, so callers must
            // not reuse it.
            return out.toString("UTF-8");
        }
    }
}
