/*
 * Exercises LocalDatabase's cart table directly, on the Robolectric application context, with a
 * new LocalDatabase built before each test. product() makes rows that differ only in id and count,
 * so the id decides which row an operation hits. The tests check duplicate refusal, the column
 * order of getPendingOrderData, count updates, both deletes, clear, and the reset done by
 * onUpgrade.
 */
package com.lannebex.technologies.onepercent.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.lannebex.technologies.onepercent.pojo.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart table: one row a product, read back in the column order MyCart indexes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    LocalDatabase db;

    @Before
    public void open() {
        db = new LocalDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * The title and image are derived from the id, for example "Soap 7" and ".../img/7.png"; the
     * other fields are fixed.
     */
    static Product product(String id, String count) {
        Product p = new Product(RuntimeEnvironment.getApplication());
        p.setP_id(id);
        p.setTitle("Soap " + id);
        p.setImage("http://localhost/img/" + id + ".png");
        p.setDesc("Bar soap");
        p.setW_price("20");
        p.setR_price("25");
        p.setStock("9");
        p.setCount(count);
        return p;
    }

    @Test
    public void insertReadsBackInColumnOrderAndRefusesTheSameProduct() {
        assertTrue(db.insertPendingOrder(product("7", "2")) != -1);
        // A second insert with the same id returns -1 even though its count differs. The stored
        // count stays "2", as column 7 shows below.
        assertEquals(-1, db.insertPendingOrder(product("7", "5")));

        Cursor c = db.getPendingOrderData();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Columns are, in order: id (read as int), title, image, description, wholesale price,
        // retail price, stock and count.
        assertEquals(7, c.getInt(0));
        assertEquals("Soap 7", c.getString(1));
        assertEquals("http://localhost/img/7.png", c.getString(2));
        assertEquals("Bar soap", c.getString(3));
        assertEquals("20", c.getString(4));
        assertEquals("25", c.getString(5));
        assertEquals("9", c.getString(6));
        assertEquals("2", c.getString(7));
        c.close();
    }

    @Test
    public void countUpdateDeleteAndClear() {
        db.insertPendingOrder(product("1", "1"));
        db.insertPendingOrder(product("2", "1"));
        db.insertPendingOrder(product("3", "1"));

        // updateQuanty returns the number of rows changed: 1 for id 1 and 0 for the absent id 99.
        assertEquals(1, db.updateQuanty(1, 4));
        assertEquals(0, db.updateQuanty(99, 4));
        Cursor c = db.getPendingOrderData();
        c.moveToFirst();
        assertEquals("4", c.getString(7));
        c.close();

        db.deleteSingleRow(2);
        assertTrue(db.deleteCartItem(product("3", "1")));
        // Deleting an already removed product returns false. Of ids 1 to 3, only id 1 is left.
        assertFalse(db.deleteCartItem(product("3", "1")));
        assertEquals(1, db.getPendingOrderData().getCount());

        db.insertPendingOrder(product("5", "1"));
        db.clear();
        assertEquals(0, db.getPendingOrderData().getCount());
    }

    @Test
    public void upgradeStartsAnEmptyCartThatTakesRowsAgain() {
        db.insertPendingOrder(product("1", "1"));
        // Calling onUpgrade directly from version 1 to 2 empties the table, and the same id 1 can
        // then be inserted again.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getPendingOrderData().getCount());
        assertTrue(db.insertPendingOrder(product("1", "1")) != -1);
    }
}
