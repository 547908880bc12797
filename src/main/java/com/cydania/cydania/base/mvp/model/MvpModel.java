package com.cydania.cydania.base.mvp.model;

/**
 * @preserve 逻辑处理中心专用时（与UI分离），Model为所有数据的基类
 */
public interface MvpModel {
}
