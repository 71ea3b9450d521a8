/*
 * Carries one tag status report as private fields, keyed by the tag id and a 64-bit sequence
 * number. The report holds supply and battery voltage, light level, switch state, three-axis IMU
 * acceleration, pitch, roll and yaw angles, and IMU temperature. The constructor sets every field
 * at once. Each getter and setter pair only reads or writes its single field, with no checks or
 * conversions. Instances share no state, so setters may be called in any order.
 */
package com.lorrezo.rtle.polo;

public class TagMessage {

    /**
     * The IMU arguments come as X, Y and Z acceleration, then pitch, roll and yaw, then
     * temperature. This differs from the order the fields are declared below, so callers must
     * follow this parameter list and not the field layout.
     */
    public TagMessage(String tagid,long seq64,
                      double powerVoltage,
                      double batteryVoltage,
                      double lighteness,
                      short switchStatus,
                      double imuAcceleroX,
                      double imuAcceleroY,
                      double imuAcceleroZ,
                      double imuPitchAngle,
                      double imuRollAngle,
                      double imuYawAngle,
                      double imuTemperature){
        this.tagId = tagid;
        this.seq64 = seq64;
        this.powerVoltage = powerVoltage;
        this.batteryVoltage = batteryVoltage;
        this.lighteness = lighteness;
        this.switchStatus = switchStatus;
        this.imuAcceleroX = imuAcceleroX;
        this.imuAcceleroY = imuAcceleroY;
        this.imuAcceleroZ = imuAcceleroZ;
        this.imuPitchAngle = imuPitchAngle;
        this.imuRollAngle = imuRollAngle;
        this.imuYawAngle = imuYawAngle;
        this.imuTemperature = imuTemperature;
    }



    /**
     * 从标签ID
     */
    private String tagId;
    /**
     * Sequence number of the report, held in a long; neither its getter nor its setter checks the
     * value.
     */
    private long seq64;
    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public long getSeq64() { return seq64;}

    public void setSeq64(long seq64) {this.seq64 = seq64;}

    /**
     * 电源电压
     */
    private double powerVoltage;

    public double getPowerVoltage() {
        return powerVoltage;
    }

    public void setPowerVoltage(double powerVoltage) {
        this.powerVoltage = powerVoltage;
    }


    /**
     * 电池电压
     */
    private double batteryVoltage;

    public double getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(double batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    /**
     * 光强
     */
    private double lighteness;

    public double getLighteness() {
        return lighteness;
    }

    /**
     * Light level is stored as a double with no range check, so it holds exactly what the caller
     * passes.
     */
    public void setLighteness(double lighteness) {
        this.lighteness = lighteness;
    }

    /**
     * 开关状态，0-关，1-开
     */
    private short switchStatus;

    public short getSwitchStatus() {
        return switchStatus;
    }

    /**
     * Stores any short value; nothing here limits it to the documented 0 or 1.
     */
    public void setSwitchStatus(short switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * IMU传感器X 方向加速度，单位m/s2
     */
    private double imuAcceleroX;

    public double getImuAcceleroX() {
        return imuAcceleroX;
    }

    public void setImuAcceleroX(double imuAcceleroX) {
        this.imuAcceleroX = imuAcceleroX;
    }

    /**
     * IMU传感器Y 方向加速度，单位m/s2
     */
    private double imuAcceleroY;

    public double getImuAcceleroY() {
        return imuAcceleroY;
    }

    public void setImuAcceleroY(double imuAcceleroY) {
        this.imuAcceleroY = imuAcceleroY;
    }

    /**
     * IMU传感器Z 方向加速度，单位m/s2
     */
    private double imuAcceleroZ;

    public double getImuAcceleroZ() {
        return imuAcceleroZ;
    }

    public void setImuAcceleroZ(double imuAcceleroZ) {
        this.imuAcceleroZ = imuAcceleroZ;
    }

    /**
     * IMU传感器俯仰角，单位°
     */
    private double imuPitchAngle;

    public double getImuPitchAngle() {
        return imuPitchAngle;
    }

    public void setImuPitchAngle(double imuPitchAngle) {
        this.imuPitchAngle = imuPitchAngle;
    }

    /**
     * Temperature reported by the IMU, stored unchanged from the constructor or setter.
     */
    private double imuTemperature;

    public double getImuTemperature() {
        return imuTemperature;
    }

    public void setImuTemperature(double imuTemperature) {
        this.imuTemperature = imuTemperature;
    }

    /**
     * IMU传感器滚转角度，单位°
     */
    private double imuRollAngle;

    public double getImuRollAngle() {
        return imuRollAngle;
    }

    public void setImuRollAngle(double imuRollAngle) {
        this.imuRollAngle = imuRollAngle;
    }

    /**
     * IMU传感器偏航角度，单位°
     */
    private double imuYawAngle;

    public double getImuYawAngle() {
        return imuYawAngle;
    }

    /**
     * The yaw angle in degrees is stored as given; no wrapping into a fixed range such as 0 to 360
     * happens here.
     */
    public void setImuYawAngle(double imuYawAngle) {
        this.imuYawAngle = imuYawAngle;
    }



}
