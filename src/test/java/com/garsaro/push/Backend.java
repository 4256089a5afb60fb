/*
 * Starts the server with the running JVM's java launcher, which runs the single source file
 * directly and is passed the keystore path from the backend.keystore system property. start blocks
 * until the server reports that it is listening. A daemon thread then queues every later output
 * line, and posted takes the lines in arrival order.
 */
package com.garsaro.push;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Runs stubs/backend/BackendServer.java as its own process and collects the requests it prints. */
public class Backend {
    static Process process;
    /**
     * Shared between the reader thread and posted; each entry is a path, a space, then a JSON
     * object.
     */
    static final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    public static void start() throws Exception {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/backend/BackendServer.java", System.getProperty("backend.keystore"))
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String first = out.readLine();
        // Fails start if the process exits or prints anything else before it is ready.
        assertTrue(first, first != null && first.startsWith("listening"));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    requests.add(line);
                }
            } catch (Exception ignored) {
                // the backend stopped
            }
        });
        // Daemon, so a reader blocked on the stream cannot keep the test JVM running.
        reader.setDaemon(true);
        reader.start();
    }

    public static void stop() {
        process.destroy();
    }

    /** The fields of the next request the backend got, which must be for the given path. */
    public static JSONObject posted(String path) throws Exception {
        String line = requests.poll(30, TimeUnit.SECONDS);
        assertNotNull("no request for " + path, line);
        assertTrue(line, line.startsWith(path + " "));
        // For /api/v1/devices the JSON begins after 16 characters: the path length of 15 plus the
        // space.
        return new JSONObject(line.substring(path.length() + 1));
    }
}
