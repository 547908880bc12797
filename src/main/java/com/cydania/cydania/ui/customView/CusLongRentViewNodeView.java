/*
 * Draws one step of the long-rent progress bar as an icon plus a text label, both from an inflated
 * layout. setData switches both to one of three looks, complete, process or ready, by choosing a
 * mipmap icon and a text colour and setting the label.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;

public class CusLongRentViewNodeView extends LinearLayout {

    private Context mContext;
    private View mView;

    ImageView ivProcessState;
    TextView tvProcessState;

    public CusLongRentViewNodeView(Context context) {
        this(context, null);
    }

    public CusLongRentViewNodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusLongRentViewNodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this as the root attaches the icon and label to this view, so the lookups
        // below find them.
        mView = View.inflate(context, R.layout.view_long_rent_node_view, this);
        ivProcessState = (ImageView) mView.findViewById(R.id.iv_process_state);
        tvProcessState = (TextView) mView.findViewById(R.id.tv_process_state);
    }

    /**
     * The time argument is not read by any branch; only nodeState and the label affect the view.
     */
    public void setData(NodeState nodeState,String string,String time) {
        switch (nodeState) {
            case complete:
                // The null checks let setData run without throwing when the inflated layout lacks
                // either ID; that part is simply not updated.
                if (ivProcessState != null) {
                    ivProcessState.setImageResource(R.mipmap.icon_process_complete);
                }
                if (tvProcessState != null) {
                    tvProcessState.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    // A null or empty label is shown as an empty string rather than passed to
                    // setText.
                    tvProcessState.setText(TextUtils.isEmpty(string) ? "" : string);
                }
                break;
            case process:
                if (ivProcessState != null) {
                    ivProcessState.setImageResource(R.mipmap.icon_process_process);
                }
                if (tvProcessState != null) {
                    // process and ready use the same text colour and differ only in their icon;
                    // only complete switches to colorPrimary.
                    tvProcessState.setTextColor(ContextCompat.getColor(mContext, R.color.colorCommonOrBroadside));
                    tvProcessState.setText(TextUtils.isEmpty(string) ? "" : string);
                }
                break;
            case ready:
                if (ivProcessState != null) {
                    ivProcessState.setImageResource(R.mipmap.icon_process_ready);
                }
                if (tvProcessState != null) {
                    tvProcessState.setTextColor(ContextCompat.getColor(mContext, R.color.colorCommonOrBroadside));
                    tvProcessState.setText(TextUtils.isEmpty(string) ? "" : string);
                }
                break;
        }

    }

    public enum NodeState {
        complete, process, ready
    }

}
