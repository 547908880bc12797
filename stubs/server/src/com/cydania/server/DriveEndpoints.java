// Stand-in for the app's backend (no server can be had here): endpoints of A5 short rent: drive and return.
package com.cydania.server;

public class DriveEndpoints {

    static void register(StandInServer server) {
    }
}
