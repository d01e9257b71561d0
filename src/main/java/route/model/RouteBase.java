package route.model;

import android.os.Parcel;

/**
 * Base of RouteArea. It holds no fields, so it writes nothing before the subclass's own fields.
 */
public class RouteBase {

    public RouteBase() {
    }

    public RouteBase(Parcel parcel) {
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }
}
