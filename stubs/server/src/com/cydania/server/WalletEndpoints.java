// Stand-in for the app's backend (no server can be had here): endpoints of A8 wallet and recharge.
package com.cydania.server;

public class WalletEndpoints {

    static void register(StandInServer server) {
    }
}
