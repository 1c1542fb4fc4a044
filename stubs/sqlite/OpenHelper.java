// Stand-in for androidx.sqlite internals that WeatherResponseListener names.
package sqlite;

public interface OpenHelper {
}
