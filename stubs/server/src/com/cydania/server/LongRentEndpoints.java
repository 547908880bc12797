// Stand-in for the app's backend (no server can be had here): endpoints of A10 long rent: choose and book.
package com.cydania.server;

public class LongRentEndpoints {

    static void register(StandInServer server) {
    }
}
