/*
 * Declares a request type whose hooks for AbsHttp pass the parameters through unchanged, add no
 * file and supply the path "api/childrenlist/".
 */
package com.Valratro.eva.http.get;

import com.Valratro.eva.http.core.AbsHttp;
import com.Valratro.eva.http.core.ReqParam;

public class MyAPPChildGet extends AbsHttp {
    @Override
    protected ReqParam setParams(ReqParam params) {
        return params;
    }

    @Override
    protected boolean addFile(ReqParam params) {
        return false;
    }

    @Override
    protected String domain() {
        return "api/childrenlist/";
    }
}
