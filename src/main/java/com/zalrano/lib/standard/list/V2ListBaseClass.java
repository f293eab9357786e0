/*
 * Base for paged list results: it reads and writes a next-page flag, a total and a since id, and
 * leaves the item list to subclasses through the abstract getList. The subclasses here call
 * super.convert before parsing their items. Their readFromParcel overrides call the base version
 * before reading the list, so the list follows the three paging fields in a Parcel. reconvert and
 * writeToParcel serialize whatever getList returns under "list".
 */
package com.zalrano.lib.standard.list;

import android.os.Parcel;

import com.zalrano.lib.core.JSONObjectConversionable;
import com.zalrano.lib.core.ParcelConversionable;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 分页列表基类，返回格式:
// {
// 	"havenextpage": 是否还有下一页的数据
// 	"total": 总数
// 	"since_id": 包含下一页第一条数据的id
// 	"list": [ ... ]
// }
public abstract class V2ListBaseClass extends ParcelConversionable implements
		JSONObjectConversionable, Serializable{
	public interface KEY{
		static final String HAVE_NEXT_PAGE="havenextpage";
		static final String TOTAL="total";
		static final String SINCE_ID="since_id";
		static final String LIST="list";
	}
	
	private static final long serialVersionUID = -2565030447896749852L;
	
	private boolean haveNextPage;
	private int total;
	private String sinceId;
	
	public V2ListBaseClass(){}
	/**
	 * readFromParcel dispatches to the subclass override here, so the subclass reads its list
	 * before its own constructor body runs.
	 */
	protected V2ListBaseClass(Parcel parcel){readFromParcel(parcel);}
	
	@Override
	public void convert(JSONObject o) throws JSONException {
		if (o != null) {
			// Missing keys fall back to false, 0 and an empty string.
			setHaveNextPage(o.optBoolean(KEY.HAVE_NEXT_PAGE,false));
			setTotal(o.optInt(KEY.TOTAL,0));
			setSinceId(o.optString(KEY.SINCE_ID,""));
		}
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject o = new JSONObject();
		o.put(KEY.HAVE_NEXT_PAGE, isHaveNextPage());
		o.put(KEY.TOTAL, getTotal());
		// If sinceId is still null, org.json's put removes the key instead of writing it.
		o.put(KEY.SINCE_ID, getSinceId());
		
        JSONArray array = new JSONArray();
        if(getList()!=null){
        	int size=getList().size();
        	for(int i=0;i<size;i++){
        		array.put(getList().get(i).reconvert());
        	}
        }
        
        o.put(KEY.LIST, array);
		return o;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is flag as 1 or 0, total, sinceId, then the list. readFromParcel and
		// subclass overrides must read in this same order. A null list goes as writeList's null
		// marker and reads back as null.
		dest.writeInt(isHaveNextPage() ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(getTotal());
		dest.writeString(getSinceId());
		dest.writeList(getList());
	}
	public void readFromParcel(Parcel parcel) {
		// Any stored value other than BOOLEAN_TRUE reads back as false.
		setHaveNextPage(parcel.readInt() == BOOLEAN_TRUE);
		setTotal(parcel.readInt());
		setSinceId(parcel.readString());
	}

	public boolean isHaveNextPage() {
		return haveNextPage;
	}
	public void setHaveNextPage(boolean havenextpage) {
		this.haveNextPage = havenextpage;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public String getSinceId() {
		return sinceId;
	}
	public void setSinceId(String sinceId) {
		this.sinceId = sinceId;
	}
	public abstract List<? extends JSONObjectConversionable> getList();
}
