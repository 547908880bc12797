package com.cydania.cydania.model;

/**
 * 充值返现详情
 * WalletViewModel.getCashbackDetailData can request it, but no screen calls that or reads its fields,
 * so none are declared.
 */
public class CashbackDetailEntity {
}
