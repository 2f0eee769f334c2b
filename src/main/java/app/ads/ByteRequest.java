/*
 * Sends a fixed body with optional headers and turns the response bytes into a String for a
 * StringCallback. a decodes the body in the charset named by Content-Type, defaulting to
 * ISO-8859-1. e hands that String to eventLogger when rv.c() is true and then to the callback,
 * while c and n return the headers, empty when none were given, and the body.
 */
package app.ads;

import com.google.android.gms.internal.ads.aw;
import com.google.android.gms.internal.ads.m61;
import com.google.android.gms.internal.ads.pv;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.u4_2;
import com.google.android.gms.internal.ads.w4_2;
import com.google.android.gms.internal.ads.z4_2;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import helpers.ToStringHelper;

public final class ByteRequest extends w4_2 {
    public final Map headers;
    public final byte[] body;
    public final StringCallback callback;
    public final rv eventLogger;
    /**
     * Guards the read of callback in e.
     */
    public final Object lock = new Object();

    public ByteRequest(int method, String url, StringCallback callback, ToStringHelper errorListener, byte[] body, HashMap headers, rv logging) {
        super(method, url, errorListener);
        this.body = body;
        this.headers = headers;
        this.eventLogger = logging;
        this.callback = callback;
    }

    @Override
    public final z4_2 a(u4_2 response) {
        String utf8Str;
        byte[] rawBody = response.b;
        try {
            String charsetName = "ISO-8859-1";
            Map responseHeaders = response.c;
            if (responseHeaders != null) {
                String contentType = (String) responseHeaders.get("Content-Type");
                if (contentType != null) {
                    // Example: "text/html; charset=UTF-8" splits into "text/html" and "
                    // charset=UTF-8". Index 0, the media type, is skipped, and the second part is
                    // trimmed and split into charset and UTF-8. The match is case-sensitive, and
                    // the first charset parameter found wins.
                    String[] parts = contentType.split(";", 0);
                    for (int i = 1; i < parts.length; i++) {
                        String[] pair = parts[i].trim().split("=", 0);
                        if (pair.length == 2 && pair[0].equals("charset")) {
                            charsetName = pair[1];
                            break;
                        }
                    }
                }
            }
            utf8Str = new String(rawBody, charsetName);
        } catch (UnsupportedEncodingException e) {
            utf8Str = new String(rawBody);
        }
        return new z4_2(utf8Str, m61.z(response));
    }

    @Override
    public final void e(Object raw) {
        String str = (String) raw;
        rv rvVar = this.eventLogger;
        if (rv.c() && str != null) {
            byte[] bytes = str.getBytes();
            pv wrapped = new pv(bytes);
            rvVar.d("onNetworkResponseBody", wrapped);
        }
        aw listener;
        synchronized (this.lock) {
            listener = this.callback;
        }
        // The callback is invoked after the lock is released.
        listener.c(str);
    }

    @Override
    public final Map c() {
        Map retrieved = this.headers;
        if (retrieved == null) {
            retrieved = Collections.emptyMap();
        }
        return retrieved;
    }

    @Override
    public final byte[] n() {
        return this.body;
    }
}
