/*
 * Builds typed request-data objects for the app's server calls and hands them to RequestFactory,
 * returning to the caller at once while the request runs on background threads. Every JSON call
 * follows one path: fill a request-data object with the session id, paging fields and user agent,
 * then create a JSON request for the same index.php URL with a response class and the caller's
 * NetworkModelApplyable. That request then goes to executeOnExecutor with a new cached thread
 * pool. The three readData overloads do the same for raw data URLs, and one of them runs the
 * request within the call instead of through an executor. The two nested ThreadFactory singletons
 * set the priority of those pool threads: high for most calls, low for one readData overload.
 */
package com.zalrano.tuding_tv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.zalrano.constant.ResourceProvider;
import com.zalrano.lib.standard.list.Users;
import com.zalrano.lib.utils.AndroidUtils;
import com.zalrano.network.Request;
import com.zalrano.network.RequestFactory;
import com.zalrano.network.model.DataRequestModel;
import com.zalrano.network.model.DataResponceModel;
import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.model.req.GoodAddRequestData;
import com.zalrano.network.model.req.LoginRequestData;
import com.zalrano.network.model.req.SsoLoginRequestData;
import com.zalrano.network.model.req.V2AdvDetailRequestData;
import com.zalrano.network.model.req.V2AdvListRequestData;
import com.zalrano.network.model.req.V2UserGetFollowsRequestData;
import com.zalrano.network.model.req.V2UserGetSquareTagRequestData;
import com.zalrano.network.model.req.V2UserGetUserRequestData;
import com.zalrano.network.model.req.V2UserPhotosRequestData;
import com.zalrano.network.model.resp.GoodAddResponceData;
import com.zalrano.network.model.resp.LoginResponceData;
import com.zalrano.network.model.resp.V2AdvDetailResponceData;
import com.zalrano.network.model.resp.V2AdvListResponceData;
import com.zalrano.network.model.resp.V2UserGetSquareTagResponceData;
import com.zalrano.network.model.resp.V2UserGetUserResponceData;
import com.zalrano.network.model.resp.V2UserPhotosResponcceData;
import com.zalrano.network.req.DataRequest;
import com.zalrano.tuding_tv.jsondata.PlaceCustomizedSquareDetailsRequestData;
import com.zalrano.tuding_tv.jsondata.PlaceCustomizedSquareDetailsResponceData;
import com.zalrano.tuding_tv.jsondata.PlaceCustomizedSquareRequestData;
import com.zalrano.tuding_tv.jsondata.PlaceCustomizedSquareResponceData;
import com.zalrano.tuding_tv.jsondata.PlacePlayRequestData;
import com.zalrano.tuding_tv.jsondata.PlacePlayResponceData;
import com.zalrano.tuding_tv.jsondata.V2EventListRequestData;
import com.zalrano.tuding_tv.jsondata.V2EventListResponceData;
import com.zalrano.utils.Program;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps no request state of its own apart from the two factory singletons, so each call builds its
 * own data object, request and pool.
 */
public class RequestProvider {
    /**
     * Calls init, then execute, then reads getResult, all within this call rather than through an
     * executor, and with no progress bar or apply view. A null url returns null without creating
     * any request. id is the only value placed in the DataRequestModel.
     */
    public static byte[] readData(String url, int id, NetworkModelApplyable applyable) {
        byte[] result = null;
        if (null != url) {
            DataRequestModel requestData = new DataRequestModel(id);
            DataRequest request = RequestFactory.createDataRequest(url, null, DataResponceModel.class, null, null, applyable);
            // execute is called here with no arguments, so the model has to reach the request
            // through init before execute.
            request.init(requestData);
            request.execute();
            result = request.getResult();
        }
        return result;
    }

    /**
     * Asynchronous load into applyView with the id fixed at -1 and no progress bar. A null url
     * does nothing; applyView itself is not checked here.
     */
    public static final void readData(String url, View applyView, NetworkModelApplyable applyable) {
        if (null != url) {
            DataRequestModel requestData = new DataRequestModel(-1);
            DataRequest request = RequestFactory.createDataRequest(url, null, DataResponceModel.class, null, applyView, applyable);
            // A cached pool creates its worker threads through the given factory, which is how the
            // minimum priority from LowerMultiThreadFactory reaches the thread that runs this
            // request.
            request.executeOnExecutor(Executors.newCachedThreadPool(LowerMultiThreadFactory.instance()), requestData);
        }
    }

