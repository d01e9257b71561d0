/*
 * A latitude and longitude pair that can travel in a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR is what Android uses to rebuild points
 * and arrays of them. A point made with the empty constructor sits at 0, 0.
 */
package route.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point of a route's polyline. Latitude is written before longitude and read back in the
 * same order.
 */
public class RoutePoint implements Parcelable {

    private double latitude;
    private double longitude;

    /**
     * Android finds this static field by name to unparcel the class.
     */
    public static final Parcelable.Creator<RoutePoint> CREATOR = new Parcelable.Creator<RoutePoint>() {

        @Override
        public RoutePoint createFromParcel(Parcel arg0) {
            return new RoutePoint(arg0);
        }

        @Override
        public RoutePoint[] newArray(int arg0) {
            return new RoutePoint[arg0];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public RoutePoint() {
    }

    /**
     * Reads must follow writeToParcel's order. Swapping them would silently exchange latitude and
     * longitude.
     */
    public RoutePoint(Parcel parcel) {
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        // Zero: the class holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
    }
}
