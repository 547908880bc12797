/*
 * Shows one car's details, parsed from a JSON intent extra. From here the user can mark the car as
 * a favorite, estimate the cost, navigate to it, start using it, or open related pages from a
 * popup menu. A favorite tap flips the collected flag before the add or remove request is sent.
 * onSuccess and onError2 then confirm the change with the icon and a shared NetworkUtils state
 * string, or flip the flag back. Going back returns the final flag, and whether the icon was
 * tapped, to the caller.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.entity.EVCInfoEntity;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.LoginChecker;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.PowerUtils;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.navigation.NavigationUtils;
import cn.galtalix.car.android.view.popup.ActionMenu;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.utils.ToastUtils;
import com.google.gson.Gson;

public class CarDetailActivity extends BaseActivity {

    /**
     * Flipped before each request so the reply handler knows which way it went, and flipped back
     * whenever the request fails.
     */
    private Boolean collected = false;
    /**
     * Re-read in onStart, so coming back from the login screen picks up the new login state.
     */
    private Boolean loggedIn;
    private ImageView collectIcon;
    private Activity activity;
    private EVCInfoEntity carInfo;
    private View rootView;
    private ActionMenu morePopup;
    private String distance;
    /**
     * Set once the favorite icon is tapped while logged in, whatever the request result; it
     * decides the result code in finishWithResult.
     */
    private boolean collectionChanged;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        rootView = getLayoutInflater().inflate(R.layout.activity_car_detail, null);
        setContentView(rootView);

        initViews();
    }

    @Override
    protected void onStart() {
        loggedIn = new LoginChecker(appContext).isLoggedIn();
        super.onStart();
    }

    private void initViews() {
        activity = this;
        ((TextView) findViewById(R.id.txt_Title)).setText(R.string.car_detail);

        String info = getIntent().getStringExtra("CarInfo");
        // Every field below reads from this parsed copy, and the same object is serialized again
        // for the screens opened from here.
        carInfo = new Gson().fromJson(info, EVCInfoEntity.class);

        ImageView carImage = (ImageView) findViewById(R.id.image_car);
        ImageLoader.displayImage(context, carInfo.getCarModelImg(), R.mipmap.ic_photo_loading, carImage);

        collectIcon = (ImageView) findViewById(R.id.img_IsCollection);
        // Only "0" means not a favorite; any other state, including null, shows the car as one.
        if ("0".equals(carInfo.getCollectionState())) {
            collectIcon.setImageResource(R.mipmap.icon_collection_unchecked);
            collected = false;
        } else {
            collectIcon.setImageResource(R.mipmap.icon_collection_checked);
            collected = true;
        }
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the flag flips first and the matching remove or add call goes
                // out with this activity as callback; when logged out, the login screen opens
                // instead.
                if (loggedIn) {
                    collectionChanged = true;
                    if (collected) {
                        collected = false;
                        ApiClient.removeCollection(appContext, carInfo.getEVCID(), CarDetailActivity.this);
                    } else {
                        collected = true;
                        ApiClient.addCollection(appContext, carInfo.getEVCID(), CarDetailActivity.this);
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));//去登陆
                }
            }
        });
        Button immediateUsecar = (Button) findViewById(R.id.immediate_usecar);
        // Only state 0 gets the theme-colored button; onClickListener uses the same state to
        // decide whether the car can be used.
        if (carInfo.getState() == 0) {
            immediateUsecar.setBackgroundResource(R.drawable.circle_corners_theme_color);
        } else {
            immediateUsecar.setBackgroundResource(R.drawable.circle_corners_darkgray);
        }

        ((TextView) findViewById(R.id.txt_EVCLicense)).setText(carInfo.getEVCLicense());
        ((TextView) findViewById(R.id.txt_CarModel)).setText(carInfo.getEVCBNAME() + carInfo.getEVCModelName());
        TextView lastPower = (TextView) findViewById(R.id.txt_lastPower);

        // The "--" placeholder for battery range is shown as offline; any other value gets a unit
        // suffix.
        if (!"--".equals(carInfo.getBatteryLife4Show())) {
            lastPower.setText(carInfo.getBatteryLife4Show() + "公里");
        } else {
            lastPower.setText("离线");
        }
        TextView power = (TextView) findViewById(R.id.txt_Power);
        // Power is turned into text and parsed as an int before PowerUtils formats it into the
        // view.
        PowerUtils.showPower(Integer.parseInt("" + carInfo.getPower()), power);

        ((TextView) findViewById(R.id.txt_StartingPrice))
                .setText("起步价" + MoneyFormatter.format(carInfo.getStartPrice()) + "元");
        ((TextView) findViewById(R.id.txt_Price)).setText(StringUtils.getPriceText(carInfo, context));

        // Distance from the position held in NetworkUtils to the car's map coordinates; the same
        // text is handed to the cost estimate screen.
        distance = StringUtils.getDistanceText(NetworkUtils.latitude, NetworkUtils.longitude,
                carInfo.getLatitude_AMap(), carInfo.getLongitude_AMap());

        ((TextView) findViewById(R.id.txt_Distance)).setText("取车地点" + distance);

        ((TextView) findViewById(R.id.txt_Address)).setText(carInfo.getAddressDescription());
        ((TextView) findViewById(R.id.txt_gearBox)).setText(carInfo.getGearType());   //档位类型
        ((TextView) findViewById(R.id.txt_Type)).setText(carInfo.getBoxType());
        ((TextView) findViewById(R.id.txt_Number)).setText(carInfo.getLoadNum());
        ((TextView) findViewById(R.id.txt_Color)).setText(carInfo.getCarColorName());
    }

    @Override
    public boolean onSuccess(Object requesterId, Object object) {
        // responses of the add / remove collection requests
        if ((int) requesterId == 61 || (int) requesterId == 29) {
            // The reply body for both request ids is expected to be a String.
            handleCollectResult((String) object);
        }
        return false;
    }

    @Override
    public boolean onError2(Object requesterId, String errorCode, String msg) {
        // a refused add / remove leaves the icon as it was, so the flag goes back too
        if ((int) requesterId == 61 || (int) requesterId == 29) {
            collected = !collected;
        }
        return super.onError2(requesterId, errorCode, msg);
    }

    /**
     * Only the exact body "true" counts as success; on failure the flag is rolled back to match the
     * icon.
     */
    private void handleCollectResult(String result) {
        if (result.equals("true")) {
            if (collected) {
                collectIcon.setImageResource(R.mipmap.icon_collection_checked);
                new ToastUtils().show(this, getString(R.string.collect_success));
            } else {
                collectIcon.setImageResource(R.mipmap.icon_collection_unchecked);
                new ToastUtils().show(this, getString(R.string.uncollect_success));
            }
            try {
                // collectionState holds an id and a flag separated by a colon; when the id matches
                // this car, ignoring case, the flag is rewritten. Example: "A12:0" becomes "A12:1"
                // after a successful add. A null state throws here and is caught.
                String[] tmp = NetworkUtils.collectionState.split(":");
                if (carInfo.getEVCID().equalsIgnoreCase(tmp[0])) {
                    NetworkUtils.collectionState = tmp[0] + (collected ? ":1" : ":0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The message is chosen before the rollback, so collected still tells which call
            // failed: true means the add failed.
            new ToastUtils().show(this, collected ? getString(R.string.collect_fail) : getString(R.string.uncollect_fail));
            collected = !collected;
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Returns the final flag and the car id, plus the id again in collection_changed only if
        // the icon was tapped; RESULT_OK is set only after such a tap.
        intent.putExtra("isCollect", collected);
        intent.putExtra("collection_evcid", carInfo.getEVCID());
        intent.putExtra("collection_changed", collectionChanged ? carInfo.getEVCID() : "");
        setResult(collectionChanged ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Both back paths end here, so the caller always receives the result extras.
     */
    @Override
    void onBack() {
        finishWithResult();
    }

    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.txt_Estimate:
                Intent intent = new Intent(activity, CostEstimateActivity.class);
                intent.putExtra("CarInfo", new Gson().toJson(carInfo));
                intent.putExtra("Distance", distance);
                startActivity(intent);
                break;
            case R.id.txt_Navigation:
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    new ToastUtils().show(activity, getString(R.string.network_ungelivable));
                    break;
                }
                // The coordinates are stored as strings and parsed here; the network check just
                // above must pass first.
                NavigationUtils.navigate(context, rootView,
                        Double.parseDouble(carInfo.getLatitude_AMap()),
                        Double.parseDouble(carInfo.getLongitude_AMap()),
                        carInfo.getAddressDescription(), 2);
                break;
            case R.id.immediate_usecar:
                // State 0 starts using the car; states 1 and 2 show a toast and return; any other
                // state returns silently.
                switch (carInfo.getState()) {
                    case 0: {
                        NetworkUtils.startUseCar(this, rootView, new Gson().toJson(carInfo));
                    }
                    break;
                    case 1: {
                        new ToastUtils().show(context, getString(R.string.dialog_car_occupy));
                        return;
                    }
                    case 2: {
                        new ToastUtils().show(context, getString(R.string.dialog_car_blockup));
                        return;
                    }
                    default: {
                        return;
                    }
                }
                break;
            case R.id.txt_CarMore:
                // The popup menu is built once and reused; each menu action below dismisses it
                // before acting.
                if (morePopup == null) {
                    morePopup = new ActionMenu(activity);
                }
                View title_img = findViewById(R.id.ll_actionbar);
                morePopup.show(title_img);
                break;
            case R.id.txt_useRule:
                if (morePopup != null) {
                    morePopup.dismiss();
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Intent intent1 = new Intent(activity, ValuationRuleActivity.class);
                    intent1.putExtra("EVCID", carInfo.getEVCID());
                    startActivity(intent1);
                } else {
                    new ToastUtils().show(context, getString(R.string.network_ungelivable));
                }
                break;
            case R.id.btn_pop_car_address:
                if (morePopup != null) {
                    morePopup.dismiss();
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Intent intent1 = new Intent(this, CarLocationActivity.class);
                    intent1.putExtra("CarInfo", new Gson().toJson(carInfo));
                    intent1.putExtra("Latitude", carInfo.getLatitude_AMap());
                    intent1.putExtra("Longitude", carInfo.getLongitude_AMap());
                    startActivity(intent1);
                } else {
                    new ToastUtils().show(context, getString(R.string.network_ungelivable));
                }
                break;
            case R.id.btn_pop_return_netpoint:
                if (morePopup != null) {
                    morePopup.dismiss();
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    goReturnPoint();
                } else {
                    new ToastUtils().show(context, getString(R.string.network_ungelivable));
                }
                break;
            case R.id.btn_pop_problem:
                if (morePopup != null) {
                    morePopup.dismiss();
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    startActivity(new Intent(activity, CommonProblemActivity.class));
                } else {
                    new ToastUtils().show(context, getString(R.string.network_ungelivable));
                }
                break;
            default:
                break;
        }
    }

    // 返回网点
    private void goReturnPoint() {
        // Hands the car's RLID and EVCID to the return-point screen.
        Intent intent = new Intent(context, ReturnPointActivity.class);
        intent.putExtra("RLID", carInfo.getRLID());
        intent.putExtra("EVCID", carInfo.getEVCID());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through onBack, so it returns the same result as the
        // on-screen back.
        onBack();
    }
}
