/*
 * Draws a four-step progress bar for a long-rent order, made of four node views and three
 * connector views from one inflated layout. The caller picks the current step through setData with
 * a ProcessState. Steps before it show as complete, the step itself as in progress, and later
 * steps as ready. A connector is enabled once the step after it has been reached. Each setData
 * call rewrites all seven child views, so the shown state depends only on the last call.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cydania.cydania.R;
import com.cydania.cydania.model.LongRentOrderEntity;

public class CusLongRentProccessView extends LinearLayout{

    private Context mContext;
    private View mView;

    /**
     * The four nodes in step order. They are bound once in the constructor and relabelled on every
     * setData call.
     */
    CusLongRentViewNodeView cusLongRentNodeYuyue;
    CusLongRentViewNodeView cusLongRentNodeZhifu;
    CusLongRentViewNodeView cusLongRentNodePeiche;
    CusLongRentViewNodeView cusLongRentNodeQuche;

    /**
     * Connectors between the nodes, switched on one at a time as the state advances: ZHIFU enables
     * viewOneLine, PEICHE adds viewTwoLine, and QUCHE enables all three.
     */
    View viewOneLine;
    View viewTwoLine;
    View viewThreeLine;

    public CusLongRentProccessView(Context context) {
        this(context, null);
    }

    public CusLongRentProccessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusLongRentProccessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as the root attaches the layout to this LinearLayout and returns this, so
        // the lookups below search the inflated children.
        mView = View.inflate(context, R.layout.view_long_rent_process_view, this);
        cusLongRentNodeYuyue = (CusLongRentViewNodeView) mView.findViewById(R.id.cus_long_rent_node_yuyue);
        cusLongRentNodeZhifu = (CusLongRentViewNodeView) mView.findViewById(R.id.cus_long_rent_node_zhifu);
        cusLongRentNodePeiche = (CusLongRentViewNodeView) mView.findViewById(R.id.cus_long_rent_node_peiche);
        cusLongRentNodeQuche = (CusLongRentViewNodeView) mView.findViewById(R.id.cus_long_rent_node_quche);
        viewOneLine = mView.findViewById(R.id.view_one_line);
        viewTwoLine = mView.findViewById(R.id.view_two_line);
        viewThreeLine = mView.findViewById(R.id.view_three_line);
    }

    /**
     * Every branch sets all four nodes and all three connectors, so moving backwards also resets
     * correctly. For example, PEICHE, the third constant, marks two nodes complete, one in process
     * and one ready, and enables the first two connectors. The label passed to each node is the
     * same in every branch, and the time argument is always empty.
     */
    public void setData(LongRentOrderEntity orderEntity, ProcessState processState) {
        switch (processState) {
            case YUYUE:
                cusLongRentNodeYuyue.setData(CusLongRentViewNodeView.NodeState.process, "预约", "");
                cusLongRentNodeZhifu.setData(CusLongRentViewNodeView.NodeState.ready, "支付", "");
                cusLongRentNodePeiche.setData(CusLongRentViewNodeView.NodeState.ready, "配车", "");
                cusLongRentNodeQuche.setData(CusLongRentViewNodeView.NodeState.ready, "取车", "");
                viewOneLine.setEnabled(false);
                viewTwoLine.setEnabled(false);
                viewThreeLine.setEnabled(false);
                break;
            case ZHIFU:
                cusLongRentNodeYuyue.setData(CusLongRentViewNodeView.NodeState.complete, "预约", "");
                cusLongRentNodeZhifu.setData(CusLongRentViewNodeView.NodeState.process, "支付", "");
                cusLongRentNodePeiche.setData(CusLongRentViewNodeView.NodeState.ready, "配车", "");
                cusLongRentNodeQuche.setData(CusLongRentViewNodeView.NodeState.ready, "取车", "");
                viewOneLine.setEnabled(true);
                viewTwoLine.setEnabled(false);
                viewThreeLine.setEnabled(false);
                break;
            case PEICHE:
                cusLongRentNodeYuyue.setData(CusLongRentViewNodeView.NodeState.complete, "预约", "");
                cusLongRentNodeZhifu.setData(CusLongRentViewNodeView.NodeState.complete, "支付", "");
                cusLongRentNodePeiche.setData(CusLongRentViewNodeView.NodeState.process, "配车", "");
                cusLongRentNodeQuche.setData(CusLongRentViewNodeView.NodeState.ready, "取车", "");
                viewOneLine.setEnabled(true);
                viewTwoLine.setEnabled(true);
                viewThreeLine.setEnabled(false);
                break;
            case QUCHE:
                cusLongRentNodeYuyue.setData(CusLongRentViewNodeView.NodeState.complete, "预约", "");
                cusLongRentNodeZhifu.setData(CusLongRentViewNodeView.NodeState.complete, "支付", "");
                cusLongRentNodePeiche.setData(CusLongRentViewNodeView.NodeState.complete, "配车", "");
                cusLongRentNodeQuche.setData(CusLongRentViewNodeView.NodeState.process, "取车", "");
                viewOneLine.setEnabled(true);
                viewTwoLine.setEnabled(true);
                viewThreeLine.setEnabled(true);
                break;


        }

    }

    /**
     * Constant order matches the node order on screen.
     */
    public enum ProcessState {
        YUYUE, ZHIFU, PEICHE, QUCHE
    }

}
