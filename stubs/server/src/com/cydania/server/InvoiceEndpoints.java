// Stand-in for the app's backend (no server can be had here): endpoints of A13 invoices.
package com.cydania.server;

public class InvoiceEndpoints {

    static void register(StandInServer server) {
    }
}
