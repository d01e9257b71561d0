/*
 * Holds a segment's distance, traffic light count and list of SegmentStep entries, and carries
 * them across an Android Parcel in the order distance, lights, steps.
 */
package route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteSegment implements Parcelable{
    /**
     * distance and trafficLights are package-private, so other classes in route.model can set them
     * without the setters.
     */
    float distance;
    int trafficLights;
    private List<SegmentStep> steps = new ArrayList<SegmentStep>();

    public static final Parcelable.Creator<RouteSegment> CREATOR = new Parcelable.Creator<RouteSegment>() {

        @Override
        public RouteSegment createFromParcel(Parcel arg0) {
            return new RouteSegment(arg0);
        }

        @Override
        public RouteSegment[] newArray(int arg0) {
            return new RouteSegment[arg0];
        }
    };

    public float getDistance() {
        return distance;
    }

    public List<SegmentStep> getSteps() {
        return steps;
    }

    public float getTrafficLights() {
        return trafficLights;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSteps(List<SegmentStep> steps) {
        this.steps = steps;
    }

    public void setTrafficLights(int trafficLights) {
        this.trafficLights = trafficLights;
    }




    public RouteSegment() {
    }

    /**
     * Reads must follow writeToParcel's order: a float, then an int, then the typed step list
     * built with SegmentStep.CREATOR. A null step list comes back as null.
     */
    public RouteSegment(Parcel parcel) {
        this.distance = parcel.readFloat();
        this.trafficLights = parcel.readInt();
        this.steps = parcel.createTypedArrayList(SegmentStep.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.distance);
        parcel.writeInt(this.trafficLights);
        parcel.writeTypedList(this.steps);
    }

}
