// Stand-in for the app's backend (no server can be had here): endpoints of A9 deposit, free deposit, credit limit.
package com.cydania.server;

public class DepositEndpoints {

    static void register(StandInServer server) {
    }
}
