/*
 * Asks the server to send a verification code: post() sends the number from setPhone as the form
 * field mobile_num to server() plus api/verifycode/.
 */
package com.Valratro.eva.http.get;

import com.Valratro.eva.http.core.AbsHttp;
import com.Valratro.eva.http.core.ReqParam;

public class VerifyCodeGet extends AbsHttp {
    /**
     * Null until setPhone is called; post() then sends an empty value.
     */
    private String mobile_num;

    @Override
    protected ReqParam setParams(ReqParam params) {
        params.put("mobile_num", mobile_num);
        return params;
    }

    public void setPhone(String phone) {
        this.mobile_num = phone;
    }

    @Override
    protected boolean addFile(ReqParam params) {
        return false;
    }

    @Override
    protected String domain() {
        return "api/verifycode/";
    }
}
