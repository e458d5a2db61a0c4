package cn.uc.gamesdk.util;

import cn.uc.gamesdk.network.params.Params;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 与 {@link Params} 的 {@link Params.Key} 字段之间的转换。
 */
public class JsonUtil {

    /**
     * @return 不是 JSON 对象时为 null
     */
    public static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static <T extends Params> T fromJson(String json, Class<T> cls) throws JSONException {
        return fromJsonObject(new JSONObject(json), cls);
    }

    public static <T extends Params> List<T> fromJsonArray(JSONArray array, Class<T> cls) throws JSONException {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJsonObject(array.getJSONObject(i), cls));
        }
        return list;
    }

    /**
     * 填入类及各父类的 Key 字段：数字、文本、嵌套的 Params 和文本列表；JSON 中没有的字段保持原值。
     */
    private static <T> T fromJsonObject(JSONObject json, Class<T> cls) throws JSONException {
        T target;
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            target = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
        for (Class<?> c = cls; c != null && c != Params.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Params.Key key = field.getAnnotation(Params.Key.class);
                if (key != null && json.has(key.value()) && !json.isNull(key.value())) {
                    field.setAccessible(true);
                    try {
                        field.set(target, readValue(json, key.value(), field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        return target;
    }

    private static Object readValue(JSONObject json, String key, Class<?> type) throws JSONException {
        if (type == int.class || type == Integer.class) {
            return json.getInt(key);
        }
        if (type == long.class || type == Long.class) {
            return json.getLong(key);
        }
        if (type == double.class || type == Double.class) {
            return json.getDouble(key);
        }
        if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(key);
        }
        if (type == String.class) {
            return json.getString(key);
        }
        if (Params.class.isAssignableFrom(type)) {
            return fromJsonObject(json.getJSONObject(key), type);
        }
        if (List.class.isAssignableFrom(type)) {
            JSONArray array = json.getJSONArray(key);
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        }
        throw new IllegalArgumentException("unsupported field type " + type.getName());
    }
}
