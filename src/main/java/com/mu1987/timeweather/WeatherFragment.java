/*
 * Fetches a forecast as JSON on a background thread every ten minutes and paints it into this
 * fragment: current temperature, summary and icon, nineteen hourly slots, today's low and high,
 * and four further days. onCreateView reads stored preferences, records the screen size and binds
 * every view to a field. onCreate posts the refresh runnable to the fragment's Handler, and
 * onDestroy removes it. Each tick starts a thread that calls RemoteFetch.getJSON and posts either
 * a toast or renderWeather back through that Handler, so all view changes run on the Handler's
 * thread. renderWeather reads fixed indices from the currently, hourly and daily objects and asks
 * setWeatherIconT for drawables sized from the stored screen dimensions.
 */
package com.mu1987.timeweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

/**
 * Views are found once in onCreateView and kept as fields. renderWeather rewrites their contents
 * in place on every refresh, so a failed or partial render leaves whatever an earlier render put
 * there on screen.
 */
public class WeatherFragment extends Fragment {
    /**
     * Taken from the Me_check preference only when a saved name exists. Otherwise it keeps the
     * field default false, and onCreateView then checks the second radio button rather than the
     * first.
     */
    public boolean Met_check;
    /**
     * Taken from the Im_check preference, default false, under the same saved-name condition as
     * Met_check.
     */
    public boolean Imp_check;
    /**
     * Written into the activity's city label at the end of every successful render. It is assigned
     * only when a saved name exists, so without one the field stays null.
     */
    public String Loc_check;
    /**
     * Inflated from the settings layout with a null parent, so it is not part of the view tree
     * returned by onCreateView. Only its two radio buttons are looked up.
     */
    View SettingView;
    /**
     * Creates the fragment with a fresh argument bundle holding the page number under someInt and
     * the title under someTitle. The state that drives rendering comes from preferences and the
     * fetched JSON rather than from these arguments.
     */
    public static WeatherFragment newInstance(int page, String title) {
        WeatherFragment weatherFragment = new WeatherFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        weatherFragment.setArguments(args);
        return weatherFragment;
    }

    /**
     * Precipitation badges. DayPrecp1 to DayPrecp4 belong to the four later days, HourPrecp0 to
     * HourPrecp18 to the hourly slots, and textWeatherPrecp to the current conditions;
     * textWeatherPrecp is driven by the same value as HourPrecp0.
     */
    TextView DayPrecp1, DayPrecp2, DayPrecp3, DayPrecp4, HourPrecp0,  HourPrecp1, HourPrecp2,  HourPrecp3,  HourPrecp4,  HourPrecp5,
                        HourPrecp6,  HourPrecp7,  HourPrecp8,  HourPrecp9,  HourPrecp10,  HourPrecp11,  HourPrecp12,  HourPrecp13,  HourPrecp14,
                        HourPrecp15,   HourPrecp16,   HourPrecp17,   HourPrecp18, textWeatherPrecp;
    String HPop1,  HPop2,  HPop3,  HPop4,  HPop5, HPop6,  HPop7, HPop8, HPop9, HPop10, HPop11, HPop12;
    /**
     * Hourly precipitation chances in whole percent, overwritten on each render from
     * precipProbability × 100 and compared with the threshold RI to decide whether each badge is
     * shown.
     */
    int PNum0, PNum1,  PNum2,  PNum3,  PNum4,  PNum5, PNum6,  PNum7, PNum8,  PNum9, PNum10,
            PNum11,  PNum12,  PNum13,  PNum14,  PNum15, PNum16,  PNum17, PNum18;

    /**
     * Current-conditions views. weatherIcon shows no text of its own: it receives a top compound
     * drawable sized at a quarter of the screen width in portrait.
     */
    TextView currentTemperatureField, detailText, weatherIcon, obserText;
    /**
     * dateView is assigned in renderWeather from the activity's layout, not here. HdetailText0
     * carries today's summary and HdetailText1 to HdetailText4 the summaries of the following four
     * days.
     */
    TextView dateView, HdetailText1, HdetailText2, HdetailText3, HdetailText4, HdetailText0;
    /**
     * Weekday names of the four later days, formatted from each day's time with the EEEE pattern.
     */
    TextView HhourText1, HhourText2, HhourText3, HhourText4;
    /**
     * HtempText0 is relabelled "Low" for today. HtempText1 to HtempText4 each hold a combined low
     * and high line for one later day.
     */
    TextView HtempText0, HtempText1, HtempText2, HtempText3,HtempText4;
    TextView HtempTextLowT, HtempTextHigh, HtempTextHighT;
    /**
     * Daily icon cells. Their text is emptied and shrunk to size 2 so that the drawable from
     * setWeatherIconT with divisor 8 fills the cell.
     */
    TextView HiconText1, HiconText2, HiconText3, HiconText4;
    /**
     * Bound in onCreateView from scrollViewMain.
     */
    HorizontalScrollView hscrollViewMain;
    CombinedChart graph;
    /**
     * IconT holds the icon name of the current conditions from the most recent render.
     */
    String IconT,Hhour0,Htemp0,Hhour1,  Htemp1,  Hhour2,  Htemp2,  Hhour3,  Htemp3,  Hhour4,  Htemp4,  Hhour5,  Htemp5,
            Hhour6,  Htemp6, Hhour7,  Htemp7,  Hhour8,  Htemp8,  Hhour9,  Htemp9,  Hhour10,  Htemp10,  Hhour11,  Htemp11,  Hhour12,  Htemp12;
    TextView City, TempDay, DayText;
    /**
     * Screen size in pixels captured in onCreateView. setWeatherIconT divides the width in
     * portrait, or the height otherwise, by a divisor to get an icon's edge length, so both must
     * be set before the first render.
     */
    int height, width;
    int Num0, Num1,  Num2,  Num3,  Num4,  Num5, Num6,  Num7, Num8,  Num9, Num10, Num11,
            Num12,  Num13,  Num14,  Num15, Num16,  Num17, Num18;
    /**
     * Time labels for hourly entries 0 to 18. Each field's index matches its position in the
     * hourly data array, shown as 24-hour HH:mm.
     */
    TextView HourText0, HourText1, HourText2, HourText3, HourText4
            ,  HourText5,  HourText6,  HourText7,  HourText8,  HourText9
            ,  HourText10,  HourText11,  HourText12,  HourText13,  HourText14
            ,  HourText15, HourText16, HourText17, HourText18;

    /**
     * Icon cells for the same nineteen hourly entries. Their text is emptied and set to size 0, so
     * only the top drawable shows.
     */
    TextView HourIcon0, HourIcon1, HourIcon2, HourIcon3, HourIcon4,
            HourIcon5,  HourIcon6,  HourIcon7,  HourIcon8,  HourIcon9,
            HourIcon10,  HourIcon11,  HourIcon12,  HourIcon13,  HourIcon14,
            HourIcon15, HourIcon16, HourIcon17, HourIcon18;

    /**
     * Hourly temperatures rounded to whole degrees with a trailing degree sign.
     */
    TextView HourTemp0, HourTemp1, HourTemp2, HourTemp3, HourTemp4
            ,  HourTemp5,  HourTemp6,  HourTemp7,  HourTemp8,  HourTemp9
            ,  HourTemp10,  HourTemp11,  HourTemp12,  HourTemp13,  HourTemp14
            ,  HourTemp15, HourTemp16, HourTemp17, HourTemp18;



    // initialize handler
    Handler handler = new Handler();

    // refreshes the weather data at a fixed interval
    private Runnable runnable = new Runnable() {
        // Each run re-reads the saved city, so a city change takes effect on the next tick. It
        // starts one background fetch and then reposts itself 1000 × 60 × 10 = 600,000 ms later. A
        // slow fetch does not delay the next tick. onDestroy removes the pending tick.
        @Override
        public void run() {
            CityPreference cityPreference = new CityPreference(getActivity());
            updateWeatherData(cityPreference.getCity());
                // Call it again and again.
                // Every 10 minutes (1000 * 60 * 10)
                handler.postDelayed(this, 1000*60*10);
        }
    };

