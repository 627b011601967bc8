/*
 * Checks the region store with a fixed server reply. AddressListRequest.parseResponse turns the
 * JSON into ProvinceInfo objects. PlaceStoreUtils.insetAllPlaceData stores them and getSelectData
 * reads the provinces back. Each province's cities come back as a JSON text that GsonUtils parses.
 */
package com.altarel.app.api.dao;

import static org.junit.Assert.assertEquals;

import com.altarel.app.api.http.request.AddressListRequest;
import com.altarel.app.api.http.request.GsonUtils;
import com.altarel.app.widget.pwplace.data.CityInfo;
import com.altarel.app.widget.pwplace.data.ProvinceInfo;
import com.lorvatia.library.KAPPApplication;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs on Robolectric with the library's KAPPApplication, so the store has an application context
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KAPPApplication.class)
public class PlaceStoreUtilsTest {

    /**
     * Two provinces. The first has two cities, Guangzhou with two districts and Shenzhen with one;
     * the second has one city with one district. The counts asserted below follow from this tree.
     */
    private static final String REPLY = "{\"state\":1,\"info\":["
            + "{\"name\":\"广东省\",\"child\":[{\"name\":\"广州市\",\"child\":[{\"name\":\"天河区\"},{\"name\":\"越秀区\"}]},"
            + "{\"name\":\"深圳市\",\"child\":[{\"name\":\"南山区\"}]}]},"
            + "{\"name\":\"湖南省\",\"child\":[{\"name\":\"长沙市\",\"child\":[{\"name\":\"岳麓区\"}]}]}]}";

    /** The region tree the start screen stores is what the place picker reads back, level by level. */
    @Test
    public void regionTreeRoundTrip() throws Exception {
        BaseResponse response = new BaseResponse();
        new AddressListRequest().parseResponse(response, new JSONObject(REPLY));
        // parseResponse leaves the province list in the response data, hence the cast.
        PlaceStoreUtils.getInstance().insetAllPlaceData((List<ProvinceInfo>) response.getData());

        List<ProvinceInfo> provinces = PlaceStoreUtils.getInstance().getSelectData();
        // Order is kept: provinces come back in the order the reply listed them.
        assertEquals(2, provinces.size());
        assertEquals("广东省", provinces.get(0).getName());
        assertEquals("湖南省", provinces.get(1).getName());

        // as PopupPlaceSelectedView.formatCity reads a province's cities
        List<CityInfo> cities = new GsonUtils<CityInfo>().analysisList(new JSONArray(provinces.get(0).getContent()), CityInfo.class);
        // Guangzhou and Shenzhen, in reply order, so index 1 is Shenzhen.
        assertEquals(2, cities.size());
        assertEquals("深圳市", cities.get(1).getName());
        // First city, second district: Yuexiu under Guangzhou.
        assertEquals("越秀区", cities.get(0).getChild().get(1).getName());
    }

    /** A second download replaces the stored tree instead of adding to it. */
    @Test
    public void storingAgainReplacesTheTree() throws Exception {
        BaseResponse response = new BaseResponse();
        new AddressListRequest().parseResponse(response, new JSONObject(REPLY));
        List<ProvinceInfo> list = (List<ProvinceInfo>) response.getData();
        PlaceStoreUtils.getInstance().insetAllPlaceData(list);
        // subList(1, 2) holds only the second province, so one province, not three, must remain
        // afterwards.
        PlaceStoreUtils.getInstance().insetAllPlaceData(list.subList(1, 2));

        List<ProvinceInfo> provinces = PlaceStoreUtils.getInstance().getSelectData();
        assertEquals(1, provinces.size());
        assertEquals("湖南省", provinces.get(0).getName());
    }
}
