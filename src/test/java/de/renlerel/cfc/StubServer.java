/*
 * Makes sure the club server the tests talk to is running. The first start, whether from the run
 * listener or a direct call, launches the server as a child JVM and blocks until it reports ready.
 * Later calls return at once.
 */
package de.renlerel.cfc;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * Starts the stand-in club server (stubs/server) once before the tests run, unless one already listens,
 * and stops it when the JVM ends. Surefire registers it as a listener.
 */
public class StubServer extends RunListener {

    /**
     * Holds the launched server process and is shared by all callers. It is non-null after a
     * launch, so start launches at most once per JVM.
     */
    private static Process process;

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    public static synchronized void start() throws IOException {
        if (process != null || listening()) {
            return;
        }
        // Uses the java binary of the running JVM, which runs the server's single source file
        // directly.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "-Djava.awt.headless=true",
                "-Dstub.keystore=" + System.getProperty("stub.keystore", "target/stub-server.p12"),
                "stubs/server/ClubServer.java").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        // Server output before the ready line is echoed to the console; reading stops at that
        // line.
        while ((line = out.readLine()) != null && !line.equals("ready")) {
            System.out.println("[stub server] " + line);
        }
        if (line == null) {
            throw new IOException("stub server did not start");
        }
    }

    private static boolean listening() {
        // Any connection to port 443 on the loopback address counts as a running server; a refused
        // or failed connect gives false.
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
