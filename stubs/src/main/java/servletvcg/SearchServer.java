/*
 * Stand-in for the search servlet (/ServletVCG/search?QUERY=...) and its database, which can't be
 * had here: it runs each query on an embedded H2 database in MySQL mode, built at start from the
 * SQL files named on the command line, and answers with the result as a serialized CachedRowSet.
 */
package servletvcg;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class SearchServer implements AutoCloseable {

    private static final String PATH = "/ServletVCG/search?QUERY=";

    private final Connection db;
    private final ServerSocket server;

    /**
     * Builds the database from the SQL files, in order, and listens on 127.0.0.1 (port 0 takes a
     * free port).
     */
    public SearchServer(int port, String... sqlFiles) throws IOException, SQLException {
        db = DriverManager.getConnection("jdbc:h2:mem:;MODE=MySQL;DATABASE_TO_LOWER=TRUE");
        try (Statement statement = db.createStatement()) {
            for (String file : sqlFiles) {
                // Statements end with a semicolon at the end of a line.
                for (String sql : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).split(";\\s*\n")) {
                    if (!sql.isBlank()) {
                        statement.execute(sql);
                    }
                }
            }
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Answers requests, one at a time, on a daemon thread until closed. */
    public SearchServer start() {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        }, "search-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** Reads the request line itself and decodes the query that follows PATH. */
    private void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        String line;
        do {
            line = in.readLine();
        } while (line != null && !line.isEmpty());
        OutputStream out = socket.getOutputStream();
        // The client sends spaces as %20, so the line is the method, the target and the version.
        String[] request = requestLine == null ? new String[0] : requestLine.split(" ");
        if (request.length != 3 || !request[0].equals("GET") || !request[1].startsWith(PATH)) {
            respond(out, "404 Not Found", "text/plain", "Not found.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String query = decode(request[1].substring(PATH.length()));
        try {
            respond(out, "200 OK", "application/x-java-serialized-object", run(query));
        } catch (SQLException e) {
            respond(out, "500 Internal Server Error", "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] run(String query) throws SQLException, IOException {
        System.out.println("[Query]" + query);
        try (Statement statement = db.createStatement(); ResultSet rs = statement.executeQuery(query)) {
            CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
            crs.populate(rs);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
                oos.writeObject(crs);
            }
            return bytes.toByteArray();
        }
    }

    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** Turns each %XX into its byte and reads the bytes as UTF-8; everything else stays as sent. */
    static String decode(String s) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.write(c);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    public void close() throws IOException, SQLException {
        server.close();
        db.close();
    }

    /** Arguments: the port (8080 when none is given), then the SQL files to build the database from. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String[] files = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
        SearchServer server = new SearchServer(port, files);
        System.out.println("Search servlet stand-in on http://127.0.0.1:" + server.getPort() + PATH);
        server.start();
        Thread.currentThread().join();
    }
}
