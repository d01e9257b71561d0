package route.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An element of a route list. No caller reads a field of it, so its parcel is empty.
 */
public class SegmentStep implements Parcelable {

    public static final Parcelable.Creator<SegmentStep> CREATOR = new Parcelable.Creator<SegmentStep>() {

        @Override
        public SegmentStep createFromParcel(Parcel arg0) {
            return new SegmentStep(arg0);
        }

        @Override
        public SegmentStep[] newArray(int arg0) {
            return new SegmentStep[arg0];
        }
    };

    public SegmentStep() {
    }

    public SegmentStep(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
