// Stand-in for the app's backend (no server can be had here): endpoints of screens of the MVP version.
package com.cydania.server;

public class MvpEndpoints {

    static void register(StandInServer server) {
    }
}
