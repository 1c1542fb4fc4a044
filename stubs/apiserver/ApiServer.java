// Stand-in for the weather, air-quality, place-search and wallpaper web APIs the app calls: a local HTTP server over a data directory.
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every reply is computed from the JSON files in the data directory (read on each request):
 *
 *   /data/2.5/weather            weather.json           nearest record to lat/lon (or name match for q=)
 *   /data/2.5/forecast/daily     forecast_daily.json    same, first cnt entries of "list"
 *   /data/2.5/forecast/hourly    forecast_hourly.json   same
 *   /data/2.5/forecast/climate   forecast_climate.json  same (cnt optional: all entries without it)
 *   /?lat=..&lon=..              air_quality.json       nearest record (air-quality host)
 *   /   (no query at all)        wallpapers.json        the whole list (wallpaper host)
 *   /images/NAME.png             wallpapers.json        a generated PNG, only for URLs the list names
 *   /search/geocode/v6/forward?q=..                     places.json, features whose name contains q
 *   /search/geocode/v6/reverse?longitude=..&latitude=.. places.json, the nearest feature
 *   /search/searchbox/v1/retrieve/{mapbox_id}           places.json, the feature with that id
 *
 * The air-quality host and the wallpaper host both use the path "/": a request to "/" that carries
 * any query is taken as air quality (which needs lat and lon); a bare "/" is the wallpaper list.
 * The place-search paths are Mapbox geocoding paths chosen here: the app's own search request
 * (SearchLocationTask / SaveLocationTask) is not in the repo, only the Feature shapes it parses.
 *
 * Text that differs by language is stored as an object of strings with an "en" key, e.g.
 * "description": {"en": "light rain", "de": "Leichter Regen"}; the reply replaces it with the text
 * for the request's lang (full code, then the part before '-' or '_', then "en").
 *
 * Errors are answered as the real API does: HTTP 400/404 with {"cod":"400","message":"..."}.
 */
