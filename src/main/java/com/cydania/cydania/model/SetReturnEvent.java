/*
 * Declares no members, so an instance carries nothing beyond its type.
 */
package com.cydania.cydania.model;

public class SetReturnEvent {
}
