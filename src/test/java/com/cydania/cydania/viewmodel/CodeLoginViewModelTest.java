/*
 * Checks code login through CodeLoginViewModel against the test server: a code requested for a
 * phone logs in and yields that customer with a token, and any other code is refused with no data.
 * Each call posts its result to a LiveData that ServerRule.await waits on, so sending must finish
 * before login is attempted with the code the server recorded.
 */
package com.cydania.cydania.viewmodel;

import com.cydania.cydania.ServerRule;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CodeLoginViewModelTest {

    private static final String PHONE = "13800000002";

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theCodeSentLogsIn() {
        CodeLoginViewModel viewModel = new CodeLoginViewModel();
        viewModel.sendCheckCode(PHONE);
        assertEquals(HTTP_CODE.SUCCESS, ServerRule.await(viewModel.getSendCodeMutableLiveData()).getCode());

        // lastCode reads the code the server generated for this phone, since no SMS is ever
        // received.
        viewModel.login(PHONE, serverRule.server.lastCode(PHONE), true);
        RemoteData login = ServerRule.await(viewModel.getLoginMutableLiveData());
        assertEquals(HTTP_CODE.SUCCESS, login.getCode());
        CustomerEntity customer = (CustomerEntity) login.getData();
        assertEquals(PHONE, customer.getCusMobile());
        assertFalse(customer.getCusToken().isEmpty());
    }

    @Test
    public void aWrongCodeIsRefused() {
        CodeLoginViewModel viewModel = new CodeLoginViewModel();
        viewModel.sendCheckCode(PHONE);
        ServerRule.await(viewModel.getSendCodeMutableLiveData());
        // Picks "1111" if the real code happens to be "0000", so the wrong code always differs
        // from the one sent.
        String wrong = "0000".equals(serverRule.server.lastCode(PHONE)) ? "1111" : "0000";

        viewModel.login(PHONE, wrong, true);
        RemoteData login = ServerRule.await(viewModel.getLoginMutableLiveData());
        assertEquals(HTTP_CODE.ERROR, login.getCode());
        // A refused login carries no customer, only the error code and message.
        assertNull(login.getData());
        assertEquals("验证码错误或已失效", login.getErrorMessage());
    }
}
