// Stand-in for the app's backend (no server can be had here): endpoints of A12 coupons, messages, invite.
package com.cydania.server;

public class CouponEndpoints {

    static void register(StandInServer server) {
    }
}
