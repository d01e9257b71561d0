/*
 * Holds a route result's integer distance, status string and polyline of RoutePoints, and carries
 * them across an Android Parcel in the fixed order distance, status, polyline.
 */
package route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import route.common.RoutePoint;

public class RouteResult implements Parcelable{

    private int distance;
    private String status;
    private List<RoutePoint> polyline = new ArrayList<RoutePoint>();

    public static final Parcelable.Creator<RouteResult> CREATOR = new Parcelable.Creator<RouteResult>() {

        @Override
        public RouteResult createFromParcel(Parcel arg0) {
            return new RouteResult(arg0);
        }

        @Override
        public RouteResult[] newArray(int arg0) {
            return new RouteResult[arg0];
        }
    };

    public int getDistance() {
        return distance;
    }

    public List<RoutePoint> getPolyline() {
        return polyline;
    }

    public String getStatus() {
        return status;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPolyline(List<RoutePoint> polyline) {
        this.polyline = polyline;
    }

    public void setStatus(String status) {
        this.status = status;
    }




    public RouteResult() {
    }


    /**
     * Reads in the same order that writeToParcel writes; a mismatch would feed the bytes of one
     * field into another.
     */
    public RouteResult(Parcel parcel) {
        this.distance = parcel.readInt();
        this.status = parcel.readString();
        // A polyline written as null comes back as null rather than an empty list, so callers of
        // getPolyline cannot rely on the default empty list after unparcelling.
        this.polyline = parcel.createTypedArrayList(RoutePoint.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.distance);
        parcel.writeString(this.status);
        parcel.writeTypedList(this.polyline);
    }

}
