package com.cydania.cydania.model.entity;

/**
 * 行程详情
 * Element of OrderDetailEntity's ItineraryDetail list. Nothing reads its members, so none are
 * declared.
 */
public class ItineraryDetailEntity {
}
