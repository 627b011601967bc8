/*
 * Submits an order for one product with colour, size, price, quantity, payment and delivery
 * details. It also posts the current user's uid, read from LoadStore; every value is sent as a
 * string exactly as set. payMethod is both posted to the server and read again in parseResponse to
 * choose which class the "info" object is parsed into. So payMethod must not change between
 * building the parameters and parsing the reply.
 */
package com.altarel.app.api.http.request.discover.mall;

import com.altarel.app.api.data.discover.mall.WXOrderInfo;
import com.altarel.app.api.data.discover.mall.ZFBOrderInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveOrderRequest extends AsyncHttpRequest {


	/**
	 * Each of these eleven fields defaults to "", so every one is posted, empty if never set.
	 * Numeric values such as price, qty and the amounts are passed through as text with no
	 * checking here.
	 */
	private String productId = "";
	private String color = "";
	private String size = "";
	private String price = "";
	private String qty = "";
	private String payAmount = "";
	private String payMethod = "";
	private String deliveryName = "";
	private String deliveryPhone = "";
	private String deliveryAmount = "";
	private String deliveryAddress = "";

	/**
	 * 生成订单
	 */
	@Override
	public String getRequestUrl() {
		return HttpUrlManager.saveOrder;
	}

	/**
	 * 使用统一的解析准则
	 */
	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	/**
	 * Adds twelve pairs: uid first, then the eleven fields in the order they are declared.
	 */
	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		
		// 用户ID
		params.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
		// 商品ID
		params.add(new BasicNameValuePair("productId", productId));
		// 颜色
		params.add(new BasicNameValuePair("color", color));
		// 尺码
		params.add(new BasicNameValuePair("size", size));
		// 价格
		params.add(new BasicNameValuePair("price", price));
		// 数量
		params.add(new BasicNameValuePair("qty", qty));
		// 支付金额
		params.add(new BasicNameValuePair("payAmount", payAmount));
		// 支付方式
		params.add(new BasicNameValuePair("payMethod", payMethod));
		// 收件人
		params.add(new BasicNameValuePair("deliveryName", deliveryName));
		// 电话
		params.add(new BasicNameValuePair("deliveryPhone", deliveryPhone));
		// 运费
		params.add(new BasicNameValuePair("deliveryAmount", deliveryAmount));
		
		// 收件地址
		params.add(new BasicNameValuePair("deliveryAddress", deliveryAddress));
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject resultContent) throws JSONException {
		// The match is an exact, case-sensitive equals against each literal, so the text given to
		// setPayMethod must match character for character. The first literal parses "info" as
		// WXOrderInfo and the second as ZFBOrderInfo. Any other value, including the default "",
		// falls through both branches and leaves the response data unset.
		if("微信".equals(payMethod)){
			GsonUtils<WXOrderInfo> gson = new GsonUtils<WXOrderInfo>();
			// optJSONObject returns null when "info" is missing or not an object. analysisInfo
			// then yields null, so the data set here can be null; the same holds in the second
			// branch.
			response.setData(gson.analysisInfo(resultContent.optJSONObject("info"), WXOrderInfo.class));
		}else if("支付宝".equals(payMethod)){
			GsonUtils<ZFBOrderInfo> gson = new GsonUtils<ZFBOrderInfo>();
			response.setData(gson.analysisInfo(resultContent.optJSONObject("info"), ZFBOrderInfo.class));
		}
		
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	/**
	 * This value also decides how the reply is parsed, so it has to be set before the response
	 * arrives.
	 */
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public void setDeliveryName(String deliveryName) {
		this.deliveryName = deliveryName;
	}

	public void setDeliveryPhone(String deliveryPhone) {
		this.deliveryPhone = deliveryPhone;
	}

	public void setDeliveryAmount(String deliveryAmount) {
		this.deliveryAmount = deliveryAmount;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}


}
