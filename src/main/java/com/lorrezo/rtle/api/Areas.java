/*
 * Holds the shared registry of areas keyed by area id, hands out unused area ids from a class-wide
 * EUI64 counter, and turns GeoJSON correction lines into per-area datum marks. setDatumMarks
 * parses a FeatureCollection and converts each two-point line from longitude/latitude to meters
 * relative to RTLEAPI.getOrigin(). It groups the resulting marks by areaId, orders each group with
 * an adjacent-swap pass, stores the group on its area and saves that area. updateArea creates or
 * overwrites an area's settings. remove drops an area locally and queues a removal message through
 * RTLEClient. All methods synchronize on the class.
 */
package com.lorrezo.rtle.api;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_AREA_REMOVE_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;
import com.lorrezo.rtle.comm.DatumMark;
import com.lorrezo.rtle.comm.DatumMarks;
import com.lorrezo.rtle.comm.EUI64;
import com.lorrezo.rtle.comm.Point2;
import com.lorrezo.rtle.comm.Polygon;
import com.lorrezo.rtle.utils.Misc;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

public class Areas {

    /**
     * Keyed by Area.getId(). add and put behave identically, and both replace any area with the
     * same id.
     */
    private static Hashtable<String, Area> areaList = new Hashtable<String, Area>();

    // 0008D10000000000
    public static EUI64 areaBaseId = new EUI64("0008D10000000000");

    public static synchronized void clear() {
        areaList.clear();
    }

    public static synchronized void add(Area area) {
        areaList.put(area.getId(), area);
    }

    public static synchronized void put(Area area) {
        areaList.put(area.getId(), area);
    }

    public static synchronized int size() {
        return areaList.size();
    }

    public static synchronized Set<String> keys() {
        return areaList.keySet();
    }

    public static synchronized Area get(String areaId) {
        // The null check is needed because Hashtable.get throws NullPointerException on a null
        // key.
        if (areaId == null) {
            return null;
        }
        return areaList.get(areaId);
    }

    /**
     * The id must already be registered, because the looked-up Area is dereferenced without a
     * check. The same holds for setAreaName.
     */
    public static synchronized String getAreaName(String areaId) {
        return areaList.get(areaId).getName();
    }

    public static synchronized void setAreaName(String areaId, String name) {
        areaList.get(areaId).setName(name);
    }

    public static synchronized Hashtable<String, Area> getAreaList() {
        return areaList;
    }

    public static synchronized String getNewAreaId() {
        // The counter skips past ids that are already in use. For example, if the current value
        // and the next one are both keys, the loop advances twice, and the third value is
        // returned. The counter only moves forward, so a value it has passed is never handed out
        // again by this method.
        while (areaList.keySet().contains(areaBaseId.toString())) {
            areaBaseId.inc();
        }
        String id = areaBaseId.toString();
        areaBaseId.inc(); // 预留此ID, 保存前再取的新区域ID不会重复
        return id;
    }

