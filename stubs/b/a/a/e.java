package b.a.a;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for fastjson's JSONObject under its obfuscated name (no registry reached here serves
 * it): a map h whose a() is its JSON text, written by org.json.
 */
public class e {
    public final Map<String, Object> h = new LinkedHashMap<>();

    public Object put(String key, Object value) {
        return h.put(key, value);
    }

    public String a() {
        return new JSONObject(h).toString();
    }

    @Override
    public String toString() {
        return a();
    }
}
