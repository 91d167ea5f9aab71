/*
 * Exercises several list and grid adapters by placing each in a real ListView or
 * SDGridLinearLayout on a bare activity, then reading and tapping the rows they generate. Models
 * come from lenient JSON through parse, and views are looked up by id across every row with all,
 * since rows share ids. The test registers itself on the event bus so the ECombinationCheck events
 * posted by BestCombinationAdapter collect in checks. Besides formatting, the tests check that row
 * state such as ticks, chosen attributes and order remarks follows the data position and not the
 * recycled view.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.GoodsDetailActivity;
import com.raltedex.o2o.event.ECombinationCheck;
import com.raltedex.o2o.model.BestCombinationModel.RelateDataBean.GoodsListBean;
import com.raltedex.o2o.model.CartRecommendListActModel.RefListBean;
import com.raltedex.o2o.model.ComfirOrderNameValueModel;
import com.raltedex.o2o.model.ConfirmOrderModel.CartInfoModel;
import com.sunday.eventbus.SDEventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Adapters whose screens are not here, each shown in its list or grid and tapped. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRowAdaptersTest {

    private Activity activity;
    /**
     * Collects every ECombinationCheck posted while a test runs, in posting order.
     */
    private final List<ECombinationCheck> checks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before any adapter is built and removed in tearDown, so this instance stops
        // receiving events once its test ends.
        SDEventManager.register(this);
    }

    @After
    public void tearDown() {
        SDEventManager.unregister(this);
    }

    /**
     * The event bus calls this by its method name on the main thread; the clicks also run there,
     * so each event arrives before the next assertion.
     */
    public void onEventMainThread(ECombinationCheck event) {
        checks.add(event);
    }

    @Test
    public void bestCombinationTicksRowsAndChoosesAttributes() {
        // The first item is the main product with only a price; the second has two attribute
        // groups, colour and size, so it gets a tick box and an attribute chooser.
        BestCombinationAdapter adapter = new BestCombinationAdapter(parse("[{f_current_price:'99'},"
                + "{name:'T恤',f_current_price:'39',deal_attr:[{name:'颜色',attr_list:[{id:'1',name:'红'},{id:'2',name:'蓝'}]},"
                + "{name:'尺码',attr_list:[{id:'5',name:'M'},{id:'6',name:'L'}]}]}]", GoodsListBean.class), activity);
        // Stock keys join the chosen attribute ids with an underscore: 红 and M give 1_5 with 7 in
        // stock, and 蓝 and L give 2_6 with 3.
        adapter.setDeal_attr_stock_json("{'1_5':7,'2_6':3}");
        ListView list = list(adapter);
        // The main product row hides its tick box.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cb_check).getVisibility());
        View row = list.getChildAt(1), check = row.findViewById(R.id.cb_check);
        check.performClick();
        // Binding the same view again between the two taps shows that the tick survives rebinding,
        // so the second tap unticks instead of ticking again.
        adapter.getView(1, row, list); // rebinding keeps the tick
        check.performClick();
        // Each tap posts one event carrying the position, the new state and whether the row has
        // specs.
        assertEquals(2, checks.size());
        assertTrue(checks.get(0).position == 1 && checks.get(0).isChecked && checks.get(0).hasSpecs);
        assertFalse(checks.get(1).isChecked);

        TextView attr = (TextView) row.findViewById(R.id.tv_select_attr);
        attr.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        // The sheet opens on the first value of each group, 红 and M, so key 1_5 gives 库存7件.
        assertEquals("库存7件", text(sheet, R.id.tv_spec_stock, 0));
        withText(sheet, "蓝").performClick();
        withText(sheet, "L").performClick();
        // After choosing 蓝 and L, the key becomes 2_6 and the stock reads 3.
        assertEquals("库存3件", text(sheet, R.id.tv_spec_stock, 0));
        sheet.findViewById(R.id.btn_spec_confirm).performClick();
        // Confirming writes the chosen names, joined by a space, back to the row and closes the
        // sheet.
        assertEquals("蓝 L", attr.getText().toString());
        assertFalse(dialog.isShowing());
        // Rebinding row 0's view to position 1 must show the attribute chooser, even though that
        // view was built for the main product.
        View reused = adapter.getView(1, list.getChildAt(0), list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_select_attr).getVisibility());
    }

    @Test
    public void cartRecommendShowsGoodsAndOpensItsDetail() {
        CartRecommendGoodsAdapter adapter = new CartRecommendGoodsAdapter(parse("[{id:'8',name:'苹果',current_price:'12.5',"
                + "origin_price:'20',buy_count:'3',return_str:'返&nbsp;1元&nbsp;'},{origin_price:'9',buy_count:'0'}]", RefListBean.class), activity);
        // Two columns place both items in a single grid row.
        View grid = grid(adapter, 2);
        // A price of 12.5 shows with two decimals.
        assertEquals("¥12.50", text(grid, R.id.tv_price2, 0));
        Spanned origin = (Spanned) ((TextView) all(grid, R.id.tv_original_price).get(0)).getText();
        // The original price carries a strike-through span covering its start.
        assertEquals(1, origin.getSpans(0, 2, StrikethroughSpan.class).length);
        assertEquals("已售3", text(grid, R.id.tv_sold2, 0));
        // A sold count of 0 hides the sold label on the second item.
        assertEquals(View.GONE, all(grid, R.id.tv_sold2).get(1).getVisibility());
        // The &nbsp; entities in return_str are rendered as plain spaces.
        assertEquals("返 1元 ", text(grid, R.id.tv_rebate, 0));

        ((View) withText(grid, "苹果").getParent()).performClick();
        // Tapping the item's container starts the goods detail screen with the item id.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("extra_data_id"));
    }

    @Test
    public void confirmNameValueFormatsBySymbol() {
        // Symbol -1 prefixes -¥ and uses the main colour, symbol 1 prefixes ¥, and symbol 2 leaves
        // the value as it is.
        View list = list(new ConfirmNameValueAdapter(parse(
                "[{symbol:-1,value:'5'},{symbol:1,value:'30'},{symbol:2,value:'3'}]", ComfirOrderNameValueModel.class), activity));
        assertEquals("-¥5", text(list, R.id.tv_value, 0));
        assertEquals(activity.getColor(R.color.main_color), ((TextView) all(list, R.id.tv_value).get(0)).getCurrentTextColor());
        assertEquals("¥30", text(list, R.id.tv_value, 1));
        assertEquals("3", text(list, R.id.tv_value, 2));
    }

    @Test
    public void confirmOrderStoreShowsGoodsAndKeepsRemarks() {
        ConfirmOrderStoreAdapter adapter = new ConfirmOrderStoreAdapter(parse("[{id:'s1',supplier_name:'一号店',delivery_fee:8,"
                + "list:[{deal_id:'21',name:'茶',unit_price:'15',number:2,attr_str:'大杯',stock:'3'}]},{id:'s2',"
                + "list:[{}]}]", CartInfoModel.class), activity);
        // One column stacks the two stores; the second has no name, no delivery fee and an empty
        // goods entry.
        ViewGroup grid = grid(adapter, 1);
        assertEquals("一号店", text(grid, R.id.tv_supplier_name, 0));
        // A delivery fee of 8 shows the freight row, and the store without a fee hides it.
        assertEquals(View.VISIBLE, all(grid, R.id.ll_freight).get(0).getVisibility());
        assertEquals(View.GONE, all(grid, R.id.ll_freight).get(1).getVisibility());
        assertEquals("x2", text(grid, R.id.tv_number, 0));
        assertEquals("规格：大杯", text(grid, R.id.tv_specifications, 0));
        // A stock of 3 is shown as a remaining-count notice.
        assertEquals("仅剩3件", text(grid, R.id.tv_count, 0));

        // Tapping the remarks row reveals the text field.
        all(grid, R.id.ll_order_remarks).get(0).performClick();
        EditText remarks = (EditText) all(grid, R.id.et_order_remarks).get(0);
        assertEquals(View.VISIBLE, remarks.getVisibility());
        // 120 characters are typed, yet both the field and the stored remark stop at 100, so the
        // adapter caps the input and copies it into remarksMap under the store id.
        remarks.setText(new String(new char[120]).replace('\0', '好'));
        assertEquals(100, adapter.remarksMap.get("s1").length());
        assertEquals(100, remarks.length());

        // a row bound again to another store shows and keeps that store's remark only
        View row = adapter.getView(0, null, grid);
        // A fresh row built for store s1 is then rebound to store s2, to check that the field's
        // listener follows the new store.
        EditText reused = (EditText) row.findViewById(R.id.et_order_remarks);
        adapter.getView(1, row, grid);
        // Store s2 has no remark yet, so the reused field is cleared, and s1's 100-character
        // remark stays untouched.
        assertEquals("", reused.getText().toString());
        reused.setText("送到前台");
        assertEquals(100, adapter.remarksMap.get("s1").length());
        assertEquals("送到前台", adapter.remarksMap.get("s2"));
    }

    private ListView list(BaseAdapter adapter) {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling lets the ListView lay out and create its rows; before that, getChildAt would find
        // no rows.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    private SDGridLinearLayout grid(BaseAdapter adapter, int columns) {
        SDGridLinearLayout grid = new SDGridLinearLayout(activity);
        grid.setColNumber(columns);
        // The tests read the grid's cells straight after setAdapter without idling the looper,
        // relying on the cells existing at once.
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        return grid;
    }

    private static <T> List<T> parse(String json, Class<T> type) {
        // Builds the List-of-type token at run time; Gson's lenient parsing accepts the unquoted
        // keys and single quotes used in these strings.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /** Every view with the id, in layout order. */
    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        // Walks depth-first, a parent before its children, so index 0 is the first matching view
        // in layout order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    private static String text(View root, int id, int index) {
        return ((TextView) all(root, id).get(index)).getText().toString();
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is returned; no match throws, which fails the test.
        return found.get(0);
    }
}
