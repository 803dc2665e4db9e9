/*
 * Prepares one API call. It fills in the version and source parameters that a request needs, keeps
 * the parameters both as a map and as a PostParameter array, and builds the target URL from the
 * endpoint.
 */
package com.raldalin.xcaimi.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.raldalin.xcaimi.config.ApiConfig;
import com.raldalin.xcaimi.config.AppInfo;

public class DataRequest {

	private Context context;
	private String endpoint;
	private PostParameter[] postParameters;
	private Map params;

	public DataRequest(Context context, String endpoint, Map params) {
		this.context = context;
		this.endpoint = endpoint;
		
		//设置接口 参数  版本号 source
		if (params == null) {
			params = new HashMap();
			params.put("version", ApiConfig.getVersion(endpoint));
			params.put("source", AppInfo.appName);
		} else {
			// A map passed in by the caller is filled in place and keeps any version or source it
			// already has.
			if (!params.containsKey("version")) {
				params.put("version", ApiConfig.getVersion(endpoint));
			}
			if (!params.containsKey("source")) {
				params.put("source", AppInfo.appName);
			}
		}
		//hashmap格式
		this.params = params;
		//转换为 PostParameter 格式
		this.postParameters = PostParameter.fromMap(params);
	}

	public String getFilePath() {
		// Only endpoints beginning with /quote use the quote host.
		if(endpoint.startsWith("/quote"))
			return ApiConfig.getQuoteHost(context) + endpoint + ".json";
		else
			//根据endpoint确定文件路径
			return ApiConfig.getApiHost(context) + endpoint + ".json";
	}

	public PostParameter[] getPostParameters() {
		return postParameters;
	}

}
