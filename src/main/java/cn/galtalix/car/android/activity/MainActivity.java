/*
 * Hosts the three main tabs (map, orders, user) as fragments in one container and switches between
 * them from a bottom radio group by showing one fragment and hiding the other two. Startup runs
 * from onCreate. Views and the network-point popup are wired first. Fragments, user info and an
 * optional H5 ad load only once location permission allows, and push setup follows its own
 * permission request. Results from other screens and new intents are routed to the fragments or to
 * tab switches according to their extras. onStart, onStop and state restore each start
 * DownLoadNetPoint with a different startMode. Shared state lives in static NetworkUtils fields
 * (location, city code, current order, guide flag) and in SharedPreferences.
 */
package cn.galtalix.car.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galtalix.car.android.config.FeatureConfig;
import cn.galtalix.car.android.manager.order.OrderManager;
import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.CustomersEntity;
import cn.galtalix.car.android.entity.RentalLocationInfo;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.fragment.BaseFragment;
import cn.galtalix.car.android.fragment.MapFragment;
import cn.galtalix.car.android.fragment.OrderFragment;
import cn.galtalix.car.android.fragment.UserFragment;
import cn.galtalix.car.android.service.DownLoadNetPoint;
import cn.galtalix.car.android.service.IntentService;
import cn.galtalix.car.android.service.PushService;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.DensityUtils;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.LoginChecker;
import cn.galtalix.car.android.utils.MainPopupManager;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.navigation.NavigationUtils;
import cn.galtalix.car.android.view.netpointdetail.NetPointDetailView;
import cn.galtalix.car.android.view.sweetdialog.SweetDialog;

