/*
 * Builds a request to "api/userlogoff/" whose parameters are the phone number, token and
 * verification code held by the three setters.
 */
package com.Valratro.eva.http.post;

import com.Valratro.eva.http.core.AbsHttp;
import com.Valratro.eva.http.core.ReqParam;

public class CloseAccountPost extends AbsHttp {
    private String mobile_num,token,verification_code;

    @Override
    protected ReqParam setParams(ReqParam params) {
        // Unset fields are put as null, so each setter should be called before the parameters are
        // built.
        params.put("mobile_num",mobile_num);
        params.put("token",token);
        params.put("verification_code",verification_code);
        return params;
    }

    public void setPhone(String phone) {
        this.mobile_num = phone;
    }
    public void setToken(String token){this.token = token;}
    public void setVerificationCode(String code){this.verification_code = code;}

    @Override
    protected boolean addFile(ReqParam params) {
        return false;
    }

    @Override
    protected String domain() {
        return "api/userlogoff/";
    }
}
