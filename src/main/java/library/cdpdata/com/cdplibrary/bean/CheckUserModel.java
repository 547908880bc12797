/*
 * Holds an API key, an API secret and two lists of interface products, filled by Gson from the
 * JSON names given in the annotations. It can also be passed between Android components through a
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so the two must always be changed together.
 */
package library.cdpdata.com.cdplibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckUserModel extends BaseModel implements Parcelable {

    @SerializedName("apiKey")
    public String apiKey;
    @SerializedName("apiSecret")
    public String apiSecret;
    @SerializedName("interfaceProductOne")
    public ArrayList<InterfaceProduct> interfaceProductOne;
    @SerializedName("interfaceProductTwo")
    public ArrayList<InterfaceProduct> interfaceProductTwo;


    public static final Creator<CheckUserModel> CREATOR = new Creator<CheckUserModel>() {
        @Override
        public CheckUserModel createFromParcel(Parcel source) {
            return new CheckUserModel( source );
        }

        @Override
        public CheckUserModel[] newArray(int size) {
            return new CheckUserModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is key, secret, list one, list two, matching the Parcel constructor; a null
        // list is written as a marker that createTypedArrayList reads back as null.
        dest.writeString( this.apiKey );
        dest.writeString( this.apiSecret );
        dest.writeTypedList( this.interfaceProductOne );
        dest.writeTypedList( this.interfaceProductTwo );
    }

    public CheckUserModel() {
    }

    protected CheckUserModel(Parcel in) {
        this.apiKey = in.readString();
        this.apiSecret = in.readString();
        // Each element is rebuilt through InterfaceProduct.CREATOR, so that class's read order
        // decides how many bytes each element consumes here.
        this.interfaceProductOne = in.createTypedArrayList( InterfaceProduct.CREATOR );
        this.interfaceProductTwo = in.createTypedArrayList( InterfaceProduct.CREATOR );
    }
}
