// Stand-in for the app's backend (no server can be had here): endpoints of A2 map of rental points.
package com.cydania.server;

public class MapEndpoints {

    static void register(StandInServer server) {
    }
}
