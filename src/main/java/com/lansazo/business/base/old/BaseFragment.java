package com.lansazo.business.base.old;

import androidx.fragment.app.Fragment;

/**
 * Base of the older version's fragments (fragment/UserFragment), which inflate their views themselves.
 */
public class BaseFragment extends Fragment {
}
