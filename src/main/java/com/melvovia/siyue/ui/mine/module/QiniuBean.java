/*
 * Adds one public token string and extends HttpResponse parameterised with its own type.
 */
package com.melvovia.siyue.ui.mine.module;

import com.melvovia.siyue.module.bean.HttpResponse;

public class QiniuBean extends HttpResponse<QiniuBean> {

    public String token;
}
