// Stand-in for the chart library (com.github.mikephil.charting), which no reachable registry
// serves: only the type that this app's code names, with none of the library's behaviour.
package com.github.mikephil.charting.data;

/** One chart entry, passed to a value formatter. */
public class Entry {
}
