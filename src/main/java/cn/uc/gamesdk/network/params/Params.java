package cn.uc.gamesdk.network.params;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求和应答参数的基类：以 {@link Key} 标记的字段按其键名转成 JSON。
 */
public abstract class Params {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Key {
        String value();
    }

    /**
     * 本类及各父类中每个 {@link Key} 字段(私有的也算)；Params 值成对象，List 成数组，null 不写。
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        for (Class<?> cls = getClass(); cls != null && cls != Params.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Key key = field.getAnnotation(Key.class);
                if (key == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = toJsonValue(field.get(this));
                    if (value != null) {
                        json.put(key.value(), value);
                    }
                } catch (IllegalAccessException | JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return json;
    }

    private static Object toJsonValue(Object value) {
        if (value instanceof Params) {
            return ((Params) value).toJsonObject();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        return value;
    }
}
