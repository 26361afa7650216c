/*
 * Stand-in for the outside servers that L Player talks to, none of which can be had here: an Xtream Codes IPTV panel
 * (player_api.php, xmltv.php, the get.php M3U playlist, live/movie/series/timeShift media URLs), the maker's panel DNS
 * list (Api/dns/api.php) and its update server (Api/v1/update.php with the APK it names). It serves the small catalogue
 * in catalogue.json and computes every answer from it: accounts and their expiry, categories, streams, series with
 * their seasons, programmes timed around the server's start, and media bytes made from the stream id; also a speed test
 * server (/speedtest/) and OpenVPN profiles (/vpn/<name>.ovpn, /vpn/Certificates.zip).
 *
 * Run: mvn -q -o test-compile -DskipTests && mvn -q -o -pl app exec:java -Dexec.classpathScope=test \
 *          -Dexec.mainClass=panel.PanelServer -Dexec.args="stubs/panel/catalogue.json 8088"
 */
package panel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public final class PanelServer {
    private static final long DAY = 86400L;
    private final JsonObject catalogue;
    private final HttpServer server;
    /** Start of the programme on air (offset 0): half an hour before the server started, so it stays on air through a test run. */
    private final long onAirStart;
    /** The panel's own time zone (catalogue "timezone", default UTC): the short EPG's and catch-up table's start/end are in it. */
    private final TimeZone zone;

    public PanelServer(Path cataloguePath, int port) throws IOException {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(cataloguePath), StandardCharsets.UTF_8)).getAsJsonObject();
        onAirStart = System.currentTimeMillis() / 1000 - 1800;
        zone = TimeZone.getTimeZone(catalogue.has("timezone") ? catalogue.get("timezone").getAsString() : "UTC");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PanelServer panel = new PanelServer(Paths.get(args.length > 0 ? args[0] : "stubs/panel/catalogue.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8088);
        System.out.println("Panel stand-in on " + panel.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().startsWith("/speedtest/")) {
                speedTest(exchange, exchange.getRequestURI().getPath().substring("/speedtest/".length()),
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith("/vpn/")) {
                vpn(exchange, exchange.getRequestURI().getPath().substring("/vpn/".length()));
                return;
            }
            Map<String, String> q = params(exchange);
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.endsWith("player_api.php")) {
                playerApi(exchange, q, base);
            } else if (path.endsWith("xmltv.php")) {
                if (account(q) == null) send(exchange, 401, "text/plain", "auth".getBytes());
                else send(exchange, 200, "application/xml", xmltv().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("get.php")) {
                if (account(q) == null) send(exchange, 401, "text/plain", "auth".getBytes());
                else send(exchange, 200, "audio/x-mpegurl", m3u(base, q.get("username"), q.get("password")).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("Api/dns/api.php")) {
                JsonObject dns = new JsonObject();
                dns.addProperty("apidns", Base64.getEncoder().encodeToString(base.substring(0, base.length() - 1).getBytes(StandardCharsets.UTF_8)));
                json(exchange, dns);
            } else if (path.endsWith("Api/v1/update.php")) {
                JsonObject update = catalogue.getAsJsonObject("update");
                JsonObject data = new JsonObject();
                data.addProperty("version", update.get("version").getAsString().replace(".", "0"));
                data.addProperty("url", base + "Api/v1/" + update.get("apk").getAsString());
                JsonObject reply = new JsonObject();
                reply.addProperty("url", base + "Api/v1/update.php");
                reply.addProperty("status_code", 200);
                reply.addProperty("success", true);
                reply.add("data", data);
                json(exchange, reply);
            } else if (path.contains("/Api/v1/")) {
                send(exchange, 200, "application/vnd.android.package-archive", media(path, 4096));
            } else {
                media(exchange, path, base);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void playerApi(HttpExchange exchange, Map<String, String> q, String base) throws IOException {
        JsonObject account = account(q);
        String action = q.getOrDefault("action", "");
        if (account == null) {
            if (action.isEmpty() || action.equals("get_vod_info") || action.equals("get_series_info")
                    || action.equals("get_short_epg") || action.equals("get_simple_data_table")) {
                JsonObject userInfo = new JsonObject();
                userInfo.addProperty("auth", 0);
                JsonObject reply = new JsonObject();
                reply.add("user_info", userInfo);
                json(exchange, reply);
            } else {
                json(exchange, new JsonArray());
            }
            return;
        }
        String category = q.get("category_id");
        switch (action) {
            case "":
                json(exchange, login(account, base));
                break;
            case "get_live_categories":
                json(exchange, catalogue.getAsJsonObject("categories").getAsJsonArray("live"));
                break;
            case "get_vod_categories":
                json(exchange, catalogue.getAsJsonObject("categories").getAsJsonArray("movie"));
                break;
            case "get_series_categories":
                json(exchange, catalogue.getAsJsonObject("categories").getAsJsonArray("series"));
                break;
            case "get_live_streams":
                json(exchange, liveStreams(base, category));
                break;
            case "get_vod_streams":
                json(exchange, vodStreams(base, category));
                break;
            case "get_series":
                json(exchange, seriesList(base, category));
                break;
            case "get_vod_info":
                json(exchange, vodInfo(base, q.get("vod_id")));
                break;
            case "get_series_info":
                json(exchange, seriesInfo(base, q.get("series_id")));
                break;
            case "get_short_epg":
                json(exchange, epg(q.get("stream_id"), parseInt(q.get("limit"), 4), false));
                break;
            case "get_simple_data_table":
                json(exchange, epg(q.get("stream_id"), 0, true));
                break;
            default:
                json(exchange, new JsonArray());
        }
    }

    private JsonObject account(Map<String, String> q) {
        for (JsonElement e : catalogue.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("username").getAsString().equals(q.get("username")) && a.get("password").getAsString().equals(q.get("password"))) {
                return a;
            }
        }
        return null;
    }

    private JsonObject login(JsonObject account, String base) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject user = new JsonObject();
        user.addProperty("username", account.get("username").getAsString());
        user.addProperty("password", account.get("password").getAsString());
        user.addProperty("message", "");
        user.addProperty("auth", 1);
        user.addProperty("status", account.get("status").getAsString());
        user.addProperty("exp_date", String.valueOf(now + account.get("expires_in_days").getAsLong() * DAY));
        user.addProperty("is_trial", account.get("is_trial").getAsString());
        user.addProperty("active_cons", "0");
        user.addProperty("created_at", String.valueOf(now - account.get("created_days_ago").getAsLong() * DAY));
        user.addProperty("max_connections", account.get("max_connections").getAsString());
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        user.add("allowed_output_formats", formats);
        String hostPort = base.substring("http://".length(), base.length() - 1);
        int colon = hostPort.lastIndexOf(':');
        JsonObject info = new JsonObject();
        info.addProperty("url", colon < 0 ? hostPort : hostPort.substring(0, colon));
        info.addProperty("port", colon < 0 ? "80" : hostPort.substring(colon + 1));
        info.addProperty("https_port", "443");
        info.addProperty("server_protocol", "http");
        info.addProperty("rtmp_port", "1935");
        info.addProperty("timezone", zone.getID());
        info.addProperty("timestamp_now", now);
        info.addProperty("time_now", local("yyyy-MM-dd HH:mm:ss", now));
        info.addProperty("process", true);
        JsonObject reply = new JsonObject();
        reply.add("user_info", user);
        reply.add("server_info", info);
        return reply;
    }

    private JsonArray liveStreams(String base, String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("live")) {
            JsonObject c = e.getAsJsonObject();
            if (category != null && !category.equals(c.get("category_id").getAsString())) continue;
            JsonObject s = c.deepCopy();
            s.addProperty("stream_icon", base + "img/" + c.get("stream_id").getAsString() + ".png");
            s.addProperty("added", String.valueOf(onAirStart - 30 * DAY));
            s.addProperty("custom_sid", "");
            s.addProperty("direct_source", "");
            out.add(s);
        }
        return out;
    }

    private JsonArray vodStreams(String base, String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            if (category != null && !category.equals(m.get("category_id").getAsString())) continue;
            JsonObject s = new JsonObject();
            for (String key : new String[]{"num", "name", "stream_id", "category_id", "container_extension", "rating"}) {
                s.add(key, m.get(key));
            }
            s.addProperty("stream_type", "movie");
            s.addProperty("stream_icon", base + "img/" + m.get("stream_id").getAsString() + ".png");
            s.addProperty("rating_5based", m.get("rating").getAsDouble() / 2);
            s.addProperty("added", String.valueOf(onAirStart - m.get("added_days_ago").getAsLong() * DAY));
            out.add(s);
        }
        return out;
    }

    private JsonArray seriesList(String base, String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("series")) {
            JsonObject m = e.getAsJsonObject();
            if (category != null && !category.equals(m.get("category_id").getAsString())) continue;
            JsonObject s = new JsonObject();
            for (String key : new String[]{"num", "name", "series_id", "category_id", "rating", "plot", "genre", "director", "cast", "youtube_trailer"}) {
                s.add(key, m.get(key));
            }
            s.addProperty("cover", base + "img/" + m.get("series_id").getAsString() + ".png");
            s.addProperty("releaseDate", m.get("releasedate").getAsString());
            s.addProperty("last_modified", String.valueOf(onAirStart - m.get("added_days_ago").getAsLong() * DAY));
            s.addProperty("rating_5based", m.get("rating").getAsDouble() / 2);
            JsonArray backdrops = new JsonArray();
            backdrops.add(base + "img/" + m.get("series_id").getAsString() + "-backdrop.png");
            s.add("backdrop_path", backdrops);
            out.add(s);
        }
        return out;
    }

    private JsonObject vodInfo(String base, String id) {
        for (JsonElement e : catalogue.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("stream_id").getAsString().equals(id)) continue;
            JsonObject info = new JsonObject();
            info.addProperty("name", m.get("name").getAsString());
            info.addProperty("movie_image", base + "img/" + id + ".png");
            info.addProperty("cover_big", base + "img/" + id + ".png");
            JsonArray backdrops = new JsonArray();
            for (int i = 1; i <= m.get("backdrops").getAsInt(); i++) backdrops.add(base + "img/" + id + "-backdrop" + i + ".png");
            info.add("backdrop_path", backdrops);
            for (String key : new String[]{"plot", "genre", "director", "cast", "releasedate", "duration", "youtube_trailer", "rating"}) {
                info.add(key, m.get(key));
            }
            info.add("description", m.get("plot"));
            info.add("actors", m.get("cast"));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"stream_id", "name", "category_id", "container_extension"}) data.add(key, m.get(key));
            data.addProperty("added", String.valueOf(onAirStart - m.get("added_days_ago").getAsLong() * DAY));
            JsonObject reply = new JsonObject();
            reply.add("info", info);
            reply.add("movie_data", data);
            return reply;
        }
        return new JsonObject();
    }

    private JsonObject seriesInfo(String base, String id) {
        for (JsonElement e : catalogue.getAsJsonArray("series")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("series_id").getAsString().equals(id)) continue;
            JsonArray seasons = new JsonArray();
            JsonObject episodes = new JsonObject();
            for (Map.Entry<String, JsonElement> season : m.getAsJsonObject("seasons").entrySet()) {
                JsonArray list = new JsonArray();
                int number = 0;
                for (JsonElement ep : season.getValue().getAsJsonArray()) {
                    JsonObject source = ep.getAsJsonObject();
                    JsonObject episode = new JsonObject();
                    episode.add("id", source.get("id"));
                    episode.addProperty("episode_num", String.valueOf(++number));
                    episode.add("title", source.get("title"));
                    episode.add("container_extension", source.get("container_extension"));
                    episode.addProperty("season", Integer.parseInt(season.getKey()));
                    episode.addProperty("added", String.valueOf(onAirStart - m.get("added_days_ago").getAsLong() * DAY));
                    JsonObject info = new JsonObject();
                    info.addProperty("movie_image", base + "img/" + source.get("id").getAsString() + ".png");
                    info.add("plot", m.get("plot"));
                    info.add("releasedate", m.get("releasedate"));
                    info.add("rating", m.get("rating"));
                    info.add("name", source.get("title"));
                    info.add("duration", source.get("duration"));
                    episode.add("info", info);
                    list.add(episode);
                }
                episodes.add(season.getKey(), list);
                JsonObject s = new JsonObject();
                s.addProperty("season_number", Integer.parseInt(season.getKey()));
                s.addProperty("name", "Season " + season.getKey());
                s.addProperty("episode_count", list.size());
                s.addProperty("cover", base + "img/" + id + ".png");
                seasons.add(s);
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"name", "plot", "genre", "director", "cast", "releasedate", "rating", "youtube_trailer", "category_id"}) {
                info.add(key, m.get(key));
            }
            info.addProperty("cover", base + "img/" + id + ".png");
            JsonObject reply = new JsonObject();
            reply.add("seasons", seasons);
            reply.add("info", info);
            reply.add("episodes", episodes);
            return reply;
        }
        return new JsonObject();
    }

    /** Programmes of one channel: upcoming ones (limit, 0 = all) for the short EPG, archived ones for the catch-up table. */
    private JsonObject epg(String streamId, int limit, boolean table) {
        JsonArray listings = new JsonArray();
        JsonObject channel = liveChannel(streamId);
        JsonArray programmes = catalogue.getAsJsonObject("epg").getAsJsonArray(streamId);
        long now = System.currentTimeMillis() / 1000;
        if (channel != null && programmes != null) {
            int id = 0;
            for (JsonElement e : programmes) {
                JsonObject p = e.getAsJsonObject();
                long start = onAirStart + p.get("offset_min").getAsLong() * 60;
                long stop = start + p.get("duration_min").getAsLong() * 60;
                id++;
                if (!table && stop <= now) continue;
                if (!table && limit > 0 && listings.size() >= limit) break;
                JsonObject l = new JsonObject();
                l.addProperty("id", streamId + id);
                l.addProperty("epg_id", streamId);
                l.addProperty("title", base64(p.get("title").getAsString()));
                l.addProperty("lang", "en");
                l.addProperty("start", local("yyyy-MM-dd HH:mm:ss", start));
                l.addProperty("end", local("yyyy-MM-dd HH:mm:ss", stop));
                l.addProperty("description", base64(p.get("description").getAsString()));
                l.addProperty("channel_id", channel.get("epg_channel_id").getAsString());
                l.addProperty("start_timestamp", String.valueOf(start));
                l.addProperty("stop_timestamp", String.valueOf(stop));
                l.addProperty("has_archive", channel.get("tv_archive").getAsInt() == 1 && stop <= now ? 1 : 0);
                listings.add(l);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("epg_listings", listings);
        return reply;
    }

    private JsonObject liveChannel(String streamId) {
        for (JsonElement e : catalogue.getAsJsonArray("live")) {
            if (e.getAsJsonObject().get("stream_id").getAsString().equals(streamId)) return e.getAsJsonObject();
        }
        return null;
    }

    private String xmltv() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"panel stand-in\">\n");
        for (Map.Entry<String, JsonElement> entry : catalogue.getAsJsonObject("epg").entrySet()) {
            String channelId = liveChannel(entry.getKey()).get("epg_channel_id").getAsString();
            xml.append("  <channel id=\"").append(channelId).append("\"><display-name>")
                    .append(escape(liveChannel(entry.getKey()).get("name").getAsString())).append("</display-name></channel>\n");
            for (JsonElement e : entry.getValue().getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                long start = onAirStart + p.get("offset_min").getAsLong() * 60;
                long stop = start + p.get("duration_min").getAsLong() * 60;
                xml.append("  <programme start=\"").append(format("yyyyMMddHHmmss", start)).append(" +0000\" stop=\"")
                        .append(format("yyyyMMddHHmmss", stop)).append(" +0000\" channel=\"").append(channelId).append("\">")
                        .append("<title>").append(escape(p.get("title").getAsString())).append("</title>")
                        .append("<desc>").append(escape(p.get("description").getAsString())).append("</desc></programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }

    private String m3u(String base, String user, String pass) {
        Map<String, String> groups = new LinkedHashMap<>();
        JsonObject categories = catalogue.getAsJsonObject("categories");
        for (String type : new String[]{"live", "movie", "series"}) {
            for (JsonElement e : categories.getAsJsonArray(type)) {
                groups.put(e.getAsJsonObject().get("category_id").getAsString(), e.getAsJsonObject().get("category_name").getAsString());
            }
        }
        StringBuilder m3u = new StringBuilder("#EXTM3U url-tvg=\"" + base + "xmltv.php?username=" + user + "&password=" + pass + "\"\n");
        for (JsonElement e : catalogue.getAsJsonArray("live")) {
            JsonObject c = e.getAsJsonObject();
            m3u.append(extinf(c.get("epg_channel_id").getAsString(), c.get("name").getAsString(), base + "img/" + c.get("stream_id").getAsString() + ".png",
                    groups.get(c.get("category_id").getAsString())))
                    .append(base).append("live/").append(user).append('/').append(pass).append('/').append(c.get("stream_id").getAsString()).append(".ts\n");
        }
        for (JsonElement e : catalogue.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            m3u.append(extinf("", m.get("name").getAsString(), base + "img/" + m.get("stream_id").getAsString() + ".png", groups.get(m.get("category_id").getAsString())))
                    .append(base).append("movie/").append(user).append('/').append(pass).append('/').append(m.get("stream_id").getAsString())
                    .append('.').append(m.get("container_extension").getAsString()).append('\n');
        }
        for (JsonElement e : catalogue.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> season : s.getAsJsonObject("seasons").entrySet()) {
                for (JsonElement ep : season.getValue().getAsJsonArray()) {
                    JsonObject episode = ep.getAsJsonObject();
                    m3u.append(extinf("", episode.get("title").getAsString(), base + "img/" + s.get("series_id").getAsString() + ".png", groups.get(s.get("category_id").getAsString())))
                            .append(base).append("series/").append(user).append('/').append(pass).append('/').append(episode.get("id").getAsString())
                            .append('.').append(episode.get("container_extension").getAsString()).append('\n');
                }
            }
        }
        return m3u.toString();
    }

    private static String extinf(String tvgId, String name, String logo, String group) {
        return "#EXTINF:-1 tvg-id=\"" + tvgId + "\" tvg-name=\"" + name + "\" tvg-logo=\"" + logo + "\" group-title=\"" + group + "\"," + name + "\n";
    }

    /** VPN profiles (the catalogue's "vpn"): each as <name>.ovpn, and all of them in one zip archive. */
    private void vpn(HttpExchange exchange, String name) throws IOException {
        JsonObject vpn = catalogue.getAsJsonObject("vpn");
        if (name.equals(vpn.get("archive").getAsString())) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                for (JsonElement e : vpn.getAsJsonArray("profiles")) {
                    out.putNextEntry(new java.util.zip.ZipEntry(e.getAsJsonObject().get("name").getAsString() + ".ovpn"));
                    out.write(ovpn(e.getAsJsonObject()).getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
            }
            send(exchange, 200, "application/zip", zip.toByteArray());
            return;
        }
        for (JsonElement e : vpn.getAsJsonArray("profiles")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString() + ".ovpn")) {
                send(exchange, 200, "application/x-openvpn-profile", ovpn(e.getAsJsonObject()).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes());
    }

    private static String ovpn(JsonObject profile) {
        return "client\ndev tun\nproto " + profile.get("proto").getAsString() + "\nremote " + profile.get("remote").getAsString()
                + "\nnobind\npersist-key\n";
    }

    /** Speed test server (the catalogue's "speedtest"): config with the client's place, server list, latency, download files, upload. */
    private void speedTest(HttpExchange exchange, String name, String base) throws IOException {
        JsonObject speed = catalogue.getAsJsonObject("speedtest");
        if (name.equals("speedtest-config.php")) {
            JsonObject client = speed.getAsJsonObject("client");
            send(exchange, 200, "application/xml", ("<settings>\n<client ip=\"127.0.0.1\" lat=\"" + client.get("lat").getAsString()
                    + "\" lon=\"" + client.get("lon").getAsString() + "\" isp=\"Panel\" />\n</settings>\n").getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("speedtest-servers-static.php")) {
            StringBuilder xml = new StringBuilder("<settings>\n<servers>\n");
            String host = base.substring("http://".length(), base.length() - 1);
            for (JsonElement e : speed.getAsJsonArray("servers")) {
                JsonObject server = e.getAsJsonObject();
                xml.append("<server url=\"").append(base).append("speedtest/upload.php\" lat=\"").append(server.get("lat").getAsString())
                        .append("\" lon=\"").append(server.get("lon").getAsString()).append("\" name=\"").append(escape(server.get("name").getAsString()))
                        .append("\" country=\"").append(escape(server.get("country").getAsString())).append("\" cc=\"").append(server.get("cc").getAsString())
                        .append("\" sponsor=\"").append(escape(server.get("sponsor").getAsString())).append("\" host=\"").append(host).append("\" />\n");
            }
            send(exchange, 200, "application/xml", xml.append("</servers>\n</settings>\n").toString().getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("latency.txt")) {
            send(exchange, 200, "text/plain", "test=test\n".getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("upload.php")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            send(exchange, 200, "text/plain", ("size=" + body.size()).getBytes(StandardCharsets.UTF_8));
        } else if (name.matches("random\\d+x\\d+\\.jpg")) {
            String[] side = name.substring("random".length(), name.length() - ".jpg".length()).split("x");
            send(exchange, 200, "image/jpeg", media(name, Integer.parseInt(side[0]) * Integer.parseInt(side[1]) / 8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    /** Media URLs: an HLS playlist for .m3u8, else bytes made from the path (MPEG-TS packets for streams). */
    private void media(HttpExchange exchange, String path, String base) throws IOException {
        String[] parts = path.substring(1).split("/");
        if (parts.length >= 4 && (parts[0].equals("live") || parts[0].equals("movie") || parts[0].equals("series") || parts[0].equals("timeShift"))) {
            Map<String, String> q = new LinkedHashMap<>();
            q.put("username", parts[1]);
            q.put("password", parts[2]);
            if (account(q) == null) {
                send(exchange, 403, "text/plain", "forbidden".getBytes());
            } else if (path.endsWith(".m3u8")) {
                String id = parts[3].substring(0, parts[3].length() - ".m3u8".length());
                long sequence = System.currentTimeMillis() / 1000 / 4;
                StringBuilder hls = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:" + sequence + "\n");
                for (long i = sequence; i < sequence + 3; i++) hls.append("#EXTINF:4.0,\n").append(id).append("/seg").append(i).append(".ts\n");
                send(exchange, 200, "application/vnd.apple.mpegurl", hls.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "video/mp2t", media(path, 188 * 256));
            }
        } else if (parts.length == 2 && parts[0].equals("img")) {
            send(exchange, 200, "image/png", Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    private static byte[] media(String path, int size) {
        byte[] bytes = new byte[size];
        int seed = path.hashCode();
        for (int i = 0; i < size; i++) {
            bytes[i] = i % 188 == 0 ? 0x47 : (byte) (seed + i);
        }
        return bytes;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), q);
        if ("POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body.toString(StandardCharsets.UTF_8), q);
        }
        return q;
    }

    private static void parse(String query, Map<String, String> q) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String format(String pattern, long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(seconds * 1000));
    }

    private String local(String pattern, long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zone);
        return format.format(new java.util.Date(seconds * 1000));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
