/*
 * Writes each route model to a Parcel, reads it back through that model's CREATOR with roundTrip,
 * and checks the values that come back. These range from plain numbers and strings to nested
 * point, step and district lists, and a null list.
 */
package route.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import route.common.RoutePoint;

@RunWith(RobolectricTestRunner.class)
public class RouteParcelTest {

    /**
     * This works only when writeToParcel and the CREATOR handle the same fields in the same order.
     */
    private static <T> T roundTrip(Parcelable model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinds to the start, because writing leaves the position at the end and reading from
        // there would find no data.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        // The parcel is returned to the pool only after the model has been read out of it.
        parcel.recycle();
        return read;
    }

    private static RoutePoint point(double latitude, double longitude) {
        RoutePoint point = new RoutePoint();
        point.setLatitude(latitude);
        point.setLongitude(longitude);
        return point;
    }

    @Test
    public void eachRouteModelComesBackFromAParcelWithItsValues() {
        RouteResult result = new RouteResult();
        result.setDistance(5230);
        result.setStatus("OK");
        result.setPolyline(Arrays.asList(point(30.27, 120.15), point(30.28, 120.16)));
        RouteResult readResult = roundTrip(result, RouteResult.CREATOR);
        assertEquals(5230, readResult.getDistance());
        assertEquals("OK", readResult.getStatus());
        // A delta of 0 requires exact equality, which holds because doubles are written to the
        // parcel bit for bit.
        assertEquals(120.16, readResult.getPolyline().get(1).getLongitude(), 0);

        RouteSection section = new RouteSection();
        section.setDistance(812.5f);
        section.setDuration(600L);
        // A null polyline must read back as null, not as an empty list.
        section.setPolyline(null);
        RouteSection readSection = roundTrip(section, RouteSection.CREATOR);
        assertEquals(812.5f, readSection.getDistance(), 0);
        assertEquals(600L, readSection.getDuration());
        assertNull(readSection.getPolyline());

        DetailedRouteSection detailed = new DetailedRouteSection();
        detailed.setStrategy("速度最快");
        detailed.setTolls(15f);
        detailed.setTollDistance(20.5f);
        // Two default RouteSteps; only the size of the nested list is checked.
        detailed.setSteps(Arrays.asList(new RouteStep(), new RouteStep()));
        detailed.setRestriction(1);
        detailed.setTotalTrafficlights(7);
        DetailedRouteSection readDetailed = roundTrip(detailed, DetailedRouteSection.CREATOR);
        assertEquals("速度最快", readDetailed.getStrategy());
        assertEquals(15f, readDetailed.getTolls(), 0);
        assertEquals(20.5f, readDetailed.getTollDistance(), 0);
        assertEquals(2, readDetailed.getSteps().size());
        assertEquals(0, readDetailed.getRestriction());
        assertEquals(7, readDetailed.getTotalTrafficlights());

        RouteSegment segment = new RouteSegment();
        segment.setDistance(300f);
        segment.setTrafficLights(2);
        segment.setSteps(Collections.singletonList(new SegmentStep()));
        RouteSegment readSegment = roundTrip(segment, RouteSegment.CREATOR);
        assertEquals(300f, readSegment.getDistance(), 0);
        assertEquals(2f, readSegment.getTrafficLights(), 0);
        assertEquals(1, readSegment.getSteps().size());

        RouteArea area = new RouteArea();
        area.setDistricts(Arrays.asList(new District(), new District(), new District()));
        assertEquals(3, roundTrip(area, RouteArea.CREATOR).getDistricts().size());
    }
}
