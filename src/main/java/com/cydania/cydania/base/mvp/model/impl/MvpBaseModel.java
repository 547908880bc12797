/*
 * Empty MvpModel implementation with no state or methods of its own.
 */
package com.cydania.cydania.base.mvp.model.impl;

import com.cydania.cydania.base.mvp.model.MvpModel;

public class MvpBaseModel implements MvpModel {
}
