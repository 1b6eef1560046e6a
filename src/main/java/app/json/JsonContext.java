/*
 * A plain holder pairing a JSONArray with a root JsonNode. Both fields are public and stay null
 * until assigned.
 */
package app.json;

import org.json.JSONArray;

public class JsonContext {
    // 存放数组类型的数据
    public JSONArray array;

    /**
     * 设置数组
     */
    public void setArray(JSONArray array) {
        this.array = array;
    }

    public JsonNode getRootPath() {
        return rootPath;
    }

    // 根节点
    public JsonNode rootPath;
}
