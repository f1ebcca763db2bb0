/* Stand-in for the XG push result type of the same name; the stand-in service sends none. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
