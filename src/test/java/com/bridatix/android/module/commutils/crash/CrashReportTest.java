/*
 * Tests the crash path end to end under Robolectric. The installed default handler saves the
 * throwable's text, starts UploadCrashService with the URL and channel from resources, and hands
 * the throwable on to the previous handler. The service then posts the saved crash to a local
 * CrashServer, which appends each accepted report to a log file as one JSON line. A test that
 * starts a server keeps it in the field so stopServer can shut it down afterwards, and await polls
 * because the upload finishes off the test thread.
 */
package com.bridatix.android.module.commutils.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.net.signing.RequestSigner;

import com.bridatix.android.module.commutils.crashlog.UploadCrashService;
import com.bridatix.autoinput.R;

import crashserver.CrashServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A crash is saved, uploaded signed by UploadCrashService, and kept by the crash server. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /**
     * Each test gets a fresh directory, so reports.log never holds lines written by another test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A thread-safe list, because the handler lambda may be called from an upload thread while the
     * test thread reads the list.
     */
    private final List<Throwable> handedOn = new CopyOnWriteArrayList<>();
    private CrashServer server;

    @After
    public void stopServer() {
        // Null when the test never started a server.
        if (server != null) server.stop();
    }

    @Test
    public void uncaughtExceptionIsSavedUploadedAndHandedOn() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // This only passes if application start-up has already installed the handler as the
        // process default.
        assertSame(CrashHandler.instance, handler);
        // Swapping in a lambda records whatever the handler passes on, instead of letting it reach
        // the real previous handler.
        CrashHandler.instance.defaultHandler = (t, e) -> handedOn.add(e);
        IllegalStateException boom = new IllegalStateException("boom");

        handler.uncaughtException(new Thread("worker"), boom);

        assertEquals("java.lang.IllegalStateException: boom", CrashLogUtils.getCrashString(app).split("\n")[1]);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadCrashService.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getString(R.string.crash_url), started.getStringExtra("url"));
        assertEquals(app.getString(R.string.crash_channel_id), started.getStringExtra("channelId"));
        assertEquals(List.of(boom), handedOn);
    }

    @Test
    public void serviceUploadsSignedReportThatServerKeeps() throws Exception {
        Path log = tmp.getRoot().toPath().resolve("reports.log");
        // Port 0 lets the server choose a free port, which is read back from server.port.
        server = CrashServer.start(0, log);
        // The 5000-character message makes the saved text longer than 4096, so the check on the
        // crash field below proves the upload cuts it to the first 4096 characters.
        CrashLogUtils.saveCrash(app, new IllegalStateException("x".repeat(5000)));

        startUpload("http://127.0.0.1:" + server.port + "/crash");

        // Waiting for a trailing newline keeps the test from parsing a line that is still being
        // written.
        assertTrue("no report kept", await(() -> Files.exists(log) && readLog(log).endsWith("\n")));
        String[] lines = readLog(log).split("\n");
        assertEquals(1, lines.length);
        JSONObject report = new JSONObject(lines[0]);
        assertEquals("java.lang.IllegalStateException", report.getString("crashTitle"));
        assertEquals(CrashLogUtils.getCrashString(app).substring(0, 4096), report.getString("crash"));
        assertEquals("test-channel", report.getString("channelId"));
        assertEquals("1.0", report.getString("apkVersion"));
        // The time must have the shape yyyy-MM-dd HH:mm:ss, for example 2000-01-31 23:59:00.
        assertTrue(report.getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        for (String key : new String[] {"model", "brand", "osVersion"}) {
            assertFalse(key, report.getString(key).isEmpty());
        }
    }

    @Test
    public void uploadWithServerDownFailsWithoutBreakingTheApp() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port with no listener, so the
        // upload's connection is refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        CrashHandler.instance.defaultHandler = (t, e) -> handedOn.add(e);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        // Tee keeps writing to the real stderr while copying everything into err, which the wait
        // condition searches.
        System.setErr(new PrintStream(new Tee(oldErr, err), true));
        try {
            CrashLogUtils.saveCrash(app, new RuntimeException("down"));
            startUpload("http://127.0.0.1:" + port + "/crash");
            // The failure is logged on OkHttp's thread; nothing uncaught reaches the crash handler.
            assertTrue("upload did not end", await(() -> err.toString().contains("ConnectException") || !handedOn.isEmpty()));
            // The extra 200 ms gives a late uncaught exception time to reach handedOn before the
            // final check.
            Thread.sleep(200);
        } finally {
            // Restoring in finally keeps a failed assertion from leaving System.err redirected for
            // later tests.
            System.setErr(oldErr);
        }
        assertEquals(List.of(), handedOn);
    }

    @Test
    public void serverRefusesReportWithWrongSign() throws Exception {
        Path log = tmp.getRoot().toPath().resolve("reports.log");
        server = CrashServer.start(0, log);
        HashMap<String, String> params = new HashMap<>();
        params.put("crash", "signed text");
        // The sign covers only crash="signed text", but the body sends "changed text", so the sign
        // the server computes over the body does not match.
        String sign = RequestSigner.signParams(params);
        String body = "{\"crash\":\"changed text\",\"sign\":\"" + sign + "\",\"signType\":\"md5\",\"apkPackage\":\"p\"}";

        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port + "/crash").openConnection();
        c.setConnectTimeout(2000);
        c.setReadTimeout(2000);
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));

        // A 400 with no log file means the report was refused before anything was written.
        assertEquals(400, c.getResponseCode());
        assertFalse(Files.exists(log));
    }

    private void startUpload(String url) {
        Intent intent = new Intent(app, UploadCrashService.class).putExtra("url", url).putExtra("channelId", "test-channel");
        // Robolectric runs onCreate and then onStartCommand with flags 0 and start id 1 directly
        // on this thread.
        Robolectric.buildService(UploadCrashService.class, intent).create().startCommand(0, 1);
    }

    private static String readLog(Path log) {
        try {
            return new String(Files.readAllBytes(log), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any read error, including the file vanishing between the exists check and the read,
            // returns "", so await keeps polling.
            return "";
        }
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // A 5 s limit with a 50 ms sleep gives roughly 100 checks before giving up.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) return false;
            Thread.sleep(50);
        }
        return true;
    }

    /**
     * Copies every write to both streams in order; synchronized so that a write from one thread is
     * not interleaved with a write from another.
     */
    private static class Tee extends OutputStream {
        final OutputStream a, b;
        Tee(OutputStream a, OutputStream b) { this.a = a; this.b = b; }
        @Override public synchronized void write(int x) throws java.io.IOException { a.write(x); b.write(x); }
        @Override public synchronized void write(byte[] x, int off, int len) throws java.io.IOException { a.write(x, off, len); b.write(x, off, len); }
    }
}
