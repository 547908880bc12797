/*
 * Single click callback that carries one String argument to the listener.
 */
package com.cydania.cydania.view.interfere;

public interface SineTheCouponListener {
    public void onSineTheCouponrClick(String str);
}
