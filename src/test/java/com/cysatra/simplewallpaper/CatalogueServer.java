package com.cysatra.simplewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Serves the stand-in catalogue (stubs/catalogue) on 127.0.0.1; in JSON files the catalogue's own
 * address, http://localhost:8080, becomes this server's.
 */
public final class CatalogueServer implements AutoCloseable {
    /**
     * The directory comes from the "catalogue.dir" system property and otherwise defaults to a
     * path relative to the working directory.
     */
    public static final File CATALOGUE = new File(System.getProperty("catalogue.dir", "../stubs/catalogue"));
    public final HttpServer server;
    public final String base;

    public CatalogueServer(int port) throws IOException {
        // A backlog of 0 leaves the queue length to the system; port 0 picks a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            File file = new File(CATALOGUE, exchange.getRequestURI().getPath());
            // A missing file gives an empty body and, below, status 404.
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            if (file.getName().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("http://localhost:8080", base)
                        .getBytes(StandardCharsets.UTF_8);
            }
            // A length of -1 tells HttpExchange that no body follows, which is used whenever the
            // body is empty, including for an empty file served with 200.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Runs the main looper, and lets background threads run, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 rounds. Each round sleeps 20 ms so background threads can run, then
        // advances the main looper by 100 ms. It returns without failing even if done never holds,
        // so the caller's assertions report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Override
    public void close() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
