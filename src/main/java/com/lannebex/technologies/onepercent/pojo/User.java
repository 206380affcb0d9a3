/*
 * Holds one shop user's profile as sixteen strings, plus a context that is never parcelled.
 * Getters and setters touch the fields directly and fire no change events, so a screen bound to a
 * User refreshes only when its binding receives the user again. The static loadImage is a data
 * binding adapter that any layout can reach, and the product details binding calls it for the
 * product image.
 */
package com.lannebex.technologies.onepercent.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.lannebex.technologies.onepercent.Utils;

/**
 * The registered shop user as the profile screens show it. Every property is a String;
 * cust_type holds the customer type. Passed from Profile to EditProfile2 as a Parcelable.
 */
public class User implements Parcelable {
    /**
     * The context is not carried through a parcel, so a User made by CREATOR has a null context.
     */
    Context context;
    String user_id;
    String company_name;
    String owner_name;
    String address;
    String state;
    String city;
    String pincode;
    String gst_num;
    String mobile1;
    /**
     * The field, getter and parcel slot all use the spelling mobil2. Binding expressions resolve
     * it through getMobil2, so the property is mobil2 there too.
     */
    String mobil2;
    String landline1;
    String landline2;
    String email;
    String cust_type;
    /**
     * Latitude and longitude are stored as strings, not numbers, so any parsing happens in the
     * callers.
     */
    String latitude;
    String longitude;

    /**
     * This constructor leaves all sixteen properties null until their setters run.
     */
    public User(Context context) {
        this.context = context;
    }

    /**
     * Reads the properties in the order writeToParcel wrote them; the context is not carried.
     */
    protected User(Parcel in) {
        // Reads sixteen strings in exactly the order writeToParcel writes them. A field added or
        // moved on one side only would shift every value after it.
        user_id = in.readString();
        company_name = in.readString();
        owner_name = in.readString();
        address = in.readString();
        state = in.readString();
        city = in.readString();
        pincode = in.readString();
        gst_num = in.readString();
        mobile1 = in.readString();
        mobil2 = in.readString();
        landline1 = in.readString();
        landline2 = in.readString();
        email = in.readString();
        cust_type = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    /**
     * Intent and Bundle extras need this creator to rebuild a User from its parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(company_name);
        dest.writeString(owner_name);
        dest.writeString(address);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(pincode);
        dest.writeString(gst_num);
        dest.writeString(mobile1);
        dest.writeString(mobil2);
        dest.writeString(landline1);
        dest.writeString(landline2);
        dest.writeString(email);
        dest.writeString(cust_type);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    /**
     * Binding adapter for app:loadImage: hands the url on to Utils.LoadImage.
     */
    @BindingAdapter("loadImage")
    public static void loadImage(ImageView view, String url) {
        // The method is static so data binding can call it without a User instance.
        // Utils.LoadImage takes the url first and the view second, the reverse of this adapter's
        // parameters.
        Utils.LoadImage(url, view);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getGst_num() {
        return gst_num;
    }

    public void setGst_num(String gst_num) {
        this.gst_num = gst_num;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    /**
     * The getter keeps the field's spelling, so renaming it would change the property name that
     * layout expressions use.
     */
    public String getMobil2() {
        return mobil2;
    }

    public void setMobil2(String mobil2) {
        this.mobil2 = mobil2;
    }

    public String getLandline1() {
        return landline1;
    }

    public void setLandline1(String landline1) {
        this.landline1 = landline1;
    }

    public String getLandline2() {
        return landline2;
    }

    public void setLandline2(String landline2) {
        this.landline2 = landline2;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCust_type() {
        return cust_type;
    }

    public void setCust_type(String cust_type) {
        this.cust_type = cust_type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
