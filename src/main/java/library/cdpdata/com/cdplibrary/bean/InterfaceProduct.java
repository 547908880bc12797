/*
 * Pairs an interface id with an app key, filled by Gson from JSON and flattened to a Parcel so it
 * can travel inside the typed lists of CheckUserModel.
 */
package library.cdpdata.com.cdplibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InterfaceProduct implements Parcelable {

    @SerializedName("interfaceId")
    public int interfaceId;
    @SerializedName("appkey")
    public String appkey;


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InterfaceProduct> CREATOR = new Creator<InterfaceProduct>() {
        @Override
        public InterfaceProduct createFromParcel(Parcel source) {
            return new InterfaceProduct( source );
        }

        @Override
        public InterfaceProduct[] newArray(int size) {
            return new InterfaceProduct[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the string second, and the Parcel constructor reads them in the
        // same order; swapping either side would misread every later element of the enclosing
        // list.
        dest.writeInt( this.interfaceId );
        dest.writeString( this.appkey );
    }

    public InterfaceProduct() {
    }

    protected InterfaceProduct(Parcel in) {
        this.interfaceId = in.readInt();
        this.appkey = in.readString();
    }
}
