/*
 * Gson target where only the response's "data" field is mapped, typed as T.
 */
package library.cdpdata.com.cdplibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端返回的外层结构，业务数据在 data 中
 */
public class BaseModel<T> {

    @SerializedName("data")
    public T data;
}
