// Stand-in for the bus operator's server, which can't be had here (see the class comment).
package busserver;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the bus operator's server behind the app's BusApiInterface, which can't be had
 * here: the six form POSTs, answered from the lines in /lines.json (stubs/data), and the device
 * pictures that getdevicepicinfo.php points at (GET, a PNG of one colour per device and channel).
 * Listens on 127.0.0.1 only. Coordinates are WGS-84, distances metres along the route.
 */
public class BusServer {

    /** A line is "near" when one of its stops lies within this many metres of the point. */
    static final double NEARBY_METRES = 1000;
    /** Buses are taken to cover this many metres a minute. */
    static final double METRES_PER_MINUTE = 400;
    /** Every device has cameras on channels 1..CHANNELS. */
    static final int CHANNELS = 4;
    static final String PICTURE_DIR = "devicepic";

    static class Station {
        String stationindexcode;
        String stationname;
        int stationtype;
        double lon;
        double lat;
    }

    static class Bus {
        String vehindexcode;
        String dvrindexcode;
        /** Row in the line detail strip: 2k at stop k, 2k+1 between stops k and k+1. */
        int at;
    }

    static class Dir {
        List<Station> stations;
        List<Bus> buses;
    }

    static class Line {
        String lineindexcode;
        String linename;
        int type;
        String firsttime;
        String endtime;
        Map<String, Dir> dirs;
    }

    /** Bad request or unknown thing: answered with success "false" and the message. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String msg) {
            super(msg);
        }
    }

    /** A direction's geometry: every point's distance along the route, and its stops. */
    static class Route {
        final List<Station> points;
        final double[] along;
        final List<Station> stops = new ArrayList<>();
        final List<Double> stopAlong = new ArrayList<>();

        Route(Dir dir) {
            points = dir.stations;
            along = new double[points.size()];
            for (int i = 0; i < points.size(); i++) {
                along[i] = i == 0 ? 0 : along[i - 1] + metres(points.get(i - 1), points.get(i));
                if (points.get(i).stationtype == 1) {
                    stops.add(points.get(i));
                    stopAlong.add(along[i]);
                }
            }
        }

        int rows() {
            return stops.size() * 2 - 1;
        }

        double busAlong(Bus bus) {
            int k = bus.at / 2;
            return bus.at % 2 == 0 ? stopAlong.get(k) : (stopAlong.get(k) + stopAlong.get(k + 1)) / 2;
        }

        /** {lon, lat} of the point so far along the route. */
        double[] pointAt(double metres) {
            for (int i = 1; i < points.size(); i++) {
                if (metres <= along[i] || i == points.size() - 1) {
                    Station a = points.get(i - 1), b = points.get(i);
                    double f = along[i] == along[i - 1] ? 0 : (metres - along[i - 1]) / (along[i] - along[i - 1]);
                    return new double[]{a.lon + (b.lon - a.lon) * f, a.lat + (b.lat - a.lat) * f};
                }
            }
            return new double[]{points.get(0).lon, points.get(0).lat};
        }
    }

    private final Gson gson = new Gson();
    private final List<Line> lines;
    private final HttpServer server;

