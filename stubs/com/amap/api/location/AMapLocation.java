// Stand-in for Amap location (com.amap.api:location), whose network positioning needs Amap's
// servers; see AMapLocationClient. A fix has error code 0; a failure carries its code and info.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String country;
    private final String province;
    private final String city;

    /** A fix. */
    public AMapLocation(double latitude, double longitude, String country, String province, String city) {
        this(0, "success", latitude, longitude, country, province, city);
    }

    /** A failure, with no position. */
    public AMapLocation(int errorCode, String errorInfo) {
        this(errorCode, errorInfo, 0, 0, "", "", "");
    }

    private AMapLocation(int errorCode, String errorInfo, double latitude, double longitude,
                         String country, String province, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