public final class ApiServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Thrown for a request that cannot be answered; becomes an error status with a JSON body. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private ApiServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static ApiServer start(File dataDir, int port) throws IOException {
        if (!dataDir.isDirectory()) throw new IOException("not a directory: " + dataDir);
        ApiServer api = new ApiServer(dataDir, port);
        api.server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) throw new IllegalArgumentException("usage: ApiServer DATA_DIR [PORT]");
        ApiServer api = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("ApiServer listening on " + api.baseUrl());
        Thread.currentThread().join(); // serve until killed
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", image(path));
            } else {
                JsonElement reply = route(path, rawQuery != null && !rawQuery.isEmpty(), parseQuery(rawQuery));
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            sendError(ex, e.status, e.getMessage());
        } catch (Exception e) {
            sendError(ex, 500, "internal error: " + e);
        }
    }

    /**
     * No API key or units parameter is read. Every endpoint answers without a key and returns
     * values exactly as stored, while the real weather service rejects keyless calls and converts
     * units on request.
     */
    private JsonElement route(String path, boolean hasQuery, Map<String, String> q) throws Exception {
        switch (path) {
            case "/data/2.5/weather":
                return weatherLike("weather.json", q, false);
            case "/data/2.5/forecast/daily":
                return weatherLike("forecast_daily.json", q, true);
            case "/data/2.5/forecast/hourly":
                return weatherLike("forecast_hourly.json", q, true);
            case "/data/2.5/forecast/climate":
                return weatherLike("forecast_climate.json", q, true);
            case "/":
                if (hasQuery) {
                    JsonObject rec = nearest(records("air_quality.json"), requireLatLon(q, "lat", "lon"));
                    localize(rec, q.get("lang"));
                    return rec;
                }
                return load("wallpapers.json");
            case "/search/geocode/v6/forward":
            case "/search/geocode/v6/reverse":
                return places(path, q);
            default:
                if (path.startsWith(RETRIEVE)) return places(path, q);
                throw new ApiError(404, "unknown endpoint " + path);
        }
    }

    /** OpenWeatherMap-style endpoints: pick a record by lat/lon (or q=name), cut "list" to cnt. */
    private JsonObject weatherLike(String file, Map<String, String> q, boolean hasList) throws Exception {
        JsonArray recs = records(file);
        JsonObject rec;
        if (!q.containsKey("lat") && !q.containsKey("lon") && q.containsKey("q")) {
            rec = byName(recs, q.get("q"));
        } else {
            // Answers with the nearest stored record however far away it is, whereas the real
            // weather service returns data for the exact coordinates asked for.
            rec = nearest(recs, requireLatLon(q, "lat", "lon"));
        }
        if (hasList && q.containsKey("cnt")) {
            int cnt;
            try {
                cnt = Integer.parseInt(q.get("cnt").trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, q.get("cnt") + " is not a valid cnt");
            }
            if (cnt < 1) throw new ApiError(400, "cnt must be at least 1");
            JsonArray list = rec.getAsJsonArray("list");
            JsonArray cut = new JsonArray();
            for (int i = 0; i < Math.min(cnt, list.size()); i++) cut.add(list.get(i));
            rec.add("list", cut);
        }
        if (hasList) rec.addProperty("cnt", rec.getAsJsonArray("list").size());
        localize(rec, q.get("lang"));
        return rec;
    }

    private static final String RETRIEVE = "/search/searchbox/v1/retrieve/";

    /** places.json with its features cut down to the nearest one (reverse), the q matches (forward) or the id (retrieve). */
    private JsonObject places(String path, Map<String, String> q) throws Exception {
        JsonObject all = load("places.json").getAsJsonObject();
        JsonArray features = all.getAsJsonArray("features");
        JsonArray hits = new JsonArray();
        if (path.endsWith("/reverse")) {
            hits.add(nearest(features, requireLatLon(q, "latitude", "longitude")));
        } else {
            String id = path.startsWith(RETRIEVE) ? path.substring(RETRIEVE.length()) : null;
            String text = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            if (id == null && text.isEmpty()) throw new ApiError(400, "query parameter q is required");
            for (JsonElement f : features) {
                JsonObject props = f.getAsJsonObject().getAsJsonObject("properties");
                String name = String.valueOf(str(props, "name")).toLowerCase(Locale.ROOT);
                // Forward search is a plain substring match on name and returns every hit, without
                // the real geocoder's relevance ranking, fuzzy matching or limit parameter.
                if (id != null ? id.equals(str(props, "mapbox_id")) : name.contains(text)) hits.add(f);
            }
            if (id != null && hits.size() == 0) throw new ApiError(404, "no place with id " + id);
        }
        all.add("features", hits);
        return all;
    }

    /** A PNG for an image URL named in wallpapers.json; size from "_hd"/"_sd", colour from the name. */
    private byte[] image(String path) throws Exception {
        boolean named = false;
        for (JsonElement w : load("wallpapers.json").getAsJsonArray()) {
            for (JsonElement url : w.getAsJsonObject().asMap().values()) {
                named |= url.isJsonPrimitive() && url.getAsString().endsWith(path);
            }
        }
        if (!named) throw new ApiError(404, "no wallpaper image " + path);
        // Only the size and a gradient colour come from the path; the picture is generated rather
        // than the wallpaper the real host serves.
        boolean hd = path.contains("_hd");
        int w = hd ? 540 : 135, h = hd ? 960 : 240;
        float hue = (path.hashCode() & 0xffff) / 65535f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.getHSBColor(hue, 0.6f, 0.9f), 0, h, Color.getHSBColor(hue, 0.8f, 0.3f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- data helpers ----

    private JsonElement load(String file) throws Exception {
        File f = new File(dataDir, file);
        if (!f.isFile()) throw new ApiError(404, "no data for this endpoint (" + file + ")");
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    private JsonArray records(String file) throws Exception {
        JsonArray recs = load(file).getAsJsonArray();
        if (recs.size() == 0) throw new ApiError(404, "no data for this endpoint (" + file + ")");
        return recs;
    }

    private static double[] requireLatLon(Map<String, String> q, String latKey, String lonKey) throws ApiError {
        if (!q.containsKey(latKey) || !q.containsKey(lonKey)) throw new ApiError(400, "Nothing to geocode");
        double lat = Double.NaN, lon = Double.NaN;
        try {
            lat = Double.parseDouble(q.get(latKey).trim());
            lon = Double.parseDouble(q.get(lonKey).trim());
        } catch (NumberFormatException ignored) {
            // NaN fails the range checks below
        }
        if (!(lat >= -90 && lat <= 90)) throw new ApiError(400, "wrong latitude");
        if (!(lon >= -180 && lon <= 180)) throw new ApiError(400, "wrong longitude");
        return new double[] {lat, lon};
    }

    /** The record whose coordinates are closest (plain squared distance on lat/lon). */
    private static JsonObject nearest(JsonArray recs, double[] at) throws ApiError {
        JsonObject best = null;
        double bestDist = Double.MAX_VALUE;
        for (JsonElement e : recs) {
            double[] c = coordOf(e.getAsJsonObject());
            if (c == null) continue;
            double d = (c[0] - at[0]) * (c[0] - at[0]) + (c[1] - at[1]) * (c[1] - at[1]);
            if (d < bestDist) {
                bestDist = d;
                best = e.getAsJsonObject();
            }
        }
        if (best == null) throw new ApiError(404, "no record with coordinates");
        return best;
    }

    /** lat/lon from "coord" (current weather, air quality), "city.coord" (forecasts) or "properties.coordinates" (places). */
    private static double[] coordOf(JsonObject rec) {
        JsonObject c = rec.has("coord") ? rec.getAsJsonObject("coord")
                : rec.has("city") ? rec.getAsJsonObject("city").getAsJsonObject("coord") : null;
        if (c != null) return new double[] {c.get("lat").getAsDouble(), c.get("lon").getAsDouble()};
        if (rec.has("properties")) {
            JsonObject p = rec.getAsJsonObject("properties").getAsJsonObject("coordinates");
            return new double[] {p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()};
        }
        return null;
    }

    /** For q=: the record whose "name" or "city.name" matches the text before any comma (case-insensitive). */
    private static JsonObject byName(JsonArray recs, String q) throws ApiError {
        // The country or state code after the comma is ignored here; the real service uses it to
        // choose among cities with the same name.
        String wanted = q.split(",")[0].trim();
        for (JsonElement e : recs) {
            JsonObject rec = e.getAsJsonObject();
            String name = rec.has("city") ? str(rec.getAsJsonObject("city"), "name") : str(rec, "name");
            if (name != null && name.equalsIgnoreCase(wanted)) return rec;
        }
        throw new ApiError(404, "city not found");
    }

    /** Replaces every {"en": ..., other-lang: ...} object of strings by the text for lang. */
    private static void localize(JsonElement el, String lang) {
        if (el.isJsonArray()) {
            JsonArray a = el.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isLangMap(a.get(i))) a.set(i, pick(a.get(i).getAsJsonObject(), lang));
                else localize(a.get(i), lang);
            }
        } else if (el.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                if (isLangMap(e.getValue())) e.setValue(pick(e.getValue().getAsJsonObject(), lang));
                else localize(e.getValue(), lang);
            }
        }
    }

    private static boolean isLangMap(JsonElement el) {
        if (!el.isJsonObject() || !el.getAsJsonObject().has("en")) return false;
        for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsJsonPrimitive().isString()) return false;
        }
        return true;
    }

    private static JsonElement pick(JsonObject texts, String lang) {
        if (lang != null) {
            String l = lang.trim().toLowerCase(Locale.ROOT);
            if (texts.has(l)) return texts.get(l);
            String base = l.split("[-_]")[0];
            if (texts.has(base)) return texts.get(base);
        }
        return texts.get("en");
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- responses ----

    private void sendError(HttpExchange ex, int status, String message) throws IOException {
        // Every endpoint, place search and air quality included, gets this weather-API error
        // shape; the place-search service's own error bodies carry no cod field.
        JsonObject body = new JsonObject();
        body.addProperty("cod", String.valueOf(status));
        body.addProperty("message", message);
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
