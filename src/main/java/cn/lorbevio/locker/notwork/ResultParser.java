/*
 * Wraps one JSON response body and pulls out its rlt_code and rlt_msg fields when constructed.
 * Other fields are read on demand through typed getters backed by the fastjson object. If the text
 * cannot be parsed, an empty object is used, so later lookups find nothing instead of throwing.
 */
package cn.lorbevio.locker.notwork;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class ResultParser {

	private String resultCode = "";
	private String resultMsg = "";
	private JSONObject json;

	public ResultParser(String jsonStr) {
		try {
			json = JSONObject.parseObject(jsonStr);
			resultCode = json.getString("rlt_code");
			resultMsg = json.getString("rlt_msg");
		} catch (JSONException e) {
			// On a parse error the code and message keep their initial values.
			json = new JSONObject();
		}
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public String getString(String key) {
		return json.getString(key);
	}

	public int getInt(String key) {
		// getIntValue yields 0 when the key is absent, so a missing field and a real zero look the
		// same.
		return json.getIntValue(key);
	}

	public long getLong(String key) {
		return json.getLong(key);
	}

	public JSONObject getJSONObject(String key) {
		return json.getJSONObject(key);
	}

	public JSONObject getJson() {
		return json;
	}
}
