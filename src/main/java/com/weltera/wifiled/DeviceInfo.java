/*
 * Plain holder for a device's name, MAC string, model byte, firmware version, area and height;
 * area starts at 256*256 = 65536 and height at 32, and toString prints every field but the name.
 */
package com.weltera.wifiled;

public class DeviceInfo {
    /**名称*/
    private String name;
    /**MAC地址*/
    private String mac = null;
    /**模组类型*/
    private byte model = 0;
    /**固件版本号*/
    private int version = 0;
    /**面积*/
    private int area = 256*256;
    /**高度*/
    private short macHeight = 32;

    public String getMac() {
        return mac;
    }

    public void setModel(byte model) {
        this.model = model;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Each field but the last is followed by a newline and tab, so the output is one indented
        // line per field.
        StringBuilder builder = new StringBuilder();
        builder.append("mac:").append(mac).append("\n\t");
        builder.append("model:").append(model).append("\n\t");
        builder.append("version:").append(version).append("\n\t");
        builder.append("area:").append(area).append("\n\t");
        builder.append("macHeight:").append(macHeight);
        return builder.toString();
    }
}
