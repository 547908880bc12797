package com.cydania.cydania.model;

/**
 * 充值返现详情
 * The wallet screen requests it but reads none of its fields, so none are declared.
 */
public class CashbackDetailEntity {
}
