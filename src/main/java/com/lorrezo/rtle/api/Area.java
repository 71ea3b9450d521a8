/*
 * Holds the settings of one positioning area and sends them to the server: its identity, boundary
 * polygon, datum marks and bound clock source, plus filtering, anchor-selection and
 * coordinate-check options. Nearly every accessor is synchronized on the instance, so threads
 * reading and writing the same area are serialized. setClockSource rebinds the area to a clock and
 * clears the area on the clock it replaces. save must come after a clock has been set, because it
 * only queues the area message to RTLEClient when one is present.
 */
package com.lorrezo.rtle.api;

import com.lorrezo.rtle.api.message.NET_MESSAGE_C2S_AREA_INFO_CLIENT;
import com.lorrezo.rtle.api.tcpclient.RTLEClient;
import com.lorrezo.rtle.api.utils.MsgUtils;
import com.lorrezo.rtle.comm.DatumMark;
import com.lorrezo.rtle.comm.Polygon;

import java.util.ArrayList;

public class Area {

    private boolean enable; //区域是否启用
    private String id;
    private String name;
    private ClockSource clockSource;
    private Polygon polygon;
    private DatumMark[] datumMarks;
    private String comments;

    private int locationDimensionality;  //定位维度

    private double defaultZ; //默认z坐标

    private int needAnchorNum;   //定位所要求的有效基站数量
    public final static int LT_ENOUGH_MESSAGES = 1;
    public final static int LT_NEXT_MESSAGE = 2;
    public final static int LT_NEXT_MESSAGE_REPAIR = 3;

    //是否开启平均滤波
    private boolean useAverageFilter = true;
    //是否开启卡尔曼滤波
    private boolean useKalmanFilter = true;
    //平均滤波选用的采样时间长度，单位为毫秒
    private int averageFilterSampleTimeLength = 1000;//默认为1000毫秒
    //卡尔曼滤波级别
    private int kalmanFilterLevel = 100;//默认为100

    //仅使用指定基站标志
    private boolean useSpecifyAnchorsOnly = false;
    //指定基站的基站ID数组
    private ArrayList<String> specifyAnchorsId = new ArrayList<String>();

    //丢弃区域外点标志
    private boolean discardPointsOfOutOfArea = false;
    //坐标合理性校验标志
    private int signalCheckFlag;
    //坐标合理性的校验速度误差系数
    private double signalErrorConstant;
    //坐标合理性的校验历史坐标有效时间
    private double coordinateValidTime;

    //二型定位算法：定位模式，1-普通模式，2-特殊模式
    public final static int LT_LOCATION_TYPE_COMMON = 1;
    public final static int LT_LOCATION_TYPE_SPECIAL = 2;
    /**
     * Stored as given; the setter accepts any int and does not check it against the LT_ constants
     * above.
     */
    private int locationTrigger;

    /**
     * Leaves every field at its declared default: enable false, both filters on, a 1000 ms
     * averaging window, Kalman level 100, an empty anchor-id list, and null id, name, polygon,
     * datum marks and clock.
     */
    public Area() {
    }

    /**
     * Sets only identity, text and boundary; the clock source stays null, so save() reports an
     * error until setClockSource is called.
     */
    public Area(String aAreaId, String aName, String aComments, Polygon aPolygon) {
        id = aAreaId;
        name = aName;
        comments = aComments;
        polygon = aPolygon;
    }

    public synchronized boolean isEnable() {
        return enable;
    }

    public synchronized void setEnable(boolean enable) {
        this.enable = enable;
    }

    public synchronized String getId() {
        return id;
    }

    public synchronized void setId(String id) {
        this.id = id;
    }

    public synchronized String getName() {
        return name;
    }

    public synchronized void setName(String name) {
        this.name = name;
    }

    public synchronized Polygon getPolygon() {
        return polygon;
    }

    public synchronized void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this area's marks without
     * taking the instance lock.
     */
    public synchronized DatumMark[] getDatumMarks() {
        return datumMarks;
    }

    public synchronized void setDatumMarks(DatumMark[] datumMarks) {
        this.datumMarks = datumMarks;
    }

    public synchronized String getComments() {
        return comments;
    }

    public synchronized void setComments(String comments) {
        this.comments = comments;
    }

    public synchronized int getLocationDimensionality() {
        return locationDimensionality;
    }

    public synchronized void setLocationDimensionality(int locationDimensionality) {
        this.locationDimensionality = locationDimensionality;
    }

    /**
     * Unlike the other accessors, these two are not synchronized, so defaultZ is read and written
     * without the instance lock.
     */
    public double getDefaultZ() {
        return defaultZ;
    }

    public void setDefaultZ(double defaultZ) {
        this.defaultZ = defaultZ;
    }

    public synchronized int getNeedAnchorNum() {
        return needAnchorNum;
    }

