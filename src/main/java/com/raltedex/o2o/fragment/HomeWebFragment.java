/*
 * Hosts a web page loaded from the stored mine URL and links it to native QR scanning. The page
 * loads in init and again on each login event, but only when that URL is non-empty. A QR event
 * opens MyCaptureActivity with request code 99 and may keep a QrCodeScan2Model. onActivityResult
 * then uses that model to build a URL from its prefix and a scanned uid, or, when there is no
 * model, hands the scanned text to the page's js_qr_code_scan function. Download events pass their
 * URL to the web view's get call.
 */
package com.raltedex.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltedex.library.event.EOnActivityResult;
import com.raltedex.library.fragment.WebViewFragment;
import com.raltedex.library.utils.LogUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.o2o.activity.MyCaptureActivity;
import com.raltedex.o2o.activity.QrCodeCaptureActivity;
import com.raltedex.o2o.dao.WalletUrlDao;
import com.raltedex.o2o.event.EDownloadApp;
import com.raltedex.o2o.event.ELoginSuccess;
import com.raltedex.o2o.event.EQRCodeCapture;
import com.raltedex.o2o.model.QrCodeScan2Model;

public class HomeWebFragment extends AppWebViewFragment
{

    private QrCodeScan2Model qrCodeScan2Model;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // No progress indicator is shown, and the web view fills its parent.
        setmProgressMode(WebViewFragment.EnumProgressMode.NONE);
        setmWebviewHeightMode(WebViewFragment.EnumWebviewHeightMode.MATCH_PARENT);
    }

    @Override
    protected void init()
    {
        super.init();
        loadPageUrl();
    }

    @Override
    public void onEventMainThread(ELoginSuccess event)
    {
        loadPageUrl();
    }

    /**
     * Tag 11 clears any kept model so the result goes to the page's script. Tag 12 keeps the
     * event's model for the uid path. Both use request code 99, which onActivityResult matches,
     * and other tags do nothing.
     */
    public void onEventMainThread(EQRCodeCapture event)
    {
        switch (event.getTag())
        {
            case 11:
                qrCodeScan2Model = null;

                Intent intent_qr_code_scan = new Intent(getActivity(), MyCaptureActivity.class);
                startActivityForResult(intent_qr_code_scan, 99);
                break;
            case 12:

                qrCodeScan2Model = event.getData();

                Intent intent_qr_code_scan2 = new Intent(getActivity(), MyCaptureActivity.class);
                startActivityForResult(intent_qr_code_scan2, 99);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(EDownloadApp event)
    {
        LogUtil.i("openApp download_url " + event.getDownloadUrl());
        mWeb.get(event.getDownloadUrl());
    }

    @Override
    public void onEventMainThread(EOnActivityResult event)
    {
        if (event.activity == getActivity())
        {
            LogUtil.i("requestCode " + event.requestCode);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 99://二维码扫描

                // Only the scanner's success code is handled. Any other result is ignored.
                if (resultCode == QrCodeCaptureActivity.RESULT_CODE_SCAN_SUCCESS)
                {
                    if (qrCodeScan2Model != null)
                    {
                        // Only model type 1 is handled. Any other type shows a toast and loads
                        // nothing.
                        if (qrCodeScan2Model.getType() == 1)
                        {
                            String str_qr = data.getExtras().getString(QrCodeCaptureActivity.EXTRA_RESULT_SUCCESS_STRING);
                            if (str_qr.contains("uid="))
                            {
                                // Takes everything after the last "uid=". For example,
                                // "a=1&uid=42" yields "42", and "uid=42&b=3" yields "42&b=3".
                                String uid = str_qr.substring(str_qr.lastIndexOf("uid=") + 4, str_qr.length());

                                String url = qrCodeScan2Model.getPrefix_data() + uid;
                                mWeb.loadUrl(url);
                                // Cleared after a URL is loaded. On the other paths the model stays
                                // until the next scan request sets or clears it.
                                qrCodeScan2Model = null;
                            }
                            else
                            {
                                SDToast.showToast("uid=不存在");
                            }
                        }
                        else
                        {
                            SDToast.showToast("qrCodeScan2Model其他Type");
                        }
                    }
                    else
                    {
                        // With no kept model, the scanned string goes to the page's script
                        // unchanged.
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
     * A null or empty stored URL leaves the web view as it was.
     */
    private void loadPageUrl()
    {
        String mine_url = WalletUrlDao.getInstance().getMineUrl();
        if (!TextUtils.isEmpty(mine_url))
        {
            setUrl(mine_url);
            startLoadData();
        }
    }
}