    /**
     * Same as the previous overload but with an optional progress bar and maximum-priority
     * threads. It skips the request when either url or applyView is null, so in that case
     * applyable is never handed to any request.
     */
    public static final void readData(String url, ProgressBar progress, View applyView, NetworkModelApplyable applyable) {
        if (null != url && null != applyView) {
            DataRequestModel requestData = new DataRequestModel(-1);
            DataRequest request = RequestFactory.createDataRequest(url, null, DataResponceModel.class, progress, applyView,
                    applyable);
            request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), requestData);
        }
    }

    /**
     * 登录
     * 
     * @return 网络不可用时返回 false
     */
    public static final boolean login(String userName, String password, boolean isEncrypt, String type,
            NetworkModelApplyable applyable) {
        // Becomes true only once the request is dispatched, so true means the network was
        // available, not that the credentials were accepted. The answer is typed as
        // LoginResponceData by the request created below.
        boolean isSuccess = false;
        LoginRequestData data = new LoginRequestData();
        data.setUsername(userName);
        data.setPassword(password);
        data.setEncrypt(isEncrypt);
        // This four-element array is sent unchanged on every login.
        data.setNeedGetArray(new int[] { 1, 1, 1, 1 });
        data.setNtype(type);
        data.setUserAgent(ResourceProvider.getUserAgent());
        // The data object is filled before this check, so when offline it is simply discarded and
        // nothing is sent.
        if (AndroidUtils.isNetworkAvailable(Program.instance())) {
            Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                    LoginResponceData.class, applyable);
            request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 使用第三方账号的 uid 和 token 登录
     * 
     * @return 网络不可用时返回 false
     */
    public static final boolean ssoLogin(String uid, String expires, String type, String accessToken, String refreshToken,
            NetworkModelApplyable applyable) {
        // Uses the same URL and response class as login, so both logins yield LoginResponceData;
        // only the request-data type and its fields differ.
        boolean isSuccess = false;
        SsoLoginRequestData data = new SsoLoginRequestData();
        data.setUid(uid);
        data.setExpire(expires);
        data.setType(type);
        data.setAccessToken(accessToken);
        data.setRefreshToken(refreshToken);
        data.setUserAgent(ResourceProvider.getUserAgent());
        if (AndroidUtils.isNetworkAvailable(Program.instance())) {
            Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                    LoginResponceData.class, applyable);
            request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Unlike login, this sends without a network check and returns nothing, so the caller cannot
     * tell from this call whether a request went out.
     */
    public static void v2UserGetSquareTag(String sid, String type, NetworkModelApplyable applyable) {
        V2UserGetSquareTagRequestData data = new V2UserGetSquareTagRequestData();
        data.setSid(sid);
        data.setType(type);
        data.setUserAgent(ResourceProvider.getUserAgent());
        Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                V2UserGetSquareTagResponceData.class, applyable);
        request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
    }

    /**
     * Factory for the normal path: every thread it makes runs at Thread.MAX_PRIORITY. The shared
     * instance goes to every pool in this class except the one in the low-priority readData
     * overload.
     */
    static class MultiThreadFactory implements ThreadFactory {
        private static MultiThreadFactory mFactory;

        private MultiThreadFactory() {
        }

        public static MultiThreadFactory instance() {
            // Created lazily on first use and reused for every later call.
            if (null == mFactory) {
                mFactory = new MultiThreadFactory();
            }
            return mFactory;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The runnable is wrapped unchanged; only the priority differs from a default thread.
            Thread t = new Thread(runnable);
            t.setPriority(Thread.MAX_PRIORITY);
            return t;
        }
    }

    /**
     * Counterpart used only by the readData overload without a progress bar. Its threads run at
     * Thread.MIN_PRIORITY, the lowest priority Java allows.
     */
    static class LowerMultiThreadFactory implements ThreadFactory {
        private static LowerMultiThreadFactory mFactory;

        private LowerMultiThreadFactory() {
        }

        public static LowerMultiThreadFactory instance() {
            if (null == mFactory) {
                mFactory = new LowerMultiThreadFactory();
            }
            return mFactory;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread t = new Thread(runnable);
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    }

    /**
     * 获取定制广场列表
     * 
     * @param sid
     *            用户登录后的 sid
     * @param applyable
     */
    public static final void placeCustomizedSquare(String sid, NetworkModelApplyable applyable) {
        PlaceCustomizedSquareRequestData data = new PlaceCustomizedSquareRequestData();
        data.setSid(sid);
        // Only this call uses the getUserAgent overload that takes 640; all other calls use the
        // no-argument form. It also sends without a network check.
        data.setUserAgent(ResourceProvider.getUserAgent(640));
        Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                PlaceCustomizedSquareResponceData.class, applyable);
        request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
    }

    /**
     * Returns false without sending when the network is unavailable. Otherwise it dispatches and
     * returns true before any response arrives.
     */
    public static final boolean placeCustomizedSquareDetails(String sid, String type, String subType, int num,
            String sinceId, double latitude, double longitude, String distance, boolean fromZalrano,
            NetworkModelApplyable applyable) {
        PlaceCustomizedSquareDetailsRequestData data = new PlaceCustomizedSquareDetailsRequestData();
        data.setType(type);
        // TextUtils.isEmpty is true for both null and empty text, so in those cases setSubType is
        // never called and the field keeps whatever the data object starts with.
        if (!TextUtils.isEmpty(subType)) {
            data.setSubType(subType);
        }
        data.setNum(num);
        data.setSinceId(sinceId);
        data.setLatitude(latitude);
        data.setLongitude(longitude);
        data.setDistance(distance);
        data.setFromZalrano(fromZalrano);
        // The mode is always MODE_WIFI, whatever kind of connection the availability check below
        // finds.
        data.setMode(JSONRequestModel.VALUE.MODE_WIFI);
        data.setSid(sid);
        data.setUserAgent(ResourceProvider.getUserAgent());
        boolean isSuccess = false;
        if (AndroidUtils.isNetworkAvailable(Program.instance())) {
            Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                    PlaceCustomizedSquareDetailsResponceData.class, applyable);
            request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
            isSuccess = true;
        }
        return isSuccess;
    }

    // 活动列表
    public static final boolean v2EventList(String sid, int num, String sinceId, String eventId, NetworkModelApplyable applyable) {
        // Same false-when-offline contract as placeCustomizedSquareDetails. The type field is
        // always follow, while eventId, sinceId and num are copied as given.
        boolean isSuccess = false;
        V2EventListRequestData data = new V2EventListRequestData();
        data.setEventId(eventId);
        data.setSinceId(sinceId);
        data.setNum(num);
        data.setMode(JSONRequestModel.VALUE.MODE_WIFI);
        data.setType("follow");
        data.setSid(sid);
        data.setUserAgent(ResourceProvider.getUserAgent());
        if (AndroidUtils.isNetworkAvailable(Program.instance())) {
            Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                    V2EventListResponceData.class, applyable);
            request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Sends with no network check and no return value, so offline handling is left to the request
     * itself.
     */
    public static final void v2UserGetUser(String uid, String sid, NetworkModelApplyable applyable) {
        V2UserGetUserRequestData data = new V2UserGetUserRequestData();
        data.setUid(uid);
        data.setSid(sid);
        data.setUserAgent(ResourceProvider.getUserAgent());
        Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                V2UserGetUserResponceData.class, applyable);
        request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
    }

    /**
     * 获取用户的照片列表
     * 
     * @param uid
     * @param sid
     * @param sinceid
     * @param itemCount
     * @param applyable
     */
    public static final boolean v2UserPhotos(String uid, String sid, String sinceid, int itemCount, NetworkModelApplyable applyable) {
        // Pages by sinceid and itemCount, with itemCount stored as num. Returns true only when the
        // network check passed and the request was dispatched.
        boolean isSuccess = false;
        V2UserPhotosRequestData data = new V2UserPhotosRequestData();
        data.setUid(uid);
        data.setSid(sid);
        data.setSinceId(sinceid);
        data.setNum(itemCount);
        data.setUserAgent(ResourceProvider.getUserAgent());
        if (AndroidUtils.isNetworkAvailable(Program.instance())) {
            Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                    V2UserPhotosResponcceData.class, applyable);
            request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 获取目标的粉丝列表及关注用户列表
     * 
     * @param uid
     * @param sid
     * @param sinceid
     * @param itemCount
     * @param offset
     * @param applyable
     */
    public static final void v2UserGetFollows(String uid, String sid, String sinceid, int itemCount, int offset,
            NetworkModelApplyable applyable) {
        // Sends both sinceid and offset along with itemCount as num. The response class handed to
        // the factory is Users rather than one of the response-data classes. No network check is
        // made.
        V2UserGetFollowsRequestData data = new V2UserGetFollowsRequestData();
        data.setUid(uid);
        data.setSid(sid);
        data.setNum(itemCount);
        data.setSinceId(sinceid);
        data.setOffset(offset);
        data.setUserAgent(ResourceProvider.getUserAgent());
        Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                Users.class, applyable);
        request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
    }

    /**
     * 场所添加"去过"<br/>
     * 参数说明： uid : 用户id placeid: 场所id sid: 登录session
     * 
     * @param uid
     * @param sid
     * @param placeid
     * @param applyable
     */
    public static final void placeAddGood(String uid, String sid, String placeid, NetworkModelApplyable applyable) {
        // canreduce is always 1, and uid goes into the userid field. Sent without a network check.
        GoodAddRequestData data = new GoodAddRequestData();
        data.setCanreduce(1);
        data.setSid(sid);
        data.setUserid(uid);
        data.setPlaceid(placeid);
        data.setUserAgent(ResourceProvider.getUserAgent());
        Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                GoodAddResponceData.class, applyable);
        request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
    }

    /**
     * 广告的列表
     * 
     * @param sid
     * @param offset
     * @param num
     * @param applyable
     */
    public static final boolean v2AdvList(String sid, int offset, int num, NetworkModelApplyable applyable) {
        // Pages by offset and num rather than a since id, with the same false-when-offline
        // contract as v2UserPhotos.
        V2AdvListRequestData data = new V2AdvListRequestData();
        data.setOffset(offset);
        data.setNum(num);
        data.setSid(sid);
        data.setUserAgent(ResourceProvider.getUserAgent());
        boolean isSuccess = false;
        if (AndroidUtils.isNetworkAvailable(Program.instance())) {
            Request request = RequestFactory
                    .createJSONRequest("http://api.photoservice.example/app/index.php", null, V2AdvListResponceData.class, applyable);
            request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 广告的详情
     * 
     * @param sid
     * @param advid
     * @param sinceid
     * @param num
     * @param applyable
     */
    public static boolean v2AdvDetails(String sid, String advid, String sinceid, int num, NetworkModelApplyable applyable) {
        // Not final, unlike most methods here, but it follows the same pattern. advid, sinceid and
        // num are copied into the data as given, and the method returns false when offline.
        V2AdvDetailRequestData data = new V2AdvDetailRequestData();
        data.setAdvId(advid);
        data.setNum(num);
        data.setSid(sid);
        data.setSinceId(sinceid);
        data.setUserAgent(ResourceProvider.getUserAgent());
        boolean isSuccess = false;
        if (AndroidUtils.isNetworkAvailable(Program.instance())) {
            Request request = RequestFactory
                    .createJSONRequest("http://api.photoservice.example/app/index.php", null, V2AdvDetailResponceData.class, applyable);
            request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 场所玩法接口
     * 
     * @param uid
     * @param sid
     * @param placeId
     * @param applyable
     */
    public static void v2PlacePlay(String uid, String sid, String placeId, NetworkModelApplyable applyable) {
        // Like placeAddGood, this sends without checking the network and returns nothing.
        PlacePlayRequestData data = new PlacePlayRequestData();
        data.setUid(uid);
        data.setPlaceId(placeId);
        data.setSid(sid);
        data.setUserAgent(ResourceProvider.getUserAgent());
        Request request = RequestFactory.createJSONRequest("http://api.photoservice.example/app/index.php", null,
                PlacePlayResponceData.class, applyable);
        request.executeOnExecutor(Executors.newCachedThreadPool(MultiThreadFactory.instance()), data);
    }

}
