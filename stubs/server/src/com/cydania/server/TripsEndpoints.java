// Stand-in for the app's backend (no server can be had here): endpoints of A7 trips, order details, violations.
package com.cydania.server;

public class TripsEndpoints {

    static void register(StandInServer server) {
    }
}
