package com.cydania.cydania.ui.customView;

/**
 * Key action passed with each key click. Only NORMAL carries the typed text.
 */
public enum KeyBoradState {
    NORMAL, DELETE, NUM_TO_WORD, WORD_TO_NUM, DONE, SPACE
}
