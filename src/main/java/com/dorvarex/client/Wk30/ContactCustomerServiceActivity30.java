package com.dorvarex.client.Wk30;

import com.dorvarex.client.Wk20.Mine.NLianxikefuActivity;

/**
 * 联系客服 (3.0): the same customer-service list as NLianxikefuActivity.
 */
public class ContactCustomerServiceActivity30 extends NLianxikefuActivity {
}
