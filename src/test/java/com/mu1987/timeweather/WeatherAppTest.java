/*
 * Drives MainActivity, FragmentSettings and RemoteFetch end to end under Robolectric against an
 * HTTP server started in this JVM on the loopback address. Before each test the server takes a
 * free port, forecast.api is set to its URL, and every request path with its query is recorded in
 * order in requests. Each test puts into body the JSON or text the next fetch should receive.
 * forecast() builds responses with predictable values, startAndRender launches the screen and
 * pumps the main looper until a render finishes, and refresh advances the clock to the next fetch.
 * The tests then read labels, badges, icons and stored preferences, or call RemoteFetch.getJSON
 * directly.
 */
package com.mu1987.timeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs through MainActivity, FragmentSettings and RemoteFetch, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAppTest {
    /**
     * Fixed Unix time in seconds, used as the current time and as the base of every hourly and
     * daily time, so expected labels can be formatted from it (times 1000 for a Date).
     */
    static final long NOW = 1700000000L;

    HttpServer server;
    /**
     * Read by the server's handler thread and replaced by the test thread between fetches, so
     * volatile makes each new value visible; it must be set before the first request arrives.
     */
    volatile String body;
    /**
     * The handler thread appends while the test thread reads size and items, which is why a
     * copy-on-write list is used.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    SharedPreferences pref;
    ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back from getAddress() when building the
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets status 200 with the current body, so a failed fetch can only be
        // simulated by body content, such as non-JSON text.
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // With this base, requests arrive as /forecast/KEY/lat,long?query, as the assertions on
        // requests show.
        System.setProperty("forecast.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/forecast/KEY/");
        // The same "MyPref" file the app reads; tests write place and unit choices here before
        // launching.
        pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("forecast.api");
    }

    /** A forecast in the service's shape: the given temperature everywhere, dry, clear. */
    static JSONObject forecast(double temperature, int hours) throws Exception {
        JSONObject current = new JSONObject().put("time", NOW).put("temperature", temperature)
                .put("summary", "Clear").put("icon", "clear-day");
        JSONArray hourly = new JSONArray();
        for (int i = 0; i < hours; i++) {
            // Hour i is temperature + i, so with 21.46 the hour at index 1 is 22.46, shown rounded
            // as "22°".
            hourly.put(new JSONObject().put("time", NOW + i * 3600).put("temperature", temperature + i)
                    .put("icon", "clear-day").put("precipIntensity", 0).put("precipProbability", 0));
        }
        JSONArray daily = new JSONArray();
        for (int i = 0; i < 8; i++) {
            // Each day's low and high are temperature - 5 and + 5: with 21.46 they give 16.46 and
            // 26.46, shown as "L:16.5°  H:26.5°".
            daily.put(new JSONObject().put("time", NOW + i * 86400).put("temperatureMin", temperature - 5)
                    .put("temperatureMax", temperature + 5).put("summary", "Day " + i).put("icon", "cloudy")
                    .put("precipProbability", 0).put("precipIntensity", 0).put("windBearing", 90));
        }
        return new JSONObject().put("currently", current)
                .put("hourly", new JSONObject().put("data", hourly))
                .put("daily", new JSONObject().put("data", daily));
    }

    /**
     * Gives the test one hourly or daily item to change in place before the forecast is turned
     * into the body.
     */
    static JSONObject entry(JSONObject forecast, String part, int index) throws Exception {
        return forecast.getJSONObject(part).getJSONArray("data").getJSONObject(index);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of running due main-looper tasks and sleeping 10 ms, because a fetch's
        // result is only handled once the looper is idled; fails with "timed out" if the condition
        // never holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * body must be set before setup(), which starts the first fetch; the last-update label filling
     * is taken as the sign that a render has finished.
     */
    MainActivity startAndRender(JSONObject forecast) throws Exception {
        body = forecast.toString();
        // The controller is kept so later steps can drive the activity's lifecycle.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(() -> text(activity, R.id.textView5).startsWith("Last update on"));
        return activity;
    }

    /** Advances the clock to the next refresh and waits for the given condition. */
    void refresh(BooleanSupplier condition) throws Exception {
        // Requiring a new request stops a screen that already matches the condition from passing
        // before the refresh has happened.
        int before = requests.size();
        // Runs the delayed tasks due within ten minutes, which includes the periodic refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        await(() -> requests.size() > before && condition.getAsBoolean());
    }

    @Test
    public void weatherScreenShowsTheStoredPlace() throws Exception {
        // 48.5 and 2.25 are exact as floats, so the request path shows them without rounding
        // digits.
        pref.edit().putString("name", "x").putString("loc", "Paris,France")
                .putFloat("lat", 48.5f).putFloat("long", 2.25f).commit();
        MainActivity activity = startAndRender(forecast(21.46, 49));

        // With no Me_check stored, the request asks for units=si.
        assertEquals("/forecast/KEY/48.5,2.25?units=si", requests.get(0));
        assertEquals("21.5°", text(activity, R.id.current_temperature_field));
        assertEquals("Clear", text(activity, R.id.textView3));
        // The first hourly label shows the hour at index 1 (NOW + 3600), not index 0.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date((NOW + 3600) * 1000)), text(activity, R.id.textView12));
        assertEquals("22°", text(activity, R.id.textView68));
        // The first day row shows the day at index 1 (NOW + 86400).
        assertEquals(new SimpleDateFormat("EEEE").format(new Date((NOW + 86400) * 1000)), text(activity, R.id.textView25));
        assertEquals("L:16.5°  H:26.5°", text(activity, R.id.textView27));
        assertEquals("Day 1", text(activity, R.id.textView37));
        assertEquals("16.5°", text(activity, R.id.textViewLowT));
        // "Last update on " is 15 characters and "dd/MM HH:mm" is 11, so only the first 26
        // characters are compared.
        assertEquals("Last update on " + new SimpleDateFormat("dd/MM HH:mm").format(new Date(NOW * 1000)),
                text(activity, R.id.textView5).substring(0, 26));
        // This label follows the device clock, not the forecast's time.
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM yyyy").format(new Date()), text(activity, R.id.textView4));
        assertEquals("Paris,France", text(activity, R.id.city));
    }

    @Test
    public void refreshFetchesAgainAfterTenMinutes() throws Exception {
        MainActivity activity = startAndRender(forecast(21, 49));
        JSONObject wetter = forecast(3, 49);
        entry(wetter, "hourly", 1).put("precipProbability", 0.6).put("precipIntensity", 0.2).put("precipType", "rain");
        body = wetter.toString();
        refresh(() -> text(activity, R.id.current_temperature_field).equals("3.0°"));
        assertEquals(2, requests.size());
        // For 3 the days span -2.0 to 8.0, seen here in another day row.
        assertEquals("L:-2.0°  H:8.0°", text(activity, R.id.textView30));
        TextView badge = activity.findViewById(R.id.textView105);
        assertEquals("60%", badge.getText().toString());
        // The dry first render hid this badge; a positive text size after the wet refresh shows
        // the badge was made visible again.
        assertTrue("badge hidden by the first render shows its text", badge.getTextSize() > 0);
    }

    @Test
    public void refreshStopsWhenTheScreenIsDestroyed() throws Exception {
        startAndRender(forecast(21, 49));
        controller.pause().stop().destroy();
        // Thirty minutes covers three refresh periods, yet the launch's single request stays the
        // only one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals(1, requests.size());
    }

    @Test
    public void failedFetchToastsAndKeepsTheLastRender() throws Exception {
        MainActivity activity = startAndRender(forecast(21, 49));
        // Non-JSON text with status 200: getJSON gives null for it (see the last test), which
        // leads to the place_not_found toast while the earlier render stays on screen.
        body = "Service unavailable";
        refresh(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.place_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals("21.0°", text(activity, R.id.current_temperature_field));
    }

    @Test
    public void failedFetchEndingAfterTheScreenIsLeftShowsNoToast() throws Exception {
        startAndRender(forecast(21, 49));
        body = "Service unavailable";
        Looper main = Looper.getMainLooper();
        // Starts the failing refresh fetch; the activity is destroyed before its result is
        // handled.
        shadowOf(main).idleFor(Duration.ofMinutes(10));
        controller.pause().stop().destroy();
        // Sleeps without idling until the fetch's result is posted to the main looper, which makes
        // it non-idle.
        for (int i = 0; i < 1000 && shadowOf(main).isIdle(); i++) {
            Thread.sleep(10);
        }
        assertFalse("the fetch posts its result", shadowOf(main).isIdle());
        // Handles that posted result after destruction; the test expects no toast from it.
        shadowOf(main).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fewerThanTwentyFiveHoursLeavesTheHourlyRows() throws Exception {
        MainActivity activity = startAndRender(forecast(21, 49));
        // With 24 hours the current temperature still updates, but the first hourly label keeps
        // 22° and the day row keeps 16.0/26.0 (21 ∓ 5) from the first render.
        body = forecast(3, 24).toString();
        refresh(() -> text(activity, R.id.current_temperature_field).equals("3.0°"));
        assertEquals("22°", text(activity, R.id.textView68));
        assertEquals("L:16.0°  H:26.0°", text(activity, R.id.textView27));
    }

    @Test
    public void badgesAndIconsFollowTheForecast() throws Exception {
        JSONObject forecast = forecast(-2, 49);
        // 0.049 is just under the 0.05 that the next hour shows as "5%"; "tornado" is an icon the
        // checks below expect no picture for.
        entry(forecast, "hourly", 0).put("precipProbability", 0.049).put("icon", "tornado");
        entry(forecast, "hourly", 1).put("precipProbability", 0.05).put("precipIntensity", 0.2).put("precipType", "rain");
        entry(forecast, "hourly", 2).put("precipProbability", 0.6).put("precipIntensity", 0.2).put("precipType", "snow");
        // Sleet is expected to use the snow badge as well (textView107).
        entry(forecast, "hourly", 3).put("precipProbability", 0.6).put("precipIntensity", 0.2).put("precipType", "sleet");
        entry(forecast, "daily", 1).put("precipProbability", 0.3).put("precipIntensity", 0.2).put("precipType", "snow");
        entry(forecast, "daily", 2).put("precipProbability", 0.3).put("precipIntensity", 0.2).put("precipType", "rain");
        MainActivity activity = startAndRender(forecast);

        assertEquals("", text(activity, R.id.textView104));
        assertEquals("", text(activity, R.id.textWeather));
        assertEquals("5%", text(activity, R.id.textView105));
        assertBadge(activity, R.id.textView105, R.drawable.rain_circle);
        assertEquals("60%", text(activity, R.id.textView106));
        assertBadge(activity, R.id.textView106, R.drawable.snow_circle);
        assertBadge(activity, R.id.textView107, R.drawable.snow_circle);
        assertEquals("30%", text(activity, R.id.textViewDayPrecp1));
        assertBadge(activity, R.id.textViewDayPrecp1, R.drawable.snow_circle);
        assertBadge(activity, R.id.textViewDayPrecp2, R.drawable.rain_circle);

        TextView unknown = activity.findViewById(R.id.textView48);
        assertNull(unknown.getCompoundDrawables()[1]);
        TextView known = activity.findViewById(R.id.textView49);
        Drawable icon = known.getCompoundDrawables()[1];
        assertEquals(R.drawable.asun, shadowOf(icon).getCreatedFromResId());
        // The icon is a square one ninth of the screen width on each side.
        int side = activity.getResources().getDisplayMetrics().widthPixels / 9;
        assertEquals(new Rect(0, 0, side, side), icon.getBounds());
    }

    /**
     * The background must come from the given circle drawable, and the text uses snowcolor exactly
     * when that circle is the snow one.
     */
    static void assertBadge(MainActivity activity, int id, int circle) {
        TextView badge = activity.findViewById(id);
        assertEquals(circle, shadowOf(badge.getBackground()).getCreatedFromResId());
        int snowText = activity.getResources().getColor(R.color.snowcolor);
        assertEquals(circle == R.drawable.snow_circle, badge.getCurrentTextColor() == snowText);
    }

    @Test
    public void unitSettingStoresImperialAndReopensTheWeatherScreen() throws Exception {
        MainActivity main = startAndRender(forecast(21, 49));
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        MenuItem item = menu.getItem(0);
        assertEquals("Settings", item.getTitle().toString());
        // Any item opens FragmentSettings, so passing the only item is enough.
        main.onOptionsItemSelected(item);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentSettings.class.getName(), opened.getComponent().getClassName());

        FragmentSettings settings = Robolectric.buildActivity(FragmentSettings.class, opened).setup().get();
        RadioButton metric = settings.findViewById(R.id.button21);
        RadioButton imperial = settings.findViewById(R.id.button22);
        assertTrue(metric.isChecked());
        // Clicking imperial is expected to store all three unit preferences and start MainActivity
        // again.
        imperial.performClick();
        assertTrue(imperial.isChecked() && !metric.isChecked());
        assertEquals(false, pref.getBoolean("Me_check", true));
        assertEquals(true, pref.getBoolean("Im_check", false));
        assertEquals("Imp", pref.getString("Listname", null));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        assertTrue(settings.onSupportNavigateUp());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void forecastRequestCarriesPlaceAndUnits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        body = forecast(21, 49).toString();
        // Only Me_check and the coordinates vary between the three calls below.
        pref.edit().putFloat("lat", 40.5f).putFloat("long", -73.25f).commit();
        assertEquals(21.0, RemoteFetch.getJSON(context, "x").getJSONObject("currently").getDouble("temperature"), 0);
        // Me_check false drops units=si and leaves a bare "?" on the request.
        pref.edit().putBoolean("Me_check", false).commit();
        RemoteFetch.getJSON(context, "x");
        // A stored latitude of 0 makes the request use fixed coordinates in place of both stored
        // values, though only the latitude changed.
        pref.edit().putFloat("lat", 0f).commit();
        RemoteFetch.getJSON(context, "x");
        assertEquals(List.of("/forecast/KEY/40.5,-73.25?units=si", "/forecast/KEY/40.5,-73.25?",
                "/forecast/KEY/-37.70988,144.75483?"), requests);

        body = "<html>not json</html>";
        // A body that is not JSON gives null instead of an exception.
        assertNull(RemoteFetch.getJSON(context, "x"));
    }

    @Test
    public void chartLabelsAreGroupedWholeNumbers() {
        WeatherFragment fragment = new WeatherFragment();
        // 1234.6 is rounded to a whole number with a grouping separator and a degree sign; 12.4
        // becomes "12%".
        assertEquals("1,235°", fragment.new MyValueFormatter().getFormattedValue(1234.6f, null, 0, null));
        assertEquals("12%", fragment.new MyValueFormatter1().getFormattedValue(12.4f, null, 0, null));
    }
}
