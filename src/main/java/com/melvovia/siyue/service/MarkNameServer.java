/*
 * Rebuilds the local remark-name table from the server each time the service is started.
 * onStartCommand first deletes all stored mark names and then calls syncMarkNames, which fetches
 * every remark. A per-customer preference "mark_success" plus customerId records the result: set
 * false before the request and on error, and true only when the response code is 0, even if the
 * list is null or empty. For each stored remark whose user is already in NimUserInfoCache, a new
 * NimUserInfoImp is built from the IMUserBean in DbManager and written back to the cache.
 */
package com.melvovia.siyue.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.IMUserBean;
import com.melvovia.siyue.module.bean.MarNameList;
import com.melvovia.siyue.module.bean.NimUserInfoImp;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;

import app.db.DbManager;
import app.data.remote.observer.HttpObserver;

import java.util.List;

public class MarkNameServer extends Service {

    private void syncMarkNames() {
        //先把标记是否成功置为false
        MsApplication.getPreferences().put("mark_success" + MsApplication.customerId, false);

        // No scheduler is composed here, unlike the ping request in LoopService.
        HttpObserver<HttpResponse<MarNameList>> observer = MsApplication.getAppComponent().getApiService().getAllRemarks().subscribeWith(new HttpObserver<HttpResponse<MarNameList>>() {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Keeps the flag false so a failed sync is visible to readers of this preference.
                MsApplication.getPreferences().put("mark_success" + MsApplication.customerId, false);
            }

            @Override
            public void onNext(HttpResponse<MarNameList> marNameListHttpResponse) {

                MarNameList marNameList = marNameListHttpResponse.getData();
                int code = marNameListHttpResponse.getCode();
                // Any non-zero code leaves the flag false and the table empty, because
                // onStartCommand already cleared it.
                if(code==0){
                    if (marNameList != null) {
                        List<MarkName> customerRemarkDOList = marNameList.customerRemarkDOList;
                        // A null or empty list saves nothing, yet code 0 still marks the sync
                        // successful below.
                        if(customerRemarkDOList!=null&&customerRemarkDOList.size()>0){
                            DbManager.getInstance().saveMarkNames(customerRemarkDOList);//保存本地数据库
                            //更新内存中IM的用户名数据
                            for (MarkName markName : customerRemarkDOList) {
                                String markId = markName.markCustomerId;
                                // Only users already present in the IM cache are refreshed; others
                                // are skipped.
                                if(NimUserInfoCache.getInstance().getUserInfo(markId)!=null){
                                    IMUserBean imUser = DbManager.getInstance().getIMUser(markId);
                                    if(imUser!=null){
                                        // An empty or null photo becomes "" before the info is
                                        // built.
                                        NimUserInfoImp info = new NimUserInfoImp(imUser.customerId, imUser.nickName, TextUtils.isEmpty(imUser.photo)?"":imUser.photo, imUser.sex, imUser.vipStatus, imUser.vipGrade, imUser.vipPhotoPendantUrl,imUser.labelName,imUser.labelStatus);
                                        NimUserInfoCache.getInstance().addOrUpdateUsers(info,true);
                                    }
                                }
                            }
                        }

                    }
                }
                //设置标记
                if (code==0) {
                    MsApplication.getPreferences().put("mark_success" + MsApplication.customerId, true);
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //开启备注名服务，先删除表中的数据，以后台数据为准
        DbManager.getInstance().getMarkNameDao().deleteAll();
        //从后台先同步数据下来
        syncMarkNames();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
