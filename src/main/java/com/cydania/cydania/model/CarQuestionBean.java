/*
 * Public mutable option holder; the empty constructor leaves name and code null and state false,
 * while the other sets all three.
 */
package com.cydania.cydania.model;

public class CarQuestionBean {
    public String name;//选项名字
    public String code;
    public boolean state;//状态，是否点亮

    public CarQuestionBean(){

    }
    public CarQuestionBean(String name, String code, boolean state){
        this.name = name;
        this.code = code;
        this.state = state;
    }
}
