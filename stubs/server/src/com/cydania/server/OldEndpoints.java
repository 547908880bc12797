// Stand-in for the app's backend (no server can be had here): endpoints of screens of the older app.
package com.cydania.server;

public class OldEndpoints {

    static void register(StandInServer server) {
    }
}
