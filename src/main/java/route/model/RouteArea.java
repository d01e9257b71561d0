/*
 * Holds a route's list of districts on top of the RouteBase fields and carries both across an
 * Android Parcel, writing and reading the base part first and the district list after it.
 */
package route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteArea extends RouteBase implements Parcelable{
    List<District> districts = new ArrayList<District>();

    public static final Parcelable.Creator<RouteArea> CREATOR = new Parcelable.Creator<RouteArea>() {

        @Override
        public RouteArea createFromParcel(Parcel arg0) {
            return new RouteArea(arg0);
        }

        @Override
        public RouteArea[] newArray(int arg0) {
            return new RouteArea[arg0];
        }
    };

    public List<District> getDistricts() {
        return districts;
    }

    public void setDistricts(List<District> districts) {
        this.districts = districts;
    }




    public RouteArea() {
    }


    public RouteArea(Parcel parcel) {
        super(parcel);
        
        // This must come after super(parcel) because writeToParcel writes the base fields before
        // the district list.
        this.districts = parcel.createTypedArrayList(District.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        
        parcel.writeTypedList(this.districts);
    }

}
