// Stand-in for the app's backend (no server can be had here): endpoints of A6 order payment and after-ride.
package com.cydania.server;

public class PayEndpoints {

    static void register(StandInServer server) {
    }
}
