// Stand-in for the ads SDK's HTTP stack: one request over HttpURLConnection.
package com.google.android.gms.internal.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class to {
    public u4_2 a(w4_2 request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.x).openConnection();
        try {
            connection.setRequestMethod(request.w == 1 ? "POST" : "GET");
            for (Object entry : request.c().entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            byte[] body = request.n();
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), String.join(",", header.getValue()));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                if (in != null) {
                    in.transferTo(bytes);
                }
            }
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + request.x);
            }
            return new u4_2(status, bytes.toByteArray(), headers);
        } catch (zzajj e) {
            throw new IOException(e);
        } finally {
            connection.disconnect();
        }
    }
}
