/*
 * Turns stored preference strings into numeric codes by comparing them with string resources: one
 * difficulty level and one ordered list of action codes. Each method takes a Context to read the
 * resources and the SharedPreferences to read the settings. Matching uses exact equality, so a
 * value stored in another language or spelling falls to the fallback case.
 */
package library.cdpdata.com.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import library.cdpdata.com.cdplibrary.R;

public enum Settings {
    INSTANCE;

    // 难度等级：1 简单，2 普通，3 困难，4 地狱，未知为 -1
    public int getDifficulty(Context context, SharedPreferences preferences) {
        // The key is spelled "comlexity", and renaming it would lose saved values; when the key is
        // absent, the normal string is used, giving 2.
        String difficultyString = preferences.getString("comlexity", context.getString(R.string.normal));
        if (context.getString(R.string.easy).equals(difficultyString)) {
            return 1;
        } else if (context.getString(R.string.normal).equals(difficultyString)) {
            return 2;
        } else if (context.getString(R.string.hard).equals(difficultyString)) {
            return 3;
        } else if (context.getString(R.string.hell).equals(difficultyString)) {
            return 4;
        } else {
            return -1;
        }
    }

    // 动作序列：0 眨眼，1 张嘴，2 摇头，3 点头
    public int[] getSequencesInt(Context context, SharedPreferences preferences) {
        // Example: "BLINK YAW" splits into two tokens and gives [0, 2] when the resources hold
        // those words. A token that matches no resource keeps the array default 0, the same code
        // as blink, and so does the empty first token that a leading space produces.
        String[] sequencesString = preferences.getString("detectList", "BLINK MOUTH NOD YAW").split("\\s+");
        int[] sequences = new int[sequencesString.length];

        for (int i = 0; i < sequencesString.length; i++) {
            if (context.getString(R.string.blink).equals(sequencesString[i])) {
                sequences[i] = 0;
            } else if (context.getString(R.string.mouth).equals(sequencesString[i])) {
                sequences[i] = 1;
            } else if (context.getString(R.string.yaw).equals(sequencesString[i])) {
                sequences[i] = 2;
            } else if (context.getString(R.string.nod).equals(sequencesString[i])) {
                sequences[i] = 3;
            }
        }

        return sequences;
    }


}
