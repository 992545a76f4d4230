// Stand-in for Amap location (com.amap.api:location), whose network positioning needs Amap's
// servers; see AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
