/*
 * Robolectric tests that drive the two cart screens against the pending-order rows kept in
 * LocalDatabase. Rows are seeded directly with addToCart, or through the shop list, and read back
 * with cartRows. The click helper waits for a RecyclerView row to exist before tapping it, and for
 * updates to settle afterwards, so the next click sees current positions. The checks cover per-row
 * counts, totals with their tax, the checkout intent, and when a delete asks for confirmation.
 */
package com.lannebex.technologies.onepercent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.activities.DirectionMapsActivity;
import com.lannebex.technologies.onepercent.activities.MyCart;
import com.lannebex.technologies.onepercent.activities.OrderCart;
import com.lannebex.technologies.onepercent.activities.ShoppingCart;
import com.lannebex.technologies.onepercent.database.LocalDatabase;
import com.lannebex.technologies.onepercent.pojo.Product;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 12, the cart (MyCart with CartAdapter), and job 25, the order cart (OrderCart with
 * OrderCartAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends ServerTest {

    /** Stores a cart row as ItemAdapter's add does: id, title, w_price, r_price, count. */
    static void addToCart(String... f) {
        // Only the id, title, prices and count vary between rows; image, description and stock are
        // the same for every row.
        Product p = new Product(RuntimeEnvironment.getApplication());
        p.setP_id(f[0]);
        p.setTitle(f[1]);
        p.setImage("");
        p.setDesc("");
        p.setW_price(f[2]);
        p.setR_price(f[3]);
        p.setStock("10");
        p.setCount(f[4]);
        // Writes directly to the pending-order table, so the screen under test finds the row when
        // it loads.
        new LocalDatabase(RuntimeEnvironment.getApplication()).insertPendingOrder(p);
    }

    /** The cart table as "id x count" pairs. */
    static String cartRows() {
        // Column 0 is read as the product id and column 7 as the count. If the table's columns
        // move, this helper and every assert built on it fail.
        Cursor c = new LocalDatabase(RuntimeEnvironment.getApplication()).getPendingOrderData();
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) rows.append(c.getString(0)).append('x').append(c.getString(7)).append(' ');
        c.close();
        // Trim drops the separator after the last pair.
        return rows.toString().trim();
    }

    /** Clicks the view id of the list's row at position once the list shows it. */
    static void click(Activity activity, int list, int position, int id) {
        RecyclerView rv = activity.findViewById(list);
        // getChildAt counts laid-out children, so list positions match adapter positions only
        // while no row is scrolled off.
        waitFor(() -> rv.getChildCount() > position);
        rv.getChildAt(position).findViewById(id).performClick();
        // Waiting until pending adapter updates and layout are done lets the next click find rows
        // at their new positions.
        waitFor(() -> !rv.hasPendingAdapterUpdates() && !rv.isLayoutRequested());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cartChangesCountsTotalsAndChecksOutFilledRows() throws Exception {
        logIn(SEED_MOBILE);
        addToCart("1", "Basmati Rice 5kg", "520", "560", "2");
        addToCart("3", "Brown Rice 1kg", "95", "105", "1");
        addToCart("5", "Toor Dal 1kg", "130", "142", "1");
        MyCart cart = Robolectric.buildActivity(MyCart.class).setup().get();
        waitFor(() -> visibleTexts(cart.getWindow().getDecorView()).contains("Toor Dal 1kg"));
        // The total uses the w_price column: 2 x 520 + 95 + 130 = 1265. Tax is 5% of that, 63.25,
        // and the grand total is 1328.25.
        assertEquals(" ₹ 1265.0", text(cart, R.id.service_new_price_total));
        assertEquals(" ₹ 63.25", text(cart, R.id.tax_amount));
        assertEquals(" ₹ 1328.25", text(cart, R.id.grandtotal));

        click(cart, R.id.cart_recyclerview, 0, R.id.cart_increment);
        click(cart, R.id.cart_recyclerview, 1, R.id.cart_decrement);
        // The second decrement finds the count already at 0 and leaves it there, as the 3x0 row
        // below shows.
        click(cart, R.id.cart_recyclerview, 1, R.id.cart_decrement);
        click(cart, R.id.cart_recyclerview, 2, R.id.cart_count);
        // Tapping the count opens a dialog, and its root view is reached through the count_value
        // field it contains.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.count_value).getRootView();
        ((TextView) sheet.findViewById(R.id.count_value)).setText("4");
        sheet.findViewById(R.id.count_add).performClick();
        waitFor(() -> cartRows().equals("1x3 3x0 5x4"));
        waitFor(() -> visibleTexts(cart.getWindow().getDecorView()).containsAll(List.of("3", "0", "4")));
        // The new total is 3 x 520 + 0 x 95 + 4 x 130 = 2080. Tax at 5% is 104, so the grand total
        // is 2184.
        assertEquals(" ₹ 2080.0", text(cart, R.id.service_new_price_total));
        assertEquals(" ₹ 104.0", text(cart, R.id.tax_amount));
        assertEquals(" ₹ 2184.0", text(cart, R.id.grandtotal));

        cart.findViewById(R.id.ts_booknow).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(DirectionMapsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2184.0", next.getStringExtra("total"));
        assertEquals("104.0", next.getStringExtra("tax"));
        ArrayList<Product> sent = next.getExtras().getParcelableArrayList("data");
        // Only rows with a nonzero count are sent, so the zero-count row for product 3 is left
        // out.
        assertEquals(2, sent.size());
        assertEquals("1 3 5 4", sent.get(0).getP_id() + " " + sent.get(0).getCount() + " "
                + sent.get(1).getP_id() + " " + sent.get(1).getCount());

        Dialog sheetDialog = ShadowDialog.getLatestDialog();
        click(cart, R.id.cart_recyclerview, 1, R.id.cart_delete);
        // Deleting a row while others remain asks no question, so no new dialog appears.
        assertSame(sheetDialog, ShadowDialog.getLatestDialog());
        assertEquals("1x3 5x4", cartRows());
        // The deleted row had count 0, so the total stays at 2080.
        assertEquals(" ₹ 2080.0", text(cart, R.id.service_new_price_total));
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.cart_recyclerview)).getChildCount());
    }

    @Test
    public void lastRowGoesOnlyOnYesAndEmptyCartIsRefused() throws Exception {
        logIn(SEED_MOBILE);
        addToCart("3", "Brown Rice 1kg", "95", "105", "1");
        MyCart cart = Robolectric.buildActivity(MyCart.class).setup().get();
        click(cart, R.id.cart_recyclerview, 0, R.id.cart_delete);
        // Deleting the last row opens a confirmation AlertDialog first.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the row.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("3x1", cartRows());
        click(cart, R.id.cart_recyclerview, 0, R.id.cart_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cart.findViewById(R.id.nodata_ll).isShown());
        assertEquals("", cartRows());
        assertEquals(" ₹ 0.0", text(cart, R.id.grandtotal));

        cart.findViewById(R.id.ts_booknow).performClick();
        // With no rows left, checkout only shows a toast.
        assertEquals("Order is Empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void orderCartListsAddedRowsCountsInMemoryAndCancelDeletes() throws Exception {
        logInRetailer();
        // Tapping product_add on the first two rows stores products 1 and 2 with count 1 each, as
        // cartRows shows below.
        ShoppingCart shop = ShoppingJobsTest.openShop("1");
        click(shop, R.id.PL_recyclerview, 0, R.id.product_add);
        click(shop, R.id.PL_recyclerview, 1, R.id.product_add);
        OrderCart cart = Robolectric.buildActivity(OrderCart.class, new Intent(context, OrderCart.class)).setup().get();
        RecyclerView list = cart.findViewById(R.id.orderitems_recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Order Cart", cart.getSupportActionBar().getTitle());
        assertEquals("[Basmati Rice 5kg, ₹ 560.0, 1, Sona Masoori Rice 10kg, ₹ 650.0, 1]", visibleTexts(list).toString());

        click(cart, R.id.orderitems_recyclerview, 0, R.id.OC_increment);
        click(cart, R.id.orderitems_recyclerview, 1, R.id.OC_decrement);
        click(cart, R.id.orderitems_recyclerview, 1, R.id.OC_decrement);
        // Row 0 becomes 2 x 560 = 1120. Row 1 goes from 1 to 0, stays at 0 on the second
        // decrement, and shows 0.0.
        assertEquals("[Basmati Rice 5kg, ₹ 1120.0, 2, Sona Masoori Rice 10kg, ₹ 0.0, 0]", visibleTexts(list).toString());
        // The table still holds count 1 for both rows, so OrderCart changes counts only in memory.
        assertEquals("1x1 2x1", cartRows());

        click(cart, R.id.orderitems_recyclerview, 0, R.id.OC_cancel_pic);
        assertEquals("2x1", cartRows());
        // The remaining row keeps its in-memory count of 0 after the delete.
        assertEquals("[Sona Masoori Rice 10kg, ₹ 0.0, 0]", visibleTexts(list).toString());
    }
}
