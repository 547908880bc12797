/*
 * Holds checkNum, one static int counter shared across the whole app.
 */
package com.cydania.cydania.utils.TextWatcher;

public class EdtCheckEntity {
    public static int checkNum;
}
