/*
 * Holds one product as plain strings. Each getter and setter reads or writes its field directly,
 * with no checks and no change events, so a bound view refreshes only when setProduct is called
 * again. The Parcelable part copies the nine strings in a fixed order and leaves out the context.
 */
package com.lannebex.technologies.onepercent.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product of the shop, as listed by the server and kept in the cart. Every property is a
 * String; count is the quantity chosen. Passed between screens as a Parcelable.
 */
public class Product implements Parcelable {
    /**
     * The context is never written to a parcel, so a Product rebuilt through CREATOR has a null
     * context.
     */
    Context context;
    String p_id;
    String title;
    String image;
    String desc;
    String w_price;
    String r_price;
    String stock;
    String count;
    String mrp;

    public Product(Context context) {
        this.context = context;
    }

    /**
     * Reads the properties in the order writeToParcel wrote them; the context is not carried.
     */
    protected Product(Parcel in) {
        // Each readString must pair with the writeString at the same position in writeToParcel. A
        // field added to one side only, or in a different place, shifts every later value.
        p_id = in.readString();
        title = in.readString();
        image = in.readString();
        desc = in.readString();
        w_price = in.readString();
        r_price = in.readString();
        stock = in.readString();
        count = in.readString();
        mrp = in.readString();
    }

    /**
     * Bundle.getParcelableArrayList needs this creator, and OrderStatusActivity uses that call for
     * its "data" extra.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p_id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(desc);
        dest.writeString(w_price);
        dest.writeString(r_price);
        dest.writeString(stock);
        dest.writeString(count);
        dest.writeString(mrp);
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getW_price() {
        return w_price;
    }

    public void setW_price(String w_price) {
        this.w_price = w_price;
    }

    public String getR_price() {
        return r_price;
    }

    public void setR_price(String r_price) {
        this.r_price = r_price;
    }

    /**
     * Stock is kept as text, for example "10" in the tests. Any number parsing is left to callers.
     */
    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }
}
