/*
 * Builds a forecast request URL from the location and unit choice saved in the "MyPref"
 * preferences, downloads the response over HTTP and parses it as JSON. Any failure along the way,
 * from a malformed URL to an unreadable body or invalid JSON, is caught and yields null, so
 * callers must check for null.
 */
package com.mu1987.timeweather;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RemoteFetch {

    private static final String FORECAST_API =
         "https://api.darksky.net/forecast/YOUR_API_KEY/";

    public static JSONObject getJSON(Context context, String city){
        try {




            SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            pref.getString("name", null);
            // Saved floats are widened to double, and the defaults apply only when no coordinates
            // were stored.
            double LatG     = pref.getFloat("lat", 40.730610f);
            double LongG   = pref.getFloat("long", -73.935242f);
            boolean Met_check   = pref.getBoolean("Me_check",true);
            String m;

            // Metric appends "units=si". Otherwise nothing is appended, and the URL ends at the
            // question mark.
            if (Met_check){m="units=si";}else {m="";}
            String loca;
            // a stored latitude of 0 means no location was saved, so a fixed default is used
            if (LatG==0){loca="-37.70988,144.75483?";} else {
                // The pair is joined as "lat,long?", so the units text lands directly after the
                // question mark.
                loca=String.valueOf(LatG)+","+String.valueOf(LongG)+"?"; }


            // The "forecast.api" system property, when set, replaces the base URL, and city is
            // passed to String.format as its argument.
            URL url = new URL(String.format(System.getProperty("forecast.api", FORECAST_API) +loca +m, city));
            HttpURLConnection connection =
                    (HttpURLConnection)url.openConnection();
            // disconnect releases the stream and the connection when the read fails too.
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));

                StringBuffer json = new StringBuffer(1024);
                String tmp="";
                // readLine strips line endings, so a newline is appended after each line.
                while((tmp=reader.readLine())!=null)
                    json.append(tmp).append("\n");
                reader.close();


                return new JSONObject(json.toString());
            } finally {
                connection.disconnect();
            }
        }catch(Exception e){
            return null;
        }
    }

}
