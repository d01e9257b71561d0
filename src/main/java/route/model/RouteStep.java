package route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An element of a route list. No caller reads a field of it, so its parcel is empty.
 */
public class RouteStep implements Parcelable {

    public static final Parcelable.Creator<RouteStep> CREATOR = new Parcelable.Creator<RouteStep>() {

        @Override
        public RouteStep createFromParcel(Parcel arg0) {
            return new RouteStep(arg0);
        }

        @Override
        public RouteStep[] newArray(int arg0) {
            return new RouteStep[arg0];
        }
    };

    public RouteStep() {
    }

    public RouteStep(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
