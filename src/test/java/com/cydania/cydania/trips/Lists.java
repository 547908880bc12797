/*
 * Finds and taps RecyclerView rows by their text, as a user would, for the trip and violation
 * tests. row scrolls position by position because only bound rows have view holders; click finds
 * the matching TextView inside the row and climbs to the nearest ancestor that has a click
 * listener. texts flattens a view tree into bracketed strings that the tests match against.
 */
package com.cydania.cydania.trips;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydania.cydania.ServerRule;

/**
 * Finds rows of a RecyclerView by their text, scrolling to them as a user would.
 */
public final class Lists {

    private Lists() {
    }

    /** The row whose texts contain text, scrolled into view, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position in turn makes its holder exist; an empty adapter skips
            // the loop and returns null at once.
            list.scrollToPosition(i);
            // An always-true wait lets the layout after the scroll run before the holder is looked
            // up.
            ServerRule.waitUntil(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // The first match in adapter order wins, so a text shared by two rows picks the
            // earlier one.
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Taps the row's text: the click goes to the nearest clickable view around it. */
    public static void click(RecyclerView list, String text) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row with " + text);
        }
        View view = textView(row, text);
        // Climbs through the parents until one has a listener, stopping at the row itself, which
        // is clicked even without one.
        while (!view.hasOnClickListeners() && view != row) {
            view = (View) view.getParent();
        }
        view.performClick();
        ServerRule.waitUntil(() -> true);
    }

    private static View textView(View view, String text) {
        // Depth-first in child order, returning the first TextView whose own text contains the
        // search text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All texts under the view, visible or not. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            // Brackets mark where each TextView's text begins and ends, so "[a][b]" keeps adjacent
            // texts apart; hidden views are included too.
            text.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
