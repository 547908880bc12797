// Stand-in for the app's backend (no server can be had here): endpoints of A4 short rent: reserve and pick up.
package com.cydania.server;

public class ReserveEndpoints {

    static void register(StandInServer server) {
    }
}
