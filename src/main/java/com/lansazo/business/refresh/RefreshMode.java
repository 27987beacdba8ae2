package com.lansazo.business.refresh;

/**
 * What a PullRefreshLayout offers: pulling down to refresh only, or also loading more at the list's end.
 */
public enum RefreshMode {
    /**
     * PULL_FROM_START is the default; only BOTH loads more.
     */
    BOTH, PULL_FROM_START
}
