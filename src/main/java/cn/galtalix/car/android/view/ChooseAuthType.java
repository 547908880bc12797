/*
 * A two-option picker with a cancel action. setType fills the two prompts with either gender
 * labels or authentication-kind labels. Every click inside the inflated layout is reported to one
 * AuthTypeListener as the first option, the second option or cancel.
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

public class ChooseAuthType extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView firstPrompt;
    private TextView secondPrompt;
    private AuthTypeListener listener;

    public ChooseAuthType(Context context) {
        super(context);
        initView(context);
    }

    public ChooseAuthType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooseAuthType(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates into this layout and makes this view the click handler of the two prompts, the
     * space area and the cancel text. Space and cancel have no case of their own in onClick, so
     * they reach onCancel through its default branch.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_chose_type_2, this, true);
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
        // Only the exact string "gender" selects the gender labels; null or any other value falls
        // through to the authentication labels.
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
        // listener is used without a check, so setOnClickListener must be called before the user
        // can tap any registered view.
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
     * This overloads View.setOnClickListener rather than overriding it, because the parameter type
     * differs. It only stores the callback and leaves the click wiring from initView in place.
     */
    public void setOnClickListener(AuthTypeListener listener) {
        this.listener = listener;
    }
}
