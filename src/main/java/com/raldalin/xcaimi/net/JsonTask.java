/*
 * A background task that sends a request through a shared HttpClient, takes the JSON object under
 * jsonKey and wraps it with the model class in a JsonResponse stored in result. Both constructors
 * store the settings, get a handler from the HandlerProvider and call createThread. onFinish then
 * either posts the Runnable to that handler or, if there is none, sends an empty message with the
 * what code. getResult, getModel and getResponse all return the same JsonResponse. execute leaves
 * result unset when the response, its JSON or the key is missing.
 */
package com.raldalin.xcaimi.net;

import com.raldalin.xcaimi.common.activitymgr.base.HandlerProvider;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.http.HttpClient;
import com.raldalin.xcaimi.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求网络并解析Json的后台任务
 * 任务的执行类，包括在后台执行和执行完毕后回调两部分
 * onFinish :
 * 1,callback (Runnable);
 * 2,message.what;
 */
public class JsonTask extends BackgroundTask {

    /**
     * One static client is shared by every JsonTask instance.
     */
    private static HttpClient apiClient = new HttpClient();
    /**
     * Public, static and not final, so a change applies to every JsonTask that executes
     * afterwards.
     */
    public static String jsonKey = "key";

    private DataRequest request;
    private Class modelClass;

    private int what;// message
    private Runnable callback;// 对于最后由ui线程处理的事

    /**
     * @param interval        延时时间
     * @param activity        handler所在的UI
     * @param request         网络请求
     * @param modelClass      网络返回的实体类
     * @param what            what of message
     * @param type            任务类型
     * @param delay           预计执行时长
     */
    public JsonTask(int interval, HandlerProvider activity, DataRequest request,
                    Class modelClass, int what, short type, int delay) {
        this.interval = interval;
        this.activity = activity;
        this.request = request;
        this.modelClass = modelClass;
        // With this constructor, callback stays null, so onFinish sends the what code.
        this.what = what;
        this.type = type;
        this.handler = activity.createHandler();
        this.delay = delay;
        createThread();
    }

    /**
     * @param interval   延时时间
     * @param activity   handler所在的UI
     * @param request    网络请求
     * @param modelClass 网络返回的实体类
     * @param callback   下载完成的runnable
     * @param type       任务类型
     * @param delay      预计执行时长
     */
    public JsonTask(int interval, HandlerProvider activity, DataRequest request,
                    Class modelClass, Runnable callback, short type, int delay) {
        this.interval = interval;
        this.activity = activity;
        this.request = request;
        this.modelClass = modelClass;
        // With this constructor, what keeps its default of 0; if callback is null, onFinish
        // therefore sends message 0.
        this.callback = callback;
        this.type = type;
        this.handler = activity.createHandler();
        this.delay = delay;
        createThread();
    }

    @Override
    protected void execute() throws ApiException {
        // The request supplies the path and post parameters; an ApiException from the client
        // propagates out of execute.
        HttpResponse response = apiClient.call(request.getFilePath(),
                request.getPostParameters());
        if (response != null) {
            JSONObject jObject = response.getJson();
            if (jObject != null) {
                try {
                    // getJSONObject throws when the key is missing or does not hold an object; the
                    // exception is caught and logged, and result stays unset.
                    jObject = jObject.getJSONObject(jsonKey);
                    result = new JsonResponse(modelClass, jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {// 有回调时交给UI线程执行
            // The Runnable runs on the handler's thread and can read the outcome through getModel.
            handler.post(callback);
        } else {// 否则发送消息
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public Object getResult() {
        return getModel();
    }

    public JsonResponse getModel() {
        // The cast holds because execute only assigns a JsonResponse to result; if nothing was
        // assigned, the caller receives result's existing value.
        return ((JsonResponse) result);
    }

    public JsonResponse getResponse() {
        return getModel();
    }
}
