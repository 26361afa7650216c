/*
 * Stand-in for the P2P engine's outside servers (CDNBye tracker and signalling server), which cannot be had here.
 * Tracker: POST <base>/channel gives the player a peer id ({"data":{"id":...}}), GET <base>/channel/<id>/peers lists the
 * other announced peers ({"data":{"peers":[{"id":...}]}}). Signalling: a WebSocket at ws://<host>/signal?id=<peer id>
 * that relays {"action":"signal"|"reject","to_peer_id":...} to that peer as {"action":...,"from_peer_id":...}.
 * The app reaches it through the AppPrefs settings p2p_tracker_url (getTrackerUrl()) and p2p_signal_url (getSignalUrl()).
 *
 * Run: mvn -q -o -pl app exec:java -Dexec.classpathScope=test -Dexec.mainClass=panel.SignalServer -Dexec.args="8089"
 */
package panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SignalServer {
    private final ServerSocket socket;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Long> peers = new ConcurrentHashMap<>();
    private final Map<String, OutputStream> connected = new ConcurrentHashMap<>();

    public SignalServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread t = new Thread(() -> handle(client));
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public String getTrackerUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/v1";
    }

    public String getSignalUrl() {
        return "ws://127.0.0.1:" + socket.getLocalPort() + "/signal";
    }

    /** The peers connected to the signalling server now. */
    public java.util.Set<String> getConnectedPeers() {
        return connected.keySet();
    }

    public void stop() throws IOException {
        socket.close();
    }

    public static void main(String[] args) throws IOException {
        SignalServer server = new SignalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Tracker stand-in on " + server.getTrackerUrl() + ", signalling on " + server.getSignalUrl());
    }

    private void handle(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String[] request = line(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            String path = request[1];
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                String id = path.contains("id=") ? path.substring(path.indexOf("id=") + 3) : "";
                signal(in, out, id, headers.get("sec-websocket-key"));
                return;
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            for (int n = 0; n < body.length; ) n += Math.max(0, in.read(body, n, body.length - n));
            JsonObject data = new JsonObject();
            if (request[0].equals("POST") && path.endsWith("/channel")) {
                String id = "peer" + nextId.getAndIncrement();
                peers.put(id, System.currentTimeMillis());
                data.addProperty("id", id);
            } else if (path.matches(".*/channel/[^/]+/peers")) {
                String self = path.replaceAll(".*/channel/([^/]+)/peers", "$1");
                JsonArray list = new JsonArray();
                for (String id : peers.keySet()) {
                    if (id.equals(self)) continue;
                    JsonObject p = new JsonObject();
                    p.addProperty("id", id);
                    list.add(p);
                }
                data.add("peers", list);
            } else {
                http(out, "404 Not Found", "{}");
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("ret", 0);
            reply.add("data", data);
            http(out, "200 OK", reply.toString());
        } catch (Exception e) {
            // the connection ends
        }
    }

    private void signal(InputStream in, OutputStream out, String id, String key) throws Exception {
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        connected.put(id, out);
        try {
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                long length = b1 & 0x7f;
                if (length == 126) length = (in.read() << 8) | in.read();
                else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) length = (length << 8) | in.read();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) for (int i = 0; i < 4; i++) mask[i] = (byte) in.read();
                byte[] payload = new byte[(int) length];
                for (int n = 0; n < payload.length; ) n += Math.max(0, in.read(payload, n, payload.length - n));
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    frame(out, 8, new byte[0]);
                    return;
                } else if (opcode == 9) {
                    frame(out, 10, payload);
                } else if (opcode == 1) {
                    JsonObject message = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
                    OutputStream to = message.has("to_peer_id") ? connected.get(message.get("to_peer_id").getAsString()) : null;
                    if (to != null) {
                        message.remove("to_peer_id");
                        message.addProperty("from_peer_id", id);
                        frame(to, 1, message.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } finally {
            connected.remove(id);
            peers.remove(id);
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xff);
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static void http(OutputStream out, String status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') line.write(c);
        }
        return line.toString("ISO-8859-1");
    }
}
