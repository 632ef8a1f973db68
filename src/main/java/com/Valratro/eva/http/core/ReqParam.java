package com.Valratro.eva.http.core;

import java.util.LinkedHashMap;

/**
 * A request's parameters, sent as a form.
 */
public class ReqParam extends LinkedHashMap<String, String> {
}
