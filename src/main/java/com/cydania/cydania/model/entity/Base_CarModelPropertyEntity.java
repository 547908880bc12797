package com.cydania.cydania.model.entity;

/**
 * Adds no members; it exists only as its own type over BaseEntity.
 */
public class Base_CarModelPropertyEntity  extends BaseEntity{
}
