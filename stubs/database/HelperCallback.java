// Stand-in for androidx.sqlite internals that WeatherResponseListener names.
package database;

public class HelperCallback {
}
