// Stand-in for the app's backend (no server can be had here): endpoints of A1 home shell, app update, H5 pages, about us.
package com.cydania.server;

public class HomeEndpoints {

    static void register(StandInServer server) {
    }
}
