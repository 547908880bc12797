// Stand-in for the app's backend (no server can be had here): endpoints of A11 long rent: order lifecycle.
package com.cydania.server;

public class LongOrderEndpoints {

    static void register(StandInServer server) {
    }
}
