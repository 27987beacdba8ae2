package com.lansazo.business.base.old;

/**
 * Base of the older version's screens that host fragments (ui/MainActivity): the old screen base, a FragmentActivity.
 */
public class BaseFragmentActivity extends BaseActivity {
}
