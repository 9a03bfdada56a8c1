/* Stand-in for the app's offer server: stores posted offers and answers nearby queries from them. */
package offerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferServer {
    /** Offers farther than this from the asked position are not answered. */
    static final double RADIUS_KM = 5.0;
    final List<JSONObject> offers = new ArrayList<>();
    final HttpServer server;

    public OfferServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/offers", this::offers);
        server.createContext("/nearby", this::nearby);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void offers(HttpExchange exchange) throws IOException {
        try {
            JSONArray posted = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (offers) {
                for (int i = 0; i < posted.length(); i++) {
                    offers.add(posted.getJSONObject(i));
                }
            }
            reply(exchange, 200, "{\"stored\":" + posted.length() + "}");
        } catch (Exception e) {
            reply(exchange, 400, "{\"error\":\"bad offers\"}");
        }
    }

    /** Offers with a position within RADIUS_KM of lat/lng, nearest first, each with its distanceKm. */
    private void nearby(HttpExchange exchange) throws IOException {
        double lat = Double.NaN;
        double lng = Double.NaN;
        String query = exchange.getRequestURI().getQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            String[] pair = part.split("=", 2);
            if (pair.length == 2 && pair[0].equals("lat")) lat = Double.parseDouble(pair[1]);
            if (pair.length == 2 && pair[0].equals("lng")) lng = Double.parseDouble(pair[1]);
        }
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            reply(exchange, 400, "{\"error\":\"lat and lng needed\"}");
            return;
        }
        List<JSONObject> near = new ArrayList<>();
        try {
            synchronized (offers) {
                for (JSONObject offer : offers) {
                    if (offer.has("lat") && offer.has("lng")) {
                        double km = distanceKm(lat, lng, offer.getDouble("lat"), offer.getDouble("lng"));
                        if (km <= RADIUS_KM) {
                            near.add(new JSONObject(offer.toString()).put("distanceKm", km));
                        }
                    }
                }
            }
        } catch (Exception e) {
            reply(exchange, 500, "{\"error\":\"" + e.getMessage() + "\"}");
            return;
        }
        near.sort(Comparator.comparingDouble(o -> o.optDouble("distanceKm")));
        reply(exchange, 200, new JSONArray(near).toString());
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
