package route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An element of a route list. No caller reads a field of it, so its parcel is empty.
 */
public class District implements Parcelable {

    public static final Parcelable.Creator<District> CREATOR = new Parcelable.Creator<District>() {

        @Override
        public District createFromParcel(Parcel arg0) {
            return new District(arg0);
        }

        @Override
        public District[] newArray(int arg0) {
            return new District[arg0];
        }
    };

    public District() {
    }

    public District(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
