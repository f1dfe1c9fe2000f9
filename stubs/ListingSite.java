/*
 * Stand-in for the second-hand housing listing website that the crawler reads, which these
 * machines cannot reach. Run it from the project's root with `java stubs/ListingSite.java`; it
 * listens on localhost:8000 and answers GET /ershoufang/<area>/pg<N>/ with the N-th page of that
 * area's listings from stubs/listings.csv (id,area,price a line), built on each request in the
 * markup HistoryPriceTask reads. Any other path answers 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListingSite {

    private static final int PORT = 8000;

    private static final int PAGE_SIZE = 30;

    private static final Pattern PAGE = Pattern.compile("/ershoufang/([^/]+)/pg([1-9][0-9]*)/");

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", ListingSite::handle);
        server.start();
        System.out.println("listing site stand-in on http://localhost:" + PORT + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Matcher m = PAGE.matcher(exchange.getRequestURI().getPath());
        if (!"GET".equals(exchange.getRequestMethod()) || !m.matches()) {
            send(exchange, 404, "not found");
            return;
        }
        send(exchange, 200, page(m.group(1), Integer.parseInt(m.group(2))));
    }

    private static String page(String area, int n) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs", "listings.csv"), StandardCharsets.UTF_8)) {
            String[] cols = line.trim().split(",");
            if (cols.length == 3 && cols[1].equals(area)) {
                rows.add(cols);
            }
        }
        StringBuilder sb = new StringBuilder("<html><body><ul class=\"sellListContent\">\n");
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(n * PAGE_SIZE, rows.size()); i++) {
            String[] row = rows.get(i);
            sb.append("<li class=\"clear LOGCLICKDATA\"><div class=\"title\"><a href=\"http://localhost:")
                    .append(PORT).append("/ershoufang/").append(row[0]).append(".html\">").append(row[0])
                    .append("</a></div><div class=\"totalPrice totalPrice2\"><span>").append(row[2])
                    .append("</span></div></li>\n");
        }
        return sb.append("</ul></body></html>\n").toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
