/*
 * Drives the store discount-payment screen against a stub shop server. It checks how the typed
 * total, the excluded amount, the discount tiers, points and balance combine into the amount to
 * pay, how the amount field trims input, and how paying places an order. The open helper logs in
 * and starts the screen for store 1, and it returns only once both discount tiers are laid out.
 * Payment tests go on through the password dialog, the set-pay-password screen and the store
 * instructions screen, and they read the stub server's records to confirm what was stored.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.dialog.InputPasswordDialog;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest
{
    private ShopServer server;

    @Before
    public void setUp()
    {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /** Logs the user in and opens the discount page of seed store 1 once its two tiers show. */
    private DiscountActivity open(String user, String password)
    {
        AppTestSupport.login(user, password);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class)
                .putExtra(DiscountActivity.EXTRA_LOCATION_ID, "1");
        DiscountActivity a = Robolectric.buildActivity(DiscountActivity.class, i).setup().get();
        ViewGroup rows = a.findViewById(R.id.gll_discount);
        // The tiers arrive after setup, so waiting for both rows keeps the later tier-text
        // assertions from racing the load.
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 2);
        return a;
    }

    private static void type(Activity a, int id, String text)
    {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The texts of all TextViews under v, each followed by "|". */
    private static String texts(View v)
    {
        // A TextView ends the walk, so the children of a TextView subclass are never read; a plain
        // View that is not a group yields an empty string.
        if (v instanceof TextView)
        {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Confirms the password dialog the pay button opened with the given text. */
    private static void confirmPassword(String password)
    {
        // Takes the most recent dialog, so it must run right after the pay click that opened it;
        // the cast fails if another dialog was shown since.
        InputPasswordDialog d = (InputPasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(password);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    private static Intent nextStarted(Activity a)
    {
        // The next screen starts only after a server round trip, so this waits until a start is
        // queued and then takes it off the queue.
        AppTestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tiersPointsAndBalanceSetTheAmountToPay()
    {
        // Gives user 1 a balance of 200.5 before login, so the balance row has an amount to offer.
        server.find("users", "id", "1").addProperty("cbmoney", 200.5);
        DiscountActivity a = open("zhangsan", "123456");
        TextView paid = a.findViewById(R.id.tv_actual_amount_paid);
        assertTrue(texts(a.title).contains("老街火锅"));
        type(a, R.id.et_total_consumption, "100");
        type(a, R.id.et_total_non_consumption, "20");
        // The figures fit 100 minus 20 excluded leaving 80, which reaches the 50 tier but not the
        // 100 tier, so 5 comes off 100 for 95.0 and the second tier shows no saving.
        assertEquals("¥95.0", paid.getText().toString());
        assertEquals("满50减5|-¥5.0|满100减10|-¥0.00|", texts(a.findViewById(R.id.gll_discount)));

        assertEquals("使用10积分抵扣¥9.5\n可用积分1200", texts(a.findViewById(R.id.ll_score)).replace("|", ""));
        a.findViewById(R.id.cb_score).performClick();
        // Ticking points takes the offered 9.5 off: 95 minus 9.5 gives 85.5.
        assertEquals("¥85.5", paid.getText().toString());
        // a new amount keeps the ticked points taken off; unticking gives them back once
        type(a, R.id.et_total_consumption, "110");
        // After the tier, 110 becomes 105, and 94.5 means the points now take 10.5 off rather than
        // 9.5, so the points cut follows the amount.
        assertEquals("¥94.5", paid.getText().toString());
        a.findViewById(R.id.cb_score).performClick();
        // Unticking restores the full 105.0; ticking again and going back to 100 returns to 85.5,
        // so repeated ticks do not stack.
        assertEquals("¥105.0", paid.getText().toString());
        a.findViewById(R.id.cb_score).performClick();
        type(a, R.id.et_total_consumption, "100");
        assertEquals("¥85.5", paid.getText().toString());

        // the balance of 200.5 covers 95: ticking it drops the points and leaves nothing to pay
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_chuanbei).getVisibility());
        // Ticking the balance unticks points, and because 200.5 covers 95, the amount to pay drops
        // to 0.0.
        a.findViewById(R.id.cb_chuanbei).performClick();
        assertFalse(((CheckBox) a.findViewById(R.id.cb_score)).isChecked());
        assertEquals("¥0.0", paid.getText().toString());
        // At 300 both tiers apply for 285, which is more than the 200.5 balance; the balance row
        // is then hidden and 285.0 is due.
        type(a, R.id.et_total_consumption, "300");
        assertEquals(View.GONE, a.findViewById(R.id.ll_chuanbei).getVisibility());
        assertEquals("¥285.0", paid.getText().toString());
    }

    @Test
    public void amountInputKeepsTwoDecimalsAndNoLeadingZero()
    {
        DiscountActivity a = open("zhangsan", "123456");
        EditText total = a.findViewById(R.id.et_total_consumption);
        // Each pair is the typed text and what the field must keep: a third decimal is dropped, a
        // zero followed by a digit keeps only the zero, a lone point gets a zero in front, and a
        // valid value stays as typed.
        String[][] cases = {{"12.345", "12.34"}, {"05", "0"}, {".", "0."}, {"0.5", "0.5"}};
        for (String[] c : cases)
        {
            total.setText(c[0]);
            // The typed text doubles as the failure message, so it names the case that broke.
            assertEquals(c[0], c[1], total.getText().toString());
        }
    }

    @Test
    public void payNeedsATotalThenPlacesTheOrderAndOpensItsPaymentPage()
    {
        DiscountActivity a = open("zhangsan", "123456");
        a.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_total_consumption, "100");
        type(a, R.id.et_total_non_consumption, "20");
        a.findViewById(R.id.btn_pay).performClick();
        Intent web = nextStarted(a);
        assertEquals(AppWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("extra_url");
        // The url carries the new order id 208. The orders array growing to 14 and the stored pay
        // amount of 95 confirm the order was saved with the screen's figures.
        assertTrue(url, url.endsWith("/wap/index.php?ctl=store_pay&act=check&order_id=208"));
        assertEquals(14, server.data.getAsJsonArray("orders").size());
        assertEquals(95, server.find("orders", "id", "208").get("pay_amount").getAsInt());
    }

    @Test
    public void pointsAtAStoreWithPayPasswordAskForIt()
    {
        DiscountActivity a = open("zhangsan", "123456");
        type(a, R.id.et_total_consumption, "100");
        a.findViewById(R.id.cb_score).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        // A refused empty password leaves the dialog as the latest one, so the next
        // confirmPassword call finds the same dialog again.
        confirmPassword("");
        assertEquals("请输入正确的密码！", ShadowToast.getTextOfLatestToast());

        confirmPassword("654321");
        assertEquals(AppWebViewActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // priced again by the server: 100 - 15 in tiers - 8.5 in points
        assertEquals(76.5, server.find("orders", "id", "208").get("pay_amount").getAsDouble(), 0);
    }

    @Test
    public void userWithoutPayPasswordSetsOneFirst()
    {
        // User lisi has no pay password, so confirming any text leads to the set-password screen
        // rather than to payment.
        DiscountActivity a = open("lisi", "abc123");
        type(a, R.id.et_total_consumption, "100");
        a.findViewById(R.id.cb_score).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        confirmPassword("111111");
        Intent set = nextStarted(a);
        assertEquals(ModifyPayPwdActivity.class.getName(), set.getComponent().getClassName());

        ModifyPayPwdActivity m = Robolectric.buildActivity(ModifyPayPwdActivity.class, set).setup().get();
        assertTrue(texts(m.title).contains("支付密码"));
        // Three digits are refused with a toast; six are accepted, the screen finishes, and the
        // server record then holds the new password.
        type(m, R.id.et_pay_pwd, "123");
        m.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入至少6位的支付密码", ShadowToast.getTextOfLatestToast());
        type(m, R.id.et_pay_pwd, "112233");
        m.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitUntil(m::isFinishing);
        assertEquals("112233", server.find("users", "user_name", "lisi").get("pay_password").getAsString());
    }

    @Test
    public void titleButtonOpensTheStoreInstructions()
    {
        DiscountActivity a = open("zhangsan", "123456");
        // The first right item of the title bar opens the instructions screen, whose text loads
        // from the server and must equal store 1's pay_instructions.
        a.title.getItemRight(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckInstructionsActivity.class.getName(), next.getComponent().getClassName());

        CheckInstructionsActivity c = Robolectric.buildActivity(CheckInstructionsActivity.class, next).setup().get();
        TextView content = c.findViewById(R.id.tv_content);
        AppTestSupport.waitUntil(() -> content.length() > 0);
        assertEquals(server.find("stores", "id", "1").get("pay_instructions").getAsString(), content.getText().toString());
    }
}
