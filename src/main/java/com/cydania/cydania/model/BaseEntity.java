package com.cydania.cydania.model;

/**
 * Common parent of the order-bill entities here and in model.entity. Its subclasses call no
 * member of it, so it declares none.
 */
public class BaseEntity {
}
