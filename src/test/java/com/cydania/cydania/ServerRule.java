/*
 * JUnit rule wrapped around each test. before resets static tap filters, starts a StandInServer,
 * sets Common.url to its URL so getBaseUrl and other readers of that field reach it, and calls
 * CacheInfo.setInitUserInfo; after stops the server. login signs a phone in through
 * CodeLoginViewModel's own requests and writes the result into the user preferences. waitUntil and
 * await let answers from background threads arrive by draining the main looper.
 */
package com.cydania.cydania;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.viewmodel.CodeLoginViewModel;
import com.google.gson.Gson;
import com.cydania.server.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in in this JVM, points the app at it, and waits for answers on the main looper.
 */
public class ServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() {
        // Tap filters keep static state (the app's one-second filter, ButterKnife's re-enable posted to a looper
        // that a test may leave unrun): a new test is a new user, and must not inherit the last test's blocked tap
        setStatic(com.cydania.cydania.utils.ButtonUtils.class, "lastClickTime", 0L);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        server = StandInServer.start(0);
        Common.url = server.getUrl();
        CacheInfo.setInitUserInfo();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Sets a private static field by reflection; a renamed or absent field fails the test with
     * AssertionError instead of being ignored.
     */
    protected static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the customer in through the app's own login request (by SMS code) and stores the user as the
     * login screens do, so screens start logged in.
     */
    public CustomerEntity login(String phone) {
        CodeLoginViewModel viewModel = new CodeLoginViewModel();
        // The code must be sent first, because login reads it back with server.lastCode for the
        // same phone.
        viewModel.sendCheckCode(phone);
        await(viewModel.getSendCodeMutableLiveData());
        viewModel.login(phone, server.lastCode(phone), true);
        CustomerEntity customer = (CustomerEntity) await(viewModel.getLoginMutableLiveData()).getData();
        // commit writes synchronously, so activities built right after this method see the login.
        SharedPreferencesManager.getUserInfoPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("UserInfo", new Gson().toJson(customer))
                .putString("IsLogin", "true")
                .putString("CusToken", customer.getCusToken())
                .putString("Phone", customer.getCusMobile())
                .commit();
        // Called again now that the preferences hold the user.
        CacheInfo.setInitUserInfo();
        return customer;
    }

    /** Runs the main looper until the condition holds (answers come from background threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Allows 30 seconds in all; each round drains the main looper, then sleeps 10 ms so
        // background threads can post.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Drains once more for work posted by whatever made the condition true; when the condition
        // is already true at the start, this is the only drain.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T await(LiveData<T> data) {
        // Any non-null value ends the wait, error results included.
        waitUntil(() -> data.getValue() != null);
        return data.getValue();
    }
}
