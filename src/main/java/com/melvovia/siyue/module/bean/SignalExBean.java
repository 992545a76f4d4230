package com.melvovia.siyue.module.bean;

import com.alibaba.fastjson.JSON;
import java.util.HashMap;

/**
 * Kept as the backend sends it, whatever its keys, so that it can be passed on unchanged.
 */
public class SignalExBean extends HashMap<String, Object> {

    /**
     * The call-signal extension sent back with a gift, passed on as JSON in the IM message.
     */
    public String toJsonExt() {
        return JSON.toJSONString(this);
    }
}
