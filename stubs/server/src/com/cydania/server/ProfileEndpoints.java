// Stand-in for the app's backend (no server can be had here): endpoints of A14 profile and real-name check.
package com.cydania.server;

public class ProfileEndpoints {

    static void register(StandInServer server) {
    }
}
