/*
 * Drives checkout end to end. A cart filled through the CartJobsTest helpers is booked from
 * MyCart, and the shipping map screen is built from the intent MyCart started. A ship type is then
 * picked, and Next posts the order to the fake server, whose last order payload is parsed and
 * checked. openShipping, map and next all rely on ServerTest's waitFor, polling until the map, its
 * route or the next screen exists. The tests cover regular and retail prices, the order-placed
 * screen, and the refusal when no ship type is chosen.
 */
package com.lannebex.technologies.onepercent;

import static com.lannebex.technologies.onepercent.CartJobsTest.addToCart;
import static com.lannebex.technologies.onepercent.CartJobsTest.cartRows;
import static com.lannebex.technologies.onepercent.CartJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lannebex.technologies.onepercent.activities.DirectionMapsActivity;
import com.lannebex.technologies.onepercent.activities.MyCart;
import com.lannebex.technologies.onepercent.activities.OrderStatusActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13, choosing the shipping and placing the order (DirectionMapsActivity), and job 14, the
 * placed order (OrderStatusActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPlacingTest extends ServerTest {

    /**
     * Checks the cart out of MyCart and opens the shipping screen it asks for, route drawn. On
     * firstUse the location permission is granted only once the screen has asked and gone idle.
     */
    DirectionMapsActivity openShipping(boolean firstUse) {
        MyCart cart = Robolectric.buildActivity(MyCart.class).setup().get();
        cart.findViewById(R.id.ts_booknow).performClick();
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // When firstUse is false, the permissions are granted before the screen is built, so it
        // never asks and goes straight to the route.
        if (!firstUse) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        DirectionMapsActivity maps = Robolectric.buildActivity(DirectionMapsActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        // On first use the screen must ask with request code 2. The grant is given only after its
        // dialog has closed, and the result callback is then fed by hand as the system would.
        if (firstUse) {
            assertEquals(2, shadowOf(maps).getLastRequestedPermission().requestCode);
            waitFor(() -> !ShoppingJobsTest.dialogShown());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
            maps.onRequestPermissionsResult(2, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        // Returning only after three polylines exist lets callers read the markers and the route's
        // first and last segments.
        waitFor(() -> map(maps).getPolylines().size() == 3);
        return maps;
    }

    static GoogleMap map(DirectionMapsActivity maps) {
        // A one-element array lets the getMapAsync lambda hand the map out, since a lambda can't
        // assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.fragmentdirections))
                .getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** Presses Next and returns the screen started once the server took the order. */
    static Intent next(DirectionMapsActivity maps) {
        shadowOf(maps).clickMenuItem(R.id.menuitem_next);
        // peek leaves the started intent queued, so the get below still returns it; polling with
        // get would consume it.
        waitFor(() -> shadowOf(maps).peekNextStartedActivity() != null);
        return shadowOf(maps).getNextStartedActivity();
    }

    static void assertNear(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-4);
        assertEquals(expected.longitude, actual.longitude, 1e-4);
    }

    @Test
    public void shippingTypeRouteAndNextPlaceTheOrder() throws Exception {
        logIn(SEED_MOBILE);
        addToCart("1", "Basmati Rice 5kg", "520", "560", "2");
        addToCart("3", "Brown Rice 1kg", "95", "105", "0");
        DirectionMapsActivity maps = openShipping(false);
        List<Marker> markers = map(maps).getMarkers();
        assertEquals("Source Destination", markers.get(0).getTitle() + " " + markers.get(1).getTitle());
        List<LatLng> first = map(maps).getPolylines().get(0).getPoints(), last = map(maps).getPolylines().get(2).getPoints();
        assertNear(markers.get(0).getPosition(), first.get(0));
        assertNear(markers.get(1).getPosition(), last.get(last.size() - 1));

        maps.findViewById(R.id.pictype_easypick).performClick();
        assertTrue(maps.findViewById(R.id.easyshiplayout).isShown());
        // The distance and charge texts carry units or a currency sign, so everything but digits
        // and dots is stripped before parsing. Charges must be twenty times the km, e.g. 22.5 km
        // gives 450.
        float km = Float.parseFloat(text(maps, R.id.distancetextview).replaceAll("[^0-9.]", ""));
        float charges = Float.parseFloat(text(maps, R.id.shiipingtextview).replaceAll("[^0-9.]", ""));
        assertTrue(km > 20 && km < 25);
        assertEquals(km * 20, charges, 0.01);
        // Self pick is clicked last, so the easy-shipping panel is hidden again and the order is
        // posted with shiptype 1.
        maps.findViewById(R.id.pictype_selfpick).performClick();
        assertEquals(View.GONE, maps.findViewById(R.id.easyshiplayout).getVisibility());

        Intent status = next(maps);
        assertEquals(OrderStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("1001", status.getStringExtra("order_id"));
        JSONObject ddata = new JSONObject(server.lastDdata());
        // Brown Rice was added with quantity 0 and is absent from Data; the one item's price is
        // 520 × 2 = 1040.
        assertEquals("[{\"pid\":\"1\",\"pquant\":\"2\",\"price\":1040}]", ddata.getJSONArray("Data").toString());
        // amount 1092.0 is 1040 plus the 52.0 tax, which is 5% of 1040; no shipping charge is
        // added.
        assertEquals("1092.0 52.0 1", ddata.getString("amount") + " " + ddata.getString("taxamount") + " "
                + ddata.getInt("shiptype"));
        // Placing the order empties the local cart and closes the map screen.
        assertEquals("", cartRows());
        assertTrue(maps.isFinishing());
    }

    @Test
    public void orderPlacedScreenShowsIdTotalTaxAndItems() throws Exception {
        logIn(SEED_MOBILE);
        addToCart("1", "Basmati Rice 5kg", "520", "560", "2");
        DirectionMapsActivity maps = openShipping(false);
        maps.findViewById(R.id.pictype_easypick).performClick();
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, next(maps)).setup().get();
        waitFor(() -> visibleTexts(status.getWindow().getDecorView()).contains("Basmati Rice 5kg"));
        // Easy shipment is chosen here, yet the total is still 1092.0, so the shipping charge is
        // not part of the shown total.
        assertEquals("[OrderId : 1001, Total : ₹ 1092.0, Tax : ₹ 52.0, Basmati Rice 5kg,  ₹ 520, 2, Order Placed]",
                visibleTexts(status.getWindow().getDecorView()).toString());
    }

    @Test
    public void retailerPaysRetailPricesFromCartToOrder() throws Exception {
        logInRetailer();
        addToCart("1", "Basmati Rice 5kg", "520", "560", "1");
        addToCart("3", "Brown Rice 1kg", "95", "105", "2");
        MyCart cart = Robolectric.buildActivity(MyCart.class).setup().get();
        // A retailer's Basmati line shows 560, not the regular 520.
        waitFor(() -> visibleTexts(cart.getWindow().getDecorView()).contains(" ₹ 560.0"));
        // 560 + 105 × 2 = 770, the tax 38.5 is 5% of that, and 808.5 is their sum.
        assertEquals(" ₹ 770.0 ₹ 38.5 ₹ 808.5", text(cart, R.id.service_new_price_total)
                + text(cart, R.id.tax_amount) + text(cart, R.id.grandtotal));

        DirectionMapsActivity maps = openShipping(true);
        maps.findViewById(R.id.pictype_easypick).performClick();
        next(maps);
        JSONObject ddata = new JSONObject(server.lastDdata());
        JSONArray items = ddata.getJSONArray("Data");
        // Each item price is the retail unit price times quantity: 560 × 1, and 105 × 2 = 210.
        assertEquals("560 210", items.getJSONObject(0).getInt("price") + " " + items.getJSONObject(1).getInt("price"));
        assertEquals("808.5 38.5 2", ddata.getString("amount") + " " + ddata.getString("taxamount") + " "
                + ddata.getInt("shiptype"));
        float charges = Float.parseFloat(text(maps, R.id.shiipingtextview).replaceAll("[^0-9.]", ""));
        assertTrue(charges > 0);
        // The shipping charge shown on screen is sent separately as shipAmt, while amount stays
        // 808.5.
        assertEquals(charges, ddata.getDouble("shipAmt"), 0.01);
    }

    @Test
    public void nextWithoutShipTypeIsRefusedAndUpCloses() throws Exception {
        logIn(SEED_MOBILE);
        addToCart("1", "Basmati Rice 5kg", "520", "560", "2");
        DirectionMapsActivity maps = openShipping(false);
        // Next is clicked here without the waiting helper because the refusal is immediate: a
        // toast, no started screen, no order payload, and cartRows still reports 1x2.
        shadowOf(maps).clickMenuItem(R.id.menuitem_next);
        assertEquals("Select Ship type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(maps).getNextStartedActivity());
        assertNull(server.lastDdata());
        assertEquals("1x2", cartRows());
        // The home (Up) item finishes the screen.
        shadowOf(maps).clickMenuItem(android.R.id.home);
        assertTrue(maps.isFinishing());
    }
}
