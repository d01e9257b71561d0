/*
 * Extends a route section with a strategy, toll cost and toll distance, a list of steps, a
 * restriction code and a traffic light count, and carries them across an Android Parcel. Writing
 * first delegates to RouteSection, so the base distance, duration and polyline come before this
 * class's own fields. The Parcel constructor reads them back in that same order.
 */
package route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DetailedRouteSection extends RouteSection implements Parcelable{


    private String strategy;
    private float tolls;
    private float tollDistance;
    private List<RouteStep> steps = new ArrayList<RouteStep>();

    // not written to or read from the parcel
    private int restriction;
    /**
     * Unlike restriction, this count is written to and read from the parcel, as the last value
     * after the step list.
     */
    private int totalTrafficlights;

    /**
     * The Android framework uses this to rebuild instances; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<DetailedRouteSection> CREATOR = new Parcelable.Creator<DetailedRouteSection>() {

        @Override
        public DetailedRouteSection createFromParcel(Parcel arg0) {
            return new DetailedRouteSection(arg0);
        }

        @Override
        public DetailedRouteSection[] newArray(int arg0) {
            return new DetailedRouteSection[arg0];
        }
    };

    public int getRestriction() {
        return restriction;
    }
    public List<RouteStep> getSteps() {
        return steps;
    }
    public String getStrategy() {
        return strategy;
    }
    public float getTollDistance() {
        return tollDistance;
    }
    public float getTolls() {
        return tolls;
    }
    public int getTotalTrafficlights() {
        return totalTrafficlights;
    }
    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }
    public void setSteps(List<RouteStep> steps) {
        this.steps = steps;
    }
    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
    public void setTollDistance(float tollDistance) {
        this.tollDistance = tollDistance;
    }
    public void setTolls(float tolls) {
        this.tolls = tolls;
    }
    public void setTotalTrafficlights(int totalTrafficlights) {
        this.totalTrafficlights = totalTrafficlights;
    }




    public DetailedRouteSection() {
    }

    /**
     * Reads must mirror writeToParcel exactly: base fields via super, then strategy, tolls,
     * tollDistance, steps and traffic lights. Reordering any of them shifts every later read.
     * restriction keeps its default of 0.
     */
    public DetailedRouteSection(Parcel parcel) {
        super(parcel);
        this.strategy = parcel.readString();
        this.tolls = parcel.readFloat();
        this.tollDistance = parcel.readFloat();
        this.steps = parcel.createTypedArrayList(RouteStep.CREATOR);
        this.totalTrafficlights = parcel.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.strategy);
        parcel.writeFloat(this.tolls);
        parcel.writeFloat(this.tollDistance);
        // A null list is written as length -1 and comes back as null from createTypedArrayList, so
        // steps may be null after a round trip.
        parcel.writeTypedList(this.steps);
        parcel.writeInt(this.totalTrafficlights);
    }

}
