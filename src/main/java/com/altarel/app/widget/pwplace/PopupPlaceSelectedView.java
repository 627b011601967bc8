/*
 * Shows a popup with three linked wheels for picking a province, then a city, then an area, and
 * reports the pick to a listener when enter is tapped. ReadPlaceTask loads the province data off
 * the main thread. Each province keeps its cities as a JSON string, which is parsed into CityInfo
 * objects only when that province is shown. formatProvince, formatCity and formatArea fill the
 * wheels from the top down and write names and positions into selectInfo as they go. Two flags
 * handle a preset selection that arrives before the data has loaded or while a fill is still
 * running.
 */
package com.altarel.app.widget.pwplace;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.altarel.app.R;
import com.altarel.app.api.dao.PlaceStoreUtils;
import com.altarel.app.api.http.request.GsonUtils;
import com.altarel.app.widget.pwplace.data.AreaInfo;
import com.altarel.app.widget.pwplace.data.CityInfo;
import com.altarel.app.widget.pwplace.data.ProvinceInfo;
import com.lorvatia.library.popup.BasePopup;
import com.lorvatia.library.utils.Logger;
import com.lorvatia.library.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ Description:省市区选择控件
 */
public class PopupPlaceSelectedView extends BasePopup {
    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * Province list from the store; it is null until ReadPlaceTask finishes, so setSelectedPlace
     * checks it before formatting.
     */
    private List<ProvinceInfo> arrayList;
    /** 省 组件 */
    private WheelView pvProvince;
    /** 市 组件 */
    private WheelView pvCity;
    /** 区 组件 */
    private WheelView pvArea;

    /**
     * Province currently on the wheel; formatCity fills in its city list, and the city and area
     * listeners read through it.
     */
    private ProvinceInfo provinceInfo;

    /**
     * Pending preset positions, kept until the data load or a running fill lets formatProvince
     * apply them.
     */
    private int provinceSelect = 0;
    private int citySelect = 0;
    private int areaSelect = 0;

    /**
     * True while a fill started by formatProvince has not yet been ended by formatArea or by a
     * failure branch.
     */
    private boolean addInitDataFlag = false;
    /**
     * Set when a preset cannot be applied at once; the next onPostExecute or successful formatArea
     * clears it and applies the pending positions.
     */
    private boolean selectedDataFlag = false;

    /**
     * Current pick, updated on each wheel change and handed to the listener as is;
     * setSelectedPlace can swap in the caller's own object.
     */
    private PlaceSelectedInfo selectInfo = new PlaceSelectedInfo();

    private OnPlaceSelectedListener listener;

