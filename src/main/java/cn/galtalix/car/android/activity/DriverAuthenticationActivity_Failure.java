/*
 * Shows why a driver identity authentication was rejected. On creation it requests the
 * authentication record, then fills in the title by user type and the failure reason. The button
 * reveals a ChooseAuthType chooser in "Auth" mode. The first option reopens authentication as
 * "Personal", the second opens it as "Unit", and cancel just hides the chooser.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.IdentityAuthEntity;
import cn.galtalix.car.android.view.ChooseAuthType;

import com.cydania.cydania.R;

/**
 * 司机认证（审核失败）
 */
public class DriverAuthenticationActivity_Failure extends BaseActivity implements ChooseAuthType.AuthTypeListener {

	private ChooseAuthType authTypeView;
	private View rootView;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = this.getLayoutInflater().inflate(R.layout.activity_driver_authentica_failure, null);
		setContentView(rootView);
		authTypeView = (ChooseAuthType) findViewById(R.id.chooseAuthTypeView);
		authTypeView.setOnClickListener(this);
		// The reply arrives in onSuccess, which casts the result to IdentityAuthEntity.
		ApiClient.getIdentityAuth(appContext, this);
	}

	@Override
	public boolean onSuccess(Object data, Object object) {
		IdentityAuthEntity identityAuthEntity = (IdentityAuthEntity) object;
		showAuthInfo(identityAuthEntity);
		return false;
	}

	private void showAuthInfo(IdentityAuthEntity item) {
		TextView title = (TextView) findViewById(R.id.title);
			TextView authOpinion = (TextView) this.findViewById(R.id.txt_Failure_Reason);
			// A user type of "1" selects the personal title. Any other value, including null,
			// selects the unit title.
			if ("1".equals(item.getUserType())) {
				title.setText(getString(R.string.personal_authentication));
			} else {
				title.setText(getString(R.string.unit_certification));
			}
			authOpinion.setText(item.getAuthOpinion());
	}

	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.button:
			authTypeView.setVisibility(View.VISIBLE);
			authTypeView.setType("Auth");
			break;
		}
	}

	@Override
	public void onFirstOption() {
		// Each choice hides the chooser before starting the next screen, so it is gone when the
		// user comes back.
		authTypeView.setVisibility(View.GONE);
		openAuthentication("Personal");

	}

	@Override
	public void onSecondOption() {
		authTypeView.setVisibility(View.GONE);
		// The second option opens authentication of type "Unit".
		openAuthentication("Unit");
	}

	@Override
	public void onCancel() {
		authTypeView.setVisibility(View.GONE);

	}

	private void openAuthentication(String authType) {
		Intent intent = new Intent(this, AuthenticationActivity.class);
		// Passes the chosen type, either "Personal" or "Unit", to AuthenticationActivity.
		intent.putExtra("authType", authType);
		startActivity(intent);

	}

}