    private BusServer(int port) throws IOException {
        lines = loadLines();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BusServer start(int port) {
        try {
            return new BusServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("bus server stand-in did not start", e);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- data ----

    private List<Line> loadLines() throws IOException {
        try (InputStream in = BusServer.class.getResourceAsStream("/lines.json")) {
            if (in == null) {
                throw new IOException("/lines.json is not on the class path");
            }
            // JsonParser reads leniently, so the file may start with // comments.
            List<Line> result = gson.fromJson(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)),
                    new TypeToken<List<Line>>() {}.getType());
            for (Line line : result) {
                for (Map.Entry<String, Dir> e : line.dirs.entrySet()) {
                    Route route = new Route(e.getValue());
                    boolean[] taken = new boolean[Math.max(route.rows(), 0)];
                    if (route.stops.size() < 2) {
                        throw new IOException(line.lineindexcode + "/" + e.getKey() + ": fewer than two stops");
                    }
                    for (Bus bus : e.getValue().buses) {
                        if (bus.at < 0 || bus.at >= route.rows() || taken[bus.at]) {
                            throw new IOException(line.lineindexcode + "/" + e.getKey() + ": bad or shared row for " + bus.vehindexcode);
                        }
                        taken[bus.at] = true;
                    }
                }
            }
            return result;
        }
    }

    static double metres(Station a, Station b) {
        return metres(a.lon, a.lat, b.lon, b.lat);
    }

    /** Haversine distance in metres. */
    static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private Line line(String lineindexcode) {
        for (Line line : lines) {
            if (line.lineindexcode.equals(lineindexcode)) {
                return line;
            }
        }
        throw new Refusal("线路不存在");
    }

    private Dir dir(Line line, int rundir) {
        Dir dir = line.dirs.get(String.valueOf(rundir));
        if (dir == null) {
            throw new Refusal("该线路没有此运行方向");
        }
        return dir;
    }

    private boolean deviceExists(String deviceid) {
        for (Line line : lines) {
            for (Dir dir : line.dirs.values()) {
                for (Bus bus : dir.buses) {
                    if (bus.dvrindexcode != null && bus.dvrindexcode.equals(deviceid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The line as the app's LineInfo; its ends are those of its first direction. */
    private Map<String, Object> lineInfo(Line line) {
        List<Station> stops = new Route(line.dirs.containsKey("1") ? line.dirs.get("1") : line.dirs.values().iterator().next()).stops;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("lineindexcode", line.lineindexcode);
        info.put("linename", line.linename);
        info.put("firstStation", stops.get(0).stationname);
        info.put("laststation", stops.get(stops.size() - 1).stationname);
        info.put("firsttime", line.firsttime);
        info.put("endtime", line.endtime);
        info.put("type", line.type);
        return info;
    }

    // ---- the six calls ----

    private Map<String, Object> findNearbyLine(Map<String, String> form) {
        final double lon = number(form, "lon"), lat = number(form, "lat");
        final Map<Line, Double> nearest = new HashMap<>();
        for (Line line : lines) {
            for (Dir dir : line.dirs.values()) {
                for (Station stop : new Route(dir).stops) {
                    double d = metres(lon, lat, stop.lon, stop.lat);
                    if (d <= NEARBY_METRES && (!nearest.containsKey(line) || d < nearest.get(line))) {
                        nearest.put(line, d);
                    }
                }
            }
        }
        List<Line> near = new ArrayList<>(nearest.keySet());
        Collections.sort(near, Comparator.comparing(nearest::get));
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Line line : near) {
            infos.add(lineInfo(line));
        }
        return ok(infos.isEmpty() ? "附近没有公交线路" : "查询成功", "lineinfo", infos);
    }

    private Map<String, Object> findLineByName(Map<String, String> form) {
        String name = text(form, "linename").trim();
        if (name.isEmpty()) {
            throw new Refusal("请输入线路名称");
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Line line : lines) {
            if (line.linename.contains(name)) {
                infos.add(lineInfo(line));
            }
        }
        return ok(infos.isEmpty() ? "没有找到相关线路" : "查询成功", "lineinfo", infos);
    }

    private Map<String, Object> findStations(Map<String, String> form) {
        Dir dir = dir(line(text(form, "lineindexcode")), integer(form, "rundir"));
        return ok("查询成功", "stationinfo", dir.stations);
    }

    private Map<String, Object> getPosInfo(Map<String, String> form) {
        Dir dir = dir(line(text(form, "lineindexcode")), integer(form, "rundir"));
        Route route = new Route(dir);
        Bus[] byRow = new Bus[route.rows()];
        for (Bus bus : dir.buses) {
            byRow[bus.at] = bus;
        }
        StringBuilder posinfo = new StringBuilder();
        List<Map<String, Object>> poslocation = new ArrayList<>();
        for (Bus bus : byRow) {
            posinfo.append(bus == null ? '0' : '1');
            if (bus != null) {
                double[] p = route.pointAt(route.busAlong(bus));
                Map<String, Object> pos = new LinkedHashMap<>();
                pos.put("lon", round6(p[0]));
                pos.put("lat", round6(p[1]));
                pos.put("vehindexcode", bus.vehindexcode);
                pos.put("dvrindexcode", bus.dvrindexcode);
                poslocation.add(pos);
            }
        }
        Map<String, Object> resp = ok("查询成功", "posinfo", posinfo.toString());
        resp.put("poslocation", poslocation);
        return resp;
    }

    private Map<String, Object> getPredictInfo(Map<String, String> form) {
        Dir dir = dir(line(text(form, "lineindexcode")), integer(form, "rundir"));
        String stationindexcode = text(form, "stationindexcode");
        int count = integer(form, "count");
        final Route route = new Route(dir);
        int s = -1;
        for (int i = 0; i < route.stops.size(); i++) {
            if (route.stops.get(i).stationindexcode.equals(stationindexcode)) {
                s = i;
            }
        }
        if (s < 0) {
            throw new Refusal("站点不存在");
        }
        final double stopAlong = route.stopAlong.get(s);
        List<Bus> before = new ArrayList<>();
        for (Bus bus : dir.buses) {
            if (bus.at <= 2 * s) {
                before.add(bus);
            }
        }
        Collections.sort(before, Comparator.comparingDouble(bus -> stopAlong - route.busAlong(bus)));
        List<Map<String, Object>> predictions = new ArrayList<>();
        for (Bus bus : before.subList(0, Math.max(0, Math.min(count, before.size())))) {
            double distance = Math.round(stopAlong - route.busAlong(bus));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("no", predictions.size() + 1);
            p.put("vehindexcode", bus.vehindexcode);
            p.put("distance", distance);
            p.put("stationnum", s - bus.at / 2);
            // Whole minutes still to go: under one minute away counts as arriving (0).
            p.put("time", (long) Math.floor(distance / METRES_PER_MINUTE));
            p.put("dvrindexcode", bus.dvrindexcode);
            predictions.add(p);
        }
        return ok(predictions.isEmpty() ? "暂无车辆" : "查询成功", "lineinfo", predictions);
    }

    private Map<String, Object> getDevicePicInfo(Map<String, String> form) {
        String deviceid = text(form, "deviceid");
        int channel = integer(form, "channelnum");
        if (!deviceExists(deviceid)) {
            throw new Refusal("设备不存在");
        }
        if (channel < 1 || channel > CHANNELS) {
            throw new Refusal("通道不存在");
        }
        return ok("查询成功", "picurl", PICTURE_DIR + "\\" + deviceid + "\\" + channel + ".png");
    }

    /** GET /devicepic/DEVICE/CHANNEL.png: one colour for each device and channel. */
    private byte[] picture(String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[1].equals(PICTURE_DIR) || !parts[3].matches("[0-9]{1,3}\\.png")) {
            return null;
        }
        int channel = Integer.parseInt(parts[3].substring(0, parts[3].length() - 4));
        if (!deviceExists(parts[2]) || channel < 1 || channel > CHANNELS) {
            return null;
        }
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        // 40503/65536 is near the golden ratio, so neighbouring devices and channels get distant hues.
        float hue = Math.floorMod((parts[2] + "/" + channel).hashCode() * 40503, 65536) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.6f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("/" + PICTURE_DIR + "/")) {
                byte[] png = picture(path);
                send(exchange, png == null ? 404 : 200, png == null ? "text/plain" : "image/png", png == null ? new byte[0] : png);
                return;
            }
            if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, isApi(path) ? 405 : 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, Object> answer;
            Map<String, String> form = parseForm(exchange);
            try {
                switch (path) {
                    case "/mobileAction!findnearbyline.action":
                        answer = findNearbyLine(form);
                        break;
                    case "/mobileAction!findlineinfobylinename.action":
                        answer = findLineByName(form);
                        break;
                    case "/mobileAction!findlineinfobylineindexcodeandrundir.action":
                        answer = findStations(form);
                        break;
                    case "/service/getPosInfo.action":
                        answer = getPosInfo(form);
                        break;
                    case "/service/getPredictInfo.action":
                        answer = getPredictInfo(form);
                        break;
                    case "/getdevicepicinfo.php":
                        answer = getDevicePicInfo(form);
                        break;
                    default:
                        send(exchange, 404, "text/plain", new byte[0]);
                        return;
                }
            } catch (Refusal refusal) {
                answer = new LinkedHashMap<>();
                answer.put("success", "false");
                answer.put("msg", refusal.getMessage());
            }
            send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static boolean isApi(String path) {
        return path.startsWith("/mobileAction!") || path.startsWith("/service/") || path.equals("/getdevicepicinfo.php");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String text(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null) {
            throw new Refusal("缺少参数 " + name);
        }
        return value;
    }

    private static double number(Map<String, String> form, String name) {
        try {
            return Double.parseDouble(text(form, name));
        } catch (NumberFormatException e) {
            throw new Refusal("参数错误 " + name);
        }
    }

    private static int integer(Map<String, String> form, String name) {
        try {
            return Integer.parseInt(text(form, name).trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数错误 " + name);
        }
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    private static Map<String, Object> ok(String msg, String key, Object value) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("success", "true");
        resp.put("msg", msg);
        resp.put(key, value);
        return resp;
    }
}
