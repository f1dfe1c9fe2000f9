/*
 * Runs the whole program end to end against an in-process HttpServer that serves fixed listing
 * pages by path, then checks each area's historyPrice file. Two pages are mapped for crawltestone
 * and one for crawltesttwo; any other path gets a 404. The expected text puts one area's pages in
 * page order.
 */
package com.talnelix;

import com.sun.net.httpserver.HttpServer;
import com.talnelix.utils.FileReadUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static com.talnelix.HistoryPriceTaskTest.clean;
import static com.talnelix.HistoryPriceTaskTest.historyFile;
import static com.talnelix.HistoryPriceTaskTest.page;
import static com.talnelix.HistoryPriceTaskTest.record;
import static org.junit.Assert.assertEquals;

/**
 * Runs Main once against a site on localhost:18080, as listed in the test "progress" resource.
 */
public class MainTest {

    private HttpServer server;

    @Before
    public void startSite() throws IOException {
        // Called first while server is still null, so only files from an earlier run are removed.
        cleanUp();
        Map<String, String> pages = new HashMap<>();
        pages.put("/ershoufang/crawltestone/pg1/", page("2001", "88", "2002", "130"));
        pages.put("/ershoufang/crawltestone/pg2/", page("2003", "76"));
        pages.put("/ershoufang/crawltesttwo/pg1/", page("3001", "210"));
        // Port 18080 must match HOST in HistoryPriceTaskTest, since the page links point there;
        // backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        server.createContext("/", exchange -> {
            String body = pages.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // For a missing path, a length of -1 sends the 404 with no body, so writing the empty
            // array afterwards adds nothing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void cleanUp() {
        if (server != null) {
            // stop(0) closes without waiting for open exchanges, which frees the port for the next
            // test.
            server.stop(0);
        }
        clean("crawltestone");
        clean("crawltesttwo");
    }

    @Test
    public void scrapeRunWritesEachAreasRecords() throws Exception {
        // The files are read as soon as main returns, so this test relies on main finishing its
        // writes before it returns.
        Main.main(new String[0]);
        assertEquals(record("2001", "88") + record("2002", "130") + record("2003", "76"),
                FileReadUtil.readFile(historyFile("crawltestone")));
        assertEquals(record("3001", "210"), FileReadUtil.readFile(historyFile("crawltesttwo")));
    }
}