import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.exception.HttpException;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity{

    // region 定义
    private FragmentManager fragmentManager;
    /**
     * Kept so that NavigateClickListener can pass the root view to
     * NavigationUtils.startNavigation.
     */
    private View rootView;
    private MapFragment mapFragment;
    private OrderFragment orderFragment;
    private UserFragment userFragment;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * only ever shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Fields of the network-point popup, refilled every time a point is selected in initMainPopup.
     */
    private TextView netPointText, addressText, usableParkingText, distanceText, carBrandText;
    private RelativeLayout advertisementLayout;
    private RadioGroup bottomTabGroup;
    /**
     * True when the activity is recreated from a saved bundle. It decides whether initFragments
     * looks fragments up by tag or creates new ones, and it blanks the page name reported after
     * login.
     */
    private boolean restored = false;
    /**
     * Created once in initViews and updated on each selection, so the navigate button targets the
     * point selected most recently.
     */
    private NavigateClickListener navigateListener;
    private NetPointDetailView netPointDetailView;
    /**
     * Public so other code can reach it. initMainPopup builds and binds it only while it is null.
     */
    public MainPopupManager popupManager;

    // endregion

    public OrderFragment getOrderFragment(){
        return orderFragment;
    }


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in rootView as well as set as the content view, for later
        // navigation calls.
        rootView=getLayoutInflater().inflate(R.layout.activity_main,null);
        setContentView(rootView);

        restored = savedInstanceState != null;

        // Views and the popup must exist before any fragment, tab switch or callback touches them.
        initViews();
        // Fragments, user info and the ad load here only when the location check passes. Otherwise
        // the 101 branch of onRequestPermissionsResult calls initContent.
        if(checkLocationPermission()) initContent();
        if(NetworkUtils.pushEnabled) checkPermissionsAndInitPush();
    }

    private void checkPermissionsAndInitPush() {
        PackageManager pm = getPackageManager();
        // Both grants are read through PackageManager for this package name, which works on every
        // API level.
        boolean permission_storage = (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                (getPackageName())) == PackageManager.PERMISSION_GRANTED);
        boolean permission_phonestate = (pm.checkPermission(Manifest.permission.READ_PHONE_STATE,
                (getPackageName())) == PackageManager.PERMISSION_GRANTED);

        // Storage counts only from API 23, while phone state counts on every level. Example: on
        // API 22 without phone state the request is made; on API 28 with both granted, push is
        // initialized at once.
        if ((android.os.Build.VERSION.SDK_INT >= 23 && !permission_storage ) || !permission_phonestate) {
            requestStartupPermissions();
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        }

        // The intent service is registered on every path, whether initialize ran just now or waits
        // for the permission answer.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService.class);
    }

    private void requestStartupPermissions() {
        // Request code 102 routes the answer to the push branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        }, 102);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                // An empty result array, as when the request is interrupted, counts as denied.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    try {
                        SweetDialog sweetDialog = new SweetDialog(this);
                        sweetDialog.setConfirmText("确定");
                        sweetDialog.setContentText("定位失败，请打开定位权限");
                        sweetDialog.setConfirmClickListener(new SweetDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(SweetDialog sweetDialog) {
                                // Opens this app's page in the system settings so the user can
                                // grant location there. The component is set explicitly to the
                                // stock Settings details activity.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                                intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivity(intent);
                                sweetDialog.dismiss();
                            }
                        });
                        sweetDialog.show();
                    } catch (Exception e) {
                        // If the dialog cannot be built or shown, the same message is shown as a
                        // toast.
                        new ToastUtils().showToast(MainActivity.this, "定位失败，请打开定位权限");
                        e.printStackTrace();
                    }

                }
                // Content is built whether or not location was granted; only the dialog depends on
                // the grant.
                initContent();
                return;
            case 102:
                // Push is initialized in both branches, and the check only decides whether a
                // warning is logged. Both answers must be present and granted, so a partial grant
                // takes the warning path.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
                } else {
                    Log.e("lzf", "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
                            + "functions will not work");
                    PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
                }
                return;
            default:
                break;
        }

        // Only request codes other than 101 and 102 reach the base class, because both handled
        // cases return above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initContent() {
        // Fragments are created first so that the tab listener and the result routing have
        // targets.
        initFragments();
        initWhenLoggedIn();
        showNewAdIfNeeded();
    }

    private void initWhenLoggedIn() {
        // Without a login, nothing is fetched or reported.
        if(!new LoginChecker(context).isLoggedIn()) return;
        requestUserInfo();
        // A recreated activity reports an empty page name, while a fresh start reports the simple
        // class name.
        reportPageView(restored ? "" : getClass().getSimpleName());
    }

    private void requestUserInfo() {
        // This activity is passed as the callback, so the reply arrives in onSuccess, onFailure or
        // onError2 below.
        ApiClient.fetchCustomerInfo(appContext, this);
    }

    private void reportPageView(String page) {
        OrderManager.getInstance(appContext).reportPage(context, page);
    }

    private void showNewAdIfNeeded() {
        String newAdUrl = getIntent().getStringExtra("NewAdUrl");
        // All three conditions must hold: the feature flag, an available network and a non-empty
        // NewAdUrl extra. onStop replaces the intent, so after a stop the extra is gone.
        if(FeatureConfig.newAdEnabled && NetworkUtils.isNetworkAvailable(this) && !TextUtils.isEmpty(newAdUrl)) {
            WebView webView = (WebView) findViewById(R.id.web_H5);
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
            webView.getSettings().setJavaScriptEnabled(true);
            // Exposes context to page scripts under the name OCModel. Methods marked
            // @JavascriptInterface, such as showAlertMsg, are the ones the page can call.
            webView.addJavascriptInterface(context, "OCModel");
            webView.loadUrl(StringUtils.formatUrl(newAdUrl));
            webView.setBackgroundColor(0);
            webView.setBackground(ContextCompat.getDrawable(appContext, R.drawable.circle_corners_5_white));
            advertisementLayout.setVisibility(View.VISIBLE);
            // Setting even a null click listener makes the overlay clickable, so taps on it do not
            // reach the views underneath.
            advertisementLayout.setOnClickListener(null);
        }
    }


    @JavascriptInterface
    public void showAlertMsg(String msg, String url){
        // Only a non-empty URL containing http opens the detail page; anything else is ignored.
        // Request code 103 makes the returned result hide the ad in onActivityResult.
        if(!TextUtils.isEmpty(url) && url.contains("http")){
            Intent intent = new Intent(context, AdvertisementDetailActivity.class);
            intent.putExtra("Url", url);
            intent.putExtra("Title", msg);
            startActivityForResult(intent, 103);
        }
    }

    @Override
    public boolean onSuccess(Object tag, Object result) {
        // The tag is unboxed to int, so every request answered here must carry an Integer tag.
        // Only tag 39 is handled, and its result is cast to CustomersEntity.
        switch ((int) tag){
            case 39:
                saveUserInfo((CustomersEntity) result);
                break;
        }
        return false;
    }

    @Override
    public boolean onFailure(Object tag, HttpException e, String msg) {
        // Failures and errors tagged 87 return false without the base handling; every other tag
        // goes to BaseActivity.
        return (int) tag == 87 ? false : super.onFailure(tag, e, msg);
    }

    @Override
    public boolean onError2(Object tag, String errorCode, String msg) {
        return (int) tag == 87 ? false : super.onError2(tag, errorCode, msg);
    }

    private void saveUserInfo(CustomersEntity customersEntity){
        SharedPreferences sharedPreferences = PrefsUtils2.getUserPrefs(appContext);
        String nowUserInfo = sharedPreferences.getString("UserInfo", "");

        // Stored only when the JSON differs from what is saved, so an unchanged profile causes no
        // prefs write. The entity is serialized once for the comparison and once more for storage.
        if(!nowUserInfo.equals(new Gson().toJson(customersEntity)))
            sharedPreferences.edit().putString("UserInfo", new Gson().toJson(customersEntity)).apply();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results delivered without an Intent stop here, so neither the fragments nor the cases
        // below see them.
        if(data == null) return;
        // Every added fragment receives every result, whatever its request code. Fragments that
        // are not yet created or added are skipped.
        if(mapFragment != null && mapFragment.isAdded())
            mapFragment.onActivityResult(requestCode, resultCode, data);
        if(orderFragment != null && orderFragment.isAdded())
            orderFragment.onActivityResult(requestCode, resultCode, data);
        if(userFragment != null && userFragment.isAdded())
            userFragment.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 103:
                hideAdvertisement();
                break;
            case 110:
                // 110 refreshes the detail view bound in initMainPopup, which must already have
                // run.
                netPointDetailView.refresh();
                break;
        }
    }

    private void hideAdvertisement() {
        advertisementLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        SharedPreferences sharedPreferences = PrefsUtils2.getAppPrefs(appContext);

        String nowLocation;

        // The in-memory location wins. If it is empty, the last saved value is used, so a stop
        // without a fix keeps the old entry.
        if(TextUtils.isEmpty(NetworkUtils.nowLocation))
            nowLocation = sharedPreferences.getString("NowLocation", "");
        else nowLocation = NetworkUtils.nowLocation;

        // Nothing is written when neither source has a location.
        if(!TextUtils.isEmpty(nowLocation)){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // An empty in-memory city code is first restored from prefs and then written back,
            // keeping the static and the stored value in step.
            NetworkUtils.cityCode = TextUtils.isEmpty(NetworkUtils.cityCode) ? sharedPreferences.getString("CityCode", "") : NetworkUtils.cityCode;
            editor.putString("NowLocation", nowLocation);
            editor.putString("CityCode", NetworkUtils.cityCode);
            editor.apply();
        }

        // Replaces the launch intent with an empty one, so extras such as NewAdUrl are not read
        // again by later getIntent calls.
        setIntent(new Intent());

        //通知网点下载服务（startMode 6）
        Intent intent = new Intent(context,DownLoadNetPoint.class);
        // DownLoadNetPoint is told which lifecycle point sent it: 6 here on stop, 5 on start and 2
        // on state restore.
        intent.putExtra("startMode", 6);
        startService(intent);

        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handled before it replaces the current one, and handleIntentResult
        // reads the extras from the argument directly.
        handleIntentResult(intent);
        setIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //通知网点下载服务（startMode 5）
        Intent intent = new Intent(context,DownLoadNetPoint.class);
        intent.putExtra("startMode", 5);
        startService(intent);
    }

    private void handleIntentResult(Intent intent) {
        // Three extras drive the routing: recharge, success and result. They are checked
        // independently, so one intent can both switch tabs and run a result case.
        String id = intent.getStringExtra("result");
        String success = intent.getStringExtra("success");
        String recharge = intent.getStringExtra("recharge");
        // Any non-empty recharge value returns to the map tab, hides the popup and replays request
        // code 6 with no data into the map fragment.
        if(!TextUtils.isEmpty(recharge)){
            bottomTabGroup.check(R.id.rb_main_search);
            showFragment(mapFragment);
            popupManager.hide();
            if(mapFragment != null && mapFragment.isAdded())
                mapFragment.onActivityResult(6, RESULT_OK, null);
        }
        // A non-empty success reloads the travel list, but only once the order fragment is added.
        if(!TextUtils.isEmpty(success) && orderFragment != null && orderFragment.isAdded()) orderFragment.loadTravelList();
        // A missing result becomes an empty string, because switching on a null String throws. An
        // empty string matches no case.
        if(id == null) id = "";
        switch (id){
            case "success":
            case "collect":
                mapFragment.restoreLastLocation();
                break;
            case "Logoff":
                refreshOnLogoff();
                break;
            case "Login":
                mapFragment.setMoveToCityOnRefresh(true);
                reportPageView(getClass().getSimpleName());
                break;
            // UserInfo ends handling with no action.
            case "UserInfo":return;
            // return hides the popup and resets the map the same way recharge does. It then shows
            // the orders tab and registers the order listener.
            case "return":
                popupManager.hide();
                if(mapFragment != null && mapFragment.isAdded()) mapFragment.onActivityResult(6, RESULT_OK, null);
                bottomTabGroup.check(R.id.rb_main_order);
                showFragment(orderFragment);
                orderFragment.registerOrderListener();
                break;
            case "GoPay":
                bottomTabGroup.check(R.id.rb_main_order);
                showFragment(orderFragment);
                break;
            // order replays code 6 into the map, and it also resets the map state only when
            // NetworkUtils holds no current order.
            case "order":
                if(mapFragment != null && mapFragment.isAdded()) mapFragment.onActivityResult(6, RESULT_OK, null);
                if(mapFragment != null && NetworkUtils.currentOrder == null) mapFragment.resetMapState();
        }
    }

    private void initViews() {
        advertisementLayout = (RelativeLayout) findViewById(R.id.rl_Advertisement);
        bottomTabGroup = (RadioGroup) findViewById(R.id.rg_bottom);
        // Each tab id maps to showFragment. Before initContent runs, the fragments are null and
        // showFragment changes nothing.
        bottomTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_main_search:
                        showFragment(mapFragment);
                        break;
                    case R.id.rb_main_order:
                        showFragment(orderFragment);
                        break;
                    case R.id.rb_main_user:
                        showFragment(userFragment);
                        break;
                }
            }
        });

        netPointText = (TextView) findViewById(R.id.txt_netPoint);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) netPointText.getLayoutParams();
        layoutParams.setMargins(0, 0, + 120, 0);
        netPointText.setLayoutParams(layoutParams);
        addressText = (TextView) findViewById(R.id.text_address);
        usableParkingText = (TextView) findViewById(R.id.tv_useable_parking);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        carBrandText = (TextView) findViewById(R.id.tv_car_brand);
        LinearLayout linNavigate = (LinearLayout) findViewById(R.id.lin_navigate);
        // A single listener instance is kept so that popup selections can update its target point.
        navigateListener = new NavigateClickListener();
        linNavigate.setOnClickListener(navigateListener);

        initMainPopup();
    }

    public void initMainPopup() {
        // Building and binding happen only once; later calls only reapply the popup height.
        if(popupManager == null){
            popupManager = new MainPopupManager(context);
            View filterLayout = findViewById(R.id.filter_layout);
            netPointDetailView = (NetPointDetailView) findViewById(R.id.filter_view);
            popupManager.bindFilter(filterLayout, netPointDetailView);
            View halfLayout = findViewById(R.id.half_layout);
            final View linPop = findViewById(R.id.lin_pop);
            popupManager.bindPopup(halfLayout, linPop, new MainPopupManager.PopupListener() {
                @Override
                public void onPopupDismissed() {}

                @Override
                public void onNetPointSelected(final RentalLocationListEntity rentalLocationListEntity) {
                    // The click listener is replaced on every selection, so the detail page opens
                    // for the point selected last, passed as JSON under NetPointInfo.
                    linPop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(new Intent(context, NetPointDetailActivity.class));
                            intent.putExtra("NetPointInfo", new Gson().toJson(rentalLocationListEntity));
                            NetworkUtils.startActivitySafely(context, intent);
                        }
                    });
                    netPointText.setText(rentalLocationListEntity.getRLName());
                    addressText.setText(rentalLocationListEntity.getRLAddress());

                    //显示引导页
                    showGuideIfNeeded();

                    usableParkingText.setText("可用车辆" + rentalLocationListEntity.getEVCNumber() + "个");
                    String distance;
                    try {
                        // Distance from the coordinates stored in NetworkUtils to the point's AMap
                        // coordinates. Any failure, such as a coordinate string that does not
                        // parse, shows 0m.
                        float distanceFloat = StringUtils.calculateDistance(NetworkUtils.latitude, NetworkUtils.longitude,
                                Float.parseFloat(rentalLocationListEntity.getLatitude_AMap()), Float.parseFloat(rentalLocationListEntity.getLongitude_AMap()));
                        // Values above 1000 are shown in km and the rest in m. For example, 2500
                        // becomes MoneyFormatter.format(2.5) followed by km, while 800 becomes
                        // MoneyFormatter.format(800) followed by m.
                        distance = distanceFloat > 1000 ? MoneyFormatter.format(distanceFloat / 1000) + "km" :
                                MoneyFormatter.format(distanceFloat) + "m";
                    } catch (Exception e) {
                        e.printStackTrace();
                        distance = "0m";
                    }
                    distanceText.setText(distance);

                    String aa = (String) AppConfig.getValue(appContext, "ReturnAA");
                    String ab = (String) AppConfig.getValue(appContext, "ReturnAB");
                    AppConfig.putValue(appContext, "AppConfig", "");
                    // Both the brand text and the model images read the point's car brand entity.
                    carBrandText.setText(getString(R.string.car_brand, rentalLocationListEntity.getCarBrandEntity().getCarBrandStr()));
                    showCarBrandImages(rentalLocationListEntity.getCarBrandEntity());
                    // Gives the navigate button the new target, so a tap routes to this point.
                    navigateListener.setNetPoint(rentalLocationListEntity);
                }
            });
        }
        // The height is applied on every call, not only on the first.
        popupManager.setPopupHeight(getResources().getDimensionPixelOffset(R.dimen.height_mainpop_layout));

    }

    private void showGuideIfNeeded() {
        // Shows the guide once: the shared flag is cleared as the guide appears, and a tap on the
        // guide hides it.
        if(NetworkUtils.showGuide){
            final RelativeLayout guide = (RelativeLayout) findViewById(R.id.relGuide);
            guide.setVisibility(View.VISIBLE);
            NetworkUtils.showGuide = false;
            guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guide.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showCarBrandImages(RentalLocationInfo rentalLocationInfo) {
        LinearLayout llCarBrandImg = (LinearLayout) findViewById(R.id.llCarBrandImg);
        // Old model views are removed first so that repeated selections do not pile up.
        llCarBrandImg.removeAllViews();
        for(RentalLocationInfo.modelInfos modelInfo : rentalLocationInfo.getModelInfos()){
            View view = LayoutInflater.from(context).inflate(R.layout.view_net_point_car_brand_img, null);
            TextView txtCarBrand = (TextView) view.findViewById(R.id.txtCarBrand);
            ImageView imgCarModel = (ImageView) view.findViewById(R.id.imgCarModel);
            ImageLoader.display(context, modelInfo.getModelImgURL(), R.mipmap.ic_photo_loading, imgCarModel);
            txtCarBrand.setText(modelInfo.getModelName());
            llCarBrandImg.addView(view);
        }
        // The arrows appear when the model row is wider than the screen or holds more than two
        // models; three models show them even on a wide screen.
        if(((LinearLayout) findViewById(R.id.llCarModel)).getWidth() > DensityUtils.getScreenWidth(context) || llCarBrandImg.getChildCount() > 2){
            ImageView imgLeftArrow = (ImageView) findViewById(R.id.imgLeftArrow);
            ImageView imgRightArrow = (ImageView) findViewById(R.id.imgRightArrow);
            imgLeftArrow.setVisibility(View.VISIBLE);
            imgRightArrow.setVisibility(View.VISIBLE);
        }
    }

    public void refreshOnLogoff() {
        if(mapFragment != null) {
            // The map is told to move to the city when it is shown again.
            mapFragment.setMoveToCityOnReturn(true);
        }
        LoginChecker loginChecker = new LoginChecker(appContext);
        // Shared points are removed only if the session is really logged out.
        if(!loginChecker.isLoggedIn()){
            mapFragment.removeSharedNetPoints();
        }
        // The order and user tabs are refreshed only when both exist.
        if(orderFragment != null && userFragment != null){
            orderFragment.showNoLogin();
            userFragment.refreshUi();
        }
    }

    @Override
    void onBack() {
        // The back handling declared by BaseActivity closes the network-point popup.
        popupManager.hide();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Intent intent = new Intent(context, DownLoadNetPoint.class);
        // startMode 2 is sent before the base class restores the view state.
        intent.putExtra("startMode", 2);
        startService(intent);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initFragments() {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(restored){
            // Recreated fragments are found by the same tags used when they are added below, so
            // the tags in both branches must match.
            mapFragment = (MapFragment) fragmentManager.findFragmentByTag("map");
            orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("order");
            userFragment = (UserFragment) fragmentManager.findFragmentByTag("user");

            fragmentManager.saveFragmentInstanceState(mapFragment);
            fragmentManager.saveFragmentInstanceState(orderFragment);
            fragmentManager.saveFragmentInstanceState(userFragment);
        }else{
            mapFragment = new MapFragment();
            orderFragment = new OrderFragment();
            userFragment = new UserFragment();

            transaction.add(R.id.frame_main, mapFragment, "map");
            transaction.add(R.id.frame_main, orderFragment, "order");
            transaction.add(R.id.frame_main, userFragment, "user");
        }
        // In either branch the map tab is shown and the other two are hidden.
        transaction.show(mapFragment);
        transaction.hide(orderFragment);
        transaction.hide(userFragment);
        // Does not throw if the activity's state has already been saved; in that case the change
        // may be lost.
        transaction.commitAllowingStateLoss();
    }

    private void showFragment(BaseFragment fragment){
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The branch is chosen by type, and it always acts on the three fields rather than on the
        // argument. A null argument matches no branch and nothing changes.
        if(fragment instanceof MapFragment){
            transaction.show(mapFragment);
            transaction.hide(orderFragment);
            transaction.hide(userFragment);
            transaction.commitAllowingStateLoss();
        }else if(fragment instanceof OrderFragment){
            transaction.show(orderFragment);
            transaction.hide(mapFragment);
            transaction.hide(userFragment);
            transaction.commitAllowingStateLoss();
        }else if(fragment instanceof UserFragment){
            transaction.show(userFragment);
            transaction.hide(orderFragment);
            transaction.hide(mapFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void onClickListener(View view){
        // Routed from click handlers declared in the layouts. Map controls go to mapFragment, the
        // ad close button hides the ad and account items go to userFragment. Any other id does
        // nothing.
        switch (view.getId()){
            case R.id.ll_search:
            case R.id.img_detele:
            case R.id.btn_location:
            case R.id.tv_running_order:
            case R.id.btn_scan:
            case R.id.txt_Address:
                mapFragment.onClickListener(view);
                break;
            case R.id.img_Close:
                hideAdvertisement();
                break;
            case R.id.user_Info:
            case R.id.txt_LogOff:
            case R.id.txt_Balance:
                userFragment.onClickListener(view);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Every back press first calls setupMyLocation on the static map instance, even while
            // the popup is open.
            if(MapFragment.instance != null) MapFragment.instance.setupMyLocation();
            // With the popup showing, this method does nothing more.
            if(!popupManager.isShowing()){
                long curBackPressTime = System.currentTimeMillis();
                // Two presses less than 2000 ms apart exit. Example: a press at 10000 shows the
                // toast and a press at 11500 finishes, but a second press at 12500 only stores the
                // new time and shows the toast again.
                if(curBackPressTime - lastBackPressTime < 2000){
                    finish();
                }else{
                    lastBackPressTime = curBackPressTime;
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the base teardown.
        NetworkUtils.release(this);
    }

    /**
     * Handler for the navigate button. It does nothing until setNetPoint has supplied a point.
     */
    class NavigateClickListener implements View.OnClickListener {

        private RentalLocationListEntity netPoint;

        public void setNetPoint(RentalLocationListEntity netPoint) {
            this.netPoint = netPoint;
        }

        @Override
        public void onClick(View view) {
            if(netPoint != null){
                // Without a network it only shows a toast. Otherwise the point's AMap strings are
                // parsed to doubles and handed, with rootView, to NavigationUtils.
                boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
                if(!networkAvailable) new ToastUtils().showToast(context, getString(R.string.network_ungelivable));
                else
                    NavigationUtils.startNavigation(context, rootView, Double.parseDouble(netPoint.getLatitude_AMap()),
                            Double.parseDouble(netPoint.getLongitude_AMap()), netPoint.getRLName(),2);
            }
        }
    }


}
