/*
 * Checks that GoodsRecyclerAdapter shows only the block named by its mode string and forwards item
 * taps with their position. For each mode, a holder is created against a throwaway FrameLayout
 * parent and bound to the second of two goods parsed from JSON.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.GoodsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoodsRecyclerAdapterTest {

    @Test
    public void showsTheBlockItIsToldAndReportsTheTappedPosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<GoodsModel> goods = new Gson().fromJson("[{\"id\":\"1\",\"name\":\"A\",\"current_price\":25,\"origin_price\":30},"
                + "{\"id\":\"2\",\"name\":\"B\",\"current_price\":9.9,\"origin_price\":0,\"buy_count\":\"3\"}]",
                new TypeToken<List<GoodsModel>>() {}.getType());
        // horizontal shows ll_hor and hides ll_ver, vertical does the reverse, and each block has
        // its own price views.
        for (String mode : new String[]{"horizontal", "vertical"}) {
            GoodsRecyclerAdapter adapter = new GoodsRecyclerAdapter(mode, activity);
            adapter.setData(goods);
            // A one-element array lets the lambda record the position, since a lambda cannot
            // assign a local variable.
            final int[] tapped = {-1};
            adapter.setItemClickListener((position, item, view) -> tapped[0] = position);
            SDRecyclerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            // Position 1 is item B: the price 9.9 shows as ¥9.9 without padding, and its origin
            // price of 0 hides the struck-out price.
            adapter.onBindViewHolder(holder, 1);

            boolean hor = mode.equals("horizontal");
            assertEquals(hor ? View.VISIBLE : View.GONE, holder.get(R.id.ll_hor).getVisibility());
            assertEquals(hor ? View.GONE : View.VISIBLE, holder.get(R.id.ll_ver).getVisibility());
            assertEquals("¥9.9", ((TextView) holder.get(hor ? R.id.tv_price2 : R.id.tv_price)).getText().toString());
            assertEquals(View.GONE, holder.get(hor ? R.id.tv_ori_price2 : R.id.tv_ori_price).getVisibility());
            // Tapping the holder's root view reports position 1, so the listener is wired to the
            // item view itself.
            holder.itemView.performClick();
            assertEquals(1, tapped[0]);
        }
    }
}
