/*
 * Shows the stored wallet page in a full-height web view with no progress indicator. The page
 * loads on init and again after a login event, but only when the user is logged in and a URL is
 * stored. QR-scan events start a capture screen with request code 99. onActivityResult then either
 * builds a URL from the scanned uid and a prefix held in qrCodeScan2Model, or hands the raw text
 * to a page script, depending on whether that field is set.
 */
package com.raltedex.o2o.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltedex.library.event.EOnActivityResult;
import com.raltedex.library.fragment.WebViewFragment;
import com.raltedex.library.utils.LogUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.o2o.activity.MyCaptureActivity;
import com.raltedex.o2o.activity.QrCodeCaptureActivity;
import com.raltedex.o2o.dao.WalletUrlDao;
import com.raltedex.o2o.event.ELoginSuccess;
import com.raltedex.o2o.event.EQRCodeCapture;
import com.raltedex.o2o.model.QrCodeScan2Model;
import com.raltedex.o2o.work.AppRuntimeWorker;

public class WalletWebFragment extends AppWebViewFragment {
    /**
     * Set by tag 12 events and read in onActivityResult. When it is non-null, the result takes the
     * URL path instead of the script path.
     */
    private QrCodeScan2Model qrCodeScan2Model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so the modes are in place before init loads the page.
        this.setmProgressMode(WebViewFragment.EnumProgressMode.NONE);
        this.setmWebviewHeightMode(WebViewFragment.EnumWebviewHeightMode.MATCH_PARENT);
    }

    @Override
    protected void init() {
        super.init();
        loadPageUrl();
    }

    @Override
    public void onEventMainThread(ELoginSuccess event) {
        // Reloads after login, since loadPageUrl loads nothing while logged out.
        loadPageUrl();
    }

    /**
     * Both tags use request code 99. Tag 12 keeps the model, so its result builds a URL. Tag 11
     * clears it, so the result goes to the page's js_qr_code_scan function.
     */
    public void onEventMainThread(EQRCodeCapture event) {
        switch (event.getTag()) {
            case 11: {
                // 扫一扫 js
                qrCodeScan2Model = null;
                Intent intent_qr_code_scan = new Intent(getActivity(), MyCaptureActivity.class);
                startActivityForResult(intent_qr_code_scan, 99);
            }
            break;
            case 12: {
                // Cleared after a successful uid load or by a tag 11 scan. Until then, the result
                // of a scan with code 99 takes the URL path.
                qrCodeScan2Model = event.getData();

                // 扫一扫 地址拼接
                Intent intent_qr_code_scan2 = new Intent(getActivity(), MyCaptureActivity.class);
                startActivityForResult(intent_qr_code_scan2, 99);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(EOnActivityResult event) {
        // Only logs request codes from the host activity. Scan results are handled in
        // onActivityResult.
        if (event.activity == getActivity()) {
            LogUtil.i("requestCode " + event.requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 99:
                // 10: 扫码成功
                if (resultCode == QrCodeCaptureActivity.RESULT_CODE_SCAN_SUCCESS) {
                    if (qrCodeScan2Model != null) {
                        if (qrCodeScan2Model.getType() == 1) {
                            String str_qr = data.getExtras().getString(QrCodeCaptureActivity.EXTRA_RESULT_SUCCESS_STRING);
                            // The text after the last "uid=" is taken. For example,
                            // "a?uid=7&uid=42" yields "42", which is URI-encoded and appended to
                            // getPrefix_data().
                            if (str_qr.contains("uid=")) {
                                String uid = str_qr.substring(str_qr.lastIndexOf("uid=") + 4, str_qr.length());
                                String url = qrCodeScan2Model.getPrefix_data() + Uri.encode(uid);
                                mWeb.loadUrl(url);
                                // The model is cleared only here and by tag 11, so a missing uid
                                // or another type keeps it for the next scan.
                                qrCodeScan2Model = null;
                            } else {
                                SDToast.showToast("uid=不存在");
                            }
                        } else {
                            SDToast.showToast("qrCodeScan2Model其他Type");
                        }
                    } else {
                        // Without a model, the raw scanned text goes to the page's js_qr_code_scan
                        // function.
                        String str_qr = data.getExtras().getString(QrCodeCaptureActivity.EXTRA_RESULT_SUCCESS_STRING);
                        mWeb.loadJsFunction("js_qr_code_scan", str_qr);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 加载钱包url
     */
    private void loadPageUrl() {
        String wallet_url = WalletUrlDao.getInstance().getWalletUrl();
        // Nothing loads when logged out or when no wallet URL is stored.
        if (AppRuntimeWorker.isLogin(getActivity())) {
            if (!TextUtils.isEmpty(wallet_url)) {
                setUrl(wallet_url);
                this.startLoadData();
            }
        }
    }
}
