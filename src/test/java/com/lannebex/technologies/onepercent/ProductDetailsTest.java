/*
 * Opens product details the way a user does: it taps a row of the Dashboard's Products list and
 * builds the activity from the intent Dashboard started. The tests then check the details and
 * their price by user type, the count controls, buy-now, add-to-cart into the local database, and
 * the full-screen image. openDetails is the shared entry point for every test.
 */
package com.lannebex.technologies.onepercent;

import static com.lannebex.technologies.onepercent.ShoppingJobsTest.count;
import static com.lannebex.technologies.onepercent.ShoppingJobsTest.next;
import static com.lannebex.technologies.onepercent.ShoppingJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.activities.Dashboard;
import com.lannebex.technologies.onepercent.activities.ImageDisplayActivity;
import com.lannebex.technologies.onepercent.activities.MyCart;
import com.lannebex.technologies.onepercent.activities.ProductDetails;
import com.lannebex.technologies.onepercent.database.LocalDatabase;

import java.util.List;

import nl.dionsegijn.steppertouch.StepperTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 11 and 26: a product tapped in the Products tab, its details screen and its full-screen
 * image.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest extends ServerTest {

    @Test
    public void detailsStepAndTypeTheCountBuyNowAndAddToCart() throws Exception {
        logIn(SEED_MOBILE);
        ProductDetails details = openDetails(1);
        assertTrue(visibleTexts(details.getWindow().getDecorView()).containsAll(
                List.of("Sona Masoori Rice 10kg", "Everyday sona masoori rice", "₹ 610", "Mrp : ₹ 700")));
        RecyclerView others = details.findViewById(R.id.d_recomened_recycerview);
        // The recommendation list holds nine other products, starting with Basmati Rice 5kg, the
        // product at position 0.
        assertEquals(9, count(others));
        assertEquals("Basmati Rice 5kg", shown(others).get(0));

        StepperTouch stepper = details.findViewById(R.id.d_stepper_touch);
        // The stepper's third child is a button; one click brings the count to 2, as the count
        // sheet then shows.
        stepper.getChildAt(2).performClick();
        details.findViewById(R.id.counter_ll).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText typed = sheet.findViewById(R.id.count_value);
        assertEquals("2", typed.getText().toString());
        // An empty count is refused with a toast and the sheet stays open; 5 is accepted, closes
        // the sheet and becomes the stepper's value.
        typed.setText("");
        sheet.findViewById(R.id.count_add).performClick();
        assertEquals("Enter Count", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        typed.setText("5");
        sheet.findViewById(R.id.count_add).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("5", ((TextView) stepper.getChildAt(1)).getText().toString());

        details.findViewById(R.id.d_buy_now).performClick();
        assertEquals(MyCart.class.getName(), next(details).getComponent().getClassName());
        // Add to cart finishes the screen and stores a pending row: the product at position 1 has
        // P_ID 2, with the count 5.
        details.findViewById(R.id.d_add_to_cart).performClick();
        assertTrue(details.isFinishing());
        // try-with-resources closes the cursor even if an assertion fails.
        try (Cursor rows = new LocalDatabase(context).getPendingOrderData()) {
            assertTrue(rows.moveToFirst());
            assertEquals("2", rows.getString(rows.getColumnIndex("P_ID")));
            assertEquals("5", rows.getString(rows.getColumnIndex("Count")));
        }
    }

    @Test
    public void retailUserSeesRetailPricesOnDetailsAndItsList() throws Exception {
        logInRetailer();
        ProductDetails details = openDetails(0);
        // For a retailer the details price is 560 rather than the regular 520, and the
        // recommendation list shows retail prices too.
        assertTrue(visibleTexts(details.getWindow().getDecorView()).contains("₹ 560"));
        assertTrue(shown(details.findViewById(R.id.d_recomened_recycerview)).contains(" ₹ 650"));
    }

    @Test
    public void tappedImageOpensFullScreenWithTheTitle() throws Exception {
        logIn(SEED_MOBILE);
        ProductDetails details = openDetails(0);
        details.findViewById(R.id.imageview_details).performClick();
        ImageDisplayActivity image = Robolectric.buildActivity(ImageDisplayActivity.class, next(details)).setup().get();
        assertEquals("Basmati Rice 5kg", image.getSupportActionBar().getTitle());
        ImageView photo = image.findViewById(R.id.photoview);
        // The test polls until the photo view holds a drawable.
        waitFor(() -> photo.getDrawable() != null);
    }

    /** Opens Dashboard and taps the Products tab's row at position, opening its details. */
    ProductDetails openDetails(int position) {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        RecyclerView list = home.findViewById(R.id.products_recylerview);
        // Rows exist only once an adapter is set, so the tap waits for it; position indexes the
        // laid-out children.
        waitFor(() -> list.getAdapter() != null);
        list.getChildAt(position).performClick();
        return Robolectric.buildActivity(ProductDetails.class, next(home)).setup().get();
    }
}
