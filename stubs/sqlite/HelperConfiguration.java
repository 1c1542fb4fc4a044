// Stand-in for androidx.sqlite internals that WeatherResponseListener names.
package sqlite;

public class HelperConfiguration {
    public Object callback;
    public Object name;
}
