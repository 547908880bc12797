// Stand-in for the app's backend (no server can be had here): endpoints of A3 login, password, phone.
package com.cydania.server;

public class LoginEndpoints {

    static void register(StandInServer server) {
    }
}
