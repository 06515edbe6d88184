// Stand-in for the Baidu location SDK's LocationClientOption: only the scan span is used
// (as minTime of the platform's GPS updates); fixes always come from GPS, in the platform's coordinates. Not the vendor's code.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    /** milliseconds between fixes */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
