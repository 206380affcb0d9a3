/*
 * Exercises the screens that follow an order against the fake server. Orders are placed directly
 * with an order_insert post shaped like the map screen's payload, and their status is set on the
 * server. Screens are built from the intents that earlier screens started. Rows of MyOrders are
 * checked for status text, ship type, amounts, step marks and colours, and again after reuse while
 * scrolling. Payments is checked for its validation order, its proof image and its permission
 * flow. The tall default screen lets every order row be laid out at once.
 */
package com.lannebex.technologies.onepercent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.activities.Dashboard;
import com.lannebex.technologies.onepercent.activities.MyOrders;
import com.lannebex.technologies.onepercent.activities.NotificationActivity;
import com.lannebex.technologies.onepercent.activities.OrderDetails;
import com.lannebex.technologies.onepercent.activities.Payments;
import com.lannebex.technologies.onepercent.activities.ShippingDetails;
import com.lannebex.technologies.onepercent.activities.TrackProduct;
import com.lannebex.technologies.onepercent.activities.UserProfile;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 15-19 and 23: my orders, order details, pay, track, shipping details and notifications.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OrdersJobsTest extends ServerTest {

    /** Places an order of pid, quantity pairs for the logged-in user as DirectionMapsActivity does. */
    private String placeOrder(String shipType, String... pidQuant) throws Exception {
        // pidQuant is read in pairs, so an odd count throws on the missing quantity. For example,
        // ("1","2","3","1") becomes {"pid":"1","pquant":"2"},{"pid":"3","pquant":"1"}, with commas
        // only between entries.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < pidQuant.length; i += 2) {
            data.append(i > 0 ? "," : "").append("{\"pid\":\"").append(pidQuant[i]).append("\",\"pquant\":\"").append(pidQuant[i + 1]).append("\"}");
        }
        // The amount 1250, tax 60 and shipAmt 0 are fixed, which is why every MyOrders row shows ₹
        // 1250 and ₹ 60. The session and userid come from the logged-in user's saved preferences,
        // and the reply's id field is the new order id.
        return post("method", "order_insert", "session", PreferenceUtil.getData("session", context),
                "userid", PreferenceUtil.getData("userid", context), "type", "1", "Ddata",
                "{\"Data\":[" + data + "],\"amount\":\"1250\",\"shiptype\":\"" + shipType + "\",\"shipAmt\":\"0\",\"taxamount\":\"60\"}").getString("id");
    }

    /** Starts the activity the intent names, as the system would. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, with the intent attached.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private MyOrders openMyOrders() {
        // My orders is reached through the profile hub's card, so MyOrders receives the intent
        // that UserProfile builds.
        UserProfile hub = open(UserProfile.class, new Intent(context, UserProfile.class).putExtra("username", "Ravi"));
        hub.findViewById(R.id.myorders_cardview).performClick();
        MyOrders orders = open(MyOrders.class, shadowOf(hub).getNextStartedActivity());
        // Returns only once the progress bar is gone, i.e. once the order list request has
        // answered.
        waitFor(() -> orders.findViewById(R.id.progressbar_myorders).getVisibility() == View.GONE);
        return orders;
    }

    private static int textColor(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /** Whether the image view with that id shows the yellow check. */
    private static boolean marked(View parent, int id) {
        Drawable image = ((ImageView) parent.findViewById(id)).getDrawable();
        // getCreatedFromResId compares the drawable resource that was loaded, so any other image,
        // or an empty view, counts as unmarked.
        return image != null && shadowOf(image).getCreatedFromResId() == R.drawable.check_circle_yellow;
    }

    @Test
    public void myOrdersShowEachStatusAndOpenTheirScreens() throws Exception {
        logIn(SEED_MOBILE);
        // Orders get statuses 1 to 6 in the order they are placed, with odd statuses sent as
        // shiptype 1 and even ones as 2. Rows come newest first, so row i is order 1006 − i with
        // status 6 − i. For example, row 0 is status 6, Delivered, and row 5 is status 1, Payment
        // Pending.
        for (int status = 1; status <= 6; status++) {
            server.setOrderStatus(placeOrder(status % 2 == 1 ? "1" : "2", "1", "2"), String.valueOf(status));
        }
        MyOrders activity = openMyOrders();
        RecyclerView list = activity.findViewById(R.id.recylerview_myorders);
        waitFor(() -> list.getChildCount() == 6);
        // Each entry starts with the status text, which sits at index 2 of the row's visible
        // texts; the rest must equal the row's texts from index 6 on, after ship type, total and
        // tax at 3 to 5.
        String[][] expected = {
                {"Delivered", "Dispatched", "Delivered", "Details"},
                {"In Transit", "Dispatched", "In Transit", "Details", "Track"},
                {"Dispatched", "Dispatched", "Delivered", "Details", "Track"},
                {"Payment Approved", "Dispatched", "Delivered", "Details", "Track"},
                {"Pending Payment approval", "Details", "Track"},
                {"Payment Pending", "04:27:49", "Details", "Pay"}};
        int[] statusColors = {0xff26c628, 0xffc2b40a, 0xffc2b40a, 0xffc2b40a, 0xff121111, 0xff121111};
        for (int i = 0; i < 6; i++) {
            View row = list.getChildAt(i);
            List<String> texts = visibleTexts(row);
            assertEquals("OrderId : " + (1006 - i), texts.get(0));
            List<String> want = Arrays.asList(expected[i]);
            assertEquals(want.get(0), texts.get(2));
            // Row i has status 6 − i, so odd rows hold odd statuses, which were posted with
            // shiptype 1 and are shown as Self.
            assertEquals(Arrays.asList(i % 2 == 1 ? "Self" : "Easy Shipment", " ₹ 1250", " ₹ 60"), texts.subList(3, 6));
            assertEquals(want.subList(1, want.size()), texts.subList(6, texts.size()));
            assertEquals(statusColors[i], textColor(row, R.id.MO_status));
            // Rows 0 to 2 (statuses 6, 5 and 4) mark the dispatched step; only rows 0 and 1 mark
            // the product step, in one colour for delivered and another for in transit.
            boolean dispatched = i <= 2;
            assertEquals(dispatched ? 0xff4caf50 : 0xff212121, textColor(row, R.id.dispatchedtextview));
            assertEquals(dispatched, marked(row, R.id.dispatchedimage));
            assertEquals(i <= 1, marked(row, R.id.productStatusImageview));
            assertEquals(i == 0 ? 0xff4caf50 : i == 1 ? 0xffc2b40a : 0xff212121, textColor(row, R.id.productstatusTextview));
        }

        // Row 5 is the first order, 1001, still awaiting payment, so it offers Pay; row 1 holds
        // status 5, and its Track intent carries that status as a string.
        list.getChildAt(5).findViewById(R.id.MO_details).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("orderid"));
        list.getChildAt(5).findViewById(R.id.MO_payment).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Payments.class.getName(), pay.getComponent().getClassName());
        assertEquals("1001", pay.getStringExtra("orderid"));
        list.getChildAt(1).findViewById(R.id.MO_track).performClick();
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackProduct.class.getName(), track.getComponent().getClassName());
        assertEquals("5", track.getStringExtra("status"));
    }

    /**
     * A normal-height screen makes the sixteen rows outgrow the list, so row views are recycled
     * while scrolling.
     */
    @Test
    @Config(qualifiers = "w400dp-h640dp")
    public void reusedRowsShowOnlyTheirOwnStepsAndLeavingStopsTheCountdowns() throws Exception {
        logIn(SEED_MOBILE);
        // Newest first: delivered rows on top, then approved and dispatched ones, one to pay last.
        for (int i = 0; i < 16; i++) {
            // i == 0 gives status 1 and i ≥ 8 gives status 6; the rest alternate between 3 and 4,
            // which the first test shows as Payment Approved and Dispatched.
            server.setOrderStatus(placeOrder("1", "1", "1"), i == 0 ? "1" : i >= 8 ? "6" : i % 2 == 0 ? "3" : "4");
        }
        ActivityController<MyOrders> screen = Robolectric.buildActivity(MyOrders.class, new Intent(context, MyOrders.class)).setup();
        RecyclerView list = screen.get().findViewById(R.id.recylerview_myorders);
        waitFor(() -> list.getChildCount() > 0);
        // Scrolls to the end 200 pixels at a time. After each step, every bound Payment Approved
        // or Dispatched row must show only its own marks, so a view recycled from a Delivered row
        // must not keep that row's check or colours.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 200);
            // The condition is already true, so this waitFor only serves as a settle step after
            // the scroll.
            waitFor(() -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String status = ((TextView) row.findViewById(R.id.MO_status)).getText().toString();
                if (status.equals("Payment Approved") || status.equals("Dispatched")) {
                    assertEquals(status.equals("Dispatched"), marked(row, R.id.dispatchedimage));
                    assertEquals(status.equals("Dispatched") ? 0xff4caf50 : 0xff212121, textColor(row, R.id.dispatchedtextview));
                    assertFalse(status, marked(row, R.id.productStatusImageview));
                    assertEquals("Delivered", ((TextView) row.findViewById(R.id.productstatusTextview)).getText().toString());
                    assertEquals(0xff212121, textColor(row, R.id.productstatusTextview));
                }
            }
        }
        // The last row is the oldest order, status 1, whose countdown shows a value starting with
        // 04:27:.
        TextView counter = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.MO_countertextview);
        String shown = counter.getText().toString();
        assertTrue(shown, shown.startsWith("04:27:"));
        // Once the screen is destroyed, five more seconds of main-looper time must leave the
        // counter text as it was.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, counter.getText().toString());
    }

    /** Picks the date in the dialog the date field opens and confirms it. */
    private static void pickDate(Payments pay, int year, int month, int day) {
        pay.findViewById(R.id.datepicker).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so the field then shows the month one higher, as
        // day-month-year with a trailing space.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close after the positive button, so the date field is updated
        // before the caller reads it.
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * Spinner position 2 is a type that needs a proof image; position 1 hides the picture button
     * and submits without one.
     */
    private static void choose(Payments pay, int position) {
        ((Spinner) pay.findViewById(R.id.netbanking_type)).setSelection(position);
        // Another already-true condition, used only as a settle step after the selection.
        waitFor(() -> true);
    }

    @Test
    public void payWithProofImageThenOrderAwaitsApproval() throws Exception {
        logIn(SEED_MOBILE);
        String oid = placeOrder("1", "1", "2");
        Payments pay = open(Payments.class, new Intent(context, Payments.class).putExtra("orderid", oid));
        ((EditText) pay.findViewById(R.id.edittext100)).setText("TXN42");
        choose(pay, 2);
        pickDate(pay, 2026, 2, 5);
        assertEquals("5-3-2026 ", ((TextView) pay.findViewById(R.id.datepicker)).getText().toString());

        // Storage permissions are granted up front, so the picture button opens the chooser
        // directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pay.findViewById(R.id.selectpic).performClick();
        Intent chooser = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri proof = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.icon_basket);
        // The chooser result carries the resource URI of a bundled drawable as the picked photo,
        // and the preview must then hold an image.
        shadowOf(pay).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(proof));
        assertNotNull(((ImageView) pay.findViewById(R.id.paymentpic)).getDrawable());

        pay.findViewById(R.id.confirmpayment).performClick();
        waitFor(() -> "Payment details submitted".equals(ShadowToast.getTextOfLatestToast()));
        MyOrders orders = openMyOrders();
        RecyclerView list = orders.findViewById(R.id.recylerview_myorders);
        waitFor(() -> list.getChildCount() == 1);
        // Submitting proof moves the order to Pending Payment approval, the text the first test
        // shows for status 2.
        assertEquals("Pending Payment approval", ((TextView) list.getChildAt(0).findViewById(R.id.MO_status)).getText().toString());
    }

    @Test
    public void paymentChecksInOrderThenNetBankingPaysWithoutImage() throws Exception {
        logIn(SEED_MOBILE);
        String oid = placeOrder("1", "3", "1");
        Payments pay = open(Payments.class, new Intent(context, Payments.class).putExtra("orderid", oid));
        View confirm = pay.findViewById(R.id.confirmpayment);
        EditText transaction = pay.findViewById(R.id.edittext100);
        // The checks run in a fixed order, and each click stops at the first missing field: the
        // transaction ID as a field error, then banking type, date and image as toasts.
        confirm.performClick();
        assertEquals("Enter Transaction ID", transaction.getError().toString());
        transaction.setText("TXN7");
        confirm.performClick();
        assertEquals("Select Banking Type", ShadowToast.getTextOfLatestToast());
        choose(pay, 2);
        confirm.performClick();
        assertEquals("Select Date", ShadowToast.getTextOfLatestToast());
        pickDate(pay, 2026, 0, 31);
        confirm.performClick();
        assertEquals("Select Payment Image", ShadowToast.getTextOfLatestToast());

        // Without storage permissions the picture button asks for them first.
        pay.findViewById(R.id.selectpic).performClick();
        // Without the permissions, the picture button requests them with code 22; the result is
        // fed back by hand, and only then does the chooser open.
        assertEquals(22, shadowOf(pay).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(pay).getNextStartedActivity().getAction());
        pay.onRequestPermissionsResult(22, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pay).getNextStartedActivity().getAction());

        // Switching to position 1 hides the picture button, and confirming then succeeds without
        // an image.
        choose(pay, 1);
        assertEquals(View.GONE, pay.findViewById(R.id.selectpic).getVisibility());
        confirm.performClick();
        waitFor(() -> "Payment details submitted".equals(ShadowToast.getTextOfLatestToast()));
        // The order list now reports status 2 for the paid order, the status shown as Pending
        // Payment approval.
        assertEquals("2", post("method", "order_list", "session", PreferenceUtil.getData("session", context),
                "userid", PreferenceUtil.getData("userid", context)).getJSONArray("orders").getJSONObject(0).getString("status"));
    }

    @Test
    public void myOrdersWithoutOrdersOrWithAStaleSessionShowNoData() throws Exception {
        logIn(SEED_MOBILE);
        MyOrders empty = openMyOrders();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodata_ll).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recylerview_myorders).getVisibility());

        placeOrder("1", "1", "1");
        // Overwriting the saved session makes the server refuse the list, giving a toast and the
        // no-data view even though an order now exists.
        PreferenceUtil.saveData("session", "stale", context);
        MyOrders refused = openMyOrders();
        assertEquals("Invalid session", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.nodata_ll).getVisibility());
    }

    @Test
    public void orderDetailsListTheItemsPricedByUserType() throws Exception {
        logIn(SEED_MOBILE);
        String oid = placeOrder("1", "1", "2", "3", "1");
        OrderDetails details = open(OrderDetails.class, new Intent(context, OrderDetails.class).putExtra("orderid", oid));
        RecyclerView list = details.findViewById(R.id.orderitems_recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        // A regular user's items show the unit prices 520 and 95 with their quantities.
        assertEquals(Arrays.asList("Basmati Rice 5kg", " ₹ 520", "2", "Brown Rice 1kg", " ₹ 95", "1"), visibleTexts(list));

        // An unknown order id yields only an Order not found toast.
        open(OrderDetails.class, new Intent(context, OrderDetails.class).putExtra("orderid", "999"));
        waitFor(() -> "Order not found".equals(ShadowToast.getTextOfLatestToast()));

        logInRetailer();
        // Once a retailer is logged in, the same product is listed at 560.
        String retail = placeOrder("1", "1", "4");
        OrderDetails retailDetails = open(OrderDetails.class, new Intent(context, OrderDetails.class).putExtra("orderid", retail));
        RecyclerView retailList = retailDetails.findViewById(R.id.orderitems_recyclerview);
        waitFor(() -> retailList.getChildCount() == 1);
        assertEquals(Arrays.asList("Basmati Rice 5kg", " ₹ 560", "4"), visibleTexts(retailList));
    }

    @Test
    public void trackMarksTheStepsUpToTheStatus() {
        // Each row holds a status, then how many step images are marked and how many connecting
        // lines are coloured. Status 5, for example, marks dispatched and in transit and colours
        // only the first line.
        int[][] expected = {{3, 0, 0, 0}, {4, 1, 0, 0}, {5, 2, 1, 0}, {6, 3, 2, 1}};
        int[] images = {R.id.dispatched_imageview, R.id.transit_imageview, R.id.delivered_imageview};
        int[] lines = {R.id.dispatched_line, R.id.transit_line};
        for (int[] e : expected) {
            TrackProduct track = open(TrackProduct.class, new Intent(context, TrackProduct.class).putExtra("status", String.valueOf(e[0])));
            for (int k = 0; k < 3; k++) {
                assertEquals("status " + e[0] + " step " + k, k < e[1], marked(track.getWindow().getDecorView(), images[k]));
            }
            for (int k = 0; k < 2; k++) {
                // The lines are plain colour backgrounds, so the colour is read straight from the
                // ColorDrawable.
                int color = ((ColorDrawable) track.findViewById(lines[k]).getBackground()).getColor();
                assertEquals("status " + e[0] + " line " + k, k < e[2] ? 0xff4caf50 : 0xffbdbdbd, color);
            }
        }
    }

    @Test
    public void shippingDetailsGoToPaymentsOnceAnOpenedAddressIsFilled() {
        ShippingDetails ship = open(ShippingDetails.class, new Intent(context, ShippingDetails.class));
        View proceed = ship.findViewById(R.id.proceedpayment);
        // With no new address opened, proceeding goes straight to Payments.
        proceed.performClick();
        assertEquals(Payments.class.getName(), shadowOf(ship).getNextStartedActivity().getComponent().getClassName());

        ship.findViewById(R.id.addnewaddess).performClick();
        EditText address = ship.findViewById(R.id.newaddress);
        assertTrue(address.isShown());
        // Once the new address field is open it must be filled: leaving it empty gives an Enter
        // Address error and starts nothing.
        proceed.performClick();
        assertEquals("Enter Address", address.getError().toString());
        assertNull(shadowOf(ship).getNextStartedActivity());
        address.setText("12 MG Road");
        proceed.performClick();
        assertEquals(Payments.class.getName(), shadowOf(ship).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsFromTheMenuListTheUsersOrderNews() throws Exception {
        logIn(SEED_MOBILE);
        Dashboard home = open(Dashboard.class, new Intent(context, Dashboard.class));
        shadowOf(home).clickMenuItem(R.id.menu_item_notifications);
        Intent intent = shadowOf(home).getNextStartedActivity();
        NotificationActivity none = open(NotificationActivity.class, intent);
        waitFor(() -> none.findViewById(R.id.nodata_ll).getVisibility() == View.VISIBLE);

        server.setOrderStatus(placeOrder("1", "1", "1"), "4");
        // The same notifications intent is reused. Status 4 adds a dispatched note, listed above
        // the placed one, and both name order 1001.
        NotificationActivity news = open(NotificationActivity.class, intent);
        RecyclerView list = news.findViewById(R.id.notification_recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Order dispatched", "Order 1001 dispatched", "Order placed", "Order 1001 placed"), visibleTexts(list));
        assertEquals(View.GONE, news.findViewById(R.id.nodata_ll).getVisibility());
    }
}
