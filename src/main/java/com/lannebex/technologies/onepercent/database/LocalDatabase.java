/*
 * Stores a local SQLite table, PendingOrders, with one row per product id and every product field
 * kept as text. Products go in through insertPendingOrder, come back as a cursor over all rows
 * from getPendingOrderData, get their Count changed by updateQuanty, and are removed one at a time
 * or all together. Each method gets the writable database from the helper itself, so callers only
 * need to construct the helper with a Context.
 */
package com.lannebex.technologies.onepercent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lannebex.technologies.onepercent.pojo.Product;

public class LocalDatabase extends SQLiteOpenHelper{
    Context context;
    public LocalDatabase(Context context){
        // This is version 1 of the file onepercent.db; raising the number makes the helper call
        // onUpgrade on devices that hold an older file.
        super(context,"onepercent.db",null,1);
        this.context = context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE PendingOrders(P_ID TEXT PRIMARY KEY,Title TEXT,Image TEXT,DES TEXT," +
                "WPrice TEXT,RPrice TEXT,Stock TEXT,Count TEXT)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every pending row rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS PendingOrders");
        onCreate(db);
    }
    public long insertPendingOrder(Product product) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("P_ID",product.getP_id());
        values.put("Title",product.getTitle());
        values.put("Image",product.getImage());
        values.put("DES",product.getDesc());
        values.put("WPrice",product.getW_price());
        values.put("RPrice",product.getR_price());
        values.put("Stock",product.getStock());
        values.put("Count",product.getCount());
        Log.d("Inserted",values.toString());
        // With CONFLICT_IGNORE, a product whose P_ID is already stored keeps its old row and the
        // call returns -1, so quantity changes have to go through updateQuanty.
        long id = db.insertWithOnConflict("PendingOrders",null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();
        return id;
    }

    public Cursor getPendingOrderData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // The cursor reads from the open database, so nothing is closed here; the caller must
        // close the cursor when done with it.
        Cursor cursor = db.rawQuery("SELECT * FROM PendingOrders",null);
        return cursor;
    }

    public void clear(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("PendingOrders",null, null);
    }

    public void deleteSingleRow(int cart_id){
        SQLiteDatabase db = this.getWritableDatabase();
        // The int is quoted to match the TEXT key, so 7 becomes P_ID='7'.
        db.execSQL("delete from PendingOrders where P_ID='" + cart_id + "'");

    }

    public boolean deleteCartItem(Product product) {
        SQLiteDatabase db = this.getWritableDatabase();
        // True only if a row with this product's id existed and was removed.
        return db.delete("PendingOrders", "P_ID=?", new String[]{product.getP_id()}) > 0;
    }


    //..this function is used to update quantity of product that is present in the local database..
    //..and for that we have to provide product id and its respective quantity..
    public int updateQuanty(int proid, int qty){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Count", qty);
        String where = "P_ID="+proid;
        return db.update("PendingOrders", values, where, null);
    }

    //..this function is used to delete all product that is present in the local database..
    public void DeleteAllfromCart(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("PendingOrders",null, null);
    }
}