    public synchronized void setNeedAnchorNum(int needAnchorNum) {
        this.needAnchorNum = needAnchorNum;
    }

    public synchronized int getLocationTrigger() {
        return locationTrigger;
    }

    public synchronized void setLocationTrigger(int locationTrigger) {
        this.locationTrigger = locationTrigger;
    }

    public synchronized boolean isUseAverageFilter() {
        return useAverageFilter;
    }

    public synchronized void setUseAverageFilter(boolean useAverageFilter) {
        this.useAverageFilter = useAverageFilter;
    }

    public synchronized boolean isUseKalmanFilter() {
        return useKalmanFilter;
    }

    public synchronized void setUseKalmanFilter(boolean useKalmanFilter) {
        this.useKalmanFilter = useKalmanFilter;
    }

    public synchronized int getAverageFilterSampleTimeLength() {
        return averageFilterSampleTimeLength;
    }

    public synchronized void setAverageFilterSampleTimeLength(int averageFilterSampleTimeLength) {
        this.averageFilterSampleTimeLength = averageFilterSampleTimeLength;
    }

    public synchronized int getKalmanFilterLevel() {
        return kalmanFilterLevel;
    }

    public synchronized void setKalmanFilterLevel(int kalmanFilterLevel) {
        this.kalmanFilterLevel = kalmanFilterLevel;
    }

    public synchronized boolean isUseSpecifyAnchorsOnly() {
        return useSpecifyAnchorsOnly;
    }

    public synchronized void setUseSpecifyAnchorsOnly(boolean useSpecifyAnchorsOnly) {
        this.useSpecifyAnchorsOnly = useSpecifyAnchorsOnly;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove ids change this area
     * directly and outside the lock; the setter likewise stores the given reference, null
     * included.
     */
    public synchronized ArrayList<String> getSpecifyAnchorsId() {
        return specifyAnchorsId;
    }

    public synchronized void setSpecifyAnchorsId(ArrayList<String> specifyAnchorsId) {
        this.specifyAnchorsId = specifyAnchorsId;
    }

    public synchronized boolean isDiscardPointsOfOutOfArea() {
        return discardPointsOfOutOfArea;
    }

    public synchronized void setDiscardPointsOfOutOfArea(boolean discardPointsOfOutOfArea) {
        this.discardPointsOfOutOfArea = discardPointsOfOutOfArea;
    }

    public synchronized int getSignalCheckFlag() {
        return signalCheckFlag;
    }

    public synchronized void setSignalCheckFlag(int signalCheckFlag) {
        this.signalCheckFlag = signalCheckFlag;
    }

    public synchronized double getSignalErrorConstant() {
        return signalErrorConstant;
    }

    public synchronized void setSignalErrorConstant(double signalErrorConstant) {
        this.signalErrorConstant = signalErrorConstant;
    }

    public synchronized double getCoordinateValidTime() {
        return coordinateValidTime;
    }

    public synchronized void setCoordinateValidTime(double coordinateValidTime) {
        this.coordinateValidTime = coordinateValidTime;
    }

    public synchronized ClockSource getClockSource() {
        return clockSource;
    }

    /**
     * Rebinds only when the reference differs; passing the same clock again just logs. On a
     * change, the new clock is stored first, then the old one, if any, gets setArea(null). Only
     * the old clock's setArea is called here. Example: an area bound to clock A gets
     * setClockSource(B), which stores B and calls A.setArea(null); a later setClockSource(null)
     * clears B the same way.
     */
    public synchronized void setClockSource(ClockSource clockSource) {
        String clockSourceName = clockSource == null ? null : clockSource.getName();
System.out.println("[区域设置时钟]时钟名称：" + clockSourceName);
        if (this.clockSource != clockSource) {
System.out.println("绑定时钟源：" + clockSourceName);
            ClockSource oldCS = this.clockSource;
            this.clockSource = clockSource;
            if (this.clockSource != null) {
System.out.println("给新时钟设置区域：" + this.name);
            }
            if (oldCS != null) {
System.out.println("给旧时钟设置区域为空");
                oldCS.setArea(null);
            }
        }
    }

    /**
     * Puts a message built from this area at the tail of RTLEClient's queue. With no clock bound,
     * nothing is queued, and the failure is only written to the console, not thrown.
     */
    public synchronized void save() {
        ClockSource clock = this.getClockSource();
        if (clock != null) {
             MsgUtils.sayMsgToConsole("本次保存区域的时钟ID为：" + clock.getId(), this.getClass().toString());
                RTLEClient.queueAddLast(new NET_MESSAGE_C2S_AREA_INFO_CLIENT(this));
        } else {
            MsgUtils.sayMsgToConsole("调用API的区域保存方法时发生错误，错误信息：该区域的时钟不存在!", this.getClass().toString());
        }
    }

}
