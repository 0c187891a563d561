/*
 * Shows the choice between metric and imperial units as two radio buttons, and saves it in the
 * private "MyPref" preferences that RemoteFetch reads. onCreate reads the saved flags to pre-check
 * one button. It then wires each button so that a tap sets both flags, stores them with a list
 * name, commits, and opens MainActivity. Each handler writes the two flags as opposites, so the
 * stored pair records which unit system is active.
 */
package com.mu1987.timeweather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class FragmentSettings extends AppCompatActivity {

    int height;
    int width;

    RadioButton radioButton;
    RadioGroup m_group1;

    RadioButton B_metric, B_Imperial;
    RadioButton btnDisplay1, btnDisplay2;
    /**
     * Met_check and Imp_check mirror the saved "Me_check" and "Im_check" flags, which the click
     * handlers below keep in sync.
     */
    public boolean Metric_check, Imperial_check, Met_check, Imp_check;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        B_metric=(RadioButton) findViewById(R.id.button21);
        B_Imperial= (RadioButton)findViewById(R.id.button22);
        final SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        pref.getString("name", null);
        Imp_check=pref.getBoolean("Im_check",false);
        // Metric defaults to true when nothing has been saved yet, so a first launch shows metric
        // checked and RemoteFetch requests SI units.
        Met_check=pref.getBoolean("Me_check",true);

        // Only Met_check decides the initial state, so the loaded Imp_check has no effect on which
        // button starts checked.
        if (Met_check){B_metric.setChecked(true);B_Imperial.setChecked(false);}
        else {B_Imperial.setChecked(true);B_metric.setChecked(false);}
        m_group1=(RadioGroup)findViewById(R.id.segmented2);


        btnDisplay1 = (RadioButton) findViewById(R.id.button21);

        btnDisplay1.setOnClickListener(new View.OnClickListener() {

            // These fields are created once, when the listener is built, so every tap reuses the
            // same editor and intent.
            SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            Intent myIntent = new Intent(FragmentSettings.this, MainActivity.class);

            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = m_group1.getCheckedRadioButtonId();
                radioButton = (RadioButton) findViewById(selectedId);

                // Both buttons are set explicitly because each button has its own listener that
                // writes the flags.
                Met_check=true; Imp_check=false;
                B_metric.setChecked(true);B_Imperial.setChecked(false);

                editor.putString("Listname","Met"); // Storing string
                editor.putBoolean("Me_check",Met_check);
                editor.putBoolean("Im_check",Imp_check);
                // commit writes synchronously, so the new flags are stored before the next
                // activity starts.
                editor.commit();
                startActivity(myIntent);

            }

        });

        btnDisplay2 = (RadioButton) findViewById(R.id.button22);

        btnDisplay2.setOnClickListener(new View.OnClickListener() {

            SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            Intent myIntent = new Intent(FragmentSettings.this, MainActivity.class);

            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = m_group1.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                radioButton = (RadioButton) findViewById(selectedId);

                Imp_check=true; Met_check=false;
                B_Imperial.setChecked(true);B_metric.setChecked(false);

                // Mirrors the metric handler: it stores "Imp" and the inverted flags, so
                // RemoteFetch will leave out the SI units parameter.
                editor.putString("Listname","Imp"); // Storing string
                editor.putBoolean("Im_check",Imp_check);
                editor.putBoolean("Me_check",Met_check);
                editor.commit();

                startActivity(myIntent);

            }

        });
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
}