    /**
     * Both buttons come from SettingView, not from the fragment's own layout. onCreateView checks
     * exactly one of them depending on Met_check.
     */
    RadioButton m_one, m_two;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_weather2, container, false);
        // Private preferences file shared by name with whatever code writes MyPref.
        SharedPreferences pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The saved name acts only as a guard. When it is absent, none of the three settings below
        // is read and the fields keep their defaults: false, false and null.
        String restoredText = pref.getString("name", null);
        if (restoredText != null) {
            Imp_check = pref.getBoolean("Im_check", false);
            // The default of true applies only when a name exists but Me_check was never stored;
            // with no name the field stays false.
            Met_check = pref.getBoolean("Me_check", true);
            // Falls back to Melbourne,Victoria only when a name exists but no loc value was saved.
            Loc_check = pref.getString("loc", "Melbourne,Victoria");

        }
        // A null parent means layout parameters from the root of settings are not applied, which
        // matters only if this view is later attached somewhere.
        SettingView = inflater.inflate(R.layout.settings, null);
        m_one = (RadioButton) SettingView.findViewById(R.id.button21);
        m_two = (RadioButton) SettingView.findViewById(R.id.button22);
        // Exactly one radio button ends up checked. Met_check true selects button21, and anything
        // else selects button22.
        if (Met_check) {
            m_one.setChecked(true);
            m_two.setChecked(false);
        } else {
            m_two.setChecked(true);
            m_one.setChecked(false);
        }
        // Read the screen size, used to scale the weather icons
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Reads the metrics of the default display at this moment. In portrait the width is
        // typically the shorter side, and setWeatherIconT picks the dimension that matches the
        // orientation at render time.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        // Each cast assumes the id exists in fragment_weather2. A missing id yields null here and
        // a NullPointerException later inside renderWeather, where the general catch swallows it
        // and stops the rest of that render.
        currentTemperatureField = (TextView) rootView.findViewById(R.id.current_temperature_field);
        detailText = (TextView) rootView.findViewById(R.id.textView3);
        weatherIcon = (TextView) rootView.findViewById(R.id.weather_icon);
        obserText = (TextView) rootView.findViewById(R.id.textView5);
        DayPrecp1 = (TextView) rootView.findViewById(R.id.textViewDayPrecp1);
        DayPrecp2 = (TextView) rootView.findViewById(R.id.textViewDayPrecp2);
        DayPrecp3 = (TextView) rootView.findViewById(R.id.textViewDayPrecp3);
        DayPrecp4 = (TextView) rootView.findViewById(R.id.textViewDayPrecp4);
        HtempText0 = (TextView) rootView.findViewById(R.id.textViewLow);
        HtempTextLowT = (TextView) rootView.findViewById(R.id.textViewLowT);
        HtempTextHigh = (TextView) rootView.findViewById(R.id.textViewHigh);
        HtempTextHighT = (TextView) rootView.findViewById(R.id.textViewHighT);
        HhourText1 = (TextView) rootView.findViewById(R.id.textView25);
        HiconText1 = (TextView) rootView.findViewById(R.id.textView26);
        HtempText1 = (TextView) rootView.findViewById(R.id.textView27);
        HhourText2 = (TextView) rootView.findViewById(R.id.textView28);
        HiconText2 = (TextView) rootView.findViewById(R.id.textView29);
        HtempText2 = (TextView) rootView.findViewById(R.id.textView30);
        HhourText3 = (TextView) rootView.findViewById(R.id.textView31);
        HiconText3 = (TextView) rootView.findViewById(R.id.textView32);
        HtempText3 = (TextView) rootView.findViewById(R.id.textView33);
        HhourText4 = (TextView) rootView.findViewById(R.id.textView34);
        HiconText4 = (TextView) rootView.findViewById(R.id.textView35);
        HtempText4 = (TextView) rootView.findViewById(R.id.textView36);
        HdetailText1 = (TextView) rootView.findViewById(R.id.textView37);
        HdetailText2 = (TextView) rootView.findViewById(R.id.textView38);
        HdetailText3 = (TextView) rootView.findViewById(R.id.textView39);
        HdetailText4 = (TextView) rootView.findViewById(R.id.textView40);
        // HdetailText0 uses an id outside the textView37 to textView40 run used for the other day
        // summaries; the field index, not the id, tells which day it shows.
        HdetailText0 = (TextView) rootView.findViewById(R.id.textView44);

        // Ids are not contiguous with the field numbers. HourText14 jumps to textView41 and
        // HourText16 to textView45, so adding a slot means checking the layout ids one by one.
        HourText0 = (TextView) rootView.findViewById(R.id.textView11);
        HourText1 =  (TextView) rootView.findViewById(R.id.textView12);
        HourText2 =  (TextView) rootView.findViewById(R.id.textView13);
        HourText3 =  (TextView) rootView.findViewById(R.id.textView14);
        HourText4 =  (TextView) rootView.findViewById(R.id.textView15);
        HourText5 =  (TextView) rootView.findViewById(R.id.textView16);
        HourText6 =  (TextView) rootView.findViewById(R.id.textView17);
        HourText7 =  (TextView) rootView.findViewById(R.id.textView18);
        HourText8 =  (TextView) rootView.findViewById(R.id.textView19);
        HourText9 =  (TextView) rootView.findViewById(R.id.textView20);
        HourText10 = (TextView) rootView.findViewById(R.id.textView21);
        HourText11 = (TextView) rootView.findViewById(R.id.textView22);
        HourText12 = (TextView) rootView.findViewById(R.id.textView23);
        HourText13 = (TextView) rootView.findViewById(R.id.textView24);
        HourText14 = (TextView) rootView.findViewById(R.id.textView41);
        HourText15 = (TextView) rootView.findViewById(R.id.textView42);
        HourText16 = (TextView) rootView.findViewById(R.id.textView45);
        HourText17 = (TextView) rootView.findViewById(R.id.textView46);
        HourText18 = (TextView) rootView.findViewById(R.id.textView47);

        // Hourly icon cells map to textView48 to textView66 in order, one id per slot.
        HourIcon0 = (TextView) rootView.findViewById(R.id.textView48);
        HourIcon1 = (TextView) rootView.findViewById(R.id.textView49);
        HourIcon2 = (TextView) rootView.findViewById(R.id.textView50);
        HourIcon3 = (TextView) rootView.findViewById(R.id.textView51);
        HourIcon4 = (TextView) rootView.findViewById(R.id.textView52);
        HourIcon5 = (TextView) rootView.findViewById(R.id.textView53);
        HourIcon6 = (TextView) rootView.findViewById(R.id.textView54);
        HourIcon7 = (TextView) rootView.findViewById(R.id.textView55);
        HourIcon8 = (TextView) rootView.findViewById(R.id.textView56);
        HourIcon9 = (TextView) rootView.findViewById(R.id.textView57);
        HourIcon10 = (TextView) rootView.findViewById(R.id.textView58);
        HourIcon11 = (TextView) rootView.findViewById(R.id.textView59);
        HourIcon12 = (TextView) rootView.findViewById(R.id.textView60);
        HourIcon13 = (TextView) rootView.findViewById(R.id.textView61);
        HourIcon14 = (TextView) rootView.findViewById(R.id.textView62);
        HourIcon15 = (TextView) rootView.findViewById(R.id.textView63);
        HourIcon16 = (TextView) rootView.findViewById(R.id.textView64);
        HourIcon17 = (TextView) rootView.findViewById(R.id.textView65);
        HourIcon18 = (TextView) rootView.findViewById(R.id.textView66);

        // Hourly temperature cells jump from textView72 to textView88 at slot 6 and skip
        // textView90, 92 and 93; the pairing here is the only link between slot and view.
        HourTemp0 = (TextView) rootView.findViewById(R.id.textView67);
        HourTemp1 = (TextView) rootView.findViewById(R.id.textView68);
        HourTemp2 = (TextView) rootView.findViewById(R.id.textView69);
        HourTemp3 = (TextView) rootView.findViewById(R.id.textView70);
        HourTemp4 = (TextView) rootView.findViewById(R.id.textView71);
        HourTemp5 = (TextView) rootView.findViewById(R.id.textView72);
        HourTemp6 = (TextView) rootView.findViewById(R.id.textView88);
        HourTemp7 = (TextView) rootView.findViewById(R.id.textView89);
        HourTemp8 = (TextView) rootView.findViewById(R.id.textView91);
        HourTemp9 = (TextView) rootView.findViewById(R.id.textView94);
        HourTemp10 = (TextView) rootView.findViewById(R.id.textView95);
        HourTemp11 = (TextView) rootView.findViewById(R.id.textView96);
        HourTemp12 = (TextView) rootView.findViewById(R.id.textView97);
        HourTemp13 = (TextView) rootView.findViewById(R.id.textView98);
        HourTemp14 = (TextView) rootView.findViewById(R.id.textView99);
        HourTemp15 = (TextView) rootView.findViewById(R.id.textView100);
        HourTemp16 = (TextView) rootView.findViewById(R.id.textView101);
        HourTemp17 = (TextView) rootView.findViewById(R.id.textView102);
        HourTemp18 = (TextView) rootView.findViewById(R.id.textView103);

        // The current-conditions rain badge. It is updated together with HourPrecp0 from hourly
        // entry 0, not from the currently object.
        textWeatherPrecp = (TextView) rootView.findViewById(R.id.textWeather);

        // Hourly precipitation badges map to textView104 to textView122 in order.
        HourPrecp0 = (TextView) rootView.findViewById(R.id.textView104);
        HourPrecp1 = (TextView) rootView.findViewById(R.id.textView105);
        HourPrecp2 = (TextView) rootView.findViewById(R.id.textView106);
        HourPrecp3 = (TextView) rootView.findViewById(R.id.textView107);
        HourPrecp4 = (TextView) rootView.findViewById(R.id.textView108);
        HourPrecp5 = (TextView) rootView.findViewById(R.id.textView109);
        HourPrecp6 = (TextView) rootView.findViewById(R.id.textView110);
        HourPrecp7 = (TextView) rootView.findViewById(R.id.textView111);
        HourPrecp8 = (TextView) rootView.findViewById(R.id.textView112);
        HourPrecp9 = (TextView) rootView.findViewById(R.id.textView113);
        HourPrecp10 = (TextView) rootView.findViewById(R.id.textView114);
        HourPrecp11 = (TextView) rootView.findViewById(R.id.textView115);
        HourPrecp12 = (TextView) rootView.findViewById(R.id.textView116);
        HourPrecp13 = (TextView) rootView.findViewById(R.id.textView117);
        HourPrecp14 = (TextView) rootView.findViewById(R.id.textView118);
        HourPrecp15 = (TextView) rootView.findViewById(R.id.textView119);
        HourPrecp16 = (TextView) rootView.findViewById(R.id.textView120);
        HourPrecp17 = (TextView) rootView.findViewById(R.id.textView121);
        HourPrecp18 = (TextView) rootView.findViewById(R.id.textView122);

        // Bound here so the horizontally scrolling hourly row can be reached from code.
        hscrollViewMain = (HorizontalScrollView) rootView.findViewById(R.id.scrollViewMain);

        // Every view field must be assigned by now, because renderWeather runs later from the
        // Handler and expects all of them.
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Handler field is created when the fragment is constructed and is bound to that
        // thread's Looper; every post below and in updateWeatherData lands on that thread.
        super.onCreate(savedInstanceState);
                // Posting rather than calling run() means the first tick happens after the current
                // message finishes. Its result arrives on a still later message from the worker
                // thread, by which point renderWeather expects onCreateView to have run.
                handler.post(runnable);
    }

    @Override
    public void onDestroy() {
        // Only the pending repost of runnable is removed. A worker thread already started by an
        // earlier tick is not stopped and still posts its toast or render runnable afterwards.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    /**
     * Returns as soon as the thread is started. The city is captured as a final parameter so the
     * worker reads exactly the value chosen by the tick that started it.
     */
    private void updateWeatherData(final String city) {
        // A new thread is created on every call; nothing here limits how many can be running if a
        // fetch takes longer than the ten-minute interval.
        new Thread() {
            public void run() {
                // The network call runs on the worker thread so the Handler's thread is never
                // blocked. getActivity() is read here, off that thread, and passed as the context.
                final JSONObject json = RemoteFetch.getJSON(getActivity(), city);
                // A null result is the only failure signal checked here. It shows the
                // place_not_found string as a long toast and leaves the previous render on screen.
                // No toast is shown once the fragment has left its activity.
                if (json == null) {
                    // Toast and view calls are posted to the Handler instead of being made from
                    // the worker thread, because Android views may only be touched from the thread
                    // that owns them.
                    handler.post(new Runnable() {
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(),
                                    getActivity().getString(R.string.place_not_found),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // The parsed object is handed to the Handler's thread through the final local
                    // json; the worker thread does no further work after this post.
                    handler.post(new Runnable() {
                        public void run() {
                            renderWeather(json);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Fills the whole screen from one forecast object in a fixed order: current conditions, hourly
     * times, temperatures, icons and rain badges, today's range, days one to four, then the date,
     * city and last-update lines. Any exception stops the method at that point and falls to the
     * single catch at the end, so later sections keep their previous contents.
     */
    private void renderWeather(JSONObject json) {
        try {
            // The font is loaded from assets on every render and applied to the
            // current-conditions, daily and date lines; the hourly cells keep their layout font.
            Typeface typeface= Typeface.createFromAsset(getContext().getAssets(), "OpenSansCondBold.ttf");
            // getJSONObject throws when a key is missing, so a response without currently, hourly
            // or daily changes nothing on screen.
            JSONObject forcastCurrent = json.getJSONObject("currently");
            JSONObject forcastHourly = json.getJSONObject("hourly");
            JSONObject forcastDaily = json.getJSONObject("daily");
            // Boxed as a Double and unboxed again by String.format.
            Double TempDouble = forcastCurrent.getDouble("temperature");
            // %.1f rounds half up to one decimal: 21.46 becomes "21.5°" and 21.45 prints as
            // "21.5°" only if the double is at or above the midpoint. String.format uses the
            // default locale, so the decimal mark can be a comma.
            currentTemperatureField.setText(
                    String.format("%.1f", TempDouble) + "°");
            currentTemperatureField.setTypeface(typeface);

            detailText.setText(forcastCurrent.getString("summary"));
            detailText.setTypeface(typeface);
            JSONObject jsonDailyZ = forcastDaily.getJSONArray("data").getJSONObject(0);
            // The current icon name is kept in a field as well as used right away.
            IconT = forcastCurrent.getString("icon");
            // Divisor 4 makes this the largest icon. On a 1080-pixel-wide portrait screen it is
            // 1080 / 4 = 270 pixels square.
            weatherIcon.setCompoundDrawables(null, setWeatherIconT(IconT, 4), null, null);

            /* daily forecast */
            JSONObject Day0details = forcastDaily.getJSONArray("data").getJSONObject(0);
            // The daily array must hold at least five entries. getJSONObject(4) throws on a
            // shorter one and nothing from here on is rendered.
            JSONObject Day1details = forcastDaily.getJSONArray("data").getJSONObject(1);
            JSONObject Day2details = forcastDaily.getJSONArray("data").getJSONObject(2);
            JSONObject Day3details = forcastDaily.getJSONArray("data").getJSONObject(3);
            JSONObject Day4details = forcastDaily.getJSONArray("data").getJSONObject(4);
            // Indices up to 24 are read, so the hourly array must hold at least 25 entries even
            // though only entries 0 to 18 are drawn. A shorter array throws at the first missing
            // index, leaving only the current temperature, summary and icon updated.
            JSONObject Hour0Detail= forcastHourly.getJSONArray("data").getJSONObject(0);
            JSONObject Hour1Detail= forcastHourly.getJSONArray("data").getJSONObject(1);
            JSONObject Hour2Detail= forcastHourly.getJSONArray("data").getJSONObject(2);
            JSONObject Hour3Detail= forcastHourly.getJSONArray("data").getJSONObject(3);
            JSONObject Hour4Detail= forcastHourly.getJSONArray("data").getJSONObject(4);
            JSONObject Hour5Detail= forcastHourly.getJSONArray("data").getJSONObject(5);
            JSONObject Hour6Detail= forcastHourly.getJSONArray("data").getJSONObject(6);
            JSONObject Hour7Detail= forcastHourly.getJSONArray("data").getJSONObject(7);
            JSONObject Hour8Detail= forcastHourly.getJSONArray("data").getJSONObject(8);
            JSONObject Hour9Detail= forcastHourly.getJSONArray("data").getJSONObject(9);
            JSONObject Hour10Detail= forcastHourly.getJSONArray("data").getJSONObject(10);
            JSONObject Hour11Detail= forcastHourly.getJSONArray("data").getJSONObject(11);
            JSONObject Hour12Detail= forcastHourly.getJSONArray("data").getJSONObject(12);
            JSONObject Hour13Detail= forcastHourly.getJSONArray("data").getJSONObject(13);
            JSONObject Hour14Detail= forcastHourly.getJSONArray("data").getJSONObject(14);
            JSONObject Hour15Detail= forcastHourly.getJSONArray("data").getJSONObject(15);
            JSONObject Hour16Detail= forcastHourly.getJSONArray("data").getJSONObject(16);
            JSONObject Hour17Detail= forcastHourly.getJSONArray("data").getJSONObject(17);
            JSONObject Hour18Detail= forcastHourly.getJSONArray("data").getJSONObject(18);
            JSONObject Hour19Detail= forcastHourly.getJSONArray("data").getJSONObject(19);
            JSONObject Hour20Detail= forcastHourly.getJSONArray("data").getJSONObject(20);
            JSONObject Hour21Detail= forcastHourly.getJSONArray("data").getJSONObject(21);
            JSONObject Hour22Detail= forcastHourly.getJSONArray("data").getJSONObject(22);
            JSONObject Hour23Detail= forcastHourly.getJSONArray("data").getJSONObject(23);
            JSONObject Hour24Detail= forcastHourly.getJSONArray("data").getJSONObject(24);
            // EEEE prints the full weekday name and HH:mm a 24-hour clock, both using the device's
            // default locale and time zone.
            DateTimeFormatter fmtDAY = DateTimeFormat.forPattern("EEEE");
            DateTimeFormatter fmtHour = DateTimeFormat.forPattern("HH:mm");
            // The feed gives Unix time in seconds, while DateTime takes milliseconds: 3600 seconds
            // becomes 3,600,000 ms. The product is a long, so it cannot overflow for any realistic
            // timestamp.
            long HmyTime0 = Hour0Detail.getLong("time");
            DateTime H0 = new DateTime(HmyTime0 * 1000);
            String Hour0 = fmtHour.print(H0);
            HourText0.setText(Hour0);
            long HmyTime1 = Hour1Detail.getLong("time");
            DateTime H1 = new DateTime(HmyTime1 * 1000);
            String Hour1 = fmtHour.print(H1);
            HourText1.setText(Hour1);
            long HmyTime2 = Hour2Detail.getLong("time");
            DateTime H2 = new DateTime(HmyTime2 * 1000);
            String Hour2 = fmtHour.print(H2);
            HourText2.setText(Hour2);
            long HmyTime3 = Hour3Detail.getLong("time");
            DateTime H3 = new DateTime(HmyTime3 * 1000);
            String Hour3 = fmtHour.print(H3);
            HourText3.setText(Hour3);
            long HmyTime4 = Hour4Detail.getLong("time");
            DateTime H4 = new DateTime(HmyTime4 * 1000);
            String Hour4 = fmtHour.print(H4);
            HourText4.setText(Hour4);
            long HmyTime5 = Hour5Detail.getLong("time");
            DateTime H5 = new DateTime(HmyTime5 * 1000);
            String Hour5 = fmtHour.print(H5);
            HourText5.setText(Hour5);
            long HmyTime6 = Hour6Detail.getLong("time");
            DateTime H6 = new DateTime(HmyTime6 * 1000);
            String Hour6 = fmtHour.print(H6);
            HourText6.setText(Hour6);
            long HmyTime7 = Hour7Detail.getLong("time");
            DateTime H7 = new DateTime(HmyTime7 * 1000);
            String Hour7 = fmtHour.print(H7);
            HourText7.setText(Hour7);
            long HmyTime8 = Hour8Detail.getLong("time");
            DateTime H8 = new DateTime(HmyTime8 * 1000);
            String Hour8 = fmtHour.print(H8);
            HourText8.setText(Hour8);
            long HmyTime9 = Hour9Detail.getLong("time");
            DateTime H9 = new DateTime(HmyTime9 * 1000);
            String Hour9 = fmtHour.print(H9);
            HourText9.setText(Hour9);
            long HmyTime10 = Hour10Detail.getLong("time");
            DateTime H10 = new DateTime(HmyTime10 * 1000);
            String Hour10 = fmtHour.print(H10);
            HourText10.setText(Hour10);
            long HmyTime11 = Hour11Detail.getLong("time");
            DateTime H11 = new DateTime(HmyTime11 * 1000);
            String Hour11 = fmtHour.print(H11);
            HourText11.setText(Hour11);
            long HmyTime12 = Hour12Detail.getLong("time");
            DateTime H12 = new DateTime(HmyTime12 * 1000);
            String Hour12 = fmtHour.print(H12);
            HourText12.setText(Hour12);
            long HmyTime13 = Hour13Detail.getLong("time");
            DateTime H13 = new DateTime(HmyTime13 * 1000);
            String Hour13 = fmtHour.print(H13);
            HourText13.setText(Hour13);
            long HmyTime14 = Hour14Detail.getLong("time");
            DateTime H14 = new DateTime(HmyTime14 * 1000);
            String Hour14 = fmtHour.print(H14);
            HourText14.setText(Hour14);
            long HmyTime15 = Hour15Detail.getLong("time");
            DateTime H15 = new DateTime(HmyTime15 * 1000);
            String Hour15 = fmtHour.print(H15);
            HourText15.setText(Hour15);
            long HmyTime16 = Hour16Detail.getLong("time");
            DateTime H16 = new DateTime(HmyTime16 * 1000);
            String Hour16 = fmtHour.print(H16);
            HourText16.setText(Hour16);
            long HmyTime17 = Hour17Detail.getLong("time");
            DateTime H17 = new DateTime(HmyTime17 * 1000);
            String Hour17 = fmtHour.print(H17);
            HourText17.setText(Hour17);
            long HmyTime18 = Hour18Detail.getLong("time");
            DateTime H18 = new DateTime(HmyTime18 * 1000);
            String Hour18 = fmtHour.print(H18);
            HourText18.setText(Hour18);

            // %.0f rounds half up to whole degrees: 21.5 shows "22°" and 21.49 shows "21°".
            HourTemp0.setText(String.format("%.0f", Hour0Detail.getDouble("temperature")) + "°");
            HourTemp1.setText(String.format("%.0f", Hour1Detail.getDouble("temperature")) + "°");
            HourTemp2.setText(String.format("%.0f", Hour2Detail.getDouble("temperature")) + "°");
            HourTemp3.setText(String.format("%.0f", Hour3Detail.getDouble("temperature")) + "°");
            HourTemp4.setText(String.format("%.0f", Hour4Detail.getDouble("temperature")) + "°");
            HourTemp5.setText(String.format("%.0f", Hour5Detail.getDouble("temperature")) + "°");
            HourTemp6.setText(String.format("%.0f", Hour6Detail.getDouble("temperature")) + "°");
            HourTemp7.setText(String.format("%.0f", Hour7Detail.getDouble("temperature")) + "°");
            HourTemp8.setText(String.format("%.0f", Hour8Detail.getDouble("temperature")) + "°");
            HourTemp9.setText(String.format("%.0f", Hour9Detail.getDouble("temperature")) + "°");
            HourTemp10.setText(String.format("%.0f", Hour10Detail.getDouble("temperature")) + "°");
            HourTemp11.setText(String.format("%.0f", Hour11Detail.getDouble("temperature")) + "°");
            HourTemp12.setText(String.format("%.0f", Hour12Detail.getDouble("temperature")) + "°");
            HourTemp13.setText(String.format("%.0f", Hour13Detail.getDouble("temperature")) + "°");
            HourTemp14.setText(String.format("%.0f", Hour14Detail.getDouble("temperature")) + "°");
            HourTemp15.setText(String.format("%.0f", Hour15Detail.getDouble("temperature")) + "°");
            HourTemp16.setText(String.format("%.0f", Hour16Detail.getDouble("temperature")) + "°");
            HourTemp17.setText(String.format("%.0f", Hour17Detail.getDouble("temperature")) + "°");
            HourTemp18.setText(String.format("%.0f", Hour18Detail.getDouble("temperature")) + "°");



            // Icon names are collected first and turned into drawables after the rain badges, in
            // the loop of blocks starting at HourWeather.
            String Icon0 = Hour0Detail.getString("icon");
            String Icon1 = Hour1Detail.getString("icon");
            String Icon2 = Hour2Detail.getString("icon");
            String Icon3 = Hour3Detail.getString("icon");
            String Icon4 = Hour4Detail.getString("icon");
            String Icon5 = Hour5Detail.getString("icon");
            String Icon6 = Hour6Detail.getString("icon");
            String Icon7 = Hour7Detail.getString("icon");
            String Icon8 = Hour8Detail.getString("icon");
            String Icon9 = Hour9Detail.getString("icon");
            String Icon10 = Hour10Detail.getString("icon");
            String Icon11 = Hour11Detail.getString("icon");
            String Icon12 = Hour12Detail.getString("icon");
            String Icon13 = Hour13Detail.getString("icon");
            String Icon14 = Hour14Detail.getString("icon");
            String Icon15 = Hour15Detail.getString("icon");
            String Icon16 = Hour16Detail.getString("icon");
            String Icon17 = Hour17Detail.getString("icon");
            String Icon18 = Hour18Detail.getString("icon");

            // Intensities are only compared with zero, to decide whether precipType must be read;
            // they are never shown.
            Double PInt0 = Hour0Detail.getDouble("precipIntensity");
            Double PInt1 = Hour1Detail.getDouble("precipIntensity");
            Double PInt2 = Hour2Detail.getDouble("precipIntensity");
            Double PInt3 = Hour3Detail.getDouble("precipIntensity");
            Double PInt4 = Hour4Detail.getDouble("precipIntensity");
            Double PInt5 = Hour5Detail.getDouble("precipIntensity");
            Double PInt6 = Hour6Detail.getDouble("precipIntensity");
            Double PInt7 = Hour7Detail.getDouble("precipIntensity");
            Double PInt8 = Hour8Detail.getDouble("precipIntensity");
            Double PInt9 = Hour9Detail.getDouble("precipIntensity");
            Double PInt10 = Hour10Detail.getDouble("precipIntensity");
            Double PInt11 = Hour11Detail.getDouble("precipIntensity");
            Double PInt12 = Hour12Detail.getDouble("precipIntensity");
            Double PInt13 = Hour13Detail.getDouble("precipIntensity");
            Double PInt14 = Hour14Detail.getDouble("precipIntensity");
            Double PInt15 = Hour15Detail.getDouble("precipIntensity");
            Double PInt16 = Hour16Detail.getDouble("precipIntensity");
            Double PInt17 = Hour17Detail.getDouble("precipIntensity");
            Double PInt18 = Hour18Detail.getDouble("precipIntensity");



            // intValue truncates toward zero after the multiplication: a probability of 0.456
            // gives 45.6 and shows 45%, and 0.04 gives 4, which falls below the threshold.
            PNum0 = Double.valueOf(Hour0Detail.getDouble("precipProbability") * 100).intValue();
            PNum1 = Double.valueOf(Hour1Detail.getDouble("precipProbability") * 100).intValue();
            PNum2 = Double.valueOf(Hour2Detail.getDouble("precipProbability") * 100).intValue();
            PNum3 = Double.valueOf(Hour3Detail.getDouble("precipProbability") * 100).intValue();
            PNum4 = Double.valueOf(Hour4Detail.getDouble("precipProbability") * 100).intValue();
            PNum5 = Double.valueOf(Hour5Detail.getDouble("precipProbability") * 100).intValue();
            PNum6 = Double.valueOf(Hour6Detail.getDouble("precipProbability") * 100).intValue();
            PNum7 = Double.valueOf(Hour7Detail.getDouble("precipProbability") * 100).intValue();
            PNum8 = Double.valueOf(Hour8Detail.getDouble("precipProbability") * 100).intValue();
            PNum9 = Double.valueOf(Hour9Detail.getDouble("precipProbability") * 100).intValue();
            PNum10 = Double.valueOf(Hour10Detail.getDouble("precipProbability") * 100).intValue();
            PNum11 = Double.valueOf(Hour11Detail.getDouble("precipProbability") * 100).intValue();
            PNum12 = Double.valueOf(Hour12Detail.getDouble("precipProbability") * 100).intValue();
            PNum13 = Double.valueOf(Hour13Detail.getDouble("precipProbability") * 100).intValue();
            PNum14 = Double.valueOf(Hour14Detail.getDouble("precipProbability") * 100).intValue();
            PNum15 = Double.valueOf(Hour15Detail.getDouble("precipProbability") * 100).intValue();
            PNum16 = Double.valueOf(Hour16Detail.getDouble("precipProbability") * 100).intValue();
            PNum17 = Double.valueOf(Hour17Detail.getDouble("precipProbability") * 100).intValue();
            PNum18 = Double.valueOf(Hour18Detail.getDouble("precipProbability") * 100).intValue();

            // Threshold in percent for showing any precipitation badge, hourly or daily. With RI =
            // 5, a 4% chance is hidden and 5% is shown; the separate non-zero test adds nothing
            // beyond this.
            int RI = 5;
            // Slot 0 is the only one that also updates textWeatherPrecp, so the current-conditions
            // badge always agrees with the first hourly entry.
            if (PNum0 != 0 && PNum0 >= RI){
                HourPrecp0.setText(PNum0 + "%");
                HourPrecp0.setTextSize(12);
                textWeatherPrecp.setText(PNum0 + "%");
                textWeatherPrecp.setTextSize(12);
                HourPrecp0.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp0.setTextColor(getResources().getColor(R.color.raincolor));
                textWeatherPrecp.setBackgroundResource(R.drawable.rain_circle);
                textWeatherPrecp.setTextColor(getResources().getColor(R.color.raincolor));
                // precipType is read only when the intensity is non-zero; PInt0 is unboxed for
                // this comparison. If the intensity is non-zero but the key is missing, getString
                // throws and the rest of the render is skipped. Any type other than snow or sleet
                // keeps the rain circle and text colour set above.
                if (PInt0 != 0){
                    String PType0 = Hour0Detail.getString("precipType");
                    if (PType0.equals("snow") || PType0.equals("sleet")){
                        HourPrecp0.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp0.setTextColor(getResources().getColor(R.color.snowcolor));
                        textWeatherPrecp.setBackgroundResource(R.drawable.snow_circle);
                        textWeatherPrecp.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                // Below the threshold the text is emptied, the text size set to 0 and the
                // background made transparent. The badge view keeps its place in the layout but
                // shows nothing. A later render that shows it sets the size back to 12sp.
                HourPrecp0.setText("");
                HourPrecp0.setTextSize(0);
                HourPrecp0.setBackgroundColor(Color.TRANSPARENT);
                textWeatherPrecp.setText("");
                textWeatherPrecp.setTextSize(0);
                textWeatherPrecp.setBackgroundColor(Color.TRANSPARENT);
            }
            // Slots 1 to 18 repeat the slot 0 logic for their own badge only. Changing the
            // threshold, colours or drawables means editing every one of these blocks alike.
            if (PNum1 != 0 && PNum1 >= RI){
                HourPrecp1.setText(PNum1 + "%");
                HourPrecp1.setTextSize(12);
                HourPrecp1.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp1.setTextColor(getResources().getColor(R.color.raincolor));
                // The same guard applies: precipType is requested only for a non-zero intensity,
                // so a feed that omits it for dry hours does not break the render.
                if (PInt1 != 0){
                    String PType1 = Hour1Detail.getString("precipType");
                    if (PType1.equals("snow") || PType1.equals("sleet")){
                        HourPrecp1.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp1.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp1.setText("");
                HourPrecp1.setTextSize(0);
                HourPrecp1.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum2 != 0 && PNum2 >= RI){
                HourPrecp2.setText(PNum2 + "%");
                HourPrecp2.setTextSize(12);
                HourPrecp2.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp2.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt2 != 0){
                    String PType2 = Hour2Detail.getString("precipType");
                    if (PType2.equals("snow") || PType2.equals("sleet")){
                        HourPrecp2.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp2.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp2.setText("");
                HourPrecp2.setTextSize(0);
                HourPrecp2.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum3 != 0 && PNum3 >= RI){
                HourPrecp3.setText(PNum3 + "%");
                HourPrecp3.setTextSize(12);
                HourPrecp3.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp3.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt3 != 0){
                    String PType3 = Hour3Detail.getString("precipType");
                    if (PType3.equals("snow") || PType3.equals("sleet")){
                        HourPrecp3.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp3.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp3.setText("");
                HourPrecp3.setTextSize(0);
                HourPrecp3.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum4 != 0 && PNum4 >= RI){
                HourPrecp4.setText(PNum4 + "%");
                HourPrecp4.setTextSize(12);
                HourPrecp4.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp4.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt4 != 0){
                    String PType4 = Hour4Detail.getString("precipType");
                    if (PType4.equals("snow") || PType4.equals("sleet")){
                        HourPrecp4.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp4.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp4.setText("");
                HourPrecp4.setTextSize(0);
                HourPrecp4.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum5 != 0 && PNum5 >= RI){
                HourPrecp5.setText(PNum5 + "%");
                HourPrecp5.setTextSize(12);
                HourPrecp5.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp5.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt5 != 0){
                    String PType5 = Hour5Detail.getString("precipType");
                    if (PType5.equals("snow") || PType5.equals("sleet")){
                        HourPrecp5.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp5.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp5.setText("");
                HourPrecp5.setTextSize(0);
                HourPrecp5.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum6 != 0 && PNum6 >= RI){
                HourPrecp6.setText(PNum6 + "%");
                HourPrecp6.setTextSize(12);
                HourPrecp6.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp6.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt6 != 0){
                    String PType6 = Hour6Detail.getString("precipType");
                    if (PType6.equals("snow") || PType6.equals("sleet")){
                        HourPrecp6.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp6.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp6.setText("");
                HourPrecp6.setTextSize(0);
                HourPrecp6.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum7 != 0 && PNum7 >= RI){
                HourPrecp7.setText(PNum7 + "%");
                HourPrecp7.setTextSize(12);
                HourPrecp7.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp7.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt7 != 0){
                    String PType7 = Hour7Detail.getString("precipType");
                    if (PType7.equals("snow") || PType7.equals("sleet")){
                        HourPrecp7.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp7.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp7.setText("");
                HourPrecp7.setTextSize(0);
                HourPrecp7.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum8 != 0 && PNum8 >= RI){
                HourPrecp8.setText(PNum8 + "%");
                HourPrecp8.setTextSize(12);
                HourPrecp8.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp8.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt8 != 0){
                    String PType8 = Hour8Detail.getString("precipType");
                    if (PType8.equals("snow") || PType8.equals("sleet")){
                        HourPrecp8.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp8.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp8.setText("");
                HourPrecp8.setTextSize(0);
                HourPrecp8.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum9 != 0 && PNum9 >= RI){
                HourPrecp9.setText(PNum9 + "%");
                HourPrecp9.setTextSize(12);
                HourPrecp9.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp9.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt9 != 0){
                    String PType9 = Hour9Detail.getString("precipType");
                    if (PType9.equals("snow") || PType9.equals("sleet")){
                        HourPrecp9.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp9.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp9.setText("");
                HourPrecp9.setTextSize(0);
                HourPrecp9.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum10 != 0 && PNum10 >= RI){
                HourPrecp10.setText(PNum10 + "%");
                HourPrecp10.setTextSize(12);
                HourPrecp10.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp10.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt10 != 0){
                    String PType10 = Hour10Detail.getString("precipType");
                    if (PType10.equals("snow") || PType10.equals("sleet")){
                        HourPrecp10.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp10.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp10.setText("");
                HourPrecp10.setTextSize(0);
                HourPrecp10.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum11 != 0 && PNum11 >= RI){
                HourPrecp11.setText(PNum11 + "%");
                HourPrecp11.setTextSize(12);
                HourPrecp11.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp11.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt11 != 0){
                    String PType11 = Hour11Detail.getString("precipType");
                    if (PType11.equals("snow") || PType11.equals("sleet")){
                        HourPrecp11.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp11.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp11.setText("");
                HourPrecp11.setTextSize(0);
                HourPrecp11.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum12 != 0 && PNum12 >= RI){
                HourPrecp12.setText(PNum12 + "%");
                HourPrecp12.setTextSize(12);
                HourPrecp12.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp12.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt12 != 0){
                    String PType12 = Hour12Detail.getString("precipType");
                    if (PType12.equals("snow") || PType12.equals("sleet")){
                        HourPrecp12.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp12.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp12.setText("");
                HourPrecp12.setTextSize(0);
                HourPrecp12.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum13 != 0 && PNum13 >= RI){
                HourPrecp13.setText(PNum13 + "%");
                HourPrecp13.setTextSize(12);
                HourPrecp13.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp13.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt13 != 0){
                    String PType13 = Hour13Detail.getString("precipType");
                    if (PType13.equals("snow") || PType13.equals("sleet")){
                        HourPrecp13.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp13.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp13.setText("");
                HourPrecp13.setTextSize(0);
                HourPrecp13.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum14 != 0 && PNum14 >= RI){
                HourPrecp14.setText(PNum14 + "%");
                HourPrecp14.setTextSize(12);
                HourPrecp14.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp14.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt14 != 0){
                    String PType14 = Hour14Detail.getString("precipType");
                    if (PType14.equals("snow") || PType14.equals("sleet")){
                        HourPrecp14.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp14.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp14.setText("");
                HourPrecp14.setTextSize(0);
                HourPrecp14.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum15 != 0 && PNum15 >= RI){
                HourPrecp15.setText(PNum15 + "%");
                HourPrecp15.setTextSize(12);
                HourPrecp15.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp15.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt15 != 0){
                    String PType15 = Hour15Detail.getString("precipType");
                    if (PType15.equals("snow") || PType15.equals("sleet")){
                        HourPrecp15.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp15.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp15.setText("");
                HourPrecp15.setTextSize(0);
                HourPrecp15.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum16 != 0 && PNum16 >= RI){
                HourPrecp16.setText(PNum16 + "%");
                HourPrecp16.setTextSize(12);
                HourPrecp16.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp16.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt16 != 0){
                    String PType16 = Hour16Detail.getString("precipType");
                    if (PType16.equals("snow") || PType16.equals("sleet")){
                        HourPrecp16.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp16.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp16.setText("");
                HourPrecp16.setTextSize(0);
                HourPrecp16.setBackgroundColor(Color.TRANSPARENT);
            }
            if (PNum17 != 0 && PNum17 >= RI){
                HourPrecp17.setText(PNum17 + "%");
                HourPrecp17.setTextSize(12);
                HourPrecp17.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp17.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt17 != 0){
                    String PType17 = Hour17Detail.getString("precipType");
                    if (PType17.equals("snow") || PType17.equals("sleet")){
                        HourPrecp17.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp17.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp17.setText("");
                HourPrecp17.setTextSize(0);
                HourPrecp17.setBackgroundColor(Color.TRANSPARENT);
            }
            // Slot 18 is the last badge. Hourly entries 19 to 24 were fetched above but feed no
            // view.
            if (PNum18 != 0 && PNum18 >= RI){
                HourPrecp18.setText(PNum18 + "%");
                HourPrecp18.setTextSize(12);
                HourPrecp18.setBackgroundResource(R.drawable.rain_circle);
                HourPrecp18.setTextColor(getResources().getColor(R.color.raincolor));
                if (PInt18 != 0){
                    String PType18 = Hour18Detail.getString("precipType");
                    if (PType18.equals("snow") || PType18.equals("sleet")){
                        HourPrecp18.setBackgroundResource(R.drawable.snow_circle);
                        HourPrecp18.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                HourPrecp18.setText("");
                HourPrecp18.setTextSize(0);
                HourPrecp18.setBackgroundColor(Color.TRANSPARENT);
            }


            // Divisor for hourly icons: 1080 / 9 = 120 pixels square on a 1080-pixel-wide portrait
            // screen.
            int HourWeather = 9;

            // Empty text with size 0 lets the cell collapse to its drawable. setCompoundDrawables
            // draws the bounds that setWeatherIconT already set, and a null drawable for an
            // unknown icon name leaves the cell blank.
            HourIcon0.setText("");
            HourIcon0.setTextSize(0);
            HourIcon0.setCompoundDrawables(null, setWeatherIconT(Icon0, HourWeather), null, null);

            HourIcon1.setText("");
            HourIcon1.setTextSize(0);
            HourIcon1.setCompoundDrawables(null, setWeatherIconT(Icon1, HourWeather), null, null);

            HourIcon2.setText("");
            HourIcon2.setTextSize(0);
            HourIcon2.setCompoundDrawables(null, setWeatherIconT(Icon2, HourWeather), null, null);

            HourIcon3.setText("");
            HourIcon3.setTextSize(0);
            HourIcon3.setCompoundDrawables(null, setWeatherIconT(Icon3, HourWeather), null, null);

            HourIcon4.setText("");
            HourIcon4.setTextSize(0);
            HourIcon4.setCompoundDrawables(null, setWeatherIconT(Icon4, HourWeather), null, null);

            HourIcon5.setText("");
            HourIcon5.setTextSize(0);
            HourIcon5.setCompoundDrawables(null, setWeatherIconT(Icon5, HourWeather), null, null);

            HourIcon6.setText("");
            HourIcon6.setTextSize(0);
            HourIcon6.setCompoundDrawables(null, setWeatherIconT(Icon6, HourWeather), null, null);

            HourIcon7.setText("");
            HourIcon7.setTextSize(0);
            HourIcon7.setCompoundDrawables(null, setWeatherIconT(Icon7, HourWeather), null, null);

            HourIcon8.setText("");
            HourIcon8.setTextSize(0);
            HourIcon8.setCompoundDrawables(null, setWeatherIconT(Icon8, HourWeather), null, null);

            HourIcon9.setText("");
            HourIcon9.setTextSize(0);
            HourIcon9.setCompoundDrawables(null, setWeatherIconT(Icon9, HourWeather), null, null);

            HourIcon10.setText("");
            HourIcon10.setTextSize(0);
            HourIcon10.setCompoundDrawables(null, setWeatherIconT(Icon10, HourWeather), null, null);

            HourIcon11.setText("");
            HourIcon11.setTextSize(0);
            HourIcon11.setCompoundDrawables(null, setWeatherIconT(Icon11, HourWeather), null, null);

            HourIcon12.setText("");
            HourIcon12.setTextSize(0);
            HourIcon12.setCompoundDrawables(null, setWeatherIconT(Icon12, HourWeather), null, null);

            HourIcon13.setText("");
            HourIcon13.setTextSize(0);
            HourIcon13.setCompoundDrawables(null, setWeatherIconT(Icon13, HourWeather), null, null);

            HourIcon14.setText("");
            HourIcon14.setTextSize(0);
            HourIcon14.setCompoundDrawables(null, setWeatherIconT(Icon14, HourWeather), null, null);

            HourIcon15.setText("");
            HourIcon15.setTextSize(0);
            HourIcon15.setCompoundDrawables(null, setWeatherIconT(Icon15, HourWeather), null, null);

            HourIcon16.setText("");
            HourIcon16.setTextSize(0);
            HourIcon16.setCompoundDrawables(null, setWeatherIconT(Icon16, HourWeather), null, null);

            HourIcon17.setText("");
            HourIcon17.setTextSize(0);
            HourIcon17.setCompoundDrawables(null, setWeatherIconT(Icon17, HourWeather), null, null);

            HourIcon18.setText("");
            HourIcon18.setTextSize(0);
            HourIcon18.setCompoundDrawables(null, setWeatherIconT(Icon18, HourWeather), null, null);


            // DAY0
            HtempText0.setText("Low");
            // Today's range uses one decimal, unlike the whole degrees of the hourly row.
            HtempTextLowT.setText(String.format("%.1f", Day0details.getDouble("temperatureMin")) + "°");
            HtempTextHigh.setText("High");
            HtempTextHighT.setText(String.format("%.1f", Day0details.getDouble("temperatureMax")) + "°");
            HdetailText0.setText(Day0details.getString("summary"));
            HtempText0.setTypeface(typeface);
            HtempTextLowT.setTypeface(typeface);
            HtempTextHigh.setTypeface(typeface);
            HtempTextHighT.setTypeface(typeface);
            HdetailText0.setTypeface(typeface);
            // getDouble throws when windBearing is missing, which ends the render here; days one
            // to four and the date, city and update lines then keep their earlier values.
            Double WBear0 = Day0details.getDouble("windBearing");




            //DAY1
            long myTime1 = Day1details.getLong("time");
            // Same seconds-to-milliseconds conversion as the hourly times; fmtDAY turns it into
            // the weekday name for this row.
            DateTime dts1 = new DateTime(myTime1 * 1000);
            String forDate1 = fmtDAY.print(dts1);
            HhourText1.setText(forDate1);
            // Produces a line such as "L:12.3°  H:24.0°", with two spaces between the low and high
            // parts.
            HtempText1.setText(String.format("L:%.1f", Day1details.getDouble("temperatureMin")) + "°" + "  " + String.format("H:%.1f", Day1details.getDouble("temperatureMax")) + "°");
            HdetailText1.setText(Day1details.getString("summary"));

            // A single boxed Double reused for days two to four; each day overwrites it before it
            // is read.
            Double DayDetail = Day1details.getDouble("precipProbability") * 100;
            Double DayPInt1 = Day1details.getDouble("precipIntensity");

            HhourText1.setTypeface(typeface);
            HtempText1.setTypeface(typeface);
            HdetailText1.setTypeface(typeface);
            // Truncates like the hourly values: 0.456 × 100 = 45.6 shows as 45%.
            int DayPrec = DayDetail.intValue();
            // The text is written before the threshold test. The else branch empties it again, so
            // below 5% the badge ends up blank and shrunk to size 0.
            DayPrecp1.setText(DayPrec+"%");
            if (DayPrec != 0 && DayPrec >= RI){
                DayPrecp1.setText(DayPrec+"%");
                DayPrecp1.setTextSize(12);
                DayPrecp1.setBackgroundResource(R.drawable.rain_circle);
                DayPrecp1.setTextColor(getResources().getColor(R.color.raincolor));
                // Snow and sleet swap in the snow circle and colour; any other precipType keeps
                // the rain styling set just above.
                if (DayPInt1 != 0){
                    String DayPrecType = Day1details.getString("precipType");
                    if (DayPrecType.equals("snow") || DayPrecType.equals("sleet")){
                        DayPrecp1.setBackgroundResource(R.drawable.snow_circle);
                        DayPrecp1.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                DayPrecp1.setText("");
                DayPrecp1.setTextSize(0);
                DayPrecp1.setBackgroundColor(Color.TRANSPARENT);
            }
            String icon1 = Day1details.getString("icon");
            HiconText1.setText("");
            // Size 2 rather than 0 keeps a small text line under the drawable; the empty text
            // means nothing is drawn there.
            HiconText1.setTextSize(2);
            // Daily icons use divisor 8, so they are slightly larger than the hourly ones: 1080 /
            // 8 = 135 pixels against 120.
            HiconText1.setCompoundDrawables(null, setWeatherIconT(icon1, 8), null, null);

            //Day2
            long myTime2 = Day2details.getLong("time");
            // Day two repeats day one's steps with its own views and keys.
            DateTime dts2 = new DateTime(myTime2 * 1000);
            String forDate2 = fmtDAY.print(dts2);
            HhourText2.setText(forDate2);
            HtempText2.setText(String.format("L:%.1f", Day2details.getDouble("temperatureMin")) + "°" + "  " + String.format("H:%.1f", Day2details.getDouble("temperatureMax")) + "°");
            HdetailText2.setText(Day2details.getString("summary"));

            // The previous day's value in DayDetail is overwritten here before it is converted.
            DayDetail = Day2details.getDouble("precipProbability") * 100;
            Double DayPInt2 = Day2details.getDouble("precipIntensity");
            HhourText2.setTypeface(typeface);
            HtempText2.setTypeface(typeface);
            HdetailText2.setTypeface(typeface);
            // DayPrec is reused as well, so each day's badge reads only its own probability.
            DayPrec = DayDetail.intValue();
            DayPrecp2.setText(DayPrec+"%");
            if (DayPrec != 0 && DayPrec >= RI){
                DayPrecp2.setText(DayPrec+"%");
                DayPrecp2.setTextSize(12);
                DayPrecp2.setBackgroundResource(R.drawable.rain_circle);
                DayPrecp2.setTextColor(getResources().getColor(R.color.raincolor));
                if (DayPInt2 != 0){
                    String DayPrecType2 = Day2details.getString("precipType");
                    if (DayPrecType2.equals("snow") || DayPrecType2.equals("sleet")){
                        DayPrecp2.setBackgroundResource(R.drawable.snow_circle);
                        DayPrecp2.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                DayPrecp2.setText("");
                DayPrecp2.setTextSize(0);
                DayPrecp2.setBackgroundColor(Color.TRANSPARENT);
            }
            String icon2 = Day2details.getString("icon");
            HiconText2.setText("");
            HiconText2.setTextSize(2);
            HiconText2.setCompoundDrawables(null, setWeatherIconT(icon2, 8), null, null);
            //Day3
            long myTime3 = Day3details.getLong("time");
            // Day three follows the same sequence as days one and two.
            DateTime dts3 = new DateTime(myTime3 * 1000);
            String forDate3 = fmtDAY.print(dts3);
            HhourText3.setText(forDate3);
            HtempText3.setText(String.format("L:%.1f", Day3details.getDouble("temperatureMin")) + "°" + "  " + String.format("H:%.1f", Day3details.getDouble("temperatureMax")) + "°");
            HdetailText3.setText(Day3details.getString("summary"));

            // Probability and intensity come from day three's entry; the intensity again only
            // decides whether precipType is read.
            DayDetail = Day3details.getDouble("precipProbability") * 100;
            Double DayPInt3 = Day3details.getDouble("precipIntensity");

            HhourText3.setTypeface(typeface);
            HtempText3.setTypeface(typeface);
            HdetailText3.setTypeface(typeface);
            DayPrec = DayDetail.intValue();
            DayPrecp3.setText(DayPrec+"%");
            if (DayPrec != 0 && DayPrec >= RI){
                DayPrecp3.setText(DayPrec+"%");
                DayPrecp3.setTextSize(12);
                DayPrecp3.setBackgroundResource(R.drawable.rain_circle);
                DayPrecp3.setTextColor(getResources().getColor(R.color.raincolor));
                if (DayPInt3 != 0){
                    String DayPrecType3 = Day3details.getString("precipType");
                    if (DayPrecType3.equals("snow") || DayPrecType3.equals("sleet")){
                        DayPrecp3.setBackgroundResource(R.drawable.snow_circle);
                        DayPrecp3.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                DayPrecp3.setText("");
                DayPrecp3.setTextSize(0);
                DayPrecp3.setBackgroundColor(Color.TRANSPARENT);
            }
            String icon3 = Day3details.getString("icon");
            HiconText3.setText("");
            HiconText3.setTextSize(2);
            HiconText3.setCompoundDrawables(null, setWeatherIconT(icon3, 8), null, null);
            //Day4
            long myTime4 = Day4details.getLong("time");
            // Day four is the last daily row; daily entries beyond index 4 are not read.
            DateTime dts4 = new DateTime(myTime4 * 1000);
            String forDate4 = fmtDAY.print(dts4);
            HhourText4.setText(forDate4);
            HtempText4.setText(String.format("L:%.1f", Day4details.getDouble("temperatureMin")) + "°" + "  " + String.format("H:%.1f", Day4details.getDouble("temperatureMax")) + "°");
            HdetailText4.setText(Day4details.getString("summary"));

            // Same conversion and threshold as the earlier days.
            DayDetail = Day4details.getDouble("precipProbability") * 100;
            Double DayPInt4 = Day4details.getDouble("precipIntensity");
            HhourText4.setTypeface(typeface);
            HtempText4.setTypeface(typeface);
            HdetailText4.setTypeface(typeface);
            DayPrec = DayDetail.intValue();
            DayPrecp4.setText(DayPrec+"%");
            if (DayPrec != 0 && DayPrec >= RI){
                DayPrecp4.setText(DayPrec+"%");
                DayPrecp4.setTextSize(12);
                DayPrecp4.setBackgroundResource(R.drawable.rain_circle);
                DayPrecp4.setTextColor(getResources().getColor(R.color.raincolor));
                if (DayPInt4 != 0){
                    String DayPrecType4 = Day4details.getString("precipType");
                    if (DayPrecType4.equals("snow") || DayPrecType4.equals("sleet")){
                        DayPrecp4.setBackgroundResource(R.drawable.snow_circle);
                        DayPrecp4.setTextColor(getResources().getColor(R.color.snowcolor));
                    }
                }
            }
            else{
                DayPrecp4.setText("");
                DayPrecp4.setTextSize(0);
                DayPrecp4.setBackgroundColor(Color.TRANSPARENT);
            }

            // A missing icon key on day four throws here and skips the date, city and update lines
            // below.
            String icon4 = Day4details.getString("icon");
            HiconText4.setText("");
            HiconText4.setTextSize(2);
            HiconText4.setCompoundDrawables(null, setWeatherIconT(icon4, 8), null, null);

            // This is the time of the current observation from the feed, used only for the
            // last-update line.
            long unixSeconds = forcastCurrent.getLong("time"); // Time in seconds since 1970-01-01.
            // The headline date comes from the device clock at render time, not from the forecast,
            // so it can differ from the forecast's own date near midnight or across time zones.
            DateTime dt = new DateTime(); // Current time
            // Prints the full weekday, two-digit day, full month name and four-digit year in the
            // default locale.
            DateTimeFormatter fmt =  DateTimeFormat.forPattern("EEEE, dd MMMM yyyy");
            String forDate = fmt.print(dt);
            DateTime dts = new DateTime(unixSeconds *1000); // convert seconds to milliseconds
            // z prints the short name of the device's default time zone, so the update time is
            // shown in device time even when the forecast location uses another zone.
            DateTimeFormatter updatefmt = DateTimeFormat.forPattern("dd/MM HH:mm z");
            String updateforDate = updatefmt.print(dts);
            // Looked up in the activity's layout rather than in this fragment's root view. If the
            // activity has no such id, the result is null and the following call throws into the
            // catch below.
            dateView = (TextView) getActivity().findViewById(R.id.textView4);
            // The empty assignment is immediately replaced by forDate; only the second setText is
            // visible.
            dateView.setText("");
            dateView.setText(forDate);
            dateView.setTypeface(typeface);
            // City is also an activity view and is reassigned on every render.
            City = (TextView) getActivity().findViewById(R.id.city);
            // Shows the location saved in preferences when onCreateView ran, while the fetch used
            // the city from CityPreference; the label reflects only the former.
            City.setText(Loc_check);
            City.setTypeface(typeface);
            // Built from the observation time formatted above, so it changes only when the feed
            // reports a new observation.
            obserText.setText("Last update on " + updateforDate);

        } catch (Exception e) {
            // Every exception, not only JSON errors, lands here with the same message and is not
            // rethrown. Whatever was set before the failure stays on screen and the next tick
            // tries again.
            Log.e("SimpleWeather", "One or more fields not found in the JSON data");
        }
    }
    /**
     * Maps a feed icon name to a drawable and sets its bounds to a square whose side is the
     * relevant screen dimension divided by size. Callers pass 4 for the current icon, 8 for daily
     * and 9 for hourly. The result goes straight into setCompoundDrawables, which relies on these
     * bounds.
     */
    private Drawable setWeatherIconT(String actualId,int size) {
        Drawable img = null;
        Resources res = getResources();
        // Integer division drops the remainder: a width of 1080 and size 7 would give 154 rather
        // than 154.28.
        int sizeRatio;
        // Portrait uses the width; any other orientation, including an undefined one, uses the
        // height.
        if(res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            sizeRatio = width/size;
        else sizeRatio = height/size;
        // The tests are independent ifs rather than else-ifs. Since the names are distinct, at
        // most one matches, and comparison is exact and case-sensitive.
        if (actualId.equals("thunderstorm")) {
            img = res.getDrawable(R.drawable.astorm);
            img.setBounds(0, 0, sizeRatio, sizeRatio);
        }
        if (actualId.equals("clear-day")) {
            img = res.getDrawable(R.drawable.asun);
            img.setBounds(0, 0, sizeRatio, sizeRatio);

        }
        if (actualId.equals("clear-night")) {
            img = res.getDrawable(R.drawable.abrightmoon);
            img.setBounds(0, 0, sizeRatio, sizeRatio);

        }
        if (actualId.equals("cloudy")) {
            img = res.getDrawable(R.drawable.acloud);
            img.setBounds(0, 0, sizeRatio, sizeRatio);

        }
        // "sleet" has its own icon here, while the badge code earlier treats sleet and snow alike.
        if (actualId.equals("sleet")) {
            img = res.getDrawable(R.drawable.asleet);
            img.setBounds(0, 0, sizeRatio, sizeRatio);

        }
        if (actualId.equals("fog")) {
            img = res.getDrawable(R.drawable.afogday);
            img.setBounds(0, 0, sizeRatio, sizeRatio);

        }
        if (actualId.equals("hail")) {
            img = res.getDrawable(R.drawable.ahail);
            img.setBounds(0, 0, sizeRatio, sizeRatio);

        }
        if (actualId.equals("wind")) {
            img = res.getDrawable(R.drawable.awind);
            img.setBounds(0, 0, sizeRatio, sizeRatio);
        }
        // Partly cloudy has separate day and night drawables, just as clear does above.
        if (actualId.equals("partly-cloudy-day")) {
            img = res.getDrawable(R.drawable.apartlycloudyday);
            img.setBounds(0, 0, sizeRatio, sizeRatio);
        }
        if (actualId.equals("partly-cloudy-night")) {
            img = res.getDrawable(R.drawable.apartlycloudynight);
            img.setBounds(0, 0, sizeRatio, sizeRatio);
        }
        if (actualId.equals("rain")) {
            img = res.getDrawable(R.drawable.arain);
            img.setBounds(0, 0, sizeRatio, sizeRatio);
        }
        if (actualId.equals("snow")) {
            img = res.getDrawable(R.drawable.asnow);
            img.setBounds(0, 0, sizeRatio, sizeRatio);
        }
        // Null when no name matched, for example a feed icon name not listed above. Callers pass
        // it straight to setCompoundDrawables, which then shows no top drawable.
        return img;
    }


    /**
     * Chart value formatter that prints whole numbers followed by a degree sign. As a non-static
     * inner class it needs an enclosing WeatherFragment instance to be created.
     */
    public class MyValueFormatter implements IValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern has no fraction digits and groups by thousands, so 1234.6 formats as
            // "1,235". DecimalFormat rounds half-even by default and uses the default locale's
            // grouping mark.
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // A value of 21.4 gives "21°"; entry, data-set index and view-port handler are
            // ignored.
            return mFormat.format(value) + "°";
        }
    }

    /**
     * Same formatter with a percent sign, for chart values that are already in percent.
     */
    public class MyValueFormatter1 implements IValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter1() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // A value of 45.0 gives "45%"; no multiplication by 100 takes place here, so the input
            // must already be a percentage.
            return mFormat.format(value) + "%";
        }
    }
}
