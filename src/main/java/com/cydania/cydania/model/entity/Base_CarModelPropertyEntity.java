/*
 * Adds no members to BaseEntity; it only gives that base a distinct type.
 */
package com.cydania.cydania.model.entity;

import com.cydania.cydania.model.BaseEntity;

public class Base_CarModelPropertyEntity  extends BaseEntity{
}
