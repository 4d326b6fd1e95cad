package uni.UNIEAB2F29.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * 微信支付回调页面
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
