/*
 * Holds a route section's float distance, long duration and polyline, and carries them across an
 * Android Parcel. DetailedRouteSection extends it and relies on writeToParcel and the Parcel
 * constructor to handle these three fields before its own.
 */
package route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import route.common.RoutePoint;

public class RouteSection implements Parcelable{

    private float distance;
    private long duration;
    private List<RoutePoint> polyline = new ArrayList<RoutePoint>();

    /**
     * This creator always builds a plain RouteSection, so a DetailedRouteSection needs its own
     * CREATOR to get its extra fields back.
     */
    public static final Parcelable.Creator<RouteSection> CREATOR = new Parcelable.Creator<RouteSection>() {

        @Override
        public RouteSection createFromParcel(Parcel arg0) {
            return new RouteSection(arg0);
        }

        @Override
        public RouteSection[] newArray(int arg0) {
            return new RouteSection[arg0];
        }
    };

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<RoutePoint> getPolyline() {
        return polyline;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPolyline(List<RoutePoint> polyline) {
        this.polyline = polyline;
    }




    public RouteSection() {
    }

    /**
     * Reads distance, duration and polyline in the order writeToParcel writes them. Subclasses
     * call this first, so changing it also shifts where their fields start in the parcel.
     */
    public RouteSection(Parcel parcel) {
        this.distance = parcel.readFloat();
        this.duration = parcel.readLong();
        this.polyline = parcel.createTypedArrayList(RoutePoint.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.distance);
        parcel.writeLong(this.duration);
        parcel.writeTypedList(this.polyline);
    }

}
