// Stand-in for the Baidu location SDK's BDLocationListener (the two callbacks the app overrides). Not the vendor's code.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
