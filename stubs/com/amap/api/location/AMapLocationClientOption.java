// Stand-in for Amap location (com.amap.api:location), whose network positioning needs Amap's
// servers; see AMapLocationClient. The options are only kept.
package com.amap.api.location;

public class AMapLocationClientOption {
    public AMapLocationMode locationMode;
    public boolean needAddress;
    public long httpTimeOut;

    public enum AMapLocationMode {
        Battery_Saving
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }
}
