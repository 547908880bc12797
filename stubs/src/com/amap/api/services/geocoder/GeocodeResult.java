// Stand-in for the AMap search SDK: the answer to an address-to-point request (never made here).
package com.amap.api.services.geocoder;

public class GeocodeResult {

    GeocodeResult() {
    }
}
