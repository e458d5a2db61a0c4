package cn.uc.gamesdk.param;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 接口参数。
 */
public class SDKParams extends HashMap<String, Object> {

    public SDKParams() {
    }

    public SDKParams(Map<String, Object> params) {
        if (params != null) {
            putAll(params);
        }
    }

    /**
     * 取值；没有该键或类型不符时返回默认值。
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = super.get(key);
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return (T) value;
    }
}
