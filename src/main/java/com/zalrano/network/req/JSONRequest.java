/*
 * Sends a request body, reads the response and parses it as UTF-8 JSON into a model for observers.
 * On HTTP 200 the integer rsp field picks the result. On success with a data object, a new
 * instance of the request's class converts that object. A failure is converted from the whole JSON
 * with level NONE. Other cases become error models with specific codes. Non-200 responses and
 * exceptions also become error models. The response branches deliver only while the status is
 * RUNNING; the catch blocks notify unconditionally.
 */
package com.zalrano.network.req;

import android.util.Log;

import com.zalrano.constant.ErrorCode;
import com.zalrano.network.Request;
import com.zalrano.network.RequestArgument;
import com.zalrano.network.STATUS;
import com.zalrano.network.model.JSONModel;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.network.model.JSONResponceModel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.apache.http.client.methods.HttpHead;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONRequest extends Request {

    private static final String TAG = "JSONRequest";
    private OutputStream out;

    /**
     * clazz must name a JSONResponceModel type with an accessible no-argument constructor, because
     * the success branch instantiates it reflectively.
     */
    public JSONRequest(String url, RequestArgument argument, Class<?> clazz, HttpHead header) {
        super(url, argument, clazz, header);
    }

    @Override
    public void execute() {
        super.execute();
        try {
            if (!connect()) {
                return;
            }
            byte[] b = getRequestData();
            Log.e(TAG, "request url ->" + getUrl());
            // The logged body is decoded with the platform default charset, not UTF-8.
            Log.e(TAG, "request data ->" + (b == null ? null : new String(b)));
            if (b != null && b.length > 0) {
                out = conn.getOutputStream();
                out.write(b, 0, b.length);
                out.flush();
            }
            int responseCode = conn.getResponseCode();
            Log.e(TAG, "response code -> " + responseCode);
            switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                // The status is checked before the body is read and again just before delivery.
                if (getRequestStatus() == STATUS.RUNNING) {
                    byte[] buffer = readResponse();
                    JSONObject jsonObject = null;
                    try {
                        // A parse failure leaves jsonObject null instead of throwing, which the
                        // branch below turns into a parser error.
                        jsonObject = new JSONObject(new String(buffer, "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONResponceModel jsonResponceModel;
                    if (jsonObject == null) {
                        // The message embeds the raw body and the connection URL to show what
                        // failed to parse.
                        jsonResponceModel = new JSONResponceErrorModel("[buffer][" + new String(buffer) + "][" + conn.getURL()
                                + "]" + new String(buffer), JSONResponceErrorModel.LEVEL_KEY.ERROR,
                                ErrorCode.REQUEST_JSON_MODEL_PARSER_EXCEPTION);
                    } else if (jsonObject.has(JSONModel.KEY.RSP)) {
                        // getInt throws JSONException when rsp is not numeric, which lands in the
                        // outer JSONException handler.
                        switch (jsonObject.getInt(JSONModel.KEY.RSP)) {
                        case JSONModel.VALUE.RSP_SUCCESS:
                            if (jsonObject.has(JSONModel.KEY.DATA)) {
                                // A class that is not a JSONResponceModel, or cannot be
                                // instantiated, throws here and falls through to the generic
                                // Exception handler.
                                jsonResponceModel = (JSONResponceModel) getClazz().newInstance();
                                jsonResponceModel.convert(jsonObject.getJSONObject(JSONModel.KEY.DATA));
                            } else {
                                jsonResponceModel = new JSONResponceErrorModel("",
                                        JSONResponceErrorModel.LEVEL_KEY.ERROR,
                                        ErrorCode.REQUEST_JSON_NULL_DATA);
                            }
                            break;
                        case JSONModel.VALUE.RSP_FAILED:
                            // The whole JSON object is converted, and level NONE marks a
                            // server-reported failure apart from parsing or transport errors.
                            jsonResponceModel = new JSONResponceErrorModel();
                            jsonResponceModel.convert(jsonObject);
                            ((JSONResponceErrorModel) jsonResponceModel).setLevel(JSONResponceErrorModel.LEVEL_KEY.NONE);
                            break;
                        default:
                            jsonResponceModel = new JSONResponceErrorModel("", JSONResponceErrorModel.LEVEL_KEY.ERROR,
                                    ErrorCode.REQUEST_JSON_UNKNOWN_RSP);
                        }
                    } else {
                        // Valid JSON without an rsp key is reported as a parse error carrying the
                        // JSON text.
                        jsonResponceModel = new JSONResponceErrorModel("[json]" + jsonObject.toString(),
                                JSONResponceErrorModel.LEVEL_KEY.ERROR, ErrorCode.REQUEST_JSON_MODEL_PARSER_EXCEPTION);
                    }
                    if (getRequestStatus() == STATUS.RUNNING) {
                        Log.e(TAG, "response data -> " + new String(buffer));
                        notifyObserver(jsonResponceModel);
                    }
                }
                break;
            default:
                if (getRequestStatus() == STATUS.RUNNING) {
                    // Non-200 bodies are read and parsed too. A 500 with JSON body {"a":1} yields
                    // message "[500]{"a":1}" and code 500.
                    byte[] buffer = readResponse();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(new String(buffer, "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONResponceModel jsonResponceModel = null;
                    if (jsonObject == null) {
                        jsonResponceModel = new JSONResponceErrorModel("[buffer][" + new String(buffer) + "][" + conn.getURL()
                                + "]" + new String(buffer), JSONResponceErrorModel.LEVEL_KEY.ERROR,
                                ErrorCode.REQUEST_JSON_MODEL_PARSER_EXCEPTION);
                    } else {
                        jsonResponceModel = new JSONResponceErrorModel("[" + responseCode + "]" + jsonObject.toString(),
                                JSONResponceErrorModel.LEVEL_KEY.ERROR, responseCode);
                    }
                    if (getRequestStatus() == STATUS.RUNNING) {
                        notifyObserver(jsonResponceModel);
                    }
                }
                break;
            }

        } catch (SocketTimeoutException e) {
            notifyObserver(new JSONResponceErrorModel(e.toString(), JSONResponceErrorModel.LEVEL_KEY.EXCEPTION,
                    ErrorCode.EXCEPTION_SOCKET_TIMEOUT));
            e.printStackTrace();
        } catch (java.net.SocketException e) {
            notifyObserver(new JSONResponceErrorModel(e.toString(), JSONResponceErrorModel.LEVEL_KEY.EXCEPTION,
                    ErrorCode.EXCEPTION_SOCKET_TIMEOUT));
            e.printStackTrace();
        } catch (java.net.UnknownHostException e) {
            notifyObserver(new JSONResponceErrorModel(e.toString(), JSONResponceErrorModel.LEVEL_KEY.EXCEPTION,
                    ErrorCode.EXCEPTION_CONNECTION_NULL));
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            notifyObserver(new JSONResponceErrorModel(e.toString(), JSONResponceErrorModel.LEVEL_KEY.EXCEPTION,
                    ErrorCode.EXCEPTION_JSONEXCEPTION));
        } catch (Exception e) {
            e.printStackTrace();
            notifyObserver(new JSONResponceErrorModel(e.toString(), JSONResponceErrorModel.LEVEL_KEY.EXCEPTION,
                    ErrorCode.EXCEPTION));
        } finally {
            destroyed();
        }
    }

    /**
     * Final, so subclasses cannot change teardown. It closes the body stream after the base
     * teardown and clears it.
     */
    @Override
    protected final void destroyed() {
        super.destroyed();
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out = null;
        }
    }
}
