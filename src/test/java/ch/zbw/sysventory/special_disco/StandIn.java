/*
 * Runs a node database server on a free port, seeded from a JSON file, and launches Main as a
 * separate JVM pointed at it through the dbUrl system property. Each process writes its output to
 * a temporary log file. Tests read and write the database with get and put on paths ending in
 * .json, and poll with waitUntil. They drive the program through Program, which reads its log,
 * writes to its stdin and waits for its exit. Every started process is recorded so that close can
 * kill them all.
 */
package ch.zbw.sysventory.special_disco;

import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Closeable;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the database stand-in of stubs/ on a free port with its own seed, and the program in a
 * separate java process against it, the way a user runs both.
 */
class StandIn implements Closeable {

    /**
     * Found by binding port 0 and closing that socket again, so node can bind the same number.
     */
    final int port;
    private final List<Process> processes = new ArrayList<>();

    /** The company acme is active, with scanRequested 0; oldco is deactivated. */
    StandIn() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File seed = File.createTempFile("seed", ".json");
        // In the seed, users maps each uid to a company, unternehmen holds the deactivation flag,
        // and unternehmenObj holds the per-company object the program reads and writes.
        write(seed, "{\"accounts\":[{\"email\":\"admin@acme.example\",\"password\":\"secret\",\"uid\":\"u1\"},"
                + "{\"email\":\"admin@oldco.example\",\"password\":\"secret\",\"uid\":\"u2\"}],\"data\":{"
                + "\"users\":{\"u1\":{\"company\":\"acme\"},\"u2\":{\"company\":\"oldco\"}},"
                + "\"unternehmen\":{\"acme\":{\"isDeactivated\":false},\"oldco\":{\"isDeactivated\":true}},"
                + "\"unternehmenObj\":{\"acme\":{\"scanRequested\":0}}}}");
        start(File.createTempFile("stand-in", ".log"), "node", "stubs/server.js", String.valueOf(port), seed.getPath());
        // Waits until the server answers with seeded data, which shows it is up and has loaded the
        // seed.
        waitUntil(() -> get("users/u1/company").asText().equals("acme"));
    }

    /** Runs Main with -u user -p password -i intervall -ps scan.ps1 -x xml. */
    Program program(String user, String password, String intervall, String xml) throws Exception {
        File log = File.createTempFile("program", ".log");
        // Uses the running JVM's java binary and class path so the child runs the same compiled
        // classes; the -ps argument is always scan.ps1.
        return new Program(log, start(log, new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-DdbUrl=http://localhost:" + port, "-cp", System.getProperty("java.class.path"),
                Main.class.getName(), "-u", user, "-p", password, "-i", intervall, "-ps", "scan.ps1", "-x", xml));
    }

    private Process start(File out, String... command) throws Exception {
        // stderr is merged into the log so that output() sees both streams.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
        processes.add(process);
        return process;
    }

    JsonNode get(String path) throws Exception {
        // Parses the response body as JSON; a connection or HTTP error throws, which waitUntil
        // treats as not yet met.
        return new ObjectMapper().readTree(new URL("http://localhost:" + port + "/" + path + ".json"));
    }

    void put(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/" + path + ".json").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Opening the response stream sends the PUT and waits for the server's answer; an error
        // status throws here.
        c.getInputStream().close();
    }

    static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls every 200 ms for up to 30 seconds; exceptions count as not yet true, so a
        // persistent error shows up only as the timeout failure.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception notYet) {
                // the stand-in or the program is not up yet
            }
        }
        fail("condition not met in 30 s");
    }

    @Override
    public void close() {
        // Kills forcibly, so a program still waiting on its console or timer does not outlive the
        // test.
        processes.forEach(Process::destroyForcibly);
    }

    class Program {
        final Process process;
        private final File log;

        Program(File log, Process process) {
            this.log = log;
            this.process = process;
        }

        /**
         * Re-reads the whole log on each call, because the file keeps growing while the process
         * runs.
         */
        String output() throws Exception {
            return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }

        void waitForOutput(String text) throws Exception {
            waitUntil(() -> output().contains(text));
        }

        void type(String line) throws Exception {
            // The process's stdin stream is buffered, so without the flush the program would not
            // receive the line.
            process.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
            process.getOutputStream().flush();
        }

        int exitStatus() throws Exception {
            // Fails the test after 30 seconds instead of blocking indefinitely as waitFor would.
            waitUntil(() -> !process.isAlive());
            return process.exitValue();
        }
    }

}
