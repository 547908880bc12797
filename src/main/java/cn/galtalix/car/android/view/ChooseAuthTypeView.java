/*
 * Presents two choices plus cancel. setType writes gender labels or personal/unit authentication
 * labels into the two prompts. onClick turns each tap in the inflated view_choose_auth_type layout
 * into one call on the stored AuthTypeListener.
 */
package cn.galtalix.car.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;

public class ChooseAuthTypeView extends LinearLayout implements View.OnClickListener {
    private AuthTypeListener listener;
    private TextView firstPrompt;
    private TextView secondPrompt;
    private Context context;

    public ChooseAuthTypeView(Context context) {
        super(context);
        initView(context);
    }

    public ChooseAuthTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooseAuthTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Each of the four views found here gets this object as its click listener. txtFirstPrompt and
     * txtSecondPrompt map to their own callbacks, while space and txtCancle both end in onCancel.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_auth_type, this, true);
        view.findViewById(R.id.space).setOnClickListener(this);
        firstPrompt = (TextView) view.findViewById(R.id.txtFirstPrompt);
        firstPrompt.setOnClickListener(this);
        secondPrompt = (TextView) view.findViewById(R.id.txtSecondPrompt);
        secondPrompt.setOnClickListener(this);
        view.findViewById(R.id.txtCancle).setOnClickListener(this);
    }

    /**
     * @param type "gender" for gender options, anything else for authentication types
     */
    public void setType(String type) {
        // TextUtils.equals accepts null, so a null type does not throw and shows the
        // authentication labels.
        if (TextUtils.equals(type, "gender")) {
            firstPrompt.setText(context.getString(R.string.man));
            secondPrompt.setText(context.getString(R.string.woman));
        } else {
            firstPrompt.setText(context.getString(R.string.personal_authentication));
            secondPrompt.setText(context.getString(R.string.unit_certification));
        }
    }

    @Override
    public void onClick(View view) {
        // Requires setOnClickListener to have been called first, since listener is dereferenced
        // directly in every branch.
        switch (view.getId()) {
            case R.id.txtFirstPrompt:
                listener.onFirstOption();
                break;
            case R.id.txtSecondPrompt:
                listener.onSecondOption();
                break;
            default:
                listener.onCancel();
                break;
        }
    }

    public interface AuthTypeListener {
        void onFirstOption();

        void onSecondOption();

        void onCancel();
    }

    /**
     * Because the parameter type differs from View.setOnClickListener, this is an overload that
     * only stores the callback read by onClick.
     */
    public void setOnClickListener(AuthTypeListener listener) {
        this.listener = listener;
    }
}
