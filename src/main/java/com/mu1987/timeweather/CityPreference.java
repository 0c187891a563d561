package com.mu1987.timeweather;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved city, kept in the "MyPref" preferences under "loc" with the same default that
 * WeatherFragment uses for its city label.
 */
public class CityPreference {

    SharedPreferences prefs;

    public CityPreference(Activity activity) {
        prefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    String getCity() {
        return prefs.getString("loc", "Melbourne,Victoria");
    }
}
