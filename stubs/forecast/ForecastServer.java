// Stand-in for the forecast service that RemoteFetch calls, whose public API has shut down. It
// answers on the loopback address in the same JSON shape, with values computed from the request:
// temperatures from the latitude, the season and the hour; precipitation and icons from a fixed
// function of the place and the hour. Run: java stubs/forecast/ForecastServer.java PORT
// and point the app at it with -Dforecast.api=http://127.0.0.1:PORT/forecast/KEY/

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class ForecastServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/forecast/", ForecastServer::answer);
        server.start();
        System.out.println("Forecast stand-in on http://127.0.0.1:" + port + "/forecast/");
    }

    static void answer(HttpExchange exchange) throws IOException {
        // /forecast/<key>/<lat>,<long>
        String[] path = exchange.getRequestURI().getPath().split("/");
        // The key segment (path[2]) is never checked, so any key gets a forecast, while the real
        // service rejects an invalid key with an error status.
        String[] place = path.length == 4 ? path[3].split(",") : new String[0];
        String body;
        int status = 200;
        try {
            double lat = Double.parseDouble(place[0]);
            double lon = Double.parseDouble(place[1]);
            // A third comma-separated part, as in a request for a given time, gives 400 here,
            // whereas the real service answers such a request with the weather for that time.
            if (place.length != 2 || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                throw new NumberFormatException();
            }
            // Only a query of exactly "units=si" gives °C here, and any other query gives °F; the
            // real service also reports °C for other units values such as ca or uk2 and accepts
            // further query parameters.
            boolean si = "units=si".equals(exchange.getRequestURI().getQuery());
            body = forecast(lat, lon, si, System.currentTimeMillis() / 1000);
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"error\":\"The given location is invalid.\"}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The weather at one place and one hour; temperature in °C, intensity in mm/h. */
    static class Hour {
        final long time;
        final double temperature, probability, intensity;
        final String precipType, icon;

        Hour(double lat, double lon, long time) {
            this.time = time;
            double solarHour = ((time / 3600.0 + lon / 15) % 24 + 24) % 24;
            double dayOfYear = (time / 86400.0) % 365.25;
            // Warmest near the equator, in mid-July (mid-January south of it) and at 15:00.
            double season = Math.cos(2 * Math.PI * (dayOfYear - 197) / 365.25) * Math.signum(lat);
            temperature = 27 - 0.5 * Math.abs(lat) + 0.25 * Math.abs(lat) * season
                    + 5 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
            double wet = (Math.sin(lat * 12.9898 + lon * 78.233 + time / 3600 * 0.31) + 1) / 2;
            probability = Math.round(Math.max(0, wet - 0.3) / 0.7 * 100) / 100.0;
            intensity = probability > 0.5 ? Math.round((probability - 0.5) * 400) / 100.0 : 0;
            precipType = temperature < -3 ? "snow" : temperature < 0 ? "sleet" : "rain";
            boolean night = solarHour < 6 || solarHour >= 18;
            if (intensity > 0) {
                icon = precipType.equals("rain") && probability > 0.9 ? "thunderstorm" : precipType;
            } else if (probability < 0.1) {
                icon = night ? "clear-night" : "clear-day";
            } else if (probability < 0.25) {
                icon = night ? "partly-cloudy-night" : "partly-cloudy-day";
            } else if (probability >= 0.4 && solarHour < 9) {
                icon = "fog";
            } else {
                icon = "cloudy";
            }
        }
    }

    static String summary(String icon) {
        switch (icon) {
            case "clear-day": case "clear-night": return "Clear";
            case "partly-cloudy-day": case "partly-cloudy-night": return "Partly Cloudy";
            case "fog": return "Foggy";
            case "rain": return "Rain";
            case "thunderstorm": return "Thunderstorms";
            case "snow": return "Snow";
            case "sleet": return "Sleet";
            default: return "Cloudy";
        }
    }

    static String forecast(double lat, double lon, boolean si, long now) {
        Hour current = new Hour(lat, lon, now);
        StringBuilder json = new StringBuilder("{\"latitude\":" + lat + ",\"longitude\":" + lon);
        json.append(",\"currently\":{\"time\":").append(now)
                .append(",\"temperature\":").append(temperature(current.temperature, si))
                .append(",\"summary\":\"").append(summary(current.icon))
                .append("\",\"icon\":\"").append(current.icon).append("\"}");

        json.append(",\"hourly\":{\"data\":[");
        long firstHour = now / 3600 * 3600;
        for (int i = 0; i < 49; i++) {
            Hour hour = new Hour(lat, lon, firstHour + i * 3600L);
            json.append(i == 0 ? "" : ",").append("{\"time\":").append(hour.time)
                    .append(",\"temperature\":").append(temperature(hour.temperature, si))
                    .append(",\"icon\":\"").append(hour.icon).append('"');
            precipitation(json, hour.probability, hour.intensity, hour.precipType, si);
            json.append('}');
        }

        json.append("]},\"daily\":{\"data\":[");
        // Days start at local midnight, by the sun's time at this longitude.
        long offset = Math.round(lon / 15) * 3600;
        // Local midnight comes from the longitude alone, whereas the real service uses the place's
        // time zone.
        long today = Math.floorDiv(now + offset, 86400) * 86400 - offset;
        for (int d = 0; d < 8; d++) {
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            Hour wettest = null;
            for (int h = 0; h < 24; h++) {
                Hour hour = new Hour(lat, lon, today + d * 86400L + h * 3600L);
                min = Math.min(min, hour.temperature);
                max = Math.max(max, hour.temperature);
                // The day's icon and precipitation come from its wettest daytime hour.
                if (h >= 6 && h < 18 && (wettest == null || hour.probability > wettest.probability)) {
                    wettest = hour;
                }
            }
            json.append(d == 0 ? "" : ",").append("{\"time\":").append(today + d * 86400L)
                    .append(",\"temperatureMin\":").append(temperature(min, si))
                    .append(",\"temperatureMax\":").append(temperature(max, si))
                    .append(",\"summary\":\"").append(summary(wettest.icon))
                    .append("\",\"icon\":\"").append(wettest.icon).append('"');
            precipitation(json, wettest.probability, wettest.intensity, wettest.precipType, si);
            json.append(",\"windBearing\":").append(Math.floorMod(Math.round(lat * 7 + lon * 3) + d * 37, 360)).append('}');
        }
        return json.append("]}}").toString();
    }

    static void precipitation(StringBuilder json, double probability, double intensity, String type, boolean si) {
        json.append(",\"precipProbability\":").append(probability)
                .append(",\"precipIntensity\":").append(round(si ? intensity : intensity / 25.4, 1000));
        if (intensity > 0) {
            json.append(",\"precipType\":\"").append(type).append('"');
        }
    }

    /** °C with units=si, else °F, to two decimals. */
    static String temperature(double celsius, boolean si) {
        return String.format(Locale.ROOT, "%.2f", si ? celsius : celsius * 9 / 5 + 32);
    }

    static double round(double value, int scale) {
        return Math.round(value * scale) / (double) scale;
    }
}
