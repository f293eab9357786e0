/*
 * Holds login input and maps it to and from the JSON sent with the security_login command:
 * username, password, a four-slot need-get array, an encrypt flag and a login type. convert copies
 * only the keys that are present. reconvert writes every key and fills ntype with "zalrano" when
 * none was set. The need-get array is indexed by the NEED_* constants, and hasNeed treats a slot
 * holding 1 as a yes. getCommand is final, so subclasses cannot return another command.
 */
package com.zalrano.network.model.req;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.constant.JSONCommand;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequestData extends JSONRequestModel {

    public interface KEY extends JSONRequestModel.KEY {

        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
        public static final String ISNEEDGET = "is_need_get";
        public static final String ENCRYPT = "encrypt";
        public static final String NTYPE = "ntype";
    }

    public interface VALUE extends JSONRequestModel.VALUE {

        /**
         * Fixed slot count for the need-get array. The field starts as this many zeros, and
         * setNeedGetArray rejects longer arrays.
         */
        public static final int NEEDGET_ARRAY_LENGTH = 4;
    }

    /**
     * Slot indexes into the need-get array; for example, hasNeed(NEED_SOCIAL_ACCOUNT) reads slot
     * 2.
     */
    public static final int NEED_UPDATE = 0;
    public static final int NEED_UNREAD_MESSAGE = 1;
    public static final int NEED_SOCIAL_ACCOUNT = 2;
    public static final int NEED_FASTINPUT_TAG = 3;

    @Override
    public void convert(JSONObject data) throws JSONException {

        if (data.has(KEY.PASSWORD)) {

            setPassword(data.getString(KEY.PASSWORD));
        }

        if (data.has(KEY.USERNAME)) {

            setUsername(data.getString(KEY.USERNAME));
        }

        if (data.has(KEY.ISNEEDGET)) {

            JSONArray needget = data.getJSONArray(KEY.ISNEEDGET);

            int count = needget.length();

            // Four slots are always allocated, so a shorter JSON array such as [1,0] leaves slots
            // 2 and 3 at 0.
            int[] array = new int[VALUE.NEEDGET_ARRAY_LENGTH];

            for (int i = 0; i < count; i++) {

                array[i] = needget.getInt(i);
            }

            setNeedGetArray(array);
        }

        if (data.has(KEY.ENCRYPT)) {

            // Only the number 1 turns encryption on; 0 or any other number turns it off.
            setEncrypt(data.getInt(KEY.ENCRYPT) == 1);
        }

        if (data.has(KEY.NTYPE)) {

            setNtype(data.getString(KEY.NTYPE));
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject data = new JSONObject();

        data.put(KEY.USERNAME, getUsername());
        data.put(KEY.PASSWORD, getPassword());

        JSONArray array = new JSONArray();

        // The stored array is sent slot by slot, so its length sets the JSON array length; with
        // the default array that is four zeros.
        int[] needget = getNeedGetArray();

        for (int i = 0; i < needget.length; i++) {

            array.put(i, needget[i]);
        }

        data.put(KEY.ISNEEDGET, array);

        // The flag is written as the string "1" or "0", while convert reads it back with getInt.
        data.put(KEY.ENCRYPT, isEncrypt() ? "1" : "0");

        // send "zalrano" when no login type is set
        data.put(KEY.NTYPE, getNtype() == null ? "zalrano" : getNtype());

        return data;
    }

    @Override
    public final String getCommand() {

        return JSONCommand.SECURITY_LOGIN;
    }

    /*
     * ===============[ fields and methods ]===============
     */

    private String username;

    public String getUsername() {

        return username;
    }

    public void setUsername(String username) {

        this.username = username;
    }

    private String password;

    public String getPassword() {

        return password;
    }

    public void setPassword(String password) {

        this.password = password;
    }

    private int[] needGetArray = new int[VALUE.NEEDGET_ARRAY_LENGTH];

    public int[] getNeedGetArray() {

        return needGetArray;
    }

    public void setNeedGetArray(int[] needGetArray) {

        // Shorter arrays are stored as given, which shortens the array that reconvert sends.
        if (needGetArray.length > VALUE.NEEDGET_ARRAY_LENGTH) {

            throw new IllegalArgumentException("This needGetArray error length[" + needGetArray.length + "].");
        }

        this.needGetArray = needGetArray;
    }

    /**
     * num must be a valid slot index, normally one of the NEED_* constants; any value other than 1
     * counts as not needed.
     */
    public boolean hasNeed(int num) {

        return getNeedGetArray()[num] == 1;
    }

    private boolean isEncrypt;

    public boolean isEncrypt() {

        return isEncrypt;
    }

    public void setEncrypt(boolean isEncrypt) {

        this.isEncrypt = isEncrypt;
    }

    private String ntype; // login type, e.g. zalrano

    public String getNtype() {

        return ntype;
    }

    public void setNtype(String ntype) {

        this.ntype = ntype;
    }
}