    public PopupPlaceSelectedView(Activity context) {
        super(context);
        pvProvince = (WheelView) getView().findViewById(R.id.province_pv);
        pvProvince.setTextSize(14, 16);
        pvCity = (WheelView) getView().findViewById(R.id.city_pv);
        pvCity.setTextSize(14, 16);
        pvArea = (WheelView) getView().findViewById(R.id.area_pv);
        pvArea.setTextSize(14, 16);
        setClosePopupListener(getView().findViewById(R.id.cancel_btn));
        setClosePopupListener(getView().findViewById(R.id.cancel_tv));
        // Hands the live selectInfo object to the listener and then closes the popup; with no
        // listener set, the pick is not reported.
        getView().findViewById(R.id.enter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.placeSelected(selectInfo);
                }
                dismissPopup();
            }
        });

        pvProvince.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Subtracts the same 2 that was passed to setOffset, so a wheel index of 5 maps to
                // list position 3.
                int selectProvince = selectedIndex - 2;
                provinceInfo = arrayList.get(selectProvince);
                selectInfo.setProvince(provinceInfo.getName());
                selectInfo.setSelectProvince(selectProvince);
                // A new province resets the city and area wheels to their first entries.
                formatCity(provinceInfo, 0, 0);
            }
        });

        pvCity.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                int selectCity = selectedIndex - 2;
                // Ignores positions past the end of the parsed city list, for example position 4
                // when there are only 3 cities.
                if (provinceInfo.getCityList() != null && provinceInfo.getCityList().size() > selectCity) {
                    selectInfo.setSelectCity(selectCity);
                    selectInfo.setCity(provinceInfo.getCityList().get(selectCity).getName());
                    formatArea(provinceInfo.getCityList().get(selectCity), 0);
                }
            }
        });

        pvArea.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                int selectArea = selectedIndex - 2;
                // Finds the area list through the city position stored in selectInfo, so it
                // depends on the city listener or formatCity having run first.
                List<AreaInfo> lists = provinceInfo.getCityList().get(selectInfo.getSelectCity()).getChild();
                selectInfo.setArea((lists.get(selectArea)).getName());
                selectInfo.setSelectArea(selectArea);
            }
        });

        // Starts the load after all listeners are set; the result comes back later on the main
        // thread in onPostExecute.
        new ReadPlaceTask().execute();
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_place_selected_view,null);
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
        
    }

    public void setSelectedPlace(PlaceSelectedInfo place) {
        // From here on, wheel changes are written into the caller's object.
        this.selectInfo = place;
        setSelectedPlace(place.getSelectProvince(), place.getSelectCity(), place.getSelectArea());
    }

    public void setSelectedPlace(int provinceSelect, int citySelect, int areaSelect) {
        this.provinceSelect = provinceSelect;
        this.citySelect = citySelect;
        this.areaSelect = areaSelect;
        logger.i("setSelectedPlace initFlag : " + addInitDataFlag + " P : " + provinceSelect +" ** C : " + citySelect +  " ** A : " + areaSelect);
        // Formats at once only when data is loaded and no fill is running; a call made right after
        // construction, before the load finishes, only sets selectedDataFlag.
        if (!addInitDataFlag && arrayList != null && arrayList.size() > 0) {
            formatProvince(provinceSelect, citySelect, areaSelect);
        } else {
            selectedDataFlag = true;
        }
        logger.i(" initFlag : " + addInitDataFlag + " ** selectedFlag : " + selectedDataFlag);
    }

    private void formatProvince(int provinceNum, int cityNum, int areaNum) {
        // Marks a fill as running, so a setSelectedPlace call made in the meantime is deferred.
        addInitDataFlag = true;
        if (arrayList != null && arrayList.size() != 0) {
            // provinceNum must be a valid index into arrayList, as must cityNum and areaNum
            // further down.
            provinceInfo = arrayList.get(provinceNum);
            pvProvince.setOffset(2);
            pvProvince.setItems(getProvinceList(arrayList));
            pvProvince.setSeletion(provinceNum);
            selectInfo.setProvince(arrayList.get(provinceNum).getName());
            selectInfo.setSelectProvince(provinceNum);
            formatCity(provinceInfo, cityNum, areaNum);
        } else {
            // With no provinces, the province part and both flags are cleared, which drops any
            // pending preset.
            selectInfo.setProvince("");
            selectInfo.setSelectProvince(0);
            addInitDataFlag = false;
            selectedDataFlag = false;
        }
    }

    private void formatCity(ProvinceInfo provinceInfo, int cityNum, int areaNum) {
        try {
            // Parses the province's city JSON on every call and replaces any city list parsed
            // earlier.
            JSONArray jsonArray = new JSONArray(provinceInfo.getContent());
            GsonUtils<CityInfo> gsonUtils = new GsonUtils<>();
            // Writes to the field, which in each call shown here is the same object that was
            // passed in as provinceInfo.
            this.provinceInfo.setCityList(gsonUtils.analysisList(jsonArray, CityInfo.class));
            if (this.provinceInfo.getCityList() != null && this.provinceInfo.getCityList().size() != 0) {
                pvCity.setOffset(2);
                pvCity.setItems(getCityList(this.provinceInfo.getCityList()));
                pvCity.setSeletion(cityNum);
                selectInfo.setCity(this.provinceInfo.getCityList().get(cityNum).getName());
                selectInfo.setSelectCity(cityNum);
                formatArea(this.provinceInfo.getCityList().get(cityNum), areaNum);
            } else {
                selectInfo.setCity("");
                selectInfo.setSelectCity(0);
                // a province without cities empties the city and area wheels
                pvCity.setItems(getCityList(null));
                formatArea(new CityInfo(), 0);
                addInitDataFlag = false;
                selectedDataFlag = false;
            }
        } catch (JSONException ex) {
            // City JSON that cannot be parsed is handled like a province without cities: both
            // wheels are emptied and the flags are cleared.
            addInitDataFlag = false;
            selectedDataFlag = false;
            selectInfo.setCity("");
            selectInfo.setSelectCity(0);
            pvCity.setItems(getCityList(null));
            formatArea(new CityInfo(), 0);
        }
    }

    private void formatArea(CityInfo cityInfo, int areaNum) {
        pvArea.setOffset(2);
        // Items are set even for a null or empty child list, which leaves the area wheel empty.
        pvArea.setItems(getAreaList(cityInfo.getChild()));
        if (cityInfo.getChild() != null && cityInfo.getChild().size() != 0) {
            pvArea.setSeletion(areaNum);
            selectInfo.setArea(cityInfo.getChild().get(areaNum).getName());
            selectInfo.setSelectArea(areaNum);
            // Reaching a filled area wheel ends the fill that formatProvince started.
            addInitDataFlag = false;
            logger.i(" FormateArea -- initFlag : " + addInitDataFlag + " ** selectedFlag : " + selectedDataFlag);
            // A preset that arrived during a fill is applied now by a second full fill; clearing
            // the flag first keeps that nested fill from repeating this step.
            if (selectedDataFlag) {
                selectedDataFlag = false;
                formatProvince(provinceSelect, citySelect, areaSelect);
                // The pending positions are zeroed only after the nested fill has used them.
                provinceSelect = 0;
                citySelect = 0;
                areaSelect = 0;
            }
        } else {
            selectInfo.setArea("");
            selectInfo.setSelectArea(0);
            addInitDataFlag = false;
            selectedDataFlag = false;
        }
    }

    private List<String> getProvinceList(List<ProvinceInfo> arrayList) {
        List<String> list = new ArrayList<String>();
        if (arrayList != null) {
            for (ProvinceInfo info : arrayList) {
                list.add(info.getName());
            }
        }
        return list;
    }

    private List<String> getCityList(List<CityInfo> cityInfos) {
        List<String> list = new ArrayList<String>();
        if (cityInfos != null) {
            for (CityInfo info : cityInfos) {
                list.add(info.getName());
            }
        }
        return list;
    }

    private List<String> getAreaList(List<AreaInfo> areaInfoList) {
        List<String> list = new ArrayList<String>();
        if (areaInfoList != null) {
            for (AreaInfo info : areaInfoList) {
                list.add(info.getName());
            }
        }
        return list;
    }

    /**
     * Loads the stored place data in the background, then fills the wheels.
     */
    private class ReadPlaceTask extends AsyncTask<String, Object, List<ProvinceInfo>> {

        @Override
        protected List<ProvinceInfo> doInBackground(String... strings) {
            // Runs on a worker thread and only reads the store; no views are touched here.
            return PlaceStoreUtils.getInstance().getSelectData();
        }

        @Override
        protected void onPostExecute(List<ProvinceInfo> array) {
            super.onPostExecute(array);
            // Assigned on the main thread before any formatting, so later setSelectedPlace calls
            // find the data loaded.
            arrayList = array;
            logger.i(" ReadPlaceTask -- initFlag : " + addInitDataFlag + " ** selectedFlag : " + selectedDataFlag);
            // A preset recorded before the load is applied; otherwise the wheels open on the first
            // province, city and area.
            if (selectedDataFlag) {
                selectedDataFlag = false;
                formatProvince(provinceSelect, citySelect, areaSelect);
            } else {
                formatProvince(0, 0, 0);
            }
        }
    }

    public interface OnPlaceSelectedListener {
        public void placeSelected(PlaceSelectedInfo info);
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        this.listener = listener;
    }
}
