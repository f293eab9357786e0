/*
 * Sends a request body over the connection set up by the base Request and reads the response as
 * raw bytes. A 200 response is wrapped in a DataResponceModel, and any other code or exception in
 * a DataResponceErrorModel. Either model is keyed by the DataRequestModel id and sent to observers
 * only while the status is RUNNING. Progress goes to an optional ProgressBar. destroyed closes the
 * output stream after the base teardown.
 */
package com.zalrano.network.req;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.zalrano.constant.ErrorCode;
import com.zalrano.network.Request;
import com.zalrano.network.RequestArgument;
import com.zalrano.network.STATUS;
import com.zalrano.network.model.DataRequestModel;
import com.zalrano.network.model.DataResponceErrorModel;
import com.zalrano.network.model.DataResponceModel;
import com.zalrano.network.model.JSONResponceErrorModel;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import org.apache.http.client.methods.HttpHead;

public class DataRequest extends Request {

    /**
     * Filled only in the HTTP 200 branch, so error models built from it carry null unless a 200
     * body was read.
     */
    private byte[] result;
    private OutputStream out;
    /**
     * Weak references let the widgets be collected while the request runs, so every get() here may
     * return null.
     */
    private WeakReference<ProgressBar> progressbar;
    private WeakReference<View> updateView;

    public DataRequest(String url, RequestArgument argument, Class<?> clazz, HttpHead header, View view) {
        this(url, argument, clazz, header, null, view);
    }

    /**
     * progressbar may be null; progressbar.get() then returns null and progress updates are
     * ignored.
     */
    public DataRequest(String url, RequestArgument argument, Class<?> clazz, HttpHead header, ProgressBar progressbar,
            View view) {
        super(url, argument, clazz, header);
        this.progressbar = new WeakReference<ProgressBar>(progressbar);
        this.updateView = new WeakReference<View>(view);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // Only progress[0] is applied, so callers must pass at least one value.
        if (progressbar.get() != null) {
            progressbar.get().setProgress(progress[0]);
            Log.i("DataRequest", "update progress--" + progress[0]);
        }
    }

    /**
     * super.execute runs first, then connect, the body write and the response read, in that order.
     */
    @Override
    public void execute() {
        super.execute();
        try {
            // A failed connect returns early, and the finally block still runs destroyed.
            if (!connect()) {
                return;
            }
            byte[] b = getRequestData();
            // The body is written only when non-empty. It must be written before getResponseCode,
            // which makes HttpURLConnection send the request.
            if (b != null && b.length > 0) {
                out = conn.getOutputStream();
                out.write(b, 0, b.length);
                out.flush();
            }
            Log.i("DataRequest", "responce url ->" + getUrl());

            final int responseCode = conn.getResponseCode();
            Log.w("DataRequest", "responce code -> " + responseCode);
            switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                result = readResponse();
                // Delivery is gated on RUNNING, so a request whose status has moved on stays
                // silent.
                if (getRequestStatus() == STATUS.RUNNING) {
                    // getModel is cast to DataRequestModel to take the id that ties the response
                    // to its request.
                    notifyObserver(new DataResponceModel.Builder(((DataRequestModel) getModel()).getId(), getUrl(),
                            result, updateView.get()).setClazz(getClazz()).build());
                }
                break;
            default:
                if (getRequestStatus() == STATUS.RUNNING) {
                    // The HTTP status becomes the error code, so a 404 yields code 404 with an
                    // empty message.
                    JSONResponceErrorModel jsonErrorModel = new JSONResponceErrorModel("", JSONResponceErrorModel.LEVEL_KEY.ERROR, responseCode);
                    notifyObserver(new DataResponceErrorModel.Builder(((DataRequestModel) getModel()).getId(), result,
                            jsonErrorModel, updateView.get()).setClazz(getClazz()).build());
                }
                break;
            }
        } catch (final IOException e) {
            if (getRequestStatus() == STATUS.RUNNING) {
                JSONResponceErrorModel jsonErrorModel = new JSONResponceErrorModel(e.toString(),
                        JSONResponceErrorModel.LEVEL_KEY.EXCEPTION, ErrorCode.EXCEPTION_IOEXCEPTION);
                notifyObserver(new DataResponceErrorModel.Builder(((DataRequestModel) getModel()).getId(), result,
                        jsonErrorModel, updateView.get()).setClazz(getClazz()).build());
            }
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
            if (getRequestStatus() == STATUS.RUNNING) {
                JSONResponceErrorModel jsonErrorModel = new JSONResponceErrorModel(e.toString(),
                        JSONResponceErrorModel.LEVEL_KEY.EXCEPTION, ErrorCode.EXCEPTION);
                notifyObserver(new DataResponceErrorModel.Builder(((DataRequestModel) getModel()).getId(), result,
                        jsonErrorModel, updateView.get()).setClazz(getClazz()).build());
            }
        } finally {
            destroyed();
        }
    }

    public byte[] getResult() {
        return result;
    }

    /**
     * Closes the request body stream and clears it, so a second call skips the close.
     */
    @Override
    protected void destroyed() {
        super.destroyed();
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                System.out.println(e.toString());
                e.printStackTrace();
            }
            out = null;
        }
    }
}
