// Stand-in for the channel SDK's order entity (see com.quicksdk.QuickSDK): it keeps the values set
// and shows them in the log.
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public String getCpOrderID() {
		return (String) values.get("cpOrderID");
	}

	public void setCpOrderID(String value) {
		values.put("cpOrderID", value);
	}

	public void setGoodsName(String value) {
		values.put("goodsName", value);
	}

	public void setCount(int value) {
		values.put("count", value);
	}

	public void setAmount(int value) {
		values.put("amount", value);
	}

	public void setGoodsID(String value) {
		values.put("goodsID", value);
	}

	public void setExtrasParams(String value) {
		values.put("extrasParams", value);
	}

	public void setGoodsDesc(String value) {
		values.put("goodsDesc", value);
	}

	public void setCallbackUrl(String value) {
		values.put("callbackUrl", value);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
