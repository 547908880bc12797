package com.cydania.cydania.model;

/**
 * Element of RentalLocationEntity_V20's strata list. Nothing reads its members, so none are
 * declared; Gson skips the keys the server sends for it.
 */
public class strata {
}
