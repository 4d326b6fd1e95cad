/*
 * Declares an empty subclass, so all behavior comes from AbsWXCallbackActivity.
 */
package uni.UNIEAB2F29.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