    public static synchronized void setDatumMarks(String jsonDatumMarks) {
        // Marks are collected per areaId here first, and areas are updated only after the whole
        // input has been parsed.
        Hashtable<String, DatumMarks> datumMarksList = new Hashtable<String, DatumMarks>();
        // parse Json
        JsonObject jsonRoot = Json.parse(jsonDatumMarks).asObject();
        // Only a root of type FeatureCollection is processed. Any other type leaves the collection
        // empty, so no area is changed. The keys read below must exist, because their values are
        // used without a null check.
        if (jsonRoot.get("type").asString().equals("FeatureCollection")) {
            JsonArray jsonFeatures = jsonRoot.get("features").asArray();
            System.out.println("jsonFeatures.size()=" + jsonFeatures.size());
            for (JsonValue jsonFeature : jsonFeatures) {
                if (jsonFeature.asObject().get("type").asString().equals("Feature")) {
                    JsonObject jsonFGeometry = jsonFeature.asObject().get("geometry").asObject();
                    JsonObject jsonFProperties = jsonFeature.asObject().get("properties").asObject();

                    // name and areaId are read for every Feature, before its type is checked.
                    String jsonFPName = jsonFProperties.get("name").asString();
                    String jsonAreaId = jsonFProperties.get("areaId").asString();
                    System.out.print("FeatureName=[" + jsonFPName + "]");
                    System.out.print(" areaId=[" + jsonAreaId + "]");
                    // 获取 type
                    if (jsonFProperties.get("type").asString().equals("CompareLine")
                            && jsonFGeometry.get("type").asString().equals("LineString")) {
                        // 获取LineString[]
                        JsonArray jsonFGCoordinates = jsonFGeometry.get("coordinates").asArray();
                        // Only lines with exactly two points are used. The first point becomes
                        // errorDot and the second rightDot. Each coordinate pair is read as
                        // [longitude, latitude], following GeoJSON order.
                        if (jsonFGCoordinates.size() == 2) {
                            JsonArray jsonCoordinates0 = jsonFGCoordinates.get(0).asArray();
                            JsonArray jsonCoordinates1 = jsonFGCoordinates.get(1).asArray();

                            double x0 = jsonCoordinates0.get(0).asDouble();
                            double y0 = jsonCoordinates0.get(1).asDouble();
                            double x1 = jsonCoordinates1.get(0).asDouble();
                            double y1 = jsonCoordinates1.get(1).asDouble();
                            Point2 errorDot = Misc.lonLat2Meter(RTLEAPI.getOrigin(), x0, y0);
                            Point2 rightDot = Misc.lonLat2Meter(RTLEAPI.getOrigin(), x1, y1);
                            // Each areaId gets its DatumMarks container the first time a mark for
                            // that area is seen.
                            DatumMarks xdatumMarks = datumMarksList.get(jsonAreaId);
                            if (xdatumMarks == null) {
                                xdatumMarks = new DatumMarks();
                                datumMarksList.put(jsonAreaId, xdatumMarks);
                                System.out.print("[create new DatumMarks]");
                            } else {
                                System.out.print("[datumMarks.size=" + xdatumMarks.size() + "]");
                            }
                            // The constructor receives the second point's meters first and the
                            // first point's after it, with both z values set to 0.
                            DatumMark datumMark = new DatumMark(rightDot.getX(), rightDot.getY(), 0, errorDot.getX(), errorDot.getY(), 0);

                            System.out.println(" (" + rightDot.getX() + "," + rightDot.getY() + ") -> (" + errorDot.getX() + "," + errorDot.getY() + ")");

                            // Marks are keyed by feature name, so a repeated name within the same
                            // area replaces the earlier mark.
                            xdatumMarks.put(jsonFPName, datumMark);
                        }
                    }
                }
            }
        }

        // Prints only the size of each group; nothing here changes state.
        for (DatumMarks datumMarks : datumMarksList.values()) {
            System.out.println("列举 datumMarks.size()="+datumMarks.size());

        }

        // 转换成 DatumMark[]
        for (String areaId : datumMarksList.keySet()) {
            Area area = get(areaId);
            DatumMarks datumMarks = datumMarksList.get(areaId);
            if (datumMarks != null) {
                // The array follows the container's iteration order. The pass below swaps
                // neighbours j and j+1 when the earlier mark's Y is less than the next mark's Y
                // plus 0.5, when its X is less than the next mark's X plus 0.5, or when its Z is
                // greater. For example, Y=3 followed by Y=10 swaps, since 3 < 10.5.
                DatumMark[] datumMarkArray = datumMarks.getDatumMarkList().values().toArray(new DatumMark[0]);
                // 冒泡排序
                for (int i = 0; i < datumMarkArray.length - 1; i++)
                    for (int j = 0; j < (datumMarkArray.length - 1 - i); j++)
                        if ((datumMarkArray[j].getY() < datumMarkArray[j+1].getY()+0.5) || (datumMarkArray[j].getX() < datumMarkArray[j+1].getX()+0.5) || (datumMarkArray[j].getZ() > datumMarkArray[j+1].getZ())) {
                            DatumMark temp = datumMarkArray[j];
                            datumMarkArray[j] = datumMarkArray[j+1];
                            datumMarkArray[j+1] = temp;
                        }
                // 写入 area
                area.setDatumMarks(datumMarkArray);
                // Each area whose marks were replaced is saved right after the new array is
                // stored.
                area.save();
            }
        }



        System.out.println("Input PARAM:" + jsonDatumMarks);
    }

    /**
     * Creates the area if its id is new, then overwrites every setting from the arguments,
     * including null values. The clock source is the one exception.
     */
    public static synchronized void updateArea(boolean enable, String id, String name, ClockSource clockSource, String comments, Polygon polygon,
                                               DatumMark[] datumMarks, int locationDimensionality, int needAnchorNum, int locationTrigger,
                                               boolean useAverageFilter, boolean useKalmanFilter, int averageFilterSampleTimeLength,
                                               int kalmanFilterLevel, boolean useSpecifyAnchorsOnly, ArrayList<String> specifyAnchorsId,
                                               boolean discardPointsOfOutOfArea, int signalCheckFlag, double signalErrorConstant, double coordinateValidTime, double defaultz)
    {
        Area area = get(id);
        if (area == null) {
            area = new Area();
            area.setId(id);
            add(area);
        }

        area.setEnable(enable);
        area.setName(name);
System.out.println("///////////////////////////////");
        // A null clockSource leaves the area's current clock source unchanged.
        if (clockSource != null) {
            area.setClockSource(clockSource);
            System.err.println("API更新本地时，时钟为：" + area.getClockSource().getName());
        } else {
            System.err.println("API更新本地时，时钟为空");
        }
        area.setComments(comments);
        area.setPolygon(polygon);
        area.setDatumMarks(datumMarks);
        area.setLocationDimensionality(locationDimensionality);
        area.setNeedAnchorNum(needAnchorNum);
        area.setLocationTrigger(locationTrigger);
        area.setUseAverageFilter(useAverageFilter);
        area.setAverageFilterSampleTimeLength(averageFilterSampleTimeLength);
        area.setUseKalmanFilter(useKalmanFilter);
        area.setKalmanFilterLevel(kalmanFilterLevel);
        area.setUseSpecifyAnchorsOnly(useSpecifyAnchorsOnly);
        area.setSpecifyAnchorsId(specifyAnchorsId);
        area.setDiscardPointsOfOutOfArea(discardPointsOfOutOfArea);
        area.setSignalCheckFlag(signalCheckFlag);
        area.setSignalErrorConstant(signalErrorConstant);
        area.setCoordinateValidTime(coordinateValidTime);
        area.setDefaultZ(defaultz);
    }

    public static synchronized void remove(String id) {
        // The removal message is queued whether or not the id was present locally.
        areaList.remove(id);
        RTLEClient.queueAddLast(new NET_MESSAGE_C2S_AREA_REMOVE_CLIENT(id));
    }
}
