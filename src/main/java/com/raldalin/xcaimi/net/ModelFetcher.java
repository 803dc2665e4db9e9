/*
 * The synchronous counterpart of JsonTask's execute: fetch calls a shared HttpClient with the
 * request's path and post parameters on the caller's thread. It returns a JsonResponse built from
 * the object under "key", or null when the response has no JSON or the key does not hold an
 * object.
 */
package com.raldalin.xcaimi.net;

import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.http.HttpClient;
import com.raldalin.xcaimi.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fetch model through the api client
 */
public class ModelFetcher {
    private static HttpClient apiClient = new HttpClient();
    private static String jsonKey = "key";

    private DataRequest request;
    private Class modelClass;

    public ModelFetcher(DataRequest request, Class modelClass) {
        this.request = request;
        this.modelClass = modelClass;
    }

    public JsonResponse fetch() throws ApiException {
        // An ApiException from the client propagates to the caller, while JSON errors are only
        // logged and lead to null.
        HttpResponse response = apiClient.call(request.getFilePath(),
                request.getPostParameters());
        JSONObject jObject = response.getJson();
        if (jObject != null) {
            try {
                jObject = jObject.getJSONObject(jsonKey);
                return new JsonResponse(modelClass, jObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
