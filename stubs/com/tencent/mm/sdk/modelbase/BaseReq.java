// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
