package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class RequestSigner {

	public static String signRequest(String method, String urlAddress,
			Map<String, String> parameters) throws Exception {
		URL url = new URL(urlAddress);
		String host = StringDecoder.decryptString(new byte[]{}, 82)+ url.getPath();
		LogUtil.log(StringDecoderB.decryptString(new byte[]{}, 81), host);
		/*
		 * Create the canonical request string
		 * 
		 * The canonical request string contains a normalized representation of
		 * the information we want to sign.
		 */
		String canonicalRequest = method.toUpperCase() + "\r" + url.getPath()
				+ "\r" + buildQueryString(parameters);

		/*
		 * Create the signature value from the canonical request string
		 */
		String signature = HexDigestUtils.digestHex(canonicalRequest);

		return signature;
	}

	/**
	 * Build the query string from the parameter map, with the values
	 * URL-encoded and the parameters sorted by key.
	 */
	private static String buildQueryString(Map<String, String> parameters)
			throws Exception {
		Map<String, String> tempMap = new TreeMap<String, String>();
		StringBuilder queryString = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : parameters.entrySet()) {
				String encryStr = TextUtils.isEmpty(param.getValue()) ? param.getValue() : URLEncoder.encode(param.getValue(), StringDecoder.decryptString(new byte[]{}, 120));
				tempMap.put(param.getKey(), encryStr);
			}
			for (Map.Entry<String, String> param : tempMap.entrySet()) {
				if (queryString.length() > 0) {
					queryString.append(StringDecoderB.decryptString(new byte[]{}, 123));
				}
				queryString.append(param.getKey());
				queryString.append(StringDecoderB.decryptString(new byte[]{}, 112));
				queryString.append(param.getValue());
			}
			queryString.append(StringDecoder.decryptString(new byte[]{}, 95)).append(StringDecoder.decryptString(new byte[]{}, 105))
					   .append(StringDecoder.decryptString(new byte[]{}, 152)).append(StringDecoder.decryptString(new byte[]{}, 200));
		} catch (UnsupportedEncodingException e) {
			throw new Exception(e);
		}
		return queryString.toString();
	}
}
