/*
 * An immutable latitude/longitude value whose equality, hash and string form all depend on both
 * coordinates.
 */
package app.widget;

/**
 * Data class holding a latitude/longitude pair.
 */
public final class LocationModel {

    /** The latitude. */
    public final double lat;

    /** The longitude. */
    public final double lng;

    public LocationModel(double lat , double lng){
         this.lat = lat;
         this.lng = lng;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationModel)) {
            return false;
        }
        LocationModel other = (LocationModel) o;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with hashCode.
        if (Double.compare(this.lat , other.lat) != 0) {
            return false;
        }
        return Double.compare(this.lng, other.lng) == 0;
    }

    @Override
    public final int hashCode() {
        // Combined as 31 * hash(lat) + hash(lng); for lat 0.0 and lng 0.0 both hashes are 0, so
        // the result is 0.
        int hashcode = Double.hashCode(this.lat);
        int multi = hashcode * 31;
        return Double.hashCode(this.lng) + multi;
    }

    @Override
    public final String toString() {
        return "LocationModel(lat=" + this.lat + ", lng=" + this.lng + ")";
    }
}
